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
