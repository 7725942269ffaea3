// Stand-in for AppCompat's CascadingMenuPopup.CascadingMenuInfo (R8-renamed; b = menu).
package l;

public abstract class d_2 {
    public k_2 b;
}
