package com.quanevan.tyty.common.model.log.loadlesson;

/**
 * A lesson file in a load-failure log: its address, its local copy and that copy's size.
 */
public class LogFilePathItem {
    public String fileUrl;
    public String fileLocal;
    public long fileSize;

    @Override
    public String toString() {
        return String.format("{fileUrl: %s\n fileLocal: %s\n fileSize: %d}", fileUrl, fileLocal, fileSize);
    }
}
