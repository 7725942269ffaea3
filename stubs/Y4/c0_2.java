// Stand-in for kotlin-reflect's KProperty2Impl (R8-renamed).
package Y4;

public final class c0_2 {
    public c0_2(C_2 container, e5.L_2 descriptor) {
    }
}
