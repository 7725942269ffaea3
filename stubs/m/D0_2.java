// Stand-in for AppCompat's MenuItemHoverListener (R8-renamed).
package m;

public interface D0_2 {
    void R(l.k_2 menu, l.m_2 item);

    void i(l.k_2 menu, l.m_2 item);
}
