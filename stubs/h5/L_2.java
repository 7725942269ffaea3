// Stand-in for kotlin-reflect's PropertyGetterDescriptor (R8-renamed).
package h5;

public interface L_2 extends e5.t_2 {
}
