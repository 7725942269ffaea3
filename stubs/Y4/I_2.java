// Stand-in for kotlin-reflect's KMutableProperty1Impl (R8-renamed).
package Y4;

public final class I_2 {
    public I_2(C_2 container, e5.L_2 descriptor) {
    }
}
