/*
 * Contract between CastScreenManager and the UPnP-backed implementation: binding the discovery
 * service, reporting found devices, and issuing playback commands whose outcome comes back on
 * result listeners.
 */
package com.quanevan.appplugin.lingshiappplugin.cast_screen;

import com.quanevan.appplugin.lingshiappplugin.cast_screen.callback.CastScreenResult;

import java.util.List;

public interface CastScreenService {
    void bindService();

    List<DeviceDisplay> getDeviceList();

    void getPlayState(CastScreenResult.OnPlayStateListener onPlayStateListener);

    /**
     * active decides whether later device lists are kept and forwarded or ignored.
     */
    void initUpnpListener(boolean active);

    void pause(CastScreenResult.OnCastResultListener onCastResultListener);

    void play(CastScreenResult.OnCastResultListener onCastResultListener);

    void searchCastDevice(boolean active);

    void seek(long trackPos, CastScreenResult.OnCastResultListener onCastResultListener);

    /**
     * current and total are the start position and duration passed to startCastScreen.
     */
    void setDeviceInfo(DeviceDisplay deviceDisplay, int current, int total);

    void setOnPlayProgressCallback(CastScreenResult.OnPlayProgressListener onPlayProgressListener);

    void setOnSearchDeviceCallback(CastScreenResult.OnSearchDevicesListener onSearchDeviceCallback);

    void startCastScreen(String videoUrl, String sub, int duration, final CastScreenResult.OnCastResultListener onCastResultListener);

    void stop(CastScreenResult.OnCastResultListener onCastResultListener);

    void stopCastScreen();

    void unBindService();
}
