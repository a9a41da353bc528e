package com.quanevan.tyty.inst.Utils;

import android.app.Activity;

/**
 * Screen-level helpers of the inst screens.
 */
public class ActivityUtils {

    /** The screen has nothing it can show in the app's present state: it closes. */
    public static void handleInvalidState(Activity activity) {
        activity.finish();
    }
}
