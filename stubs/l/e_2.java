// Stand-in for AppCompat's CascadingMenuPopup (R8-renamed: u = submenu handler, w = showing menus).
package l;

import android.os.Handler;

import java.util.List;

public abstract class e_2 {
    public Handler u;
    public List w;
}
