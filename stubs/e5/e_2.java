// Stand-in for kotlin-reflect's ClassDescriptor (R8-renamed; r = getTypeConstructor).
package e5;

public interface e_2 extends j {
    U5.TypeConstructor r();
}
