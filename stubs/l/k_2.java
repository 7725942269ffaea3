// Stand-in for AppCompat's MenuBuilder (R8-renamed: k = getRootMenu, c = close).
package l;

public interface k_2 {
    k_2 k();

    void c(boolean closeAllMenus);
}
