// Stand-in for Material's ScrimInsetsFrameLayout (R8-renamed: p = insets, e = insetForeground).
package H2;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

public abstract class v_2 extends FrameLayout {
    public Rect p;
    public Drawable e;

    public v_2(Context context) {
        super(context);
    }
}
