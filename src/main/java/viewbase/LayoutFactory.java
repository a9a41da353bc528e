package viewbase;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import density.DensityUtils;

/**
 * Layout parameters for the buttons of a title bar's button row (a LinearLayout): a text button
 * as wide as its text, an icon button as a square of the row's height. Sizes are in design pixels.
 */
public class LayoutFactory {

    private static final int BUTTON_HEIGHT = 56;
    private static final int BUTTON_MARGIN = 10;

    public static LinearLayout.LayoutParams textButtonParams() {
        return rowParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static LinearLayout.LayoutParams iconButtonParams() {
        int side = DensityUtils.scaleHeight(BUTTON_HEIGHT);
        return rowParams(side, side);
    }

    private static LinearLayout.LayoutParams rowParams(int width, int height) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.rightMargin = DensityUtils.scaleWidth(BUTTON_MARGIN);
        return lp;
    }
}
