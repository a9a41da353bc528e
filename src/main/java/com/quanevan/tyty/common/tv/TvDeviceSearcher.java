package com.quanevan.tyty.common.tv;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.registry.DefaultRegistryListener;
import org.fourthline.cling.registry.Registry;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry listener for the cast search: keeps the devices found on the network that can play a
 * video (those with an AVTransport service) and hands the callback the new list whenever it
 * changes.
 */
public class TvDeviceSearcher extends DefaultRegistryListener {

    public interface DeviceListCallback {
        void onDevicesChanged(List<DeviceDisplay> deviceDisplays);
    }

    private static final UDAServiceType AV_TRANSPORT = new UDAServiceType("AVTransport");

    private final List<DeviceDisplay> devices = new ArrayList<>();
    private DeviceListCallback callback;

    public void setCallback(DeviceListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void remoteDeviceAdded(Registry registry, RemoteDevice device) {
        if (device.findService(AV_TRANSPORT) == null) {
            return;
        }
        synchronized (devices) {
            if (indexOf(device) >= 0) {
                return;
            }
            devices.add(new DeviceDisplay(device));
        }
        notifyChanged();
    }

    @Override
    public void remoteDeviceRemoved(Registry registry, RemoteDevice device) {
        synchronized (devices) {
            int index = indexOf(device);
            if (index < 0) {
                return;
            }
            devices.remove(index);
        }
        notifyChanged();
    }

    private int indexOf(Device device) {
        for (int i = 0; i < devices.size(); i++) {
            Device known = devices.get(i).getDevice();
            if (known == device || (known.getIdentity() != null && device.getIdentity() != null
                    && String.valueOf(known.getIdentity().getUdn()).equals(String.valueOf(device.getIdentity().getUdn())))) {
                return i;
            }
        }
        return -1;
    }

    private void notifyChanged() {
        List<DeviceDisplay> copy;
        synchronized (devices) {
            copy = new ArrayList<>(devices);
        }
        if (callback != null) {
            callback.onDevicesChanged(copy);
        }
    }
}
