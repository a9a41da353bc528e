// Stands for: Cling UPnP (org.fourthline.cling.model.meta.Device): a UPnP device with its identity, type, details and services.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.ServiceType;

import java.util.ArrayList;
import java.util.List;

public class Device {
    private final DeviceIdentity identity;
    private final UDAVersion version;
    private final DeviceType type;
    private final DeviceDetails details;
    private final List<Service> services = new ArrayList<>();

    public Device(DeviceIdentity identity, UDAVersion version, DeviceType type, DeviceDetails details, Service... services) {
        this.identity = identity;
        this.version = version;
        this.type = type;
        this.details = details;
        for (Service service : services) {
            service.setDevice(this);
            this.services.add(service);
        }
    }

    public DeviceIdentity getIdentity() {
        return identity;
    }

    public UDAVersion getVersion() {
        return version;
    }

    public DeviceType getType() {
        return type;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    public Service findService(ServiceType serviceType) {
        for (Service service : services) {
            if (service.getServiceType().equals(serviceType)) {
                return service;
            }
        }
        return null;
    }

    public String getDisplayString() {
        return details != null && details.getFriendlyName() != null ? details.getFriendlyName()
                : (type != null ? type.getType() : "");
    }
}
