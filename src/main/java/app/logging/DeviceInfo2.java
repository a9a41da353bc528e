/*
 * Holds process-wide device details: the model and OS release are read once when the class loads,
 * while the app package, label and device UUID are filled in later by LogRegistry.
 */
package app.logging;

import android.os.Build;

public abstract class DeviceInfo2 {
    public static final String deviceModel;
    public static final String osVersion;

    static {
        deviceModel = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
    }

    public static String appPackage = null;
    public static String appLabel = null;
    public static String deviceUuid = null;
}
