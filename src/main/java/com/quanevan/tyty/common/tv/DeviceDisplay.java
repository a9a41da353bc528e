/*
 * Wraps a Cling UPnP device so it can be listed and described. It builds a one-line description
 * from whichever of the device's display string, UDA version, type, friendly name and UDN are
 * present.
 */
package com.quanevan.tyty.common.tv;

import java.io.Serializable;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.DeviceIdentity;
import org.fourthline.cling.model.meta.UDAVersion;
import org.fourthline.cling.model.types.DeviceType;

public class DeviceDisplay implements Serializable {

    Device device;

    public DeviceDisplay(Device device) {
        this.device = device;
    }

    /**
     * Returns an empty string for a null device. Otherwise it starts from the display string and
     * appends a " | label value" segment for each non-null part. For example, a device with
     * version 1.0 and no other parts yields its display string followed by " | version 1.0".
     */
    public String getDeviceDes() {
        String des = "";
        if (device != null) {
            des = device.getDisplayString();
            UDAVersion version = device.getVersion();
            DeviceType type = device.getType();
            DeviceDetails details = device.getDetails();
            DeviceIdentity identity = device.getIdentity();
            StringBuilder sBuilder = new StringBuilder("");

            sBuilder.append(des);
            if (version != null)
                sBuilder.append(" | version " + version.getMajor() + "." + version.getMinor());
            if (type != null) sBuilder.append(" | type " + type.toString());
            if (details != null) sBuilder.append(" | details " + details.getFriendlyName());
            if (identity != null) sBuilder.append(" | identity " + identity.getUdn());

            des = sBuilder.toString();
        }
        return des;
    }

    public Device getDevice() {
        return device;
    }
}
