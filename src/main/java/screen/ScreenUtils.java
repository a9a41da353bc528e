package screen;

import android.view.ViewGroup;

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
}
