package com.quanevan.tyty.common.app;

/**
 * What the app knows about itself and the mode it runs in: its version, whether it came from an
 * app store, the institution it belongs to, the session mode and token of the last start.
 */
public class AppInfo {
    public Long appVersionInt;
    public String appVersion;
    public boolean isAppStore;
    public String institutionId;
    public String mode;
    public String sessionToken;
    public String lastRole;
    public String appType = "0";
    public String deviceId;
    public String deviceDesc = String.format("%s:%s:%s os:%d", android.os.Build.MODEL, android.os.Build.BRAND,
            android.os.Build.DEVICE, android.os.Build.VERSION.SDK_INT);
    public String instGroup;
    /** The developer named on the privacy pages; "-" or empty for the app's own name. */
    public String developerName;
    /** The distribution channel. */
    public String uc;
}
