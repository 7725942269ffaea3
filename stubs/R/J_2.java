// Stand-in for androidx.core's ViewCompat (R8-renamed; b = dispatchApplyWindowInsets).
package R;

import android.view.View;

public final class J_2 {
    public static h0_2 b(View view, h0_2 insets) {
        throw new UnsupportedOperationException("library internal not included");
    }
}
