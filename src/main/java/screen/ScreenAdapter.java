package screen;

import android.view.View;
import android.view.ViewGroup;

/**
 * Static shortcuts to the app's screen adapter (com.quanevan.tyty.common.app.ScreenAdapter).
 */
public class ScreenAdapter {

    private static dimens.DimenHelper scaler() {
        return com.quanevan.tyty.common.app.ScreenAdapter.getInstance().getScaler();
    }

    /** A design size scaled to this screen. */
    public static int scale(int value) {
        return scaler().scale(value);
    }

    /** Density-independent pixels to pixels. */
    public static int dp2px(int dp) {
        return scaler().dp(dp);
    }

    /** A gap (spacing) in density-independent pixels to pixels. */
    public static int dp2pxGap(int dp) {
        return com.quanevan.tyty.common.app.ScreenAdapter.getInstance().getSpacingScaler().dp(dp);
    }

    /** Scales the view's fixed width and height from the design to this screen. */
    public static void adjustView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        if (params.width > 0) {
            params.width = scale(params.width);
        }
        if (params.height > 0) {
            params.height = scale(params.height);
        }
        view.setLayoutParams(params);
    }
}
