package drawable;

import android.graphics.drawable.GradientDrawable;

import resources.ResourceUtils2;

/**
 * Rounded-rectangle backgrounds drawn in code.
 */
public class DrawableUtils {

    /**
     * A rectangle filled with color, of the given size (when positive), with a stroke (when
     * strokeWidth is positive) and corner radii top-left, top-right, bottom-right, bottom-left.
     */
    public static GradientDrawable createRoundRectDrawable(int color, int width, int height, int strokeWidth, int strokeColor,
                                                           float topLeft, float topRight, float bottomRight, float bottomLeft) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        if (width > 0 && height > 0) {
            drawable.setSize(width, height);
        }
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
        return drawable;
    }

    /**
     * A rectangle filled with the colour resource colorRes, with corner radii top-left, top-right,
     * bottom-right, bottom-left.
     */
    public static GradientDrawable createRoundedDrawable(int colorRes, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return createRoundRectDrawable(ResourceUtils2.getColor(colorRes), 0, 0, 0, 0, topLeft, topRight, bottomRight, bottomLeft);
    }

    /** A plain rectangle filled with color. */
    public static GradientDrawable createColorDrawable(int color) {
        return createRoundRectDrawable(color, 0, 0, 0, 0, 0, 0, 0, 0);
    }
}
