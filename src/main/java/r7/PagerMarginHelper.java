package r7;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sets the side margin left on both sides of a pager, in pixels.
 */
public class PagerMarginHelper {
    private final View pager;

    public PagerMarginHelper(View pager) {
        this.pager = pager;
    }

    public void setMargin(int margin) {
        ViewGroup.LayoutParams params = pager.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) params;
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            pager.setLayoutParams(lp);
        }
    }
}
