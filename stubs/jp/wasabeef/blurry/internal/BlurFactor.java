/*
 * Stands in for Blurry's (jp.wasabeef:blurry, not served) blur settings: the size of the picture to
 * blur, the blur radius, the down-sampling factor and the colour laid over the result.
 */
package jp.wasabeef.blurry.internal;

import android.graphics.Color;

public class BlurFactor {
    public static final int DEFAULT_RADIUS = 25;
    public static final int DEFAULT_SAMPLING = 1;

    public int width;
    public int height;
    public int radius = DEFAULT_RADIUS;
    public int sampling = DEFAULT_SAMPLING;
    public int color = Color.TRANSPARENT;
}
