// Stands for: Cling UPnP (org.fourthline.cling.model.meta.UDAVersion): the UPnP architecture version a device speaks.
package org.fourthline.cling.model.meta;

public class UDAVersion {
    private final int major;
    private final int minor;

    public UDAVersion() {
        this(1, 0);
    }

    public UDAVersion(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }
}
