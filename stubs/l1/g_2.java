// Stand-in for Lottie's MiscUtils (R8-renamed l1.g_2): the static PointF that CompatPaint reads.
package l1;

import android.graphics.PointF;

public final class g_2 {
    public static final PointF a = new PointF();
}
