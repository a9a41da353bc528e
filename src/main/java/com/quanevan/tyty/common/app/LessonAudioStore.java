package com.quanevan.tyty.common.app;

import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.media.model.SShowDetails;
import com.quanevan.service.media.model.SShowItem;
import com.quanevan.service.media.model.eFileType;
import com.quanevan.tyty.common.provider.table.LessonAudioRow;
import com.quanevan.tyty.common.provider.table.eLessonAudioType;

import java.util.HashMap;
import java.util.Map;

import callback.UploadCallback;
import download.ProgressListener;

/**
 * The recorded audio of shows and stories kept on the device (the LessonAudioRow table, with a
 * copy in memory): a row whose file is there and not older than the content is used as it is,
 * otherwise the content is read from the server and its audio downloaded.
 */
public class LessonAudioStore {

    private final Map<String, LessonAudioRow> rows = new HashMap<>();

    private static String key(eLessonAudioType type, String id) {
        return type + "_" + id;
    }

    public synchronized LessonAudioRow getAudio(eLessonAudioType type, String id) {
        LessonAudioRow row = rows.get(key(type, id));
        if (row == null) {
            row = LessonAudioRow.queryAudio(type, id);
            if (row != null) {
                rows.put(key(type, id), row);
            }
        }
        return row;
    }

    /**
     * Brings the audio of the show (EduShow) or story (any other type) onto the device; modifyDate
     * is the content's date, a stored row of an earlier date is fetched again.
     */
    public void downloadAudio(eLessonAudioType type, String id, String modifyDate, ProgressListener progressListener,
                              UploadCallback<LessonAudioRow> callback) {
        LessonAudioRow row = getAudio(type, id);
        boolean outdated = row != null && row.modifydate != null && modifyDate != null && row.modifydate.compareTo(modifyDate) < 0;
        if (row != null && !outdated && AppContext.fileStorage.exists(row.audio_url)) {
            callback.onResult(true, row);
            return;
        }
        if (type == eLessonAudioType.EduShow) {
            GlobalConfig.showCache.getShow(id, null, null, details -> {
                LessonAudioRow showRow = details != null ? fromShow(details) : null;
                if (showRow == null) {
                    callback.onResult(false, null);
                } else {
                    download(showRow, progressListener, callback);
                }
            });
        } else {
            GlobalConfig.storyCache.getStory(id, null, null, story -> {
                if (story == null) {
                    callback.onResult(false, null);
                    return;
                }
                LessonAudioRow storyRow = new LessonAudioRow();
                storyRow.audio_url = story.recordUrl;
                storyRow.audioserverId = id;
                storyRow.audiotype = eLessonAudioType.EduStory;
                storyRow.audio_times = story.configs;
                storyRow.modifydate = story.date;
                storyRow.lessonId = story.lessonId;
                download(storyRow, progressListener, callback);
            });
        }
    }

    /**
     * Brings the lesson's explanation (the show recorded for it) onto the device and reports it;
     * null when the lesson has none or it could not be read.
     */
    public void loadShow(String lessonId, com.quanevan.service.common.model.eContentType type, ProgressListener progressListener,
                         UploadCallback<com.quanevan.service.media.model.SShow> callback) {
        String showId = AppContext.lessonManager.getExplainationId(lessonId);
        if (showId == null || showId.isEmpty()) {
            callback.onResult(false, null);
            return;
        }
        downloadAudio(eLessonAudioType.EduShow, showId, null, progressListener,
                (success, row) -> callback.onResult(success, row != null ? row.toShow() : null));
    }

    /** The row of the show's first story-audio item; null when it has none. */
    private static LessonAudioRow fromShow(SShowDetails details) {
        if (details.items == null) {
            return null;
        }
        for (SShowItem item : details.items) {
            if (item.assetType == eFileType.EduStoryAudio) {
                LessonAudioRow row = new LessonAudioRow();
                row.audio_url = item.content;
                row.audioserverId = details.id;
                row.audiotype = eLessonAudioType.EduShow;
                row.audio_times = item.breakpoints;
                row.modifydate = details.date;
                row.lessonId = details.lessonId;
                return row;
            }
        }
        return null;
    }

    private void download(LessonAudioRow row, ProgressListener progressListener, UploadCallback<LessonAudioRow> callback) {
        synchronized (this) {
            rows.put(key(row.audiotype, row.audioserverId), row);
        }
        row.saveToDB();
        AppContext.fileStorage.download(row.audio_url, eDownloadQuene.priority, null, progressListener,
                (success, result) -> callback.onResult(success, row));
    }
}
