/*
 * Keeps lesson records (LessonDB) in a synchronized in-memory map backed by database rows, fetches
 * lesson and AGC content from the lesson, AGC and course services, downloads each lesson's
 * resource files, and hands callers a Lesson wrapper through an iLoadingFinishListener. The
 * opening paths call getLessonDB first (memory, then a set of keys known to be missing, then the
 * database), decide from version and download state whether a cached copy can be reused, and
 * otherwise register every download with a WaitAllFinishHelper whose finish listener stores the
 * new record and reports the result. A timestamp map limits how often an online open asks the
 * server for the version again. Two further caches hold per-lesson show ids and the signed-in
 * user's per-lesson progress flags, each written through to its own table. initManager must run
 * first because it sets the context used for toasts and file paths, and row keys read Global.user,
 * so a user must be set before any keyed lookup.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.ActivityStack;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.WaitAllFinishHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.progress.iGroupProgressListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.tracking.iTimeTrackerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.AgcAudioItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.LessonResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.MusicScoreInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SPagePointRead;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.AgcResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SAgcContent;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.LectureLiveContent;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.LiveLectureResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.Logger;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog.DownProgress;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.downloadedfile.LoadFileResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.BVStoryLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.Lesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.LessonDB;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.LessonDBItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.iBVStory;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.LessonExtra;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.LessonExtraRow;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.LessonRow;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.UserLessonExtra;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.UserLessonExtraRow;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Registered as an iCacheListener so that clearCache can wipe the lesson tables, the memory caches
 * and the version checks together; every other method is called directly by callers through
 * Global.lessonManager or an instance.
 */
public class LessonManager implements iCacheListener {

    public final String TAG = getClass().getSimpleName();
    /**
     * Filled by getLessonDB on a database hit and by the download and save paths once a lesson is
     * complete; removeLesson and clearCache take entries out, and keys always come from getRowKey.
     */
    private Map<String, LessonDB> mLessonMap = Collections.synchronizedMap(new HashMap<>()); //lesson缓存
    /**
     * Negative cache: once a key is in here, getLessonDB returns null without touching the
     * database, so removeLesson and clearCache add keys here and the save paths must remove the
     * key again when they store a record.
     */
    private Set<String> mLessonNotDownloadSet = Collections.synchronizedSet(new HashSet<>());//lesson缓存（查询过，但没只下载过）
    /**
     * Read only by needCheckLessonVersion; a key with no entry always counts as due for a check,
     * so removing an entry forces the next online open to ask the server.
     */
    private Map<String, Date> mLessonVersionCheckTime = Collections.synchronizedMap(new HashMap<>());//lesson最后一次检查版本时间

    /**
     * Keyed by lessonId alone, with no user or server part; loaded once in initManager and changed
     * only by updateLatestShowOfLesson, which writes each change through to LessonExtraRow.
     */
    private Map<String, LessonExtra> mLessonExtraMap = new HashMap<>(); // lessonExtra缓存
    /**
     * Keyed by lessonId and holding rows for the user in mMyLessonExtraUserId only; the update
     * methods create an entry on demand when none is cached, and the login methods clear and
     * reload it.
     */
    private Map<String, UserLessonExtra> mMyLessonExtraMap = Collections.synchronizedMap(new HashMap<>());//用户lessonExtra缓存
    /**
     * The user whose rows mMyLessonExtraMap holds. Read and written while holding mMyLessonExtraMap.
     */
    private String mMyLessonExtraUserId;
    /**
     * Null until initManager runs; used for service response checks, toasts and the external files
     * directory in pptData.
     */
    private Context mContext;

    /**
     * Does no work; initManager has to be called before the caches hold anything or the context is
     * usable.
     */
    public LessonManager() {
    }

    /**
     * Restores every stored show-id row into mLessonExtraMap, skipping rows with a null lessonId,
     * and when a user is already signed in starts loading that user's progress rows, which runs on
     * the thread pool if this is the main thread.
     */
    public void initManager(Context context) {
        mContext = context;

        /* 从数据库中恢复数据 */
        List<LessonExtra> lessonExtraList = LessonExtraRow.queryAll();
        for (LessonExtra lessonExtra : lessonExtraList) {
            if (lessonExtra.lessonId != null) {
                mLessonExtraMap.put(lessonExtra.lessonId, lessonExtra);
            }
        }
        //用户登录状态
        if (Global.user != null) {
            // Global.user.profile must be non-null here, since userId is read from it directly.
            userGetProfileLoadCache(Global.user.profile.userId);
        }
    }

    /* 缓存管理 */
    public Map<String, LessonDB> getLessonMap() {
        // Returns the live synchronized map, not a copy; a caller that iterates it has to hold its
        // lock, as clearCache does.
        return mLessonMap;
    }

    /**
     * Deletes all lesson rows, marks every cached key as missing so getLessonDB will not go back
     * to the database for them, then empties the memory cache, the show-id cache and both extra
     * tables, and finally the version manager's own cache.
     */
    @Override
    public void clearCache() {
        //清空lesson数据表
        LessonRow.deleteAll();

        //清空内存缓存
        synchronized (mLessonMap) {
            // Iterating a view of a Collections.synchronizedMap must happen while holding the
            // map's lock, otherwise a concurrent put could break the iteration.
            for (LessonDB lessondb : mLessonMap.values()) {
                // Each key is rebuilt with EduLesson as its content type, whatever type the record
                // was cached under, so the missing-marker covers EduLesson lookups of that lesson.
                mLessonNotDownloadSet.add(getRowKey(lessondb.serverId, lessondb.lessonId, eContentType.EduLesson, lessondb.lessonVersion));
            }
        }
        // Cleared after the loop so the keys are still readable while they are being copied into
        // the missing set.
        mLessonMap.clear();
        //清空lessonExtra的数据表
        mLessonExtraMap.clear();
        LessonExtraRow.deleteAll();
        UserLessonExtraRow.deleteAll();

        //清空版本检查
        Global.lessonVersionManager.clearCache();
    }

    // 缓存键不包含课程版本
    private String getRowKey(String serverId, String lessonId, eContentType contentType, int lessonVersion) {
        // Built on every call from the signed-in user's id, so it needs Global.user set; for user
        // u1, server s2 and lesson L9 the key is u1_s2_L9_ followed by the content type's string
        // form, and calls with version 0 and version 5 land on the same entry.
        return Global.user.profile.userId + "_" + serverId + "_" + lessonId + "_" + contentType;
    }

    /**
     * Looks up the EduLesson record at version 0 and wraps it; each call builds a new Lesson
     * around the same cached LessonDB object, so changes to that record are visible through every
     * wrapper.
     */
    public Lesson getLesson(String serverId, String lessonId) {
        // 先找缓存
        LessonDB lessonDb = getLessonDB(serverId, lessonId, eContentType.EduLesson, 0);
        if (lessonDb == null)
            return null;
        return new Lesson(lessonDb);
    }

    /**
     * Behaves like the two-argument form except that the version reaches the database query, which
     * can change which row is found on a cache miss.
     */
    @Deprecated
    public Lesson getLesson(String serverId, String lessonId, int lessonVersion) {
        // 先找缓存
        LessonDB lessonDb = getLessonDB(serverId, lessonId, eContentType.EduLesson, lessonVersion);

        if (lessonDb == null)
            return null;
        return new Lesson(lessonDb);
    }

    /**
     * General form for any content type; returns null when the id is null or no record exists.
     */
    public Lesson getLesson(String serverId, String lessonId, eContentType contentType, int lessonVersion) {
        // 先找缓存
        LessonDB lessonDb = getLessonDB(serverId, lessonId, contentType, lessonVersion);
        if (lessonDb == null)
            return null;
        return new Lesson(lessonDb);
    }

    /**
     * Lookup order is memory map, then missing set, then the database; for example a first call
     * for an AGC lesson misses memory, queries the database at the requested version, retries at
     * version 0, and if both miss records the key as missing so later calls return null at once.
     */
    public LessonDB getLessonDB(String serverId, String lessonId, eContentType contentType, int lessonVersion) {
        if (lessonId == null)
            return null;
        LessonDB lessonDb = mLessonMap.get(getRowKey(serverId, lessonId, contentType, lessonVersion));
        if (lessonDb != null)
            return lessonDb;
        if (mLessonNotDownloadSet.contains(getRowKey(serverId, lessonId, contentType, lessonVersion)))
            return null;
        lessonDb = LessonDB.queryLessonById(serverId, lessonId, contentType, lessonVersion);
        // Only non-EduLesson types get this second query at version 0, since AGC content is stored
        // with version 0 elsewhere in this class.
        if (contentType != eContentType.EduLesson && lessonDb == null){
            lessonDb = LessonDB.queryLessonById(serverId, lessonId, contentType, 0);
        }
        // Remembering the miss stops every later call from repeating the database query until a
        // save path removes the key.
        if (lessonDb == null) {// 数据库中查不到，记为未下载
            mLessonNotDownloadSet.add(getRowKey(serverId, lessonId, contentType, lessonVersion));
            return lessonDb;
        }
        // Stored under the key for the requested version; because the key ignores the version, a
        // record found by the version-0 fallback is cached under the same key as the requested
        // one.
        mLessonMap.put(getRowKey(serverId, lessonId, contentType, lessonVersion), lessonDb);
        return lessonDb;
    }

    /**
     * Removes the version-0 entry; the key is the same as for any version, so this clears
     * whichever record is cached for the lesson.
     */
    public void removeLesson(String serverId, String lessonId, eContentType contentType) {
        removeLesson(serverId, lessonId, contentType, 0);
    }

    /**
     * Takes the server id from the ServiceParam and removes at version 0.
     */
    public void removeLesson(ServiceParam param, String lessonId, eContentType contentType) {
        removeLesson(param.serverId, lessonId, contentType, 0);
    }

    /**
     * getLessonDB may load the record from the database first, so a lesson that is only on disk
     * still has its files deleted; when nothing is found at all, nothing is removed.
     */
    public void removeLesson(String serverId, String lessonId, eContentType contentType, int lessonVersion) {
        LessonDB lessonDb = getLessonDB(serverId, lessonId, contentType, lessonVersion);

        if (lessonDb != null) { //若lessondb不为空，则删除之前所有关联的文件和内容
            //先删除表中的该课程数据
            LessonRow.deleteLesson(serverId, lessonId, contentType);
            //删除lesson中的文件
            lessonDb.deleteFileInLesson();
            //删除内存中该课程的数据
            mLessonMap.remove(getRowKey(serverId, lessonId, contentType, lessonVersion));
            // Marking the key missing keeps getLessonDB from reloading a record whose row was just
            // deleted.
            mLessonNotDownloadSet.add(getRowKey(serverId, lessonId, contentType, lessonVersion));
            //删除对该课程的版本检测
            mLessonVersionCheckTime.remove(getRowKey(serverId, lessonId, contentType, lessonVersion));
        }
    }

    /**
     * The userId argument goes into the server-id slot of the row key, so it must match the server
     * id used when the lesson was cached.
     */
    public void invalidlesson(String userId, String lessonId, eContentType contentType) {
        if (lessonId == null)
            return;
        // A lesson already known to be missing has nothing to invalidate.
        if (mLessonNotDownloadSet.contains(getRowKey(userId, lessonId, contentType, 0)))
            return;

        // Only the memory copy is reached here; no database lookup is done when it is absent.
        LessonDB lessonDB = mLessonMap.get(getRowKey(userId, lessonId, contentType, 0));
        if (lessonDB!=null){
            // Setting the version to -1 makes the next open see a version that differs from the
            // server's, so the reuse check in onLessonResponse fails and the lesson is downloaded
            // again.
            lessonDB.lessonVersion = -1;
            lessonDB.deleteFileInLesson();
        }
        // Runs even when no memory copy exists, so the stored row is invalidated too; the update
        // is by lessonId alone.
        LessonDB.updateLessonVersion(lessonId, -1);
        mLessonVersionCheckTime.remove(getRowKey(userId, lessonId, contentType, 0));
    }

    /**
     * Stores a lesson built from sLesson unless a record of the same version already exists, in
     * which case only the version-check time is refreshed.
     */
    public void saveSLesson(ServiceParam param, String lessonId, eContentType contentType, SLesson sLesson, int lessonVersion) {
        // The existing record is looked up as an Agc item, whatever contentType was passed in.
        LessonDB lessonDB = Global.lessonManager.getLessonDB(param.serverId, lessonId, eContentType.Agc, lessonVersion);
        if (lessonDB != null) { //若lessondb不为空，则删除之前所有关联的文件和内容
            // With matching versions the record on disk is kept and only the timestamp is updated,
            // so nothing is rewritten or re-downloaded.
            if (lessonDB.lessonVersion == sLesson.lessonVersion) { //如果该课程版本与SLesson的版本一致，则直接更新版本状态后返回
                Global.lessonManager.lessonVersionChecked(param.serverId, lessonId, eContentType.Agc, sLesson.lessonVersion);
                return;
            }
            // An older record is removed with sLesson's own content type, deleting its row and
            // files before the new row is written.
            Global.lessonManager.removeLesson(param.serverId, lessonId, sLesson.getContentType());
        }
        // The new record is saved to the database before it enters the memory map, so a concurrent
        // getLessonDB miss can also find it in the table.
        LessonDB lesson = new LessonDB(sLesson);
        lesson.saveToDB();        //课程存入表

        // Cached under the caller's contentType and marked present, so getLessonDB finds it
        // without another query.
        mLessonMap.put(getRowKey(param.serverId, lessonId, contentType, lessonVersion), lesson);
        mLessonNotDownloadSet.remove(getRowKey(param.serverId, lessonId, contentType, lessonVersion));

        // Records the check time so the next online open does not ask the server again within the
        // interval.
        lessonVersionChecked(param.serverId, lessonId, contentType, sLesson.lessonVersion);
    }


    /**
     * When video is supported, the Wi-Fi flag is what reaches prepareOpenLesson as its
     * supportDownloadVideo argument; otherwise only the audio is downloaded.
     */
    public void openLesson(ServiceParam param, String lessonId, int version, boolean supportDownLoadVideo, boolean onlyDownloadVideoWithWifi, iTimeTrackerCreator timeTrackerCreator, iGroupProgressListener progressListener, final iLoadingFinishListener<Lesson> listener) {
        if (supportDownLoadVideo)
            prepareOpenLesson(param, lessonId, version, onlyDownloadVideoWithWifi, timeTrackerCreator, progressListener, listener);
        else
            prepareOpenLessonOnlyDownAudio(param, lessonId, version, timeTrackerCreator, progressListener, listener);
    }

    /**
     * Fetches the lesson and wraps it without downloading any files or saving it, so the result is
     * neither cached nor marked present; the listener runs on whichever thread delivers the
     * service callback.
     */
    public void openLesson(ServiceParam param, String lessonId, int lessonVersion, iTimeTrackerCreator timeTrackerCreator, iGroupProgressListener progressListener, final iLoadingFinishListener<Lesson> listener) {
        DCPService.lessonService.getLesson(param, lessonId, lessonVersion, timeTrackerCreator, new onServiceListener<LessonResponse>() {
            @Override
            public void onFinish(LessonResponse response, Exception e) {
                // Only the first lesson of the response is used; an empty list or a failed check
                // reports false with a null lesson.
                if (ServiceUtils.checkServiceResponse(mContext, response, e, SkinResourcesUtils.getString(R.string.message_tst_get_course)) && response.lessons.size() > 0) {
                    SLesson sLesson = response.lessons.get(0);
                    // The requested version replaces the server's, so a request for version 3
                    // yields a record at version 3 whatever the response said.
                    sLesson.lessonVersion = lessonVersion;
                    Global.lessonVersionManager.updateVersion(lessonId, eContentType.EduLesson, lessonVersion);
                    LessonDB lesson = new LessonDB(sLesson);
                    listener.onFinish(true, new Lesson(lesson));
                    return;
                }
                listener.onFinish(false, null);
            }
        });
    }

    /**
     * Opens at version 0 without video; it goes through the six-argument form, which adds the
     * false video flag.
     */
    public void prepareOpenLesson(ServiceParam param, String lessonId, iTimeTrackerCreator timeTrackerCreator, iGroupProgressListener listener, iLoadingFinishListener<Lesson> openListener) {
        prepareOpenLesson(param, lessonId, 0, timeTrackerCreator, listener, openListener);
    }

    /**
     * Fixes supportDownloadVideo to false and runs the full download-and-cache path.
     */
    public void prepareOpenLesson(ServiceParam param, String lessonId, int version, iTimeTrackerCreator timeTrackerCreator, final iGroupProgressListener progressListener, final iLoadingFinishListener<Lesson> listener) {
        prepareOpenLesson(param, lessonId, version, false, timeTrackerCreator, progressListener, listener);
    }

    /**
     * Downloads and caches an AGC item of the given type without its single video file.
     */
    public void prepareOpenAgc(ServiceParam param, String lessonId, eContentType contentType, iTimeTrackerCreator timeTrackerCreator, final iGroupProgressListener progressListener, final iLoadingFinishListener<Lesson> listener){
        prepareOpenAgc(param, lessonId, contentType, false, timeTrackerCreator, progressListener, listener);
    }

    /**
     * Same call as prepareOpenAgcTask: both open the lesson as an Agc item with video off.
     */
    public void prepareOpenAgcStory(ServiceParam param, String lessonId, iTimeTrackerCreator timeTrackerCreator, final iGroupProgressListener progressListener, final iLoadingFinishListener<Lesson> listener){
        prepareOpenAgc(param, lessonId, eContentType.Agc,false, timeTrackerCreator, progressListener, listener);
    }

    /**
     * Identical to prepareOpenAgcStory apart from the name.
     */
    public void prepareOpenAgcTask(ServiceParam param, String lessonId, iTimeTrackerCreator timeTrackerCreator, final iGroupProgressListener progressListener, final iLoadingFinishListener<Lesson> listener){
        prepareOpenAgc(param, lessonId, eContentType.Agc,false, timeTrackerCreator, progressListener, listener);
    }

    /**
     * With supportDownLoadVideo set the download-and-cache path runs; otherwise the content is
     * fetched and wrapped in memory with no files loaded.
     */
    public void openAgc(ServiceParam param, String lessonId, eContentType contentType, boolean supportDownLoadVideo, iTimeTrackerCreator timeTrackerCreator, final iGroupProgressListener progressListener, final iLoadingFinishListener<Lesson> listener){
        if (supportDownLoadVideo){
            prepareOpenAgc(param, lessonId, contentType,false,  timeTrackerCreator, progressListener, listener);
        }else{
            openAgc(param, lessonId, contentType, timeTrackerCreator, progressListener, listener);
        }
    }

    /**
     * The tracker and progress listener are not passed to the AGC service here, since no files are
     * downloaded on this path.
     */
    private void openAgc(ServiceParam param, String lessonId, eContentType contentType, iTimeTrackerCreator timeTrackerCreator, iGroupProgressListener progressListener, iLoadingFinishListener<Lesson> listener) {
        DCPService.agcService.getAgc(param, contentType, lessonId, (response, e) -> onOpenAgcResponse(listener, response, e));
    }

    /**
     * Converts the AGC content to an SLesson and wraps it without saving; a failed response or
     * null content reports false with a null lesson.
     */
    private static void onOpenAgcResponse(iLoadingFinishListener<Lesson> listener, AgcResponse response, Exception e) {
        if (ServiceUtils.checkServiceResponse(response, e, "") && response.content != null) {
            SLesson sLesson = response.content.toLesson();
            LessonDB lesson = new LessonDB(sLesson);
            listener.onFinish(true, new Lesson(lesson));
            return;
        }
        listener.onFinish(false, null);
    }

    /**
     * True only for a non-null lesson that supports point reading while the global audio-to-WAV
     * flag is on.
     */
    public static boolean needConvertAudio(Lesson lesson) {
        if (lesson == null) {
            return false;
        }
        return lesson.supportPointRead() && Global.isNeedConvertAudio2Wav();
    }

    /**
     * Same rule as the Lesson overload, applied to a story lesson.
     */
    public static boolean needConvertAudio(BVStoryLesson storyLesson) {
        if (storyLesson == null) {
            return false;
        }
        return storyLesson.supportPointRead() && Global.isNeedConvertAudio2Wav();
    }

    /**
     * Same rule again for any iBVStory; null yields false.
     */
    public static boolean needConvertAudio(iBVStory story) {
        if (story == null) {
            return false;
        }
        return story.supportPointRead() && Global.isNeedConvertAudio2Wav();
    }

    /**
     * Runs on the shared thread pool, so the listener is called on a pool thread, not the
     * caller's.
     */
    public void convertAudio(String audioFilePath, final iAsyncCallListener listener) {
        Global.var.threadPool.execute(() -> convertAudioAndFinish(audioFilePath, listener));
    }

    // 在线程池中保存课程到数据库
    private void saveLessonInBackground(LessonDB lesson, String lessonId, SLesson sLesson, final iAsyncCallListener listener, boolean success) {
        // Runs the database save and the listener notification on the thread pool so the download
        // callbacks that trigger it are not blocked by the write.
        Global.var.threadPool.execute(() -> saveLessonAndNotify(this, lesson, lessonId, sLesson, listener));
    }

    /**
     * Reuses a cached, fully downloaded lesson when its version check is not due; otherwise, if
     * online, checks storage and then downloads through downloadLesson, whose result reaches the
     * same listener.
     */
    public void prepareOpenLesson(ServiceParam param, final String lessonId, final int version, final boolean supportDownloadVideo, final iTimeTrackerCreator timeTrackerCreator, final iGroupProgressListener progressListener, final iLoadingFinishListener<Lesson> listener) {
        final String contentId = param.serverId;
        // The version from the caller is passed unchanged to the key check, the storage callback
        // and downloadLesson.
        int lessonVersion = version;
        LessonDB lesson = null;
        //查询数据库是否查到该课程
        lesson = getLessonDB(contentId, lessonId, eContentType.EduLesson, version);
        // Stays false when no record exists, so a missing lesson always goes on to the download
        // path.
        boolean downloaded = false;
        if (lesson != null) {
            downloaded = lesson.isDownloaded();
            // With video support the video file must also be present for the record to count as
            // downloaded.
            if (supportDownloadVideo) {
                downloaded = lesson.isDownloadedAndVide();
            }
        }
        final iLoadingFinishListener openListener = listener;

        // All three conditions are needed: a record, its files, and a version check that is not
        // yet due; for example a lesson checked two minutes ago with a ten-minute interval is
        // returned at once without any request.
        if (lesson != null && downloaded && !needCheckLessonVersion(getRowKey(contentId, lessonId, eContentType.EduLesson, lessonVersion))) {
            listener.onFinish(true, new Lesson(lesson));
            return;
        }
        // In offline mode the listener gets false first and then a long toast is shown; nothing is
        // downloaded.
        if (!Global.common.isOnlineMode()) { //当前不是在线模式，提示后返回
            listener.onFinish(false, null);
            Toast.makeText(Global.context, R.string.message_tst_current_offine_mode_confirm_network_restart, Toast.LENGTH_LONG).show();
            return;
        }

        //确认本地磁盘空间够用
        final iLoadingFinishListener loadListener = listener;

        //sdcard磁盘空间检测
        BaseActivity activity = CommonGlobal.sInst.activityStack.topActivity();
        // Copied into a final local so the anonymous storage callback below can read it.
        final LessonDB curLessonDB = lesson;
        // The storage check needs a live Activity; only when one is on top and active does the
        // check run, and a false result ends the open with failure.
        if (activity != null && ActivityStack.isActivityActive(activity)) {
            KidsUtils.runOnCheckDatabaseStorageCapacity(activity, new iAsyncCallListener() {
                @Override
                public void onFinish(boolean success) {
                    if (success) {
                        downloadLesson(param, lessonId, lessonVersion, supportDownloadVideo, timeTrackerCreator, progressListener, loadListener, curLessonDB, contentId);
                    } else {
                        openListener.onFinish(false, null);
                    }
                }
            });
        } else {
            // Without an Activity the free bytes under the database root are logged and the
            // download proceeds unchecked.
            LSLogUtils.eAli("prepareOpenLesson-尝试检查手机剩余空间时未获取到Activity，剩余空间为：" + KidsUtils.getAvailableBytes(Global.var.dbRoot));
            downloadLesson(param, lessonId, lessonVersion, supportDownloadVideo, timeTrackerCreator, progressListener, loadListener, curLessonDB, contentId);
        }
    }

    /**
     * Fetches the lesson and downloads only its audio file, converting it when the lesson has
     * point reads and the WAV flag is on; the resulting record is neither saved to the database
     * nor cached in memory.
     */
    public void prepareOpenLessonOnlyDownAudio(ServiceParam param, final String lessonId, final int lessonVersion, final iTimeTrackerCreator timeTrackerCreator, final iGroupProgressListener progressListener, final iLoadingFinishListener<Lesson> listener) {
        DCPService.lessonService.getLesson(param, lessonId, lessonVersion, timeTrackerCreator, new onServiceListener<LessonResponse>() {
            @Override
            public void onFinish(LessonResponse response, Exception e) {
                if (ServiceUtils.checkServiceResponse(mContext, response, e, SkinResourcesUtils.getString(R.string.message_tst_get_course)) && response.lessons.size() > 0) {
                    SLesson sLesson = response.lessons.get(0);
                    // A mismatch is only logged; version 0 means any version was asked for, so it
                    // never counts as a mismatch.
                    if (lessonVersion != 0 && lessonVersion != sLesson.lessonVersion) {
                        // 课程资源的版本有问题
                        LSLogUtils.logicError("LessonManger",
                                "get lesson, version is not match, id: %s, request version: %d, response version: %d",
                                lessonId,
                                lessonVersion,
                                sLesson.lessonVersion);
                    }
                    // The requested version overwrites the server's even after a mismatch is
                    // logged.
                    sLesson.lessonVersion = lessonVersion;
                    final LessonDB lesson = new LessonDB(sLesson);
                    // Only the audio wait is registered on this helper; no cover, picture or video
                    // waits are added on this path.
                    WaitAllFinishHelper waitAllFinishHelper = new WaitAllFinishHelper("prepareOpenLesson");
                    if (lesson.audio != null) {
                        final iAsyncCallListener waitAudio = waitAllFinishHelper.newWaitingObj("waitAudio");
                        Global.downloadedFileManager.loadFile(lesson.audio.fileUrl, false, eDownloadQuene.priority, timeTrackerCreator, progressListener, new iLoadingFinishListener<LoadFileResult>() {
                            @Override
                            public void onFinish(boolean success, LoadFileResult data) {
                                // Conversion runs only when the WAV flag is on and the lesson has
                                // at least one point read; in every case the wait receives the
                                // download's success, not the conversion result.
                                if (Global.isNeedConvertAudio2Wav()) {
                                    List<SPagePointRead> pointReads = sLesson.pointReads;
                                    //需要转码
                                    if (pointReads != null && pointReads.size() > 0) {
                                        // data.targetFile is the local file the download produced,
                                        // handed to the pool-thread conversion.
                                        convertAudio(data.targetFile, new iAsyncCallListener() {
                                            @Override
                                            public void onFinish(boolean converted) {
                                                waitAudio.onFinish(success);
                                            }
                                        });
                                        return;
                                    }
                                }
                                waitAudio.onFinish(success);
                            }
                        });
                    }
                    // Success is posted through messageHandler with a new Lesson; failure is
                    // posted through mainthreadHandler with a null lesson and a download-failed
                    // toast.
                    waitAllFinishHelper.setOnFinishListener(new iAsyncCallListener() {
                        @Override
                        public void onFinish(boolean success) {
                            if (success) {
                                Global.var.messageHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onFinish(success, new Lesson(lesson));
                                    }
                                });
                                return;
                            }
                            Global.var.mainthreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFinish(success, null);
                                    KidsUtils.showToast(mContext, SkinResourcesUtils.getString(R.string.message_tst_download_course_fail), 0);
                                }
                            });
                        }
                    });
                    return;
                }
                // A failed response or an empty lesson list reports false directly on the service
                // callback thread, with no toast from this method.
                listener.onFinish(false, null);
            }
        });
    }

    /**
     * Requests the lesson at the given version and routes the response through
     * handleLessonResponse with every argument the processing step needs.
     */
    private void downloadLesson(ServiceParam param, final String lessonId, int lessonVersion, boolean supportDownloadVideo, iTimeTrackerCreator timeTrackerCreator, iGroupProgressListener progressListener, iLoadingFinishListener<Lesson> loadListener, LessonDB lesson, String contentId) {
        DCPService.lessonService.getLesson(param, lessonId, lessonVersion, timeTrackerCreator, (response, e) -> handleLessonResponse(this, lessonVersion, lessonId, lesson, supportDownloadVideo, contentId, loadListener, timeTrackerCreator, progressListener, param, response, e));
    }

    /**
     * Static bridge from the service lambda to the instance method; all arguments pass through
     * unchanged.
     */
    public static void handleLessonResponse(LessonManager lessonManager, int lessonVersion, String lessonId, LessonDB lesson, boolean supportDownloadVideo, String contentId, iLoadingFinishListener listener,
                                            iTimeTrackerCreator timeTrackerCreator, iGroupProgressListener progressListener, ServiceParam param, LessonResponse response, Exception e) {
        lessonManager.onLessonResponse(lessonVersion, lessonId, lesson, supportDownloadVideo, contentId, listener, timeTrackerCreator, progressListener, param, response, e);
    }
    
    /**
     * On failure reports false and shows a toast; on success moves to the thread pool, either
     * reuses the cached record or builds a new one, starts every resource download under one
     * helper and the music-score downloads under a second, and only reports once both the
     * downloads and the background database save have finished.
     */
    private void onLessonResponse(int version, String lessonId, LessonDB lesson, boolean supportDownloadVideo, String contentId, iLoadingFinishListener listener,
                                  iTimeTrackerCreator timeTrackerCreator, iGroupProgressListener progressListener, ServiceParam param, LessonResponse response, Exception e) {
        //请求课程错误返回
        if (!ServiceUtils.checkServiceResponse(mContext, response, e, SkinResourcesUtils.getString(R.string.message_tst_get_course), false,false)
                || response.lessons.isEmpty()) {
            // Called on the service callback thread, before the toast is shown.
            listener.onFinish(false, null);
            KidsUtils.showToast(mContext, SkinResourcesUtils.getString(R.string.message_tst_download_course_fail), 0);
        } else {
            // 请求课程成功返回，等待所有课程资源文件返回
            WaitAllFinishHelper waitAllFinishHelper = new WaitAllFinishHelper("prepareOpenLesson");
            // The music-score helper's completion starts the database save, so the saved row holds
            // the local paths written into musicScore by its callbacks.
            final WaitAllFinishHelper waitMusicScoreHelper = new WaitAllFinishHelper("prepareOpenMusicScore");
            // Everything below runs on a pool thread, so the database reads in removeLesson and
            // updateLesson do not block the callback thread.
            Global.var.threadPool.execute(() -> {
                SLesson sLesson = response.lessons.get(0);
                // Version 0 means no specific version was asked for, so it is never logged as a
                // mismatch.
                if (version != 0 && version != sLesson.lessonVersion) {
                    // 课程资源的版本有问题
                    LSLogUtils.logicError("LessonManger",
                            "get lesson, version is not match, id: %s, request version: %d, response version: %d",
                            lessonId,
                            version,
                            sLesson.lessonVersion);
                }

                // The requested version replaces the server's before any comparison, so the reuse
                // check compares the cached version with the requested one.
                sLesson.lessonVersion = version;

                // The version manager is told the requested version, including 0.
                Global.lessonVersionManager.updateVersion(lessonId, eContentType.EduLesson, version);
                // A cached record is either reused as is or removed so the new one can be built
                // and downloaded.
                if (lesson != null) {
                    //如果版本对上了，并且资源文件下载全了
                    boolean haveLesson = lesson.isDownloaded();
                    if (lesson.video != null && supportDownloadVideo) { //包含视频课程的下载
                        haveLesson = lesson.isDownloadedAndVide();
                    }
                    // Reuse needs an equal version and all files present; for example a cached
                    // version 4 with missing pictures is removed and downloaded again even if
                    // version 4 was asked for.
                    if (lesson.lessonVersion == sLesson.lessonVersion && haveLesson) {
                        //该课程
                        lesson.setSupportEvaluate(sLesson.transTexts != null && sLesson.transTexts.size() > 0);
                        // contentId is the server id; updateLesson refreshes the stored row's
                        // metadata from the response even on the reuse path.
                        updateLesson(contentId,sLesson);
                        // Delivery is posted through messageHandler, so the listener does not run
                        // on this pool thread.
                        Global.var.messageHandler.post(() -> deliverLesson(listener, lesson));
                        //更新版本检查的时间戳
                        lessonVersionChecked(contentId, lessonId, eContentType.EduLesson, sLesson.lessonVersion);
                        if (version != sLesson.lessonVersion) {
                            //更新版本检查的时间戳
                            lessonVersionChecked(contentId, lessonId, eContentType.EduLesson, sLesson.lessonVersion);
                        }
                        return;
                    } else {
                        //更新版本后删除本地缓存的lessonDB
                        removeLesson(contentId, lessonId, sLesson.getContentType(), sLesson.lessonVersion);
                    }
                }
                // From here a fresh record is built, because no cached one existed or it was just
                // removed.
                LSLogUtils.d(TAG, lessonId +" -> prepareOpenLesson getLesson onFinish: updateLessonCache");

                // Built from the response but not saved yet; the save happens once the music-score
                // downloads finish.
                final LessonDB finalLesson = new LessonDB(sLesson);
                // The audio wait passes the download's own success on, whether or not conversion
                // runs.
                if (finalLesson.audio != null) {
                    final iAsyncCallListener waitAudio = waitAllFinishHelper.newWaitingObj("waitAudio");
                    Global.downloadedFileManager.loadFile(finalLesson.audio.fileUrl, false, eDownloadQuene.priority, timeTrackerCreator, progressListener, new iLoadingFinishListener<LoadFileResult>() {
                        @Override
                        public void onFinish(boolean success, LoadFileResult data) {
                            if (!success){
                                LSLogUtils.d("下载失败了   音频有问题 -> 音频地址是  ",finalLesson.audio.fileUrl);
                            }
                            // Conversion is only needed for point-read lessons while the WAV flag
                            // is on; otherwise the wait is finished straight away.
                            if (Global.isNeedConvertAudio2Wav()) {
                                List<SPagePointRead> pointReads = sLesson.pointReads;
                                //需要转码
                                if (pointReads != null && pointReads.size() > 0) {
                                    // The wait is finished only after conversion, so the open does
                                    // not complete before the converted audio exists.
                                    convertAudio(data.targetFile, new iAsyncCallListener() {
                                        @Override
                                        public void onFinish(boolean converted) {
                                            waitAudio.onFinish(success);
                                        }
                                    });
                                    return;
                                }
                            }
                            waitAudio.onFinish(success);
                        }
                    });
                }

                // The cover wait reports true whatever the download result, unlike the picture
                // waits, which pass their result on.
                if (finalLesson.cover != null) {
                    final iAsyncCallListener waitCover = waitAllFinishHelper.newWaitingObj("waitCover");
                    Global.downloadedFileManager.loadFile(finalLesson.cover.fileUrl, false, eDownloadQuene.priority, timeTrackerCreator, progressListener, new iLoadingFinishListener<LoadFileResult>() {
                        @Override
                        public void onFinish(boolean mRet, LoadFileResult data) {
                            waitCover.onFinish(true);
                        }

                    });
                }

                // Each picture gets its own wait object, so the helper has one entry per picture
                // plus the others.
                for (int i = 0; i < finalLesson.pictures.size(); i++) {
                    final LessonDBItem item = finalLesson.pictures.get(i);
                    final int index = i;
                    // The index is copied into a final local for the failure log inside the
                    // callback.
                    final iAsyncCallListener waitLesson = waitAllFinishHelper.newWaitingObj("waitLesson");
                    Global.downloadedFileManager.loadFile(item.fileUrl, false, eDownloadQuene.priority, timeTrackerCreator, progressListener, new iLoadingFinishListener<LoadFileResult>() {
                        @Override
                        public void onFinish(boolean success, LoadFileResult data) {
                            waitLesson.onFinish(success);
                            if (!success){
                                LSLogUtils.d("下载失败了   第 " + index + "张图片有问题%s -> 图片地址是  ",item.fileUrl);
                            }
                        }
                    });
                }

                // The single video and its background audio are only loaded when video is
                // supported.
                if (finalLesson.video != null && supportDownloadVideo) {
                    final iAsyncCallListener waitVideo = waitAllFinishHelper.newWaitingObj("waitVideo");
                    Global.downloadedFileManager.loadFile(finalLesson.video.fileUrl, false, eDownloadQuene.priority, timeTrackerCreator, progressListener, new iLoadingFinishListener<LoadFileResult>() {
                        @Override
                        public void onFinish(boolean mRet, LoadFileResult data) {
                            waitVideo.onFinish(mRet);
                            if (!mRet) {
                                LSLogUtils.d("下载失败了   视频有问题 -> 视频地址是  ", finalLesson.video.fileUrl);
                            }
                        }
                    });

                    // Background audio reports true whatever its download result, and it is only
                    // loaded when the UGC timeline names a non-empty URL.
                    if (finalLesson.ugcTimeline != null && !TextUtils.isEmpty(finalLesson.ugcTimeline.backgroundAudioUrl)) {//下载背景音乐
                        final iAsyncCallListener waitbgAudio = waitAllFinishHelper.newWaitingObj("waitBgAudio");
                        Global.downloadedFileManager.loadFile(finalLesson.ugcTimeline.backgroundAudioUrl, false, eDownloadQuene.priority, timeTrackerCreator, progressListener, new iLoadingFinishListener<LoadFileResult>() {
                            @Override
                            public void onFinish(boolean success, LoadFileResult data) {
                                waitbgAudio.onFinish(true);
                            }
                        });
                    }
                }

                // The PPT archive wait only finishes after pptData has unpacked the archive, so
                // the open waits for the extracted files.
                if (finalLesson.lectureContent != null && !TextUtils.isEmpty(finalLesson.lectureContent.txTranscodeCompressFileUrl)) {//下载PPT数据
                    final iAsyncCallListener waitTransFile = waitAllFinishHelper.newWaitingObj("waitTransFile");
                    Global.downloadedFileManager.loadFile(finalLesson.lectureContent.txTranscodeCompressFileUrl, false, eDownloadQuene.priority, timeTrackerCreator, progressListener, new iLoadingFinishListener<LoadFileResult>() {
                        @Override
                        public void onFinish(boolean success, LoadFileResult data) {
                            if (!success) {
                                LSLogUtils.d("下载失败了   lectureContent有问题 -> lectureContent地址是  ", finalLesson.lectureContent.txTranscodeCompressFileUrl);
                            }
                            // Unzipping runs on the thread pool, off the download callback thread;
                            // a failed download finishes the wait with false directly.
                            if (success) {
                                Global.var.threadPool.execute(() -> pptData(mContext, finalLesson, waitTransFile));
                            } else {
                                waitTransFile.onFinish(false);
                            }
                        }
                    });
                }

                // Every music-score wait reports true, so score downloads never fail the open;
                // they only decide when the save starts.
                if (finalLesson.musicScore != null) {
                    if (!TextUtils.isEmpty(finalLesson.musicScore.scoreFile)) {
                        // The score file is loaded only when its URL is non-empty.
                        final iAsyncCallListener waitMusicScoreFile = waitMusicScoreHelper.newWaitingObj("waitMusicScoreFile");
                        Global.downloadedFileManager.loadFile(finalLesson.musicScore.scoreFile, false, eDownloadQuene.priority, timeTrackerCreator, progressListener, new iLoadingFinishListener<LoadFileResult>() {
                            @Override
                            public void onFinish(boolean success, LoadFileResult data) {
                                // After a successful download the score URL is replaced by the
                                // local path, so the saved row points at the downloaded file.
                                if (success) {
                                    finalLesson.musicScore.scoreFile = data.targetFile;
                                }
                                waitMusicScoreFile.onFinish(true);
                            }
                        });
                    } else {
                        // Registering and finishing a placeholder ensures the music-score helper
                        // has at least one entry even with no score file.
                        waitMusicScoreHelper.newWaitingObj("noWaitMusicScore").onFinish(true);
                    }
                    // Each accompaniment with a non-empty audio URL gets its own wait; entries
                    // that are null or have no URL are skipped.
                    if (finalLesson.musicScore.accompaniment != null && finalLesson.musicScore.accompaniment.size() > 0) {
                        for (int i = 0; i < finalLesson.musicScore.accompaniment.size(); i++) {
                            MusicScoreInfo.Accompaniment accompaniment = finalLesson.musicScore.accompaniment.get(i);
                            // The audio field is replaced by the local path on success, so the
                            // saved row points at the downloaded file.
                            if (accompaniment != null && !TextUtils.isEmpty(accompaniment.audio)) {
                                final iAsyncCallListener waitMusicScoreAudio = waitMusicScoreHelper.newWaitingObj("waitMusicScoreAudio");
                                Global.downloadedFileManager.loadFile(accompaniment.audio, false, eDownloadQuene.priority, timeTrackerCreator, progressListener, new iLoadingFinishListener<LoadFileResult>() {
                                    @Override
                                    public void onFinish(boolean success, LoadFileResult data) {
                                        if (success) {
                                            accompaniment.audio = data.targetFile;
                                        }
                                        waitMusicScoreAudio.onFinish(true);
                                    }
                                });
                            }
                        }
                    }
                } else {
                    // Without a music score the same placeholder is registered so the save is
                    // still triggered through this helper.
                    waitMusicScoreHelper.newWaitingObj("noWaitMusicScore").onFinish(true);
                }

                // Registered on the main helper before its finish listener is set, so the overall
                // result waits for the database save started by the music-score helper.
                final iAsyncCallListener saveListener = waitAllFinishHelper.newWaitingObj("waitSaveToDB");
                //异步的存入数据库
                waitMusicScoreHelper.setOnFinishListener(success -> saveLessonInBackground(this, finalLesson, lessonId, sLesson, saveListener, success));

                // Success caches the record under the row key, clears its missing marker, posts
                // delivery through messageHandler and records the check time; failure posts a null
                // result and a toast through mainthreadHandler.
                waitAllFinishHelper.setOnFinishListener(success -> {
                    LSLogUtils.d("%s -> prepareOpenLesson getLesson onFinish: allFinish success=%b", lessonId, success);
                    if (success) {
                        // The key uses param.serverId, the same value as contentId.
                        mLessonMap.put(getRowKey(param.serverId, lessonId, eContentType.EduLesson, sLesson.lessonVersion), finalLesson);
                        mLessonNotDownloadSet.remove(getRowKey(param.serverId, lessonId, eContentType.EduLesson, sLesson.lessonVersion));
                        Global.var.messageHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFinish(success, new Lesson(finalLesson));
                            }
                        });
                        //更新版本检查的时间戳
                        lessonVersionChecked(contentId, lessonId, eContentType.EduLesson, sLesson.lessonVersion);
                    } else {
                        // The new record is not put in the memory map on failure.
                        Global.var.mainthreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFinish(success, null);
                                KidsUtils.showToast(mContext, SkinResourcesUtils.getString(R.string.message_tst_download_course_fail), 0);
                            }
                        });
                    }
                });
            });
        }
    }

    /**
     * Renames the downloaded PPT file to the same path plus .zip and extracts it into
     * klxt/h5/<txTaskId> under the app's external files directory, reporting true after extraction
     * and false when no local path exists or an IOException is thrown.
     */
    private void pptData(Context context, LessonDB lesson, iAsyncCallListener listener) {
        if (lesson.lectureContent != null && lesson.lectureContent.txTranscodeCompressFileUrl != null) {
            try {
                // Maps the remote archive URL to the file the downloader saved.
                String fileName = Global.downloadedFileManager.getLocalFilePath(lesson.lectureContent.txTranscodeCompressFileUrl);
                if (TextUtils.isEmpty(fileName)) {
                    listener.onFinish(false);//有问题
                    return;
                }
                // For a local path /d/abc, the rename target is /d/abc.zip.
                File xx = new File(fileName);
                String zipName = xx.getName() + ".zip";
                // The rename result is not checked; the next steps open the .zip path directly.
                xx.renameTo(new File(xx.getParent(), zipName));
                // Names the same file as the rename target, because both are the original path
                // with .zip appended.
                String zipPath = fileName + ".zip";
                File zip = new File(zipPath);
                // The extraction root is shared by every lesson; unzip adds the task id below it.
                String p = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + "klxt" + File.separator + "h5";
                FileInputStream fileInputStream = new FileInputStream(zip);
                // unzip closes the stream through its own try-with-resources.
                unzip(lesson.lectureContent.txTaskId, fileInputStream, p);
                listener.onFinish(true);
            } catch (IOException e) {
                // false is reported, and the IOException is only printed.
                listener.onFinish(false);//有问题
                e.printStackTrace();
            }
        } else {
            return;
        }
    }

    /**
     * Returns the whole file as a string with a newline after every line, including the last; on
     * an IOException the content read so far is returned, which may be empty.
     */
    private String readFile(String path) {
        StringBuilder fileContent = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                fileContent.append(line);
                // A file whose last line has no newline gains one here.
                fileContent.append("\n"); // 可根据需求调整换行符
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileContent.toString();
    }

    /**
     * Overwrites the file with the given content; an IOException is only printed, so callers
     * cannot tell whether the write happened.
     */
    private static void writeFile(String fileName, String content) {
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(fileName))) {
            writer.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes each entry to outputDir/taskid/entryName in 1024-byte chunks, creating directories as
     * needed, and rewrites h5/index.html after extracting it; the stream is closed when the loop
     * ends or an exception is thrown.
     */
    private void unzip(String taskid, FileInputStream fis, String outputDir) throws IOException {
        byte[] buffer = new byte[1024];
        try (ZipInputStream zis = new ZipInputStream(fis)) {
            ZipEntry zipEntry;
            File destDir = new File(outputDir);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            while ((zipEntry = zis.getNextEntry()) != null) {
                String fileName = zipEntry.getName();
                // The task id subfolder keeps archives of different tasks apart under the same
                // root.
                File newFile = new File(outputDir + File.separator+  taskid + File.separator +fileName);
                // 跳过会解压到目标目录之外的条目
                if (!newFile.getCanonicalPath().startsWith(destDir.getCanonicalPath() + File.separator)) {
                    // The check compares against outputDir, not the task folder; with task t,
                    // entry ../../x resolves above outputDir and is skipped, while ../x resolves
                    // to outputDir/x and is written.
                    zis.closeEntry();
                    continue;
                }
                // Directory entries only create folders; file entries copy their bytes.
                if (zipEntry.isDirectory()) {
                    newFile.mkdirs();
                } else {
                    // 确保父目录存在
                    File parent = newFile.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    // The parent directories are created first because zip entries do not have to
                    // list their directories before their files.
                    try (FileOutputStream fos = new FileOutputStream(newFile)) {
                        int len;
                        // Reads return the bytes of the current entry only, ending when the entry
                        // is exhausted.
                        while ((len = zis.read(buffer)) > 0) {
                            fos.write(buffer, 0, len);
                        }
                    }

                    // Only the entry named exactly h5/index.html is rewritten, after its bytes are
                    // fully on disk.
                    if ("h5/index.html".equals(fileName)) {
                        String filename = outputDir + File.separator +  taskid + File.separator +fileName;
                        String content = readFile(filename);
                        // Remote resource host prefixes become ../.., which from
                        // outputDir/taskid/h5/index.html resolves to outputDir/taskid, so
                        // references point into the extracted tree; player-beta.js references
                        // become player.js.
                        String updatedContent = content.replace("https://res.qcloudtiw.com", "../..");
                        updatedContent = updatedContent.replace("//res.qcloudtiw.com", "../..");
                        updatedContent = updatedContent.replace("http://res.qcloudtiw.com", "../..");
                        updatedContent = updatedContent.replace("player-beta.js", "player.js");
                        writeFile(filename, updatedContent);
                    }
                }
                zis.closeEntry();
            }
        }
    }

    /**
     * Extracts an asset archive into outputDir with 4096-byte buffers; entry names are joined to
     * outputDir as they are, with no path check.
     */
    private void unzipFromAssets(Context context, String assetFileName, String outputDir) throws IOException {
        InputStream inputStream = context.getAssets().open(assetFileName);
        File destDir = new File(outputDir);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        ZipInputStream zis = new ZipInputStream(inputStream);
        ZipEntry zipEntry;
        while ((zipEntry = zis.getNextEntry()) != null) {
            String fileName = zipEntry.getName();
            // Parent folders are not created, so a file entry depends on its directory entry
            // appearing earlier in the archive.
            File newFile = new File(outputDir, fileName);
            if (zipEntry.isDirectory()) {
                newFile.mkdirs();
            } else {
                byte[] buffer = new byte[4096];
                FileOutputStream fos = new FileOutputStream(newFile);
                int len;
                while ((len = zis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                fos.close();
            }
            zis.closeEntry();
        }
        zis.close();
    }

    /**
     * Unlike prepareOpenLesson, this always asks the AGC service, with no offline or
     * check-interval shortcut; the cached record is read at version 0 before the request.
     */
    private void prepareOpenAgc(ServiceParam param, final String lessonId, eContentType contentType, final boolean supportDownloadVideo, final iTimeTrackerCreator timeTrackerCreator, final iGroupProgressListener progressListener, final iLoadingFinishListener<Lesson> listener) {

        final String userId = param.serverId;
        int agcVersion = 0;
        // Read before the request so the response handler can compare versions and reuse or remove
        // it.
        final LessonDB lesson = getLessonDB(userId, lessonId,contentType,agcVersion);

        // The lambda carries every value onPrepareAgcResponse needs, since the response arrives
        // later.
        DCPService.agcService.getAgc(param, contentType, lessonId, (response, e) -> onPrepareAgcResponse(lesson, listener, userId,lessonId,contentType,timeTrackerCreator,
                progressListener,supportDownloadVideo,response, e));
    }

    /**
     * Reports false for a failed response or null content; otherwise reuses a matching, downloaded
     * record or removes it, then builds a new record, starts all downloads under one helper, saves
     * the row and completes through onPreparedAgcSaved.
     */
    private void onPrepareAgcResponse(LessonDB lesson, iLoadingFinishListener<Lesson> listener, String userId,String lessonId,eContentType contentType,
                                      iTimeTrackerCreator timeTrackerCreator, iGroupProgressListener progressListener,boolean supportDownloadVideo, AgcResponse response, Exception e) {
        if (!ServiceUtils.checkServiceResponse(response, e, "")) {
            listener.onFinish(false, null);
        } else if (response.content == null) {
            listener.onFinish(false, null);
        } else {
            SAgcContent content = response.content;
            SLesson sLesson = content.toLesson();
            if (lesson != null) {
                //如果版本对上了，并且资源文件下载全了
                if (lesson.lessonVersion == sLesson.lessonVersion && lesson.isDownloaded()) { //该课程版本与SLesson的版本一致，则直接更新版本状态后返回
                    // The listener is called before the check time is recorded, on the service
                    // callback thread.
                    listener.onFinish(true, new Lesson(lesson));
                    lessonVersionChecked(userId, lessonId, contentType, sLesson.lessonVersion);
                    return;
                }else{
                    //更新版本后本地缓存的lessonDB
                    removeLesson(userId, lessonId, sLesson.getContentType());
                }
            }

            // Built from the converted AGC content; the old record, if any, has already been
            // removed.
            final LessonDB newLesson = new LessonDB(sLesson);

            // 等待所有课程资源文件返回
            WaitAllFinishHelper waitHelper = new WaitAllFinishHelper("prepareOpenLesson");

            // Each page item with a non-empty audio URL gets a wait object named by that URL.
            if (newLesson.agcPageItems != null && newLesson.agcPageItems.size() > 0) {
                for (AgcAudioItem pageItem : newLesson.agcPageItems) {
                    if (pageItem != null && !TextUtils.isEmpty(pageItem.audioUrl)) {
                        // The wait passes the download's own success on.
                        final iAsyncCallListener waitAudio = waitHelper.newWaitingObj(pageItem.audioUrl);
                        Global.downloadedFileManager.loadFile(pageItem.audioUrl, false, eDownloadQuene.priority, timeTrackerCreator,
                                progressListener, new iLoadingFinishListener<LoadFileResult>() {
                            @Override
                            public void onFinish(boolean success, LoadFileResult data) {
                                waitAudio.onFinish(success);
                            }
                        });
                    }
                }
            }

            // As in the lesson path, the cover wait reports true whatever the download result.
            if (newLesson.cover != null) {
                final iAsyncCallListener waitCover = waitHelper.newWaitingObj("waitCover");
                Global.downloadedFileManager.loadFile(newLesson.cover.fileUrl, false, eDownloadQuene.priority, timeTrackerCreator,
                        progressListener, new iLoadingFinishListener<LoadFileResult>() {
                    @Override
                    public void onFinish(boolean success, LoadFileResult data) {
                        // A failed cover download therefore does not change the reported result.
                        waitCover.onFinish(true);
                    }
                });
            }

            // One wait per picture, passing each download result on.
            for (int i = 0; i < newLesson.pictures.size(); i++) {
                final LessonDBItem item = newLesson.pictures.get(i);
                final iAsyncCallListener waitLesson = waitHelper.newWaitingObj("waitLesson");
                Global.downloadedFileManager.loadFile(item.fileUrl, false, eDownloadQuene.priority, timeTrackerCreator,
                        progressListener, new iLoadingFinishListener<LoadFileResult>() {
                            @Override
                            public void onFinish(boolean success, LoadFileResult data) {
                                waitLesson.onFinish(success);
                            }
                        });
            }

            // The videos list is always loaded, independent of supportDownloadVideo.
            for (int i = 0; i < newLesson.videos.size(); i++) {
                final LessonDBItem item = newLesson.videos.get(i);
                final iAsyncCallListener waitLesson = waitHelper.newWaitingObj("waitVideos");
                Global.downloadedFileManager.loadFile(item.fileUrl, false, eDownloadQuene.priority, timeTrackerCreator,progressListener, new iLoadingFinishListener<LoadFileResult>() {
                    @Override
                    public void onFinish(boolean success, LoadFileResult data) {
                        waitLesson.onFinish(success);
                    }
                });
            }

            // The single video field is loaded only when video support is requested.
            if (newLesson.video != null && supportDownloadVideo) {
                final iAsyncCallListener waitVideo = waitHelper.newWaitingObj("waitVideo");
                Global.downloadedFileManager.loadFile(newLesson.video.fileUrl, false, eDownloadQuene.priority, timeTrackerCreator, progressListener, new iLoadingFinishListener<LoadFileResult>() {
                    @Override
                    public void onFinish(boolean success, LoadFileResult data) {
                        waitVideo.onFinish(success);
                    }
                });
            }

            // The audio needs both an item and a non-null URL before a wait is registered.
            if (newLesson.audio != null && newLesson.audio.fileUrl != null){
                final iAsyncCallListener waitAudio = waitHelper.newWaitingObj("waitAudio");
                Global.downloadedFileManager.loadFile(newLesson.audio.fileUrl, false, eDownloadQuene.priority, timeTrackerCreator, progressListener, new iLoadingFinishListener<LoadFileResult>() {
                    @Override
                    public void onFinish(boolean success, LoadFileResult data) {
                        waitAudio.onFinish(success);
                    }
                });
            }

            // Saved while the downloads are still running, so the row exists even if a download
            // later fails.
            newLesson.saveToDB();

            // Set after all waits are registered and after the save.
            waitHelper.setOnFinishListener(new iAsyncCallListener() {
                @Override
                public void onFinish(boolean success) {
                    onPreparedAgcSaved(userId,lessonId,content,newLesson,contentType, listener,sLesson,success);
                }
            });
        }
    }

    /**
     * On success caches the record, clears the missing marker, calls the listener directly on the
     * helper's finishing thread and records the check time; on failure posts false and a toast
     * through mainthreadHandler.
     */
    private void onPreparedAgcSaved(String userId,String lessonId,SAgcContent content, LessonDB lesson,eContentType contentType, final iLoadingFinishListener<Lesson> listener, SLesson sLesson, boolean success) {
        if (success) {
            // The key uses the content's own type; the missing marker below uses the caller's
            // type, and both must match for later lookups to find the record.
            mLessonMap.put(getRowKey(userId, lessonId, content.contentType, 0), lesson);
            // Clearing the marker lets getLessonDB return the cached record instead of null.
            mLessonNotDownloadSet.remove(getRowKey(userId, lessonId, contentType, 0));
            // Called before the version time is recorded.
            listener.onFinish(true, new Lesson(lesson));
            //更新版本检查的时间戳
            lessonVersionChecked(userId, lessonId, contentType, sLesson.lessonVersion);
        } else {
            // Failure leaves the saved database row in place.
            Global.var.mainthreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFinish(false, null);
                    KidsUtils.showToast(mContext, SkinResourcesUtils.getString(R.string.message_tst_download_course_fail), 0);
                }
            });

        }
    }
    /***************************** begin 版本管理检查 */

    private boolean needCheckLessonVersion(String key) {
        // Offline mode never asks for a check, so prepareOpenLesson can reuse any downloaded
        // record.
        if (!Global.common.isOnlineMode()) {
            return false;// 在离线模式不检查
        }
        // A null key always counts as due.
        Date lastCheckDate = null;
        if (key != null){
            lastCheckDate = mLessonVersionCheckTime.get(key);
        }else{
            return true;
        }
        // A lesson never checked, or one whose entry was removed, is due at once.
        if (lastCheckDate == null) {// 第一次查询就需要检查版本
            return true;
        }

        // Strictly greater: with an interval of 600000 ms, a check 660000 ms ago is due, while one
        // exactly 600000 ms ago is not.
        return (new Date().getTime() - lastCheckDate.getTime()) > Global.var.versionCheckInterval;
    }

    /**
     * Stamps the current time under the row key; the version argument reaches getRowKey but does
     * not change the key.
     */
    public void lessonVersionChecked(String userId, String lessonId, eContentType contentType, int version) {
        mLessonVersionCheckTime.put(getRowKey(userId, lessonId, contentType, version), new Date());

    }

    /**
     * Empties every timestamp, so each next online open of any lesson asks the server again.
     */
    public void resetVersionCheck() {
        mLessonVersionCheckTime.clear();
    }
    /***************************** end 版本管理检查 */

    /***************************** begin 课程点读标记 */

    public String getLastestShowIdInLesson(String lessonId) {
        // Returns the cached show id, or null when the lesson has no extra row.
        LessonExtra lessonExtra = mLessonExtraMap.get(lessonId);
        if (lessonExtra != null)
            return lessonExtra.showId;
        return null;
    }

    /**
     * Returns the live cached object, so callers' changes to it are not saved unless written back.
     */
    public LessonExtra getLessonExtra(String lessonId) {
        return mLessonExtraMap.get(lessonId);
    }

    /**
     * A null showid deletes the lesson's row and cache entry; a non-null one updates or creates
     * it; a null showid for a lesson with no row does nothing.
     */
    public void updateLatestShowOfLesson(String lessonId, String showid) {
        // 完成点读Action之后，更新最近点读show信息
        if (lessonId == null) {
            return;
        }
        // The cache is the only source checked; the table is not read here.
        LessonExtra lessonExtra = mLessonExtraMap.get(lessonId);
        if (lessonExtra != null) {
            // Deletion keeps cache and table in step by removing from both.
            if (showid == null) {
                mLessonExtraMap.remove(lessonId);
                LessonExtraRow.delete(lessonId);
                return;
            } else {
                lessonExtra.showId = showid;
                LessonExtraRow.saveToDB(lessonExtra);
            }
        } else if (showid != null) {
            // New rows are saved before being cached.
            lessonExtra = new LessonExtra();
            lessonExtra.lessonId = lessonId;
            lessonExtra.showId = showid;
            LessonExtraRow.saveToDB(lessonExtra);
            mLessonExtraMap.put(lessonExtra.lessonId, lessonExtra);
        }
    }

    /* begin 用户个人信息相关的字段 */

    public UserLessonExtra getMyLessonExtra(String lessonId) {
        // May be null until the background load started at login has finished; checkLessonExtra
        // can wait for it.
        return mMyLessonExtraMap.get(lessonId);
    }

    /**
     * Overwrites every listed flag and the agcId in one save; fields not listed, such as the lock
     * flags, keep their current values.
     */
    public void updateScoreOfLesson(String lessonId, boolean isReaded, boolean isRecorded, boolean isExercised, boolean isdubbinged, boolean isPractised, boolean isReadWorded, boolean isWordExercised, String agcId) {
        if (lessonId == null) {
            return;
        }
        UserLessonExtra userLessonExtra = mMyLessonExtraMap.get(lessonId);
        if (userLessonExtra != null) {//这里更新userLessonExtra
            userLessonExtra.isReaded = isReaded;
            userLessonExtra.isRecorded = isRecorded;
            userLessonExtra.isExercised = isExercised;
            userLessonExtra.isdubbinged = isdubbinged;
            userLessonExtra.isPractised = isPractised;
            userLessonExtra.agcId = agcId;
            userLessonExtra.isReadWorded = isReadWorded;
            userLessonExtra.isWordExercised = isWordExercised;
        } else {
            userLessonExtra = new UserLessonExtra();
            userLessonExtra.lessonId = lessonId;
            userLessonExtra.isReaded = isReaded;
            userLessonExtra.isRecorded = isRecorded;
            userLessonExtra.isExercised = isExercised;
            userLessonExtra.isdubbinged = isdubbinged;
            userLessonExtra.isPractised = isPractised;
            userLessonExtra.agcId = agcId;
            userLessonExtra.isReadWorded = isReadWorded;
            userLessonExtra.isWordExercised = isWordExercised;
            mMyLessonExtraMap.put(lessonId, userLessonExtra);
        }
        // Writes the whole row once, for both the new and the updated case.
        UserLessonExtraRow.saveToDB(userLessonExtra);
    }

    /**
     * Empty lessonIds are ignored here, while the single-flag methods only ignore null; an empty
     * agcId leaves the stored agcId unchanged.
     */
    public void updatePractiseLesson(String lessonId, String agcId, boolean isPractised) {
        if (TextUtils.isEmpty(lessonId)) {
            return;
        }
        // When agcId is set the row is saved twice, once for the id and once for the flag.
        if (!TextUtils.isEmpty(agcId)) {
            updatePractiseAgcIdLesson(lessonId, agcId);
        }
        updatePractiseLesson(lessonId, isPractised);
    }

    /**
     * Sets only agcId; a row created here has every flag at UserLessonExtra's defaults.
     */
    public void updatePractiseAgcIdLesson(String lessonId, String agcId) {
        if (lessonId == null) {
            return;
        }
        UserLessonExtra userLessonExtra = mMyLessonExtraMap.get(lessonId);
        if (userLessonExtra != null) {//这里更新userLessonExtra
            userLessonExtra.agcId = agcId;
        } else {
            userLessonExtra = new UserLessonExtra();
            userLessonExtra.lessonId = lessonId;
            userLessonExtra.agcId = agcId;
            mMyLessonExtraMap.put(lessonId, userLessonExtra);
        }
        UserLessonExtraRow.saveToDB(userLessonExtra);
    }

    /**
     * Sets only the practised flag, creating the row when none is cached, then saves it.
     */
    public void updatePractiseLesson(String lessonId, boolean isPractised) {
        if (lessonId == null) {
            return;
        }
        UserLessonExtra userLessonExtra = mMyLessonExtraMap.get(lessonId);
        if (userLessonExtra != null) {//这里更新userLessonExtra
            userLessonExtra.isPractised = isPractised;
        } else {
            userLessonExtra = new UserLessonExtra();
            userLessonExtra.lessonId = lessonId;
            userLessonExtra.isPractised = isPractised;
            mMyLessonExtraMap.put(lessonId, userLessonExtra);
        }
        UserLessonExtraRow.saveToDB(userLessonExtra);
    }

    /**
     * Sets only the read flag; the same create-or-update pattern keeps the cache and table in
     * step.
     */
    public void updateReadLesson(String lessonId, boolean isReaded) {
        if (lessonId == null) {
            return;
        }
        UserLessonExtra userLessonExtra = mMyLessonExtraMap.get(lessonId);
        if (userLessonExtra != null) {//这里更新userLessonExtra
            userLessonExtra.isReaded = isReaded;
        } else {
            userLessonExtra = new UserLessonExtra();
            userLessonExtra.lessonId = lessonId;
            userLessonExtra.isReaded = isReaded;
            mMyLessonExtraMap.put(lessonId, userLessonExtra);
        }
        UserLessonExtraRow.saveToDB(userLessonExtra);
    }

    /**
     * Sets only the recorded flag and saves the row.
     */
    public void updateRecordLesson(String lessonId, boolean isRecorded) {
        if (lessonId == null) {
            return;
        }
        UserLessonExtra userLessonExtra = mMyLessonExtraMap.get(lessonId);
        if (userLessonExtra != null) {//这里更新userLessonExtra
            userLessonExtra.isRecorded = isRecorded;
        } else {
            userLessonExtra = new UserLessonExtra();
            userLessonExtra.lessonId = lessonId;
            userLessonExtra.isRecorded = isRecorded;
            mMyLessonExtraMap.put(lessonId, userLessonExtra);
        }
        UserLessonExtraRow.saveToDB(userLessonExtra);

    }

    /**
     * Sets only the word-exercise flag and saves the row.
     */
    public void updateWordExerciseLesson(String lessonId, boolean isWordExercised) {
        if (lessonId == null) {
            return;
        }
        UserLessonExtra userLessonExtra = mMyLessonExtraMap.get(lessonId);
        if (userLessonExtra != null) {//这里更新userLessonExtra
            userLessonExtra.isWordExercised = isWordExercised;
        } else {
            userLessonExtra = new UserLessonExtra();
            userLessonExtra.lessonId = lessonId;
            userLessonExtra.isWordExercised = isWordExercised;
            mMyLessonExtraMap.put(lessonId, userLessonExtra);
        }
        UserLessonExtraRow.saveToDB(userLessonExtra);
    }

    /**
     * Sets only the exercised flag, reached through isExercised, and saves the row.
     */
    public void updateExamLesson(String lessonId, boolean isExercised) {
        if (lessonId == null) {
            return;
        }
        UserLessonExtra userLessonExtra = mMyLessonExtraMap.get(lessonId);
        if (userLessonExtra != null) {//这里更新userLessonExtra
            userLessonExtra.isExercised = isExercised;
        } else {
            userLessonExtra = new UserLessonExtra();
            userLessonExtra.lessonId = lessonId;
            userLessonExtra.isExercised = isExercised;
            mMyLessonExtraMap.put(lessonId, userLessonExtra);
        }
        UserLessonExtraRow.saveToDB(userLessonExtra);
    }

    /**
     * Sets only the dubbing flag and saves the row.
     */
    public void updateDubbingLesson(String lessonId, boolean isdubbinged) {
        if (lessonId == null) {
            return;
        }
        UserLessonExtra userLessonExtra = mMyLessonExtraMap.get(lessonId);
        if (userLessonExtra != null) {//这里更新userLessonExtra
            userLessonExtra.isdubbinged = isdubbinged;
        } else {
            userLessonExtra = new UserLessonExtra();
            userLessonExtra.lessonId = lessonId;
            userLessonExtra.isdubbinged = isdubbinged;
            mMyLessonExtraMap.put(lessonId, userLessonExtra);
        }
        UserLessonExtraRow.saveToDB(userLessonExtra);
    }

    /**
     * Copies the lock, related and guide-reading flags; doSaveLessonAndNotify calls this with the
     * values from the server's lesson.
     */
    public void updateLessonAll(String lessonId, boolean isLock, boolean isRelatedLock, boolean hasRelated, boolean hasGuideReading) {
        if (lessonId == null) {
            return;
        }
        UserLessonExtra userLessonExtra = mMyLessonExtraMap.get(lessonId);
        if (userLessonExtra != null) {//这里更新userLessonExtra
            userLessonExtra.isLocked = isLock;
            userLessonExtra.isRelatedLock = isRelatedLock;
            userLessonExtra.hasRelated = hasRelated;
            userLessonExtra.hasGuideReading = hasGuideReading;
        } else {
            userLessonExtra = new UserLessonExtra();
            userLessonExtra.lessonId = lessonId;
            userLessonExtra.isLocked = isLock;
            userLessonExtra.isRelatedLock = isRelatedLock;
            userLessonExtra.hasRelated = hasRelated;
            userLessonExtra.hasGuideReading = hasGuideReading;
            mMyLessonExtraMap.put(lessonId, userLessonExtra);
        }
        UserLessonExtraRow.saveToDB(userLessonExtra);
    }

    /**
     * Sets only the read-word flag and saves the row.
     */
    public void updateReadWordLesson(String lessonId, boolean isReadWorded) {
        if (lessonId == null) {
            return;
        }
        UserLessonExtra userLessonExtra = mMyLessonExtraMap.get(lessonId);
        if (userLessonExtra != null) {//这里更新userLessonExtra
            userLessonExtra.isReadWorded = isReadWorded;
        } else {
            userLessonExtra = new UserLessonExtra();
            userLessonExtra.lessonId = lessonId;
            userLessonExtra.isReadWorded = isReadWorded;
            mMyLessonExtraMap.put(lessonId, userLessonExtra);
        }
        UserLessonExtraRow.saveToDB(userLessonExtra);
    }

    /**
     * Sets the video flag, saves the row, and then sends message 163 with no payload through
     * messageHandler.
     */
    public void updateVideoLesson(String lessonId, boolean isVideoed) {
        if (lessonId == null) {
            return;
        }
        UserLessonExtra userLessonExtra = mMyLessonExtraMap.get(lessonId);
        if (userLessonExtra != null) {//这里更新userLessonExtra
            userLessonExtra.isVideoed = isVideoed;
        } else {
            userLessonExtra = new UserLessonExtra();
            userLessonExtra.lessonId = lessonId;
            userLessonExtra.isVideoed = isVideoed;
            mMyLessonExtraMap.put(lessonId, userLessonExtra);
        }
        UserLessonExtraRow.saveToDB(userLessonExtra);
        // Sent after the save, so a handler of this message reads the updated row.
        Global.var.messageHandler.sendMessage(163, null);

    }

    /**
     * Sets only the listened flag and saves the row.
     */
    public void updateListenLesson(String lessonId, boolean isListened) {
        if (lessonId == null) {
            return;
        }
        UserLessonExtra userLessonExtra = mMyLessonExtraMap.get(lessonId);
        if (userLessonExtra != null) {//这里更新userLessonExtra
            userLessonExtra.isListened = isListened;
        } else {
            userLessonExtra = new UserLessonExtra();
            userLessonExtra.lessonId = lessonId;
            userLessonExtra.isListened = isListened;
            mMyLessonExtraMap.put(lessonId, userLessonExtra);
        }
        UserLessonExtraRow.saveToDB(userLessonExtra);
    }

    /**
     * Switches the owner and clears under the map's lock so a load still running for the previous
     * user drops its rows; an empty id clears without loading.
     */
    public void userLogined(String userId) {
        synchronized (mMyLessonExtraMap) {
            mMyLessonExtraUserId = userId;
            mMyLessonExtraMap.clear();
        }
        // Loading happens outside the lock; saveMyLessonExtraMapImp takes the lock itself.
        if (!TextUtils.isEmpty(userId)) {
            saveMyLessonExtraMap(userId);
        }
    }

    /**
     * Same steps as userLogined: switch the owner, clear, and load when the id is non-empty.
     */
    public void userGetProfileLoadCache(String userId){
        synchronized (mMyLessonExtraMap) {
            mMyLessonExtraUserId = userId;
            mMyLessonExtraMap.clear();
        }
        if (!TextUtils.isEmpty(userId)) {
            saveMyLessonExtraMap(userId);
        }
    }

    /**
     * Clears the owner so any load still running finds a mismatch and drops its rows.
     */
    public void userLogout() {
        synchronized (mMyLessonExtraMap) {
            mMyLessonExtraUserId = null;
            mMyLessonExtraMap.clear();
        }
    }

    /**
     * Copies an asset to the destination path in 1024-byte chunks; an IOException is only printed,
     * and both streams are closed in finally whichever step failed.
     */
    private void copyAssetFileToStorage(Context context, String assetFileName, String destinationPath) {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = assetManager.open(assetFileName);
            File outFile = new File(destinationPath);
            outputStream = new FileOutputStream(outFile);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When the lesson has no cached row, reloads the signed-in user's rows on the pool and then
     * reports; otherwise reports true at once on the caller's thread.
     */
    public void checkLessonExtra(String lessonId , iAsyncCallListener listener) {
        if (mMyLessonExtraMap.get(lessonId) == null){ //如果未获得本地缓存，则考虑加载本地缓存
            // The reload clears the whole map first, so other lessons' rows are briefly absent
            // until the query returns.
            Global.var.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // On this pool thread the load runs inline rather than being queued again,
                        // so the check below sees its result.
                        if (Global.user!=null) {
                            userGetProfileLoadCache(Global.user.profile.userId);
                        }

                        if (mMyLessonExtraMap.get(lessonId)!=null){
                            LSLogUtils.dAli("LessonManager-> cache check update success");
                        }
                        // Reports true even when the lesson is still missing after the reload;
                        // only a thrown exception yields false.
                        listener.onFinish(true);
                    }catch (Exception e){
                        LSLogUtils.dAli("LessonManager-> cache check update error:"+e.getMessage());

                        // The listener is called on the pool thread in both outcomes.
                        listener.onFinish(false);
                    }
                }
            });
        } else {
            // Reported on the calling thread, unlike the reload case.
            listener.onFinish(true);
        }
    }

    /**
     * 获取缓存的 MyLessonExtra 数据表
     *
     * @param userId
     */
    private void saveMyLessonExtraMap(String userId) {
        // The database query is moved off the main thread; from any other thread it runs inline,
        // so the caller returns only after the rows are loaded.
        if (checkMainThread()) {
            Global.var.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    saveMyLessonExtraMapImp(userId);
                }
            });
        } else {
            saveMyLessonExtraMapImp(userId);
        }
    }

    /**
     * Queries the user's rows outside the lock, then adds them under the lock only if that user is
     * still the owner; for example, if user A's load is slow and user B logs in meanwhile, A's
     * rows are discarded.
     */
    private void saveMyLessonExtraMapImp(String userId) {
        List<UserLessonExtra> userLessonExtraList = UserLessonExtraRow.queryAll(userId);
        // Holding the map's lock makes the owner check and the puts one step with respect to the
        // login and logout methods.
        synchronized (mMyLessonExtraMap) {
            // Rows are dropped when another user has been loaded since this load started.
            if (!TextUtils.equals(userId, mMyLessonExtraUserId)) {
                return;
            }
            for (UserLessonExtra userLessonExtra : userLessonExtraList) {
                if (userLessonExtra.lessonId != null) {
                    mMyLessonExtraMap.put(userLessonExtra.lessonId, userLessonExtra);
                }
            }
        }
    }

    /**
     * A null or empty URL returns without calling either listener.
     */
    public void downloadLessonVideo(String url, iGroupProgressListener progressListener, iLoadingFinishListener<LoadFileResult> loadingListener) {
        if (url ==  null|| url.equals("")){
            return;
        }
        // Uses the normal queue rather than priority, with no time tracker.
        Global.downloadedFileManager.loadFile(url, false, eDownloadQuene.normal, null, progressListener, loadingListener);
    }

    // 通过userId和lessonId确定唯一的id值
    private String getMyLessonExtraKey(String userId, String lessonId) {
        // For user u1 and lesson L9 the key is u1_L9.
        return userId + "_" + lessonId;
    }

    /**
     * An empty server id is replaced by the configured user server id; for example an empty id
     * with lesson L9 gives that server id followed by _L9.
     */
    public String getKey(String contentServerId, String lessonId) {
        if (TextUtils.isEmpty(contentServerId)) {
            contentServerId = Global.common.config.serverIdUser;
        }
        return(contentServerId + "_" + lessonId);
    }

    /**
     * Wraps the cached record in a new Lesson and reports true.
     */
    public static void deliverLesson(final iLoadingFinishListener listener, final LessonDB cachedDB) {
        listener.onFinish(true, new Lesson(cachedDB));
    }

    /**
     * Reports true; used as the main-thread completion of the background save.
     */
    public static void completeListener(final iAsyncCallListener listener) {
        listener.onFinish(true);
    }

    /**
     * On a thread without a Looper, myLooper returns null, so the result is false.
     */
    private boolean checkMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * AGC items go through openAgc with video on, which downloads and caches them before the
     * lecture content is taken from the record; other types ask the course service directly;
     * downProgress must be non-null for the AGC branch.
     */
    public void getLectureLiveContent(ServiceParam param, String lessonId, eContentType contentType, DownProgress downProgress, onServiceListener<LectureLiveContent> listener) {
        if (eContentType.Agc == contentType) {
            // No time tracker is passed on this path.
            openAgc(param, lessonId, contentType, true, null, downProgress.getProgressListener(), new iLoadingFinishListener<Lesson>() {
                @Override
                public void onFinish(boolean success, Lesson data) {
                    deliverLectureLiveContent(lessonId, listener, success, data);
                }
            });
        } else {
            // The response goes to onLectureLiveContentResponse, which picks one of three
            // outcomes.
            DCPService.courseService.getLiveContent(param, lessonId, (response, e) -> onLectureLiveContentResponse(lessonId, listener, response, e));
        }
    }

    /**
     * A passing response with a lectureLiveContent delivers it with the exception; a passing
     * response missing any level delivers null with no error; a failed check delivers null with
     * the exception.
     */
    private void onLectureLiveContentResponse(String lessonId, onServiceListener<LectureLiveContent> listener, LiveLectureResponse response, Exception e) {
        if (ServiceUtils.checkServiceResponse(mContext, response, e, SkinResourcesUtils.getString(R.string.message_tst_get_course), false,false)) {
            // Each level of the response is checked in turn before the content is read.
            if (response == null || response.papers == null || response.papers.lectureLiveContent == null) {
                Logger.d("UGC LectureLiveContent 下载失败  id：%s", lessonId);
                listener.onFinish(null, null);
            } else {
                LectureLiveContent lectureLiveContent = response.papers.lectureLiveContent;
                listener.onFinish(lectureLiveContent, e);
            }
        } else {
            listener.onFinish(null, e);
        }
    }

    /**
     * Static bridge to the private instance method; the success flag is passed along to it.
     */
    public static void saveLessonInBackground(LessonManager lessonManager, LessonDB lessondb, String lessonId, SLesson sLesson, iAsyncCallListener listener, boolean success) {
        lessonManager.saveLessonInBackground(lessondb,lessonId,sLesson,listener,success);
    }

    /**
     * 打开AGC课程后，返回其中的 LectureLiveContent
     * */
    public static void deliverLectureLiveContent(String lessonId, onServiceListener<LectureLiveContent> listener, boolean success, Lesson lesson) {
        // A missing lesson or record delivers null with no error, after logging the id.
        if (lesson == null || lesson.getLessonDb() == null) {
            Logger.d("AGC LectureLiveContent 下载失败  id: %s", lessonId);
            listener.onFinish(null, null);
            return;
        }
        try {
            // Thumbnails missing from the lecture content are filled from the lesson's pictures;
            // any exception here, such as a null lectureContent, is printed and delivery still
            // goes ahead.
            if (lesson.getLessonDb().lectureContent.txThumbnailUrls == null && lesson.pictures != null) {
                lesson.getLessonDb().lectureContent.txThumbnailUrls = lesson.pictures;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Delivers the lecture content with no error, which may be null when the record had none.
        listener.onFinish(lesson.getLessonDb().lectureContent, null);
    }

    /**
     * Reads the audio duration of the file and then reports true in every case, on the thread that
     * called it.
     */
    public static void convertAudioAndFinish(String audioFilePath, iAsyncCallListener listener) {
        KidsUtils.getAudioDuration(audioFilePath);
        listener.onFinish(true);
    }

    /**
     * Static bridge used by the pool task so the lambda does not capture the instance directly.
     */
    public static void saveLessonAndNotify(LessonManager lessonManager, LessonDB lesson, String lessonId, SLesson sLesson, iAsyncCallListener listener) {
        lessonManager.doSaveLessonAndNotify(lesson,lessonId,sLesson,listener);
    }

    /**
     * Saves the record, copies the server's lock and related flags into the user's extra row, then
     * posts completion through mainthreadHandler, which finishes the waitSaveToDB entry on the
     * main helper.
     */
    private void doSaveLessonAndNotify(LessonDB lesson, String lessonId, SLesson sLesson, iAsyncCallListener listener) {
        lesson.saveToDB();          //课程保存到数据库
        // These flags come from the response, not from the record, so they are refreshed on every
        // download.
        updateLessonAll(lessonId, sLesson.isLock, sLesson.isRelatedLock, sLesson.hasRelated, sLesson.hasGuideReading);
        LSLogUtils.d("%s -> prepareOpenLesson getLesson onFinish: updateDb", lessonId);
        // Completion reaches the main helper only after both writes above have returned.
        Global.var.mainthreadHandler.post(new Runnable() {
            @Override
            public void run() {
                completeListener(listener);
            }
        });
    }
    /**
     * 更新数据库中LessonDB的信息
     *
     * @param userId
     * @param sSimpleLesson
     */
    public void updateLesson(String userId, SSimpleLesson sSimpleLesson) {
        // The userId argument is used as the server id of the row key; a lesson that is not stored
        // is left alone.
        LessonDB lessonDb = getLessonDB(userId, sSimpleLesson.lessonId, eContentType.EduLesson, sSimpleLesson.lessonVersion);
        if (lessonDb == null)
            return;
        lessonDb.setVideoId(sSimpleLesson.videoId);
        lessonDb.setReadPointState(sSimpleLesson.pointRead);
        lessonDb.setExamUrl(sSimpleLesson.examUrl);
        lessonDb.setOfficeUrl(sSimpleLesson.officerUrl);
        lessonDb.setVoiceAssessType(sSimpleLesson.voiceAssess);
        lessonDb.setLinkUrl(sSimpleLesson.linkUrl);
        // 补全标题、音频时长、视频时长
        if(!TextUtils.isEmpty(sSimpleLesson.title)){
            lessonDb.title = sSimpleLesson.title;
        }
        // Title and durations are only replaced by non-empty values, so a response missing them
        // keeps the stored ones.
        if(!TextUtils.isEmpty(sSimpleLesson.audioSecond)){
            lessonDb.audioSecond = sSimpleLesson.audioSecond;
        }
        if(!TextUtils.isEmpty(sSimpleLesson.videoSecond)){
            lessonDb.videoSecond = sSimpleLesson.videoSecond;
        }

        // Picture URLs exist only on the full SLesson, so a simple lesson keeps its current
        // pictures.
        if (sSimpleLesson instanceof SLesson){
            lessonDb.setPictures(((SLesson)sSimpleLesson).photoUrls);
        }

        // Saved once after all fields are set, so the row reflects every change together.
        lessonDb.saveToDB();
    }

}
