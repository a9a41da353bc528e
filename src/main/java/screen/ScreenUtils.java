package screen;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.autolayout.AutoConstraintLayout;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * Resizes a layout by given factors, for screens whose proportions differ from the design.
 */
public class ScreenUtils {

    /**
     * Widths and heights given in pixels are multiplied; match_parent and wrap_content stay.
     */
    public static void scaleLayout(ViewGroup layout, float scaleX, float scaleY) {
        if (layout == null || layout.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        if (params.width > 0) {
            params.width = Math.round(params.width * scaleX);
        }
        if (params.height > 0) {
            params.height = Math.round(params.height * scaleY);
        }
        layout.setLayoutParams(params);
    }

    /**
     * Text size of a view placed in an AutoConstraintLayout, and its size on 4:3 screens. The
     * params are set again so the change takes effect.
     */
    public static void setTextSize(TextView view, int textSize, int textSize43) {
        AutoConstraintLayout.LayoutParams layoutParams = (AutoConstraintLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setTextSize(textSize, textSize43);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Sizes a red-dot badge once: a square of size design pixels with text of textSize design
     * pixels. The view keeps tagKey as the mark that it was sized.
     */
    public static void adjustBadge(TextView badge, int tagKey, int size, int textSize) {
        if (badge == null || Boolean.TRUE.equals(badge.getTag(tagKey))) {
            return;
        }
        ViewGroup.LayoutParams params = badge.getLayoutParams();
        if (params != null) {
            params.width = AutoUtils.getPercentHeightSize(size);
            params.height = params.width;
            badge.setLayoutParams(params);
        }
        badge.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(textSize));
        badge.setTag(tagKey, Boolean.TRUE);
    }
}
