// Stand-in for androidx.core's SoftwareKeyboardControllerCompat.Impl20 (R8-renamed).
package i4;

import android.view.View;

public final class c_2 {
    public c_2(View view) {
    }
}
