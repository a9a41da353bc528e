package device;

import android.content.Context;

/**
 * Device questions asked with a context.
 */
public final class DeviceChecker {

    private DeviceChecker() {
    }

    /** A tablet: smallest width of 600dp or more (as AppContext.isPad). */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** The screen is in landscape now. */
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }
}
