package com.quanevan.appplugin.lingshiappplugin.cast_screen;

/**
 * One cast target as Flutter receives it in the device list event (JSON): the device's UDN and its
 * friendly name.
 */
public class CastDevice {
    private String deviceId;
    private String deviceName;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
