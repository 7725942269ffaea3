// Stand-in for AppCompat's CascadingMenuPopup submenu Runnable (R8-renamed merged class, kind 1).
package I3;

public final class j implements Runnable {
    public j(Object popup, l.d_2 next, l.m_2 item, l.k_2 menu, int kind) {
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException("library internal not included");
    }
}
