// Stand-in for androidx.core's WindowInsetsCompat (R8-renamed: a = impl; a/b/c/d = bottom/left/right/top inset).
package R;

public abstract class h0_2 {
    public f0_2 a;

    public abstract int a();

    public abstract int b();

    public abstract int c();

    public abstract int d();
}
