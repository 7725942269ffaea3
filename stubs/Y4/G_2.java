// Stand-in for kotlin-reflect's KMutableProperty0Impl (R8-renamed).
package Y4;

public final class G_2 {
    public G_2(C_2 container, e5.L_2 descriptor) {
    }
}
