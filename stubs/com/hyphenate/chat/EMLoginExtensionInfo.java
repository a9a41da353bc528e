// Stands for: Hyphenate chat SDK 4.x (com.hyphenate.chat.EMLoginExtensionInfo), absent from the served 3.9.2:
// the device that signed in elsewhere, and its extension text.
package com.hyphenate.chat;

public class EMLoginExtensionInfo {
    private final String deviceInfo;
    private final String deviceExt;

    public EMLoginExtensionInfo(String deviceInfo, String deviceExt) {
        this.deviceInfo = deviceInfo;
        this.deviceExt = deviceExt;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public String getDeviceExt() {
        return deviceExt;
    }
}
