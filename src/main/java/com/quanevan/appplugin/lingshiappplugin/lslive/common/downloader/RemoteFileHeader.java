/*
 * Holds header results, with fileSize defaulting to 1 and lastModified to 0.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader;

public class RemoteFileHeader {
    public long fileSize = 1;
    public long lastModified = 0;

    public String md5_64;

    public Throwable lastException = null;
}
