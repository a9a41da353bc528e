package com.quanevan.tyty.common.tools;

import android.content.res.Resources;

/**
 * Facts about the device the app runs on.
 */
public class DeviceUtil {

    /** The screen's width in pixels, as the system reports it when the class loads. */
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

    /** The device records with the fixed 1280x720 preview; no device is named for it in the tree, so none is. */
    public static boolean useFixedVideoPreviewSize(android.content.Context context) {
        return false;
    }
}
