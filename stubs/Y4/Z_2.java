// Stand-in for kotlin-reflect's KProperty1Impl (R8-renamed).
package Y4;

public final class Z_2 {
    public Z_2(C_2 container, e5.L_2 descriptor) {
    }
}
