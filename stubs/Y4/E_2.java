// Stand-in for kotlin-reflect's KFunctionImpl (R8-renamed).
package Y4;

public final class E_2 {
    public E_2(C_2 container, e5.t_2 descriptor) {
    }
}
