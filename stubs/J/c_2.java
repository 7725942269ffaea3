// Stand-in for androidx.core's Insets (R8-renamed; e = NONE).
package J;

public final class c_2 {
    public static c_2 e;
}
