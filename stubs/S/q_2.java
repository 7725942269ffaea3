// Stand-in for androidx.core's AccessibilityViewCommand (R8-renamed, arguments parameter removed).
package S;

import android.view.View;

public interface q_2 {
    boolean c(View view);
}
