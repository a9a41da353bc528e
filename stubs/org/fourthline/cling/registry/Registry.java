// Stands for: Cling UPnP (org.fourthline.cling.registry.Registry): the devices known on the network and their listeners. Devices enter
// only through addDevice; no network search runs on this machine, so it stays empty.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.RemoteDevice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Registry {
    private final List<RegistryListener> listeners = new ArrayList<>();
    private final List<RemoteDevice> devices = new ArrayList<>();

    public synchronized void addListener(RegistryListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }

    public synchronized Collection<RegistryListener> getListeners() {
        return new ArrayList<>(listeners);
    }

    public synchronized Collection<RemoteDevice> getRemoteDevices() {
        return new ArrayList<>(devices);
    }

    /** A device answered a search: it is kept and each listener hears of it. */
    public void addDevice(RemoteDevice device) {
        synchronized (this) {
            if (devices.contains(device)) {
                return;
            }
            devices.add(device);
        }
        for (RegistryListener listener : getListeners()) {
            listener.remoteDeviceAdded(this, device);
        }
    }

    public void removeDevice(RemoteDevice device) {
        synchronized (this) {
            if (!devices.remove(device)) {
                return;
            }
        }
        for (RegistryListener listener : getListeners()) {
            listener.remoteDeviceRemoved(this, device);
        }
    }

    public void shutdown() {
        for (RegistryListener listener : getListeners()) {
            listener.beforeShutdown(this);
        }
        synchronized (this) {
            devices.clear();
        }
        for (RegistryListener listener : getListeners()) {
            listener.afterShutdown();
        }
    }
}
