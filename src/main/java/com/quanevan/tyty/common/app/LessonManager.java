package com.quanevan.tyty.common.app;

import android.database.Cursor;

import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.LessonExtra;
import com.quanevan.common.db.common.TableRowBase;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.SLesson;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import com.quanevan.tyty.common.model.bookview.book.LessonDB;
import com.quanevan.tyty.common.model.bookview.book.LessonDBItem;
import com.quanevan.tyty.common.provider.table.LessonExtraRow;
import com.quanevan.tyty.common.provider.table.LessonRow;
import com.quanevan.tyty.common.provider.table.LessonVersionTable;
import com.quanevan.tyty.common.provider.table.UserLessonExtra;
import com.quanevan.tyty.common.provider.table.UserLessonExtraRow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.UploadCallback;
import download.DownloadResult;
import download.ProgressListener;
import download2.DownloadSession;
import upload.FinishCallback;

/**
 * The lessons kept on the device: each lesson read from the lesson table once and then held in
 * memory, the signed-in user's extras per lesson (locked, listened, recorded …), and the latest
 * version known per lesson.
 */
public class LessonManager {

    private final Map<String, LessonDB> mLessonMap = new HashMap<>();

    /** The stored lesson of this type and version, or null when the device has none. */
    public synchronized Lesson getLesson(String lessonId, eContentType type, int version) {
        String key = key(lessonId, type);
        LessonDB lessonDB = mLessonMap.get(key);
        if (lessonDB == null || (version != 0 && lessonDB.lessonVersion != version)) {
            lessonDB = LessonDB.queryLessonById(lessonId, type, version);
            if (lessonDB == null) {
                return null;
            }
            mLessonMap.put(key, lessonDB);
        }
        return new Lesson(lessonDB);
    }

    /** Drops the lesson from memory only; its rows stay in the table. */
    public synchronized void remove(String lessonId) {
        mLessonMap.keySet().removeIf(k -> k.startsWith(lessonId + "_"));
    }

    /** Deletes the stored lesson: its rows, its downloaded files and the copy in memory. */
    public synchronized void removeContent(String lessonId, eContentType type) {
        LessonDB lessonDB = mLessonMap.remove(key(lessonId, type));
        if (lessonDB == null) {
            lessonDB = LessonDB.queryLessonById(lessonId, type, 0);
        }
        if (lessonDB != null) {
            LessonRow.deleteLesson(lessonId, type);
            lessonDB.deleteFileInLesson();
        }
    }

    /** The signed-in user's extras of the lesson, or null when none were saved. */
    public UserLessonExtra getExtra(String lessonId) {
        for (UserLessonExtra extra : UserLessonExtraRow.queryAll(AppContext.appSession.user.userId)) {
            if (extra.lessonId != null && extra.lessonId.equals(lessonId)) {
                return extra;
            }
        }
        return null;
    }

    /** The latest version recorded for the lesson; 0 when none is. */
    public int getVersion(String lessonId, eContentType type) {
        try (Cursor c = AppContext.tables.lessonVersions.query(new String[]{LessonVersionTable.COL_VERSION},
                TableRowBase.selectionWithServerId().and(LessonVersionTable.COL_LESSON_ID, lessonId)
                        .and(LessonVersionTable.COL_CONTENT_TYPE, type), null)) {
            return c != null && c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /** The id of the latest show (explanation) recorded for the lesson; null when there is none. */
    public String getExplainationId(String lessonId) {
        LessonExtra extra = LessonExtraRow.queryByLessonId(lessonId);
        return extra != null ? extra.showId : null;
    }

    /**
     * Brings the lesson onto the device: the stored copy of this version when its files are all
     * there and needGetUrl is not set, otherwise the lesson as the server has it, stored and with
     * its audio, cover and pictures downloaded. Reports on the main thread; null on failure.
     */
    public void downloadLesson(String lessonId, int version, boolean needGetUrl, DownloadSession session,
                               ProgressListener progressListener, UploadCallback<Lesson> callback) {
        LessonDB stored = needGetUrl ? null : LessonDB.queryLessonById(lessonId, eContentType.EduLesson, version);
        if (stored != null && missingFiles(stored).isEmpty()) {
            callback.onResult(true, new Lesson(stored));
            return;
        }
        ServiceApi.mediaService.getLesson(lessonId, version, (response, e) -> {
            if (response == null || !response.isSucess() || response.lessons == null || response.lessons.isEmpty()) {
                callback.onResult(false, null);
                return;
            }
            SLesson sLesson = response.lessons.get(0);
            store(new LessonDB(sLesson), session, progressListener, callback);
        });
    }

    /**
     * The content loader: brings a content of any type onto the device as a lesson. An EduLesson
     * (or no type) loads as downloadLesson does; any other type (Agc, AgcShow, EduShow …) is read
     * from its content record, then its files are downloaded and the lesson stored. Reports on the
     * main thread; null on failure.
     */
    public void loadLesson(String contentId, eContentType type, DownloadSession session,
                           ProgressListener progressListener, UploadCallback<Lesson> callback) {
        if (type == null || type == eContentType.EduLesson) {
            downloadLesson(contentId, 0, false, session, progressListener, callback);
            return;
        }
        ServiceApi.socialService.getAgc(type, contentId, (response, e) -> {
            if (response == null || !response.isSucess() || response.content == null) {
                callback.onResult(false, null);
                return;
            }
            store(new LessonDB(response.content.toLesson()), session, progressListener, callback);
        });
    }

    /** Downloads the lesson's missing files, then stores it and keeps it in memory. */
    private void store(LessonDB lessonDB, DownloadSession session, ProgressListener progressListener,
                       UploadCallback<Lesson> callback) {
        downloadFiles(missingFiles(lessonDB), session, progressListener, success -> {
            if (!success) {
                callback.onResult(false, null);
                return;
            }
            synchronized (LessonManager.this) {
                lessonDB.saveToDB();
                mLessonMap.put(key(lessonDB.lessonId, lessonDB.contentType), lessonDB);
            }
            callback.onResult(true, new Lesson(lessonDB));
        });
    }

    /**
     * A content the user has just made (saved under contentId): brought onto the device as a
     * lesson, as loadLesson does, in the background; nobody waits for the result.
     */
    public void addContent(String contentId, eContentType type) {
        loadLesson(contentId, type, null, null, (success, lesson) -> {
        });
    }

    /** Downloads a lesson's video into the device's download folder. */
    public void downloadVideo(String url, ProgressListener progressListener, UploadCallback<DownloadResult> callback) {
        AppContext.fileStorage.download(url, eDownloadQuene.normal, null, progressListener, callback);
    }

    public void markRecorded(String lessonId, boolean recorded) {
        UserLessonExtra extra = extraForUpdate(lessonId);
        if (extra != null) {
            extra.isRecorded = recorded;
            UserLessonExtraRow.saveToDB(extra);
        }
    }

    /** The lesson got a new recorded video (an explanation show): marks it videoed, or not. */
    public void setChanged(String lessonId, boolean videoed) {
        UserLessonExtra extra = extraForUpdate(lessonId);
        if (extra != null) {
            extra.isVideoed = videoed;
            UserLessonExtraRow.saveToDB(extra);
        }
    }

    /** The lesson's dubbing was handed in: marks its dubbing flag (what isDubbinged reads), or clears it. */
    public void markLessonOpened(String lessonId, boolean dubbed) {
        UserLessonExtra extra = extraForUpdate(lessonId);
        if (extra != null) {
            extra.isdubbinged = dubbed;
            UserLessonExtraRow.saveToDB(extra);
        }
    }

    /** Marks the lesson listened to (its lesson, audio or video, played through). */
    public void markListened(String lessonId, boolean listened) {
        UserLessonExtra extra = extraForUpdate(lessonId);
        if (extra != null) {
            extra.isListened = listened;
            UserLessonExtraRow.saveToDB(extra);
        }
    }

    /** Marks the lesson's reading (or its homework step) done. */
    public void markReaded(String lessonId, boolean readed) {
        UserLessonExtra extra = extraForUpdate(lessonId);
        if (extra != null) {
            extra.isReaded = readed;
            UserLessonExtraRow.saveToDB(extra);
        }
    }

    /** Marks the lesson's words read along (the lesson's word flag). */
    public void markReadWorded(String lessonId, boolean readWorded) {
        UserLessonExtra extra = extraForUpdate(lessonId);
        if (extra != null) {
            extra.isReadWorded = readWorded;
            UserLessonExtraRow.saveToDB(extra);
        }
    }

    /** Marks the lesson's exercise done. */
    public void markExercised(String lessonId, boolean exercised) {
        UserLessonExtra extra = extraForUpdate(lessonId);
        if (extra != null) {
            extra.isExercised = exercised;
            UserLessonExtraRow.saveToDB(extra);
        }
    }

    /** Marks the lesson practised; a given exercise id becomes the lesson's agcId. */
    public void markPractised(String lessonId, String exerciseId, boolean practised) {
        UserLessonExtra extra = extraForUpdate(lessonId);
        if (extra != null) {
            if (exerciseId != null && !exerciseId.isEmpty()) {
                extra.agcId = exerciseId;
            }
            extra.isPractised = practised;
            UserLessonExtraRow.saveToDB(extra);
        }
    }

    /**
     * Makes sure the signed-in user's extras can be read before a lesson's flags are shown: reads
     * them once on the app's pool and reports whether that worked.
     */
    public void checkLessonCache(String lessonId, FinishCallback callback) {
        AppContext.app.threadPool.execute(() -> {
            boolean ok;
            try {
                getExtra(lessonId);
                ok = true;
            } catch (Exception e) {
                ok = false;
            }
            boolean result = ok;
            AppContext.app.mainHandler.post(() -> callback.onFinish(result));
        });
    }

    /** The signed-in user's extras of the lesson, or null when none were saved. */
    public UserLessonExtra getLessonExtra(String lessonId) {
        return getExtra(lessonId);
    }

    /** Marks the lesson's word exercise (the word game) submitted. */
    public void setSubmitted(String lessonId, boolean submitted) {
        UserLessonExtra extra = extraForUpdate(lessonId);
        if (extra != null) {
            extra.isWordExercised = submitted;
            UserLessonExtraRow.saveToDB(extra);
        }
    }

    /** Marks the lesson's exercise done (its exam passed through). */
    public void setLessonLearned(String lessonId, boolean learned) {
        markExercised(lessonId, learned);
    }

    private UserLessonExtra extraForUpdate(String lessonId) {
        if (lessonId == null) {
            return null;
        }
        UserLessonExtra extra = getExtra(lessonId);
        if (extra == null) {
            extra = new UserLessonExtra();
            extra.lessonId = lessonId;
        }
        return extra;
    }

    /** The addresses of the lesson's audio, cover and pictures that have no local copy yet. */
    private static List<String> missingFiles(LessonDB lessonDB) {
        List<LessonDBItem> items = new ArrayList<>(lessonDB.pictures);
        items.add(lessonDB.audio);
        items.add(lessonDB.cover);
        List<String> urls = new ArrayList<>();
        for (LessonDBItem item : items) {
            if (item != null && item.fileUrl != null && !AppContext.fileStorage.isDownloaded(item.fileUrl)) {
                urls.add(item.fileUrl);
            }
        }
        return urls;
    }

    /** Downloads the files one after another; stops at the first that fails. */
    private static void downloadFiles(List<String> urls, DownloadSession session, ProgressListener progressListener, FinishCallback callback) {
        if (urls.isEmpty()) {
            callback.onFinish(true);
            return;
        }
        AppContext.fileStorage.download(urls.get(0), eDownloadQuene.priority, session, progressListener, (success, result) -> {
            if (success) {
                downloadFiles(urls.subList(1, urls.size()), session, progressListener, callback);
            } else {
                callback.onFinish(false);
            }
        });
    }

    private static String key(String lessonId, eContentType type) {
        return lessonId + "_" + type;
    }

    /**
     * The transcoded lecture of a content: an Agc content is loaded as a lesson and gives its
     * lecture; any other content is asked of the server as a lecture's live content. Reports the
     * lecture, or null when there is none.
     */
    public void downloadLectureContent(String contentId, eContentType type,
                                       com.quanevan.tyty.common.customView.LoadingDialog.DownProgress progress,
                                       com.quanevan.service.common.ResponseCallback<com.quanevan.service.social.model.course.LectureLiveContent> callback) {
        if (type == eContentType.Agc) {
            loadLesson(contentId, type, null, progress != null ? progress.getProgressManager() : null,
                    (success, lesson) -> callback.onResponse(success && lesson != null ? lesson.getLectureLiveContent() : null, null));
            return;
        }
        ServiceApi.courseService.getLiveContent(contentId, (response, e) -> {
            if (response == null || response.papers == null || response.papers.lectureLiveContent == null) {
                callback.onResponse(null, e);
            } else {
                callback.onResponse(response.papers.lectureLiveContent, e);
            }
        });
    }
}
