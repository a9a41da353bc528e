/*
 * Wraps one stored lesson recording row and keeps the row's time list string and a parsed int
 * array in step. A record is either rebuilt from an existing row or started from user, media,
 * lesson and story ids. It is then filled by setRecord after a local recording, or by
 * setDownloadedRecord after a download. saveToDB writes it back only when the lesson id, media id,
 * record path and times are all present.
 */
package com.quanevan.tyty.common.model;

import android.text.TextUtils;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.provider.table.LocalRecordRow;
import com.quanevan.tyty.common.tools.IntentUtils;

import java.io.File;
import java.io.Serializable;

public class LocalRecord implements Serializable {

	private LocalRecordRow row;
	/**
	 * Parsed copy of row.times; both record setters update the string and this array together so
	 * they never drift apart.
	 */
	private int[] times;
	
	public LocalRecord(LocalRecordRow row) {
		this.row = row;
		times = IntentUtils.stringToIntArray(row.times);
	}

	/**
	 * Removes the stored record by lesson id; rows without a lesson id are left alone.
	 */
	public void delRecord() {
		if (row != null && !TextUtils.isEmpty(row.lessonId))
			AppContext.data.records.delete(row.lessonId);
	}
	
	/**
	 * Creates the media folder before returning the path so a caller can write the file at once;
	 * for mediaId "m1" and lessonId "l1" the result is recordRoot + "m1" + separator + "l1".
	 */
	public String getDefaultRecordFile() {
		File enFolder = new File(AppContext.paths.recordRoot+row.mediaId);
		if (!enFolder.exists())
			enFolder.mkdirs();
		
		return AppContext.paths.recordRoot+row.mediaId+File.separator+row.lessonId;
	}
	
	public eContentType getContentType() {
		return row.contentType;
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

	/**
	 * Pending means a path exists but uploaded is false; only setRecord clears that flag, while
	 * the id constructor and setDownloadedRecord set it.
	 */
	public boolean isPendingUploadRecord() {
		return !TextUtils.isEmpty(row.record) && !row.uploaded;
	}
	
	public boolean isRecordExist() {
		return row.record != null;
	}

	public boolean isReocrdOffline(){
		return row.recordOffline;
	}

	/**
	 * Package-private check used by saveToDB; any of the four fields being null blocks the save.
	 */
	boolean isValid() {
		return row.lessonId != null &&
				row.mediaId != null &&
				row.record != null &&
				row.times != null;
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
	
	public void setDownloadedRecord(String path, String times, boolean recordOffline) {
		row.record = path;
		row.times = times;
		this.times = IntentUtils.stringToIntArray(times);
		row.uploaded = true;
	}
	
	/**
	 * A fresh local recording always starts as not uploaded, so isPendingUploadRecord turns true
	 * once the path is non-empty.
	 */
	public void setRecord(String path, int[] times) {
		row.record = path;
		this.row.times = IntentUtils.intArrayToString(times);
		this.times = times;
		this.row.uploaded = false;
		// Flags the recording as made offline when there was no network at the moment it was set.
		this.row.recordOffline = !AppContext.network.isOnline();
	}
	
	public LocalRecord(String userId, String mediaId, String lessonId, eContentType type, String storyId) {
		row = new LocalRecordRow();
		row.userId = userId;
		row.mediaId = mediaId;
		row.lessonId = lessonId;
		row.contentType = type;
		row.storyId = storyId;
		// Starts as uploaded so a record with no recording yet is never reported as pending.
		row.uploaded = true;
	}
}
