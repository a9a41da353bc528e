/*
 * Wraps a Cling UPnP Device so it can be kept in collections and shown as text. Equality and
 * hashing both follow the device's UDN identifier string, and getDeviceDes builds a one-line
 * summary from whichever metadata parts are present.
 */
package com.quanevan.appplugin.lingshiappplugin.cast_screen;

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
     * Returns null when the device, its identity or its UDN is missing, so callers never walk a
     * partial chain.
     */
    private String getUdnIdentifier() {
        if (device == null || device.getIdentity() == null || device.getIdentity().getUdn() == null) {
            return null;
        }
        return device.getIdentity().getUdn().getIdentifierString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DeviceDisplay that = (DeviceDisplay) o;
        final String thisId = this.getUdnIdentifier();
        final String thatId = that.getUdnIdentifier();
        // Two distinct wrappers without a UDN are never equal, though the identity check above
        // still makes an instance equal to itself.
        return thisId != null && thisId.equals(thatId);
    }

    @Override
    public int hashCode() {
        final String id = getUdnIdentifier();
        // Every wrapper without a UDN hashes to 0, which still agrees with equals since such
        // wrappers only equal themselves.
        return id != null ? id.hashCode() : 0;
    }

    public Device getDevice() {
        return device;
    }

    public String getDeviceDes() {
        if (null != device) {
            String text = device.getDisplayString();
            UDAVersion version = device.getVersion();
            DeviceType type = device.getType();
            DeviceDetails details = device.getDetails();
            DeviceIdentity identity = device.getIdentity();
            StringBuilder stringBuilder = new StringBuilder("");
            // Each present part adds a " | label value" segment, absent parts are skipped, and a
            // null display string is appended as the text "null".
            stringBuilder.append(text);
            if (null != version) {
                stringBuilder.append(" | version " + version.getMajor() + "." + version.getMinor());
            }

            if (null != type) {
                stringBuilder.append(" | type " + type.toString());
            }

            if (null != details) {
                stringBuilder.append(" | details " + details.getFriendlyName());
            }

            if (null != identity) {
                stringBuilder.append(" | identity " + identity.getUdn());
            }
            return stringBuilder.toString();
        } else {
            return "";
        }
    }
}
