// Stand-in for AppCompat's ActionMenuPresenter (R8-renamed: s = callback, q = menu, M = openSubMenuId).
package m;

public abstract class l_2 {
    public l.v_2 s;
    public l.k_2 q;
    public int M;
}
