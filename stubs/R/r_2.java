// Stand-in for androidx.core's SoftwareKeyboardControllerCompat.Impl30 (R8-renamed: q = view, r = controller).
package R;

import android.view.View;
import android.view.WindowInsetsController;

public final class r_2 {
    public View q;
    public WindowInsetsController r;

    public r_2(View view) {
    }
}
