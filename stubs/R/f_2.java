// Stand-in for androidx.core's ContentInfoCompat (R8-renamed).
package R;

public final class f_2 {
    public f_2(i1.c_2 compat) {
    }
}
