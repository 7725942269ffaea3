// Stand-in for kotlin-reflect's KProperty0Impl (R8-renamed).
package Y4;

public final class W_2 {
    public W_2(C_2 container, e5.L_2 descriptor) {
    }
}
