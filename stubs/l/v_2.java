// Stand-in for AppCompat's MenuPresenter.Callback (R8-renamed).
package l;

public interface v_2 {
    void b(k_2 menu, boolean allMenusAreClosing);

    boolean m(k_2 subMenu);
}
