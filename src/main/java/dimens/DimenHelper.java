package dimens;

/**
 * Scales sizes given in design pixels to the screen. A design is laid out for designWidth x
 * designHeight; a 4:3 screen may have its own value for a size (the *4To3 and two-argument
 * forms), used when the screen is 4:3-like.
 */
public class DimenHelper {

    private final float scaleX;
    private final float scaleY;
    private final float density;
    private final boolean is4To3;

    public DimenHelper(float scaleX, float scaleY, float density, boolean is4To3) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.density = density;
        this.is4To3 = is4To3;
    }

    /** Sizes that keep their aspect ratio scale with the smaller of the two factors. */
    private float uniform() {
        return Math.min(scaleX, scaleY);
    }

    private static int round(float v) {
        if (v == 0) return 0;
        int r = Math.round(v);
        // a non-zero design size never vanishes
        return r != 0 ? r : (v > 0 ? 1 : -1);
    }

    public int scale(int value) {
        return round(value * uniform());
    }

    public float scale(float value) {
        return value * uniform();
    }

    public int scale(int value, int value4To3) {
        return scale(is4To3 && value4To3 >= 0 ? value4To3 : value);
    }

    public int scaleWith4To3(int value, int value4To3) {
        return scale(value, value4To3);
    }

    public int scaleWidth(int value) {
        return round(value * scaleX);
    }

    public int scaleHeight(int value) {
        return round(value * scaleY);
    }

    public float scaleHeight(float value) {
        return value * scaleY;
    }

    public int scaleX(int value) {
        return scaleWidth(value);
    }

    public float scaleX(float value) {
        return value * scaleX;
    }

    public int scaleY(int value) {
        return scaleHeight(value);
    }

    public float scaleY(float value) {
        return value * scaleY;
    }

    public int toWidth(int value) {
        return scaleWidth(value);
    }

    public int toHeight(int value) {
        return scaleHeight(value);
    }

    public int px(int value) {
        return scale(value);
    }

    /** Density-independent pixels to pixels. */
    public int dp(int value) {
        return round(value * density);
    }

    public float dp(float value) {
        return value * density;
    }

    public int toPx(int value) { return scale(value); }
    public int toPixels(int value) { return scale(value); }
    public int scaleSize(int value) { return scale(value); }
    public int of(int value) { return scale(value); }
    public int adaptSize(int value, int value4To3) { return scale(value, value4To3); }
    public int scaleByDevice(int value, int value4To3) { return scale(value, value4To3); }
    public int width(int value) { return scaleWidth(value); }
    public int height(int value) { return scaleHeight(value); }
    public int dpToPx(int value) { return dp(value); }
    public int scaleDimen(int value) { return scale(value); }
    public int scaled(int value) { return scale(value); }
    public int scaledSize(int value) { return scale(value); }
    public int scalePx(int value) { return scale(value); }
    public int scaleRounded(int value) { return scale(value); }
    public int spacing(int value) { return scale(value); }
    public int toWidthPx(int value) { return scaleWidth(value); }
    public int heightPx(int value) { return scaleHeight(value); }
    public float pxFloat(int value) { return scale((float) value); }
    public int scaledWidth(int value, int value4To3) { return scaleWidth(is4To3 && value4To3 >= 0 ? value4To3 : value); }
    public int scaledHeight(int value, int value4To3) { return scaleHeight(is4To3 && value4To3 >= 0 ? value4To3 : value); }
}
