// Stand-in for kotlin-reflect's KMutableProperty2Impl (R8-renamed).
package Y4;

public final class K_2 {
    public K_2(C_2 container, e5.L_2 descriptor) {
    }
}
