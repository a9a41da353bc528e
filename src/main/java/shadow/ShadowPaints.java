/*
 * Holds the paints and gradient tables used to draw shadows. The static stop-position arrays have
 * three and four entries, and their color arrays start zero-filled; being static, they are shared
 * by every instance. Each instance starts from base color -16777216, which is opaque black, and
 * has a transparent paint plus a fill paint and a copy of it.
 */
package shadow;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPaints {
    public static final float[] threeStopPositions;
    public static final float[] fourStopPositions;
    public static final int[] threeStopColors;
    public static final int[] fourStopColors;
    public final Path path = new Path();
    public final Paint transparentPaint = new Paint();
    public final Paint shadowPaint = new Paint();
    public final Paint fillPaint;
    public final Paint fillPaintCopy;
    public int darkShadowColor;
    public int lightShadowColor;
    public int clearShadowColor;

    static {
        float[] threeStops = new float[]{0.0f, 0.5f, 1.0f};
        threeStopPositions = threeStops;
        // The first two stops both sit at 0.0, giving a zero-width first band before the 0.5 and
        // 1.0 stops.
        float[] fourStops = new float[]{0.0f, 0.0f, 0.5f, 1.0f};
        fourStopPositions = fourStops;
        // Sized from the position arrays so that each color array pairs one-to-one with its stops.
        threeStopColors = new int[threeStops.length];
        fourStopColors = new int[fourStops.length];
    }

    public ShadowPaints() {
        // This call runs before fillPaint is created; that is possible because setShadowColor
        // touches only shadowPaint and the color fields, which already exist.
        setShadowColor(-16777216);
        this.transparentPaint.setColor(0);
        // Flag 4 is Paint.DITHER_FLAG.
        this.fillPaint = new Paint(4);
        this.fillPaint.setStyle(Paint.Style.FILL);
        // The copy is taken after FILL is set, so it starts with the same flags and style.
        this.fillPaintCopy = new Paint(this.fillPaint);
    }

    /**
     * Derives three shades from one color by setting its alpha to 68, 20 and 0. Only the
     * 68 shade is applied to shadowPaint.
     */
    public final void setShadowColor(int i) {
        this.darkShadowColor = ColorUtils.setAlphaComponent(i, 68);
        this.lightShadowColor = ColorUtils.setAlphaComponent(i, 20);
        this.clearShadowColor = ColorUtils.setAlphaComponent(i, 0);
        this.shadowPaint.setColor(this.darkShadowColor);
    }
}
