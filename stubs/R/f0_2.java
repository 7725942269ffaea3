// Stand-in for androidx.core's WindowInsetsCompat.Impl (R8-renamed: j = getSystemWindowInsets, c = consumeSystemWindowInsets).
package R;

public interface f0_2 {
    J.c_2 j();

    h0_2 c();
}
