// Stands for: Cling UPnP (org.fourthline.cling.model.meta.RemoteDevice): a device found on the network.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;

public class RemoteDevice extends Device {
    public RemoteDevice(DeviceIdentity identity, UDAVersion version, DeviceType type, DeviceDetails details, Service... services) {
        super(identity, version, type, details, services);
    }
}
