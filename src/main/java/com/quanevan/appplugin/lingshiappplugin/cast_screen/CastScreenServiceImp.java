/*
 * Implements discovery and control with Cling's AndroidUpnpService, bound through Global.context
 * and stored in the shared static Global.upnpService. searchCastDevice unbinds any earlier
 * binding, installs the device-change callback with the current active flag, and binds again; once
 * connected, the registry listener is added and a UPnP search starts. Registry updates reach
 * updateDeviceList, which stores the list and calls the search callback only when active. Playback
 * commands go to one CastCommand, and unbinding or a service disconnect clears the list to null.
 */
package com.quanevan.appplugin.lingshiappplugin.cast_screen;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quanevan.appplugin.lingshiappplugin.cast_screen.callback.CastScreenResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

import java.util.ArrayList;
import java.util.List;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.android.AndroidUpnpServiceImpl;

public class CastScreenServiceImp implements CastScreenService {
    public static String TAG = CastScreenConst.TAG;
    private final CastCommand castCommand;
    /**
     * Replaced by each accepted update, and null after unbind or disconnect, which
     * CastScreenManager treats as no devices.
     */
    private List<DeviceDisplay> mDeviceDisplayLists;
    /**
     * One listener for this object's lifetime; initUpnpListener swaps its device-change callback.
     */
    private BrowseRegistryListener registryListener = new BrowseRegistryListener();
    private CastScreenResult.OnSearchDevicesListener onSearchDeviceCallback;
    /**
     * Set once a bind is requested, so unBindService still unbinds before onServiceConnected has
     * filled Global.upnpService.
     */
    private boolean bindRequested;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // If the cast or a registry call throws, it is only logged, and no search starts until
            // the next searchCastDevice.
            try {
                Global.upnpService = (AndroidUpnpService) iBinder;
                Global.upnpService.getRegistry().addListener(registryListener);
                Global.upnpService.getControlPoint().search();
                LSLogUtils.dTag(TAG, "start search");
            } catch (Exception e) {
                e.printStackTrace();
                LSLogUtils.dTag(TAG, "Exception  onServiceConnected " + e.getMessage());
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clears the shared service and the list, so a later cast lookup finds no devices
            // until a new search.
            Global.upnpService = null;
            Global.var.clearAutoTVDevice();
            if (mDeviceDisplayLists != null) {
                mDeviceDisplayLists.clear();
                mDeviceDisplayLists = null;
            }
        }
    };

    public CastScreenServiceImp() {
        mDeviceDisplayLists = new ArrayList<>();
        castCommand = new CastCommand();
    }

    @Override
    public void unBindService() {
        // Does nothing when no service is bound or being bound. The list is then left as it is.
        if (Global.upnpService != null || bindRequested) {
            try {
                //移除设备监听
                if (Global.upnpService != null) {
                    // Removed first so the registry stops delivering device changes to this
                    // instance.
                    Global.upnpService.getRegistry().removeListener(this.registryListener);
                }
                //释放绑定
                bindRequested = false;
                Global.context.unbindService(this.serviceConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reset even if unbinding threw, so the next bindService binds again.
            Global.upnpService = null;

            LSLogUtils.dTag(TAG, "断开绑定的投屏服务");

            if (this.mDeviceDisplayLists != null) {
                this.mDeviceDisplayLists.clear();
                this.mDeviceDisplayLists = null;
            }
        }
    }

    // Entry point used by the device-list callback adapter
    public static void notifyDeviceList(CastScreenServiceImp service, boolean active, List list) {
        service.updateDeviceList(active, list);
    }

    private void updateDeviceList(boolean active, List list) {
        // list must be non-null, since its size is read before anything else. With active false
        // the list is neither stored nor forwarded, so getDeviceList keeps its previous value.
        LSLogUtils.dTag(TAG, Integer.valueOf(list.size()));
        if (active) {
            mDeviceDisplayLists = list;
            CastScreenResult.OnSearchDevicesListener onSearchDevicesListener = this.onSearchDeviceCallback;
            if (onSearchDevicesListener != null) {
                onSearchDevicesListener.onResult(list);
            }
            LSLogUtils.dTag(TAG, "device list size = " + list.size());
        }
    }

    @Override
    public void bindService() {
        // Binds only when no service is held; searchCastDevice unbinds first, so there it always
        // binds.
        if (Global.upnpService == null) {
            Global.context.bindService(new Intent(Global.context, AndroidUpnpServiceImpl.class), this.serviceConnection, 1);
            bindRequested = true;
            LSLogUtils.dTag(TAG, "开启绑定投屏服务");
        }
    }

    @Override
    public List<DeviceDisplay> getDeviceList() {
        // Returns the stored list itself, which may be null.
        return mDeviceDisplayLists;
    }

    @Override
    public void getPlayState(CastScreenResult.OnPlayStateListener onPlayStateListener) {
        this.castCommand.getPlayState(onPlayStateListener);
    }

    @Override
    public void initUpnpListener(boolean active) {
        // active is captured by value, so the flag holds until the next call replaces the
        // callback.
        this.registryListener.setDeviceChangeListner(list -> updateDeviceList(active, list));
    }

    @Override
    public void pause(CastScreenResult.OnCastResultListener onCastResultListener) {
        this.castCommand.pause(onCastResultListener);
    }

    @Override
    public void play(CastScreenResult.OnCastResultListener onCastResultListener) {
        castCommand.play(onCastResultListener);
    }

    @Override
    public void searchCastDevice(boolean active) {
        // Unbinding first removes the old listener and clears the list. The new callback is then
        // set before binding, so the first results of this search use the current flag.
        unBindService();
        initUpnpListener(active);
        bindService();
    }

    @Override
    public void seek(long trackPos, CastScreenResult.OnCastResultListener onCastResultListener) {
        this.castCommand.seek(trackPos, onCastResultListener);
    }

    @Override
    public void setDeviceInfo(DeviceDisplay deviceDisplay, int current, int total) {
        this.castCommand.setDeviceInfo(deviceDisplay, current, total);
    }

    @Override
    public void setOnPlayProgressCallback(CastScreenResult.OnPlayProgressListener onPlayProgressListener) {
        this.castCommand.setOnPlayProgressCallback(onPlayProgressListener);
    }

    @Override
    public void setOnSearchDeviceCallback(CastScreenResult.OnSearchDevicesListener onSearchDeviceCallback) {
        this.onSearchDeviceCallback = onSearchDeviceCallback;
    }

    @Override
    public void startCastScreen(String videoUrl, String sub, int duration, final CastScreenResult.OnCastResultListener onCastResultListener) {
        // Only videoUrl and the listener are used here; the target device and position come from
        // an earlier setDeviceInfo.
        this.castCommand.getProtocolInfos(videoUrl, onCastResultListener);
    }

    @Override
    public void stop(CastScreenResult.OnCastResultListener onCastResultListener) {
        this.castCommand.stop(onCastResultListener);
    }

    @Override
    public void stopCastScreen() {
        // Stops with no listener, so nothing is reported, then unbinds and drops the device list.
        this.castCommand.stop(null);
        unBindService();
    }
}
