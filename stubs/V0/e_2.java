// Stand-in for AndroidX ViewBinding's ViewBindings under its R8 name (androidx.databinding:viewbinding is not served here): k = findChildViewById.
package V0;

import android.view.View;

public final class e_2 {
    public static <T extends View> T k(View rootView, int id) {
        return androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    }
}
