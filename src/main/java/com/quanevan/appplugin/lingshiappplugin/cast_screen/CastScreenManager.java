/*
 * Sits between the Flutter interaction and the CastScreenService, passing most calls straight
 * through. Its own work is the activity-liveness flag, which decides whether discovered devices
 * are accepted. It also does the start-cast lookup: it searches the service's current device list
 * for the requested id and, if the id is absent, polls again once a second on the main looper
 * before giving up with code -4.
 */
package com.quanevan.appplugin.lingshiappplugin.cast_screen;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.quanevan.appplugin.lingshiappplugin.cast_screen.callback.CastScreenResult;

import java.util.Iterator;
import java.util.List;

public class CastScreenManager {

    public static String TAG = CastScreenConst.TAG;
    /**
     * Gap between device lookups in the start-cast retry loop.
     */
    private static final long DELAY_MS = 1000;
    private static final int MAX_RETRY = 10;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private DeviceDisplay currentCastDevice;//当前投屏的设备信息
    CastScreenService castScreenService;
    private Activity activity;

    public CastScreenManager(Activity activity) {
        castScreenService = new CastScreenServiceImp();
        this.activity = activity;
        // The active flag is captured now, so if the activity is null or finishing at
        // construction, device lists are ignored until searchCastDevice installs a fresh flag.
        castScreenService.initUpnpListener(isActive());
    }

    /** The activity that isActive checks from the next search on. */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    //region Private Method
    private void notifyResult(CastScreenResult.OnCastResultListener onCastResultListener, int code, String msg) {
        if (onCastResultListener != null) {
            onCastResultListener.onCastResult(code, msg);
        }
    }

    //endregion
    public void getPlayState(CastScreenResult.OnPlayStateListener onPlayStateListener) {
        castScreenService.getPlayState(onPlayStateListener);
    }

    /**
     * Read only at construction and at each search, so liveness changes in between are not seen by
     * the device listener.
     */
    public boolean isActive() {
        return !(activity == null || activity.isFinishing() || activity.isDestroyed());
    }

    public void pause(CastScreenResult.OnCastResultListener onCastResultListener) {
        castScreenService.pause(onCastResultListener);
    }

    public void play(CastScreenResult.OnCastResultListener onCastResultListener) {
        castScreenService.play(onCastResultListener);
    }

    public void searchCastDevice() {
        castScreenService.searchCastDevice(isActive());
    }

    public void seek(long trackPos, CastScreenResult.OnCastResultListener onCastResultListener) {
        castScreenService.seek(trackPos, onCastResultListener);
    }

    public void setOnPlayProgressCallback(CastScreenResult.OnPlayProgressListener onPlayProgressListener) {
        castScreenService.setOnPlayProgressCallback(onPlayProgressListener);
    }

    public void setOnSearchDeviceCallback(CastScreenResult.OnSearchDevicesListener onSearchDevicesListener) {
        castScreenService.setOnSearchDeviceCallback(onSearchDevicesListener);
    }

    public void startCastScreen(String videoUrl, String deviceId, String title, int position, int duration, CastScreenResult.OnCastResultListener onCastResultListener) {
        startCastScreen(0, videoUrl, deviceId, title, position, duration, onCastResultListener);
    }

    /**
     * Attempt 0 runs synchronously, and each miss schedules the next attempt. Example: with a
     * device that never appears, attempts 0 through 9 run at about 0 s, 1 s, up to 9 s, and
     * attempt 9 reports -4, giving ten lookups in all.
     */
    private void startCastScreen(int retryCount, String videoUrl, String deviceId, String title, int position, int duration, CastScreenResult.OnCastResultListener onCastResultListener) {
        //region findDevice
        DeviceDisplay findDevice = null;
        List<DeviceDisplay> lstDevice = castScreenService.getDeviceList();
        // A null list, as after an unbind, or an empty one goes straight to the retry step.
        if (lstDevice != null && !lstDevice.isEmpty()) {
            Iterator<DeviceDisplay> it = lstDevice.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                DeviceDisplay next = it.next();
                // Each link is null-checked before comparing, and the first match wins.
                if (next.device != null && next.device.getIdentity() != null && next.device.getIdentity().getUdn() != null && next.device.getIdentity().getUdn().getIdentifierString().equals(deviceId)) {
                    findDevice = next;
                    break;
                }
            }
        }
        //endregion
        if (findDevice != null) {
            castScreenService.setDeviceInfo(findDevice, position, duration);
            // The service does not use title, and duration reaches the command only through
            // setDeviceInfo above.
            castScreenService.startCastScreen(videoUrl, title, duration, onCastResultListener);
            return;
        }

        // 设备列表中暂未找到时每隔1秒重试，共轮询10次
        if (retryCount >= 9) {
            notifyResult(onCastResultListener, -4, String.format("未找到投屏设备，轮询%d次结束 deviceId=%s", 10, deviceId));
        } else {
            int nextRetry = retryCount + 1;
            // Retries run on the main looper and are not cancelled by other calls; they stop only
            // on a match or at attempt 9.
            mMainHandler.postDelayed(() ->
                    startCastScreen(nextRetry, videoUrl, deviceId, title, position, duration, onCastResultListener), DELAY_MS);
        }

    }

    public void stop(CastScreenResult.OnCastResultListener onCastResultListener) {
        castScreenService.stop(onCastResultListener);
    }

    public void stopCastScreen() {
        castScreenService.stopCastScreen();
    }
}
