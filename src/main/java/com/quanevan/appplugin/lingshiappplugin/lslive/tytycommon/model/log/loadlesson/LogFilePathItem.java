/*
 * Holds one file's URL, local path and size, and formats them as a brace-wrapped,
 * newline-separated text block used as a single log value.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.log.loadlesson;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iNoObfuscateMember;

public class LogFilePathItem implements iNoObfuscateMember {
    public String fileUrl;
    public String fileLocal;
    public long fileSize;

    @Override
    public String toString() {
        return String.format("{fileUrl: %s\n fileLocal: %s\n fileSize: %d}",fileUrl,fileLocal,fileSize);
    }
}
