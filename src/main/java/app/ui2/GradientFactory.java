/*
 * Gives a ShapeDrawable a repeating linear gradient along a fixed 30 degree direction, rebuilt
 * from the drawable's size on every resize. createGradient is a separate variant that runs corner
 * to corner and clamps.
 */
package app.ui2;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

public final class GradientFactory extends ShapeDrawable.ShaderFactory {

    public final double angleDegrees = 30.0d;
    public final int[] colors;
    public final float[] positions;

    public GradientFactory(float[] positions, int[] colors) {
        this.colors = colors;
        this.positions = positions;
    }

    public final LinearGradient createGradient(int width, int height) {
        return new LinearGradient(0.0f, 0.0f, (float) width, (float) height, colors, positions, Shader.TileMode.CLAMP);
    }

    @Override
    public final Shader resize(int width, int height) {
        double radians = Math.toRadians(angleDegrees);
        // The gradient's length equals the diagonal. For a 300 by 400 size the diagonal is 500, so
        // the end point is about (433, 250).
        double diagonal = Math.sqrt((double) ((height * height) + (width * width)));
        float x1 = (float) (diagonal * Math.cos(radians));
        float y1 = (float) (diagonal * Math.sin(radians));
        float x0 = 0.0f;
        float y0 = 0.0f;
        // At 30 degrees both cosine and sine are positive, so these start-point shifts apply only
        // if the angle is changed.
        if (x1 < 0.0f) {
            x0 = (float) width;
            x1 += x0;
        }
        if (y1 < 0.0f) {
            y0 = (float) height;
            y1 += y0;
        }
        return new LinearGradient(x0, y0, x1, y1, colors, positions, Shader.TileMode.REPEAT);
    }
}
