package ScreenAdapter;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * The device's screen class: a small screen is one the system rates normal size or smaller
 * (phones and small tablets), as against large and extra-large screens.
 */
public class DeviceModeUtil {

    public static final boolean isSmallScreen = (Resources.getSystem().getConfiguration().screenLayout
            & Configuration.SCREENLAYOUT_SIZE_MASK) <= Configuration.SCREENLAYOUT_SIZE_NORMAL;
}
