package density;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Screen sizes for the app's layouts. Design pixels are scaled to the screen the way the screen
 * adapter lays out its designs (landscape 1280x800, a 4:3 screen 1024x768, portrait 750x1334):
 * the width forms by the screen width, the height forms by the screen height, and the plain forms
 * by the smaller of the two factors so that shapes keep their proportions. The dp forms convert
 * density-independent pixels by the display density.
 */
public class DensityUtils {
    private static final int DESIGN_WIDTH = 1280, DESIGN_HEIGHT = 800;
    private static final int DESIGN_WIDTH_4_3 = 1024, DESIGN_HEIGHT_4_3 = 768;
    private static final int DESIGN_WIDTH_PORT = 750, DESIGN_HEIGHT_PORT = 1334;

    protected DensityUtils() {
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    private static boolean portrait() {
        DisplayMetrics dm = metrics();
        return dm.heightPixels > dm.widthPixels;
    }

    private static boolean is4To3() {
        DisplayMetrics dm = metrics();
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        int shortSide = Math.max(1, Math.min(dm.widthPixels, dm.heightPixels));
        return !portrait() && longSide * 1000 / shortSide < 1500;
    }

    private static float widthFactor() {
        int design = portrait() ? DESIGN_WIDTH_PORT : is4To3() ? DESIGN_WIDTH_4_3 : DESIGN_WIDTH;
        return (float) metrics().widthPixels / design;
    }

    private static float heightFactor() {
        int design = portrait() ? DESIGN_HEIGHT_PORT : is4To3() ? DESIGN_HEIGHT_4_3 : DESIGN_HEIGHT;
        return (float) metrics().heightPixels / design;
    }

    /**
     * Rounds to whole pixels; a non-zero size never rounds away to nothing.
     */
    private static int round(float value) {
        int r = Math.round(value);
        if (r == 0 && value != 0) {
            return value > 0 ? 1 : -1;
        }
        return r;
    }

    public static int scaleWidth(int value) {
        return round(value * widthFactor());
    }

    public static int scaleHeight(int value) {
        return round(value * heightFactor());
    }

    public static int scale(int value) {
        return round(value * Math.min(widthFactor(), heightFactor()));
    }

    public static int dpToPx(int dp) {
        return round(dp * metrics().density);
    }

    public static float floatDpToPx(float dp) {
        return dp * metrics().density;
    }

    public static int dp2px(float dp) {
        return round(floatDpToPx(dp));
    }

    public static boolean isPad() {
        DisplayMetrics dm = metrics();
        return Math.min(dm.widthPixels, dm.heightPixels) / dm.density >= 600;
    }

    public static boolean isLargeScreen() {
        return isPad();
    }

    public static int toWidthPx(int value) {
        return scaleWidth(value);
    }

    public static int toPxWidth(int value) {
        return scaleWidth(value);
    }

    public static int widthPx(int value) {
        return scaleWidth(value);
    }

    public static int width(int value) {
        return scaleWidth(value);
    }

    public static int scaledWidth(int value) {
        return scaleWidth(value);
    }

    public static int adaptWidth(int value) {
        return scaleWidth(value);
    }

    public static int scaleHorizontal(int value) {
        return scaleWidth(value);
    }

    public static int scaleToScreenWidth(int value) {
        return scaleWidth(value);
    }

    public static int g(int value) {
        return scaleWidth(value);
    }

    public static int heightPx(int value) {
        return scaleHeight(value);
    }

    public static int toHeightPx(int value) {
        return scaleHeight(value);
    }

    public static int toPxHeight(int value) {
        return scaleHeight(value);
    }

    public static int toPixelsHeight(int value) {
        return scaleHeight(value);
    }

    public static int height(int value) {
        return scaleHeight(value);
    }

    public static int scaledHeight(int value) {
        return scaleHeight(value);
    }

    public static int adaptHeight(int value) {
        return scaleHeight(value);
    }

    public static int scaleVertical(int value) {
        return scaleHeight(value);
    }

    public static int f(int value) {
        return scaleHeight(value);
    }

    public static int scaleSize(int value) {
        return scale(value);
    }

    public static int scaledSize(int value) {
        return scale(value);
    }

    public static int sizePx(int value) {
        return scale(value);
    }

    public static int adaptSize(int value) {
        return scale(value);
    }

    public static int adaptValue(int value) {
        return scale(value);
    }

    public static int px(int value) {
        return scale(value);
    }

    public static int toPx(int value) {
        return scale(value);
    }

    public static int toPixels(int value) {
        return scale(value);
    }

    public static int toPixel(int value) {
        return scale(value);
    }

    public static int toTextPixels(int value) {
        return scale(value);
    }

    public static int toDp(int value) {
        return scale(value);
    }

    public static int i(int value) {
        return scale(value);
    }

    public static int dp(int dp) {
        return dpToPx(dp);
    }

    public static int dipToPx(int dp) {
        return dpToPx(dp);
    }

    public static int dpOffset(int dp) {
        return dpToPx(dp);
    }

    public static int dpToPxOffset(int dp) {
        return dpToPx(dp);
    }

    public static int dpToPxSpace(int dp) {
        return dpToPx(dp);
    }

    public static float lineDpToPx(int dp) {
        return floatDpToPx(dp);
    }

    public static float toPxFloat(int dp) {
        return floatDpToPx(dp);
    }

    /**
     * Scales a view inflated at design size to the screen: its fixed width and height, its
     * margins and its padding.
     */
    public static void adapt(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (lp.width > 0) {
                lp.width = scaleWidth(lp.width);
            }
            if (lp.height > 0) {
                lp.height = scaleHeight(lp.height);
            }
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.setMargins(scaleWidth(mlp.leftMargin), scaleHeight(mlp.topMargin), scaleWidth(mlp.rightMargin), scaleHeight(mlp.bottomMargin));
            }
            view.setLayoutParams(lp);
        }
        view.setPadding(scaleWidth(view.getPaddingLeft()), scaleHeight(view.getPaddingTop()), scaleWidth(view.getPaddingRight()), scaleHeight(view.getPaddingBottom()));
    }
}
