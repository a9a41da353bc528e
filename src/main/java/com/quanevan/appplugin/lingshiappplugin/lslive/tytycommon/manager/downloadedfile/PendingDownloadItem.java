/*
 * Captures the arguments of a loadFile call made before DownloadedFileManager has loaded its
 * database records, so initFilesMap can issue the same call later. checkModify, finishInMain, the
 * queue choice and the time tracker creator are kept exactly as given, and the listener is the one
 * loadFile had already built.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.downloadedfile;

import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.tracking.iTimeTrackerCreator;

class PendingDownloadItem {
    public String fileUrl;
    public iLoadingListener<LoadFileResult> listener;

    boolean checkModify;
    boolean finishInMain;
    eDownloadQuene dlQuene;
    iTimeTrackerCreator timeTrackerCreator;

    public PendingDownloadItem(String fileUrl, boolean checkModify, boolean finishInMain, eDownloadQuene dlQuene, iTimeTrackerCreator timeTrackerCreator,iLoadingListener<LoadFileResult> listener) {
        this.fileUrl = fileUrl;
        this.listener = listener;
        this.checkModify = checkModify;
        this.finishInMain = finishInMain;
        this.dlQuene = dlQuene;
        this.timeTrackerCreator = timeTrackerCreator;
    }
}
