/*
 * Cling registry listener that keeps a list of remote UPnP MediaRenderer devices. After each add
 * or remove event it passes the whole list to a DeviceChangeListner. Each event wraps the device
 * in a new DeviceDisplay, so duplicate checks and removals depend on DeviceDisplay equality
 * through List.contains and remove. setDeviceChangeListner must be called before any device event,
 * because both update paths call the listener without a null check.
 */
package com.quanevan.appplugin.lingshiappplugin.cast_screen;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;

import java.util.ArrayList;
import java.util.List;

import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.registry.DefaultRegistryListener;
import org.fourthline.cling.registry.Registry;

public class BrowseRegistryListener extends DefaultRegistryListener {

    private List<DeviceDisplay> deviceDisplays = new ArrayList<>();
    DeviceChangeListner deviceChangeListner;

    private void deviceAdded(final DeviceDisplay deviceDisplay) {
        if (!deviceDisplays.contains(deviceDisplay)) {
            deviceDisplays.add(deviceDisplay);
        }
        // The listener receives the live internal list, not a copy, so later events change what it
        // holds.
        deviceChangeListner.getDeviceDisplay(deviceDisplays);
    }

    private void deviceRemoved(final DeviceDisplay deviceDisplay) {
        if (deviceDisplays.contains(deviceDisplay)) {
            deviceDisplays.remove(deviceDisplay);
        }
        // The listener is notified even when nothing was removed, for example for a device that
        // was filtered out as not a MediaRenderer.
        deviceChangeListner.getDeviceDisplay(deviceDisplays);
    }

    /**
     * Does not notify the listener.
     */
    public void clear() {
        if (deviceDisplays != null) {
            deviceDisplays.clear();
        }
    }

    @Override
    public void remoteDeviceAdded(Registry registry, RemoteDevice device) {
        LSLogUtils.dTag(CastScreenConst.TAG, "获取投屏设备列表 Namespace：" + device.getType().getNamespace() + "\nType：" + device.getType().getType());
        if (device.getType().getNamespace().equals("schemas-upnp-org") && device.getType().getType().equals("MediaRenderer")) {
            deviceAdded(new DeviceDisplay(device));
            LSLogUtils.dTag(CastScreenConst.TAG, "deviceName：" + device.getDetails().getFriendlyName());
            LSLogUtils.dTag(CastScreenConst.TAG, "deviceId：" + device.getIdentity().getUdn().getIdentifierString());
        }
    }

    @Override
    public void remoteDeviceRemoved(Registry registry, RemoteDevice device) {
        deviceRemoved(new DeviceDisplay(device));
    }

    public void setDeviceChangeListner(DeviceChangeListner deviceChangeListner) {
        this.deviceChangeListner = deviceChangeListner;
    }


    public interface DeviceChangeListner {
        void getDeviceDisplay(List<DeviceDisplay> deviceDisplays);
    }

}
