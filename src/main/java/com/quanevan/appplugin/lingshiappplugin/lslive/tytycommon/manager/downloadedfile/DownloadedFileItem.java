/*
 * Holds one cached download record: its database row id, the local file path and whether that file
 * is encrypted. File existence is checked on disk at each call.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.downloadedfile;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;

class DownloadedFileItem {
    String id;
    String file_local;
    boolean isEncrypted;

    public DownloadedFileItem(String _id, String item, boolean isEncrypted) {
        id = _id;
        file_local = item;
        this.isEncrypted = isEncrypted;
    }

    public boolean isFileExist() {
        return (file_local != null) && FileUtils.isFileExists(file_local);
    }
}
