/*
 * Result of a lookup or download: the local path (null after a failed temp download) and its
 * encryption flag.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.downloadedfile;

public class LoadFileResult {
    public String targetFile;
    public boolean isEncrypted;

    public LoadFileResult(String targetFile, boolean isEncrypted) {
        this.targetFile = targetFile;
        this.isEncrypted = isEncrypted;
    }
}
