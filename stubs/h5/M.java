// Stand-in for kotlin-reflect's PropertySetterDescriptor (R8-renamed).
package h5;

public interface M extends e5.t_2 {
}
