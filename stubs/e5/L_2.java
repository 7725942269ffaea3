// Stand-in for kotlin-reflect's PropertyDescriptor (R8-renamed: a0/e0 = dispatch/extension receiver, d0 = isVar).
package e5;

public interface L_2 {
    Object a0();

    Object e0();

    boolean d0();
}
