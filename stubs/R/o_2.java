// Stand-in for androidx.core's OnApplyWindowInsetsListener (R8-renamed).
package R;

import android.view.View;

public interface o_2 {
    h0_2 L(View view, h0_2 insets);
}
