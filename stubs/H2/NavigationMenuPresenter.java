// Stand-in for Material's NavigationMenuPresenter as NavigationView.w holds it (R8-renamed: N = paddingTopDefault, p = headerLayout, L = hasCustomTopInset, e = menuView).
package H2;

import android.view.View;
import android.view.ViewGroup;

public abstract class NavigationMenuPresenter {
    public int N;
    public ViewGroup p;
    public boolean L;
    public View e;
}
