/*
 * Wraps a LocalRecordRow for one lesson recording and also keeps its timing string as an int
 * array, converting between the two through KidsUtils. setRecord marks a fresh local recording as
 * pending upload, and setDownloadedRecord marks a fetched one as already uploaded. saveToDB writes
 * the row only once lesson, media, record and times are all set.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.LocalRecordRow;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;

import java.io.File;
import java.io.Serializable;

public class LocalRecord implements Serializable {

    private LocalRecordRow row = null;
    private int[] times;

    public LocalRecord(String userId, String mediaId, String lessonId, eContentType contentType, String storyId) {
        row = new LocalRecordRow();
        row.userId = userId;
        row.mediaId = mediaId;
        row.lessonId = lessonId;
        row.contentType = contentType;
        row.storyId = storyId;
        // A newly created record has nothing to upload yet, so it starts marked as uploaded.
        row.uploaded = true;
    }

    public LocalRecord(LocalRecordRow row) {
        this.row = row;

        // With the other constructor, times stays null until a record is set.
        times = KidsUtils.timesStringToArray(row.times);
    }

    public void delRecord() {
        if (row != null && !TextUtils.isEmpty(row.lessonId)) {
            Global.user.localRecordManager.deleteLocalRecord(row.lessonId);
        }
    }

    public eContentType getContentType() {
        return row.contentType;
    }

    public String getDefaultRecordFile() {
        // Creates the per-media directory under localRecordRoot if it is missing. The returned
        // path is that directory, a separator, then the lesson ID; for media m1 and lesson l2 it
        // is root + "m1" + "/" + "l2" on Android.
        File file = new File(Global.var.localRecordRoot + row.mediaId);
        if (!file.exists()) {
            file.mkdirs();
        }
        return Global.var.localRecordRoot + row.mediaId + File.separator + row.lessonId;
    }

    public String getRecord() {
        return row.record;
    }

    public LocalRecordRow getRow() {
        return row;
    }

    public String getStoryId() {
        return row.storyId;
    }

    public int[] getTimes() {
        return times;
    }

    public boolean isPendingUploadRecord() {
        // Pending means a record path exists and has not yet been uploaded, which is the state
        // setRecord leaves.
        return !TextUtils.isEmpty(row.record) && !row.uploaded;
    }

    public boolean isRecordExist() {
        return (row.record != null);
    }

    public boolean isReocrdOffline() {
        return row.recordOffline;
    }

    public boolean isValid() {
        return row.lessonId != null && row.mediaId != null && row.record != null && row.times != null;
    }

    public boolean saveToDB() {
        if (isValid()) {
            row.saveToDB();
            return true;
        }
        return false;
    }

    public void setContentType(eContentType contentType) {
        row.contentType = contentType;
    }

    public void setDownloadedRecord(String recordUrl, String timesArray, boolean uploaded) {
        row.record = recordUrl;
        row.times = timesArray;
        // Re-parses the times so that the array matches the new string.
        times = KidsUtils.timesStringToArray(row.times);
        row.uploaded = true;
    }

    public void setRecord(String filePath, int[] times) {
        row.record = filePath;
        row.times = KidsUtils.timesArrayToString(times);
        this.times = times;
        // A new local recording is pending upload. It also records whether it was made while the
        // app was not in online mode.
        row.uploaded = false;
        row.recordOffline = !Global.common.isOnlineMode();

    }
}
