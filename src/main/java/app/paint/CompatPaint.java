package app.paint;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import l1.g_2;

/**
 * A Paint whose variant decides whether setAlpha and setTextLocales are overridden or left as
 * Paint's own.
 */
public final class CompatPaint extends Paint {
    // 0 clamps alpha and ignores text locales; any other value keeps Paint's behaviour.
    public final int variant;

    public CompatPaint() {
        super();
        variant = 0;
    }

    private void applyLocales(LocaleList localeList) {
    }

    public CompatPaint(PorterDuff.Mode mode) {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        super(1);
        variant = 0;
        setXfermode(new PorterDuffXfermode(mode));
    }

    @Override
    public void setTextLocales(LocaleList localeList) {
        switch (variant) {
            case 0:
                break;
            default:
                super.setTextLocales(localeList);
                break;
        }
    }

    @Override
    public void setAlpha(int alpha) {
        switch (variant) {
            case 0:
                // Both branches clamp alpha to 0..255 first, so -5 becomes 0 and 300 becomes 255.
                if (Build.VERSION.SDK_INT < 30) {
                    int color = getColor();
                    // Static read kept for class initialisation.
                    PointF point = g_2.a;
                    // Alpha goes into the colour's top byte and RGB is kept. For example, alpha
                    // 128 on 0x00FF0000 gives 0x80FF0000.
                    setColor((Math.max(0, Math.min(255, alpha)) << 24) | (color & 16777215));
                } else {
                    PointF point = g_2.a;
                    super.setAlpha(Math.max(0, Math.min(255, alpha)));
                }
                return;
            default:
                super.setAlpha(alpha);
                return;
        }
    }

    public CompatPaint(int i, int variant) {
        // Set after super(), which Java requires first, so overridden setters called while Paint is constructed see variant 0.
        super(i);
        this.variant = variant;
    }
}
