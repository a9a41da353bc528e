/*
 * Opens a lesson or course for teaching by taking its step-and-procedure description, either
 * fetched from the course service or passed in, and collecting every content source it references.
 * It then fetches each source's data in parallel and assembles a CourseLessonInfo with a flat list
 * of content items and per-step page bindings. One instance exists per eInstanceType, held in a
 * static map. Each public open method first waits for a storage-permission result, then sets the
 * shared context, busy and download flags and shows a loading progress. Completion clears busy and
 * reports to the caller. During one open, helperList, pendingHelpers and sourceMap are shared
 * mutable state; a source id that repeats is fetched once and its duplicates are filled from the
 * same result.
 */
package com.quanevan.tyty.inst.ui.opw.items;

import a5.DataLoader;
import a5.PermissionHelper;
import util.ToastUtils;

import lesson.BindInfo;
import lesson.ContentItem;
import lesson.CourseLessonInfo;
import lesson.ItemInfo;
import lesson.LessonProcedureData;
import lesson.LiveProcedureData;
import lesson.ProcedureData;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.widget.Toast;

import callback.UploadCallback;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.media.model.WordsResponse;
import com.quanevan.service.social.model.course.LectureLiveContent;
import com.quanevan.service.social.model.eExternalFileType;
import com.quanevan.service.social.model.offlineCourse.CourseLesson;
import com.quanevan.service.social.model.offlineCourse.CourseLessonResponse;
import com.quanevan.service.social.model.offlineCourse.QuestionUrlResponse;
import com.quanevan.service.social.model.offlineCourse.SourceHelper;
import com.quanevan.service.social.model.offlineCourse.eCourseOpenType;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.LoadingDialog.BookLoadingProgress;
import com.quanevan.tyty.common.customView.LoadingDialog.DownProgress;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.opw.ui.TeachFlowActivity;
import com.tencent.teduboard.TEduBoardController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import logging.LogUtils;

import upload.FinishCallback;
import upload.ResultCallback2;

import resource.ResourceUtils2;

public class LectureDataManager {

    /**
     * Serves as the key of the static instance map, and also picks the type string ("prepare" or
     * "course") that openCourseChecked sends to the course service.
     */
    public enum eInstanceType {
        preparation,
        classroom;
    }

    /**
     * Fixed at construction and read only when choosing the request type in openCourseChecked.
     */
    private final eInstanceType instanceType;

    /**
     * Created lazily on first getInstance and keyed by the enum constant's toString(). clear()
     * empties it, so the next getInstance builds a fresh instance while old references keep
     * working.
     */
    private static Map<String, LectureDataManager> instances;

    /**
     * Filled by the download callbacks in downloadSource and its helpers, and cleared before each
     * downloadAll. The map object itself is handed to the downloadAll callback and then read by
     * buildCourseLessonInfo.
     */
    Map<SourceHelper, ProcedureData> sourceMap = new HashMap<>();
    /**
     * Keyed by source id. Holds helpers whose id matched one already in helperList. When that
     * first helper's data arrives, each pending helper gets its own ProcedureData built from the
     * same result, and the entry is removed.
     */
    Map<String, List<SourceHelper>> pendingHelpers = new HashMap<>();
    /**
     * Distinct helpers to fetch, in insertion order: word gate, lesson-level helper, then each
     * step's helper followed by its procedures' helpers.
     */
    private final List<SourceHelper> helperList = new ArrayList<>();
    /**
     * Set by the open methods and used for response checks and toasts. It is reset to null after a
     * successful open.
     */
    Context context;

    /**
     * Guards against overlapping opens. The open paths set it before fetching, and the finish
     * handlers clear it once the result is reported.
     */
    boolean busy = false;
    /**
     * Chooses the LessonProcedureData constructor in createLessonData, and its negation is passed
     * to downloadLesson.
     */
    boolean needDownload = true;
    /**
     * When true, downloadAll first extracts the H5 player scripts in the background.
     */
    boolean needDownloadVideo = false;
    /**
     * Last lesson description being processed; buildCourseLessonInfo reads its step list.
     */
    CourseLesson courseLesson;
    /**
     * Result of the last buildCourseLessonInfo. The open callbacks receive this same object.
     */
    CourseLessonInfo courseLessonInfo;
    //单独处理题库
    private SourceHelper wordGateHelper;

    /**
     * Keys are lessonId + "_" + contentType.toString(). Only openLessonWithType fills it, and
     * getCachedInfo reads it.
     */
    Map<String, CourseLessonInfo> lessonInfoMap = new HashMap<>();

    /**
     * Counts display pages for one step. A PPT item adds its transcode page count and any other
     * item adds one, so [ppt of 12 pages, video, image] gives 14. Items from earlier steps already
     * carry a BindInfo with their own step index and are filtered out. Items with no BindInfo yet
     * are kept.
     */
    private int countItems(List<ContentItem> items,int step) {
        items = filterByStep(items, step);
        int count = 0;
        for(int i=0; i<items.size(); i++) {
            if (items.get(i).getOpenType() == eCourseOpenType.ppt) {
                count += items.get(i).getTranscodeResult().pages;
            } else {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the starting page of the item at index in the step-filtered list by summing earlier
     * items' page counts. If an earlier PPT item has the same transcode url, the count reached at
     * that earlier item is returned, so items of one deck share a start page. Example [video, ppt
     * A 10p, ppt A 10p], index 2: count is 1 after the video, then the url matches and 1 is
     * returned. For [ppt A 10p, ppt B 5p, image], index 2 gives 15.
     */
    private int getPositionIndex(List<ContentItem> items,int step,int index) {
        items = filterByStep(items, step);
        // An item without a transcode result is compared using an empty path.
        String path = items.get(index).getTranscodeResult()==null?"":items.get(index).getTranscodeResult().url;

        int count = 0;
        for(int i=0; i<index; i++) {
            if (items.get(i).getOpenType() == eCourseOpenType.ppt) {
                if (TextUtils.equals(items.get(i).getTranscodeResult().url,path)) {
                    return count;
                }
                count += items.get(i).getTranscodeResult().pages;
            } else {
                count++;
            }
        }
        return count;
    }

    @Deprecated
    public static LectureDataManager getInstance() {
        if (instances == null) {
            instances = new ConcurrentHashMap<>();
        }
        if (instances.get(eInstanceType.classroom.toString()) == null) {
            synchronized (LectureDataManager.class) {
                if (instances.get(eInstanceType.classroom.toString()) == null) {
                    instances.put(eInstanceType.classroom.toString(), new LectureDataManager(eInstanceType.classroom));
                }
            }
        }
        return instances.get(eInstanceType.classroom.toString());
    }

    /**
     * Double-checked creation under the class lock: the unlocked read skips locking once the
     * instance exists, and the re-check under the lock stops two threads from putting two
     * instances for one type.
     */
    public static LectureDataManager getInstance(eInstanceType type) {
        if (instances == null) {
            instances = new ConcurrentHashMap<>();
        }
        if (instances.get(type.toString()) == null) {
            synchronized (LectureDataManager.class) {
                if (instances.get(type.toString()) == null) {
                    instances.put(type.toString(), new LectureDataManager(type));
                }
            }
        }
        return instances.get(type.toString());
    }

    /**
     * Package-private; callers obtain instances through getInstance so there is one per type.
     */
    LectureDataManager(eInstanceType type) {
        this.instanceType = type;
    }

    /**
     * Copies page count, transcode url, title and resolution into a whiteboard transcode result.
     * This lets live lecture content be built the same way as transcoded files.
     */
    private TEduBoardController.TEduBoardTranscodeFileResult toTranscodeResult(LectureLiveContent lectureLiveContent) {
        TEduBoardController.TEduBoardTranscodeFileResult fileResult = new TEduBoardController.TEduBoardTranscodeFileResult();
        fileResult.pages = lectureLiveContent.pages;
        fileResult.url = lectureLiveContent.txTranscodeUrl;
        fileResult.title = lectureLiveContent.title;
        fileResult.resolution = lectureLiveContent.resolution;
        return fileResult;
    }

    /**
     * Returns the last built info only when its lessonId matches. The finish handlers set lessonId
     * after the build, so the result is null until an open has succeeded.
     */
    public CourseLessonInfo getCourseLessonInfo(String lessonId) {
        if (courseLessonInfo != null && lessonId != null && lessonId.equals(courseLessonInfo.lessonId)) {
            return courseLessonInfo;
        }
        return null;
    }

    /**
     * Builds the key the same way finishOpen in openLessonWithType stores it. An empty id or a
     * null type returns null without a lookup.
     */
    public CourseLessonInfo getCachedInfo(String lessonId, eContentType type) {
        if (TextUtils.isEmpty(lessonId) || type == null) return null;
        String key = String.format("%s_%s", lessonId, type.toString());
        return lessonInfoMap.get(key);
    }

    /**
     * Returns silently, without calling the callback, when another open is running or context is
     * null. Context must be a BaseActivity because of the cast. Work continues in
     * openCourseChecked once the permission result arrives.
     */
    public void openCourse(Context context, String courseId, boolean needDownload, boolean needDownloadVideo, ResultCallback2<CourseLessonInfo> callback) {
        if (busy) {
            return;
        }
        if (context == null) {
            return;
        }
        BaseActivity activity = (BaseActivity) context;
        PermissionHelper.Companion.checkStoragePermission(activity,
                b -> openCourseChecked(context, needDownload, needDownloadVideo, courseId, callback,b));
    }

    /**
     * Shared by the fetched-response paths. It validates the response (validateResponse also
     * prunes invalid procedures and empty steps), rebuilds the helper lists, fetches all sources
     * and builds the info. Any failure reports null to the callback.
     */
    private void handleCourseLessonResponse(BookLoadingProgress progress, CourseLessonResponse response, Exception e, ResultCallback2<CourseLessonInfo> callback) {
        if (!ResponseChecker2.check(context, response, e, "", false, false) || !validateResponse(response)) {
            callback.onResult(null);
            return;
        }
        // Stored in the field so buildCourseLessonInfo and later callers see the lesson being
        // opened.
        courseLesson = response.getCourseLesson();
        // Both lists are reset so helpers from a previous open are neither fetched nor treated as
        // duplicates.
        helperList.clear();
        pendingHelpers.clear();
        List<CourseLesson.Step> stepList = courseLesson.getStepList();
        SourceHelper sourceHelper = courseLesson.getSourceHelper();
        // The word gate copies the lesson-level helper's content but uses the wordGame open type.
        // addHelper never merges word-game helpers, so it is fetched separately even though it
        // shares the lesson's content.
        if (courseLesson.isHasWordGate()) {
            wordGateHelper = new SourceHelper();
            wordGateHelper.setContentId(sourceHelper.getContentId());
            wordGateHelper.setContentType(sourceHelper.getContentType());
            wordGateHelper.setOpenType(eCourseOpenType.wordGame);
            wordGateHelper.setSnapshotUrl(sourceHelper.getSnapshotUrl());
            addHelper(wordGateHelper);
        }
        // Added after the word gate, so the lesson-level helper is the one kept in helperList and
        // later helpers with the same source id become pending.
        addHelper(courseLesson.getSourceHelper());
        for (int i = 0; i < stepList.size(); i++) {
            List<CourseLesson.Step.Procedure> procedureList = stepList.get(i).getProcedureList();
            if (procedureList != null) {
                addHelper(stepList.get(i).getSourceHelper());
                // Procedures without a helper are removed in place. j-- keeps the next element
                // from being skipped: with [p0, p1 without helper, p2], removing at j=1 steps j
                // back to 0 and the loop then visits p2 at 1.
                for (int j = 0; j < procedureList.size(); j++) {
                    if (procedureList.get(j).getSourceHelper() == null) {
                        procedureList.remove(j--);
                    } else {
                        addHelper(procedureList.get(j).getSourceHelper());
                    }
                }
            }
        }
        // Cleared before fetching so the map handed to the build holds only this open's results.
        sourceMap.clear();
        // Only this path marks helpers as premium. In downloadSource the flag stops a
        // photosAndRadio helper from being switched to lectureLiveContent.
        for (SourceHelper sourceHelper1 : helperList) {
            sourceHelper1.setPremiumCourses(true);
        }
        // On success the collected map goes to buildCourseLessonInfo, whose own result decides
        // between the built info and null.
        downloadAll(helperList, progress, new UploadCallback<Map<SourceHelper, ProcedureData>>() {
            @Override
            public void onResult(boolean b, Map<SourceHelper, ProcedureData> result) {
                LogUtils.i("downloadAllPage 资源数：%d,下载结果  " + b, result != null ? result.size() : 0);
                if (!b) {
                    callback.onResult(null);
                    LSLogUtils.smartClassroom("资源下载失败");
                    return;
                }
                buildCourseLessonInfo(courseLesson, result, new FinishCallback() {
                    @Override
                    public void onFinish(boolean b) {
                        if (b) {
                            callback.onResult(courseLessonInfo);
                        } else {
                            callback.onResult(null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Same steps as handleCourseLessonResponse for a lesson already in hand. It runs no
     * validateResponse and sets no premium flag, so helpers keep whatever flag they carry.
     */
    private void handleCourseLesson(BookLoadingProgress progress, CourseLesson courseLesson, ResultCallback2<CourseLessonInfo> callback) {
        this.courseLesson = courseLesson;
        helperList.clear();
        pendingHelpers.clear();
        List<CourseLesson.Step> stepList = this.courseLesson.getStepList();
        SourceHelper sourceHelper = this.courseLesson.getSourceHelper();
        if (this.courseLesson.isHasWordGate()) {
            wordGateHelper = new SourceHelper();
            wordGateHelper.setContentId(sourceHelper.getContentId());
            wordGateHelper.setContentType(sourceHelper.getContentType());
            wordGateHelper.setOpenType(eCourseOpenType.wordGame);
            wordGateHelper.setSnapshotUrl(sourceHelper.getSnapshotUrl());
            addHelper(wordGateHelper);
        }
        addHelper(this.courseLesson.getSourceHelper());
        for (int i = 0; i < stepList.size(); i++) {
            List<CourseLesson.Step.Procedure> procedureList = stepList.get(i).getProcedureList();
            if (procedureList != null) {
                addHelper(stepList.get(i).getSourceHelper());
                for (int j = 0; j < procedureList.size(); j++) {
                    if (procedureList.get(j).getSourceHelper() == null) {
                        procedureList.remove(j--);
                    } else {
                        addHelper(procedureList.get(j).getSourceHelper());
                    }
                }
            }
        }
        sourceMap.clear();
        downloadAll(helperList, progress, new UploadCallback<Map<SourceHelper, ProcedureData>>() {
            @Override
            public void onResult(boolean b, Map<SourceHelper, ProcedureData> result) {
                LogUtils.i("downloadAllPage 资源数：%d,下载结果  " + b, result != null ? result.size() : 0);
                if (!b) {
                    callback.onResult(null);
                    LSLogUtils.smartClassroom("资源下载失败");
                    return;
                }
                // The outer field is named explicitly because the courseLesson parameter shadows
                // it inside this method.
                buildCourseLessonInfo(LectureDataManager.this.courseLesson, result, new FinishCallback() {
                    @Override
                    public void onFinish(boolean b) {
                        if (b) {
                            callback.onResult(courseLessonInfo);
                        } else {
                            callback.onResult(null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Works on a copy, so the caller's list is unchanged. It keeps items with no BindInfo or with
     * a matching step index, and walks backwards so each removal does not shift indices still to
     * be visited.
     */
    public List<ContentItem> filterByStep(List<ContentItem> items, int stepIndex) {
        List<ContentItem> fake = new ArrayList<>(items);
        for (int i = fake.size() - 1; i >= 0; i--) {
            if (fake.get(i).getBindInfo() != null && fake.get(i).getBindInfo().getStepIndex() != stepIndex) {
                fake.remove(i);
            }
        }
        return fake;
    }

    /**
     * Only the busy guard runs before the permission check. Context is cast to BaseActivity, and
     * openCourseLessonChecked continues once the permission result arrives.
     */
    public void openCourseLesson(Context context, String lessonId, CourseLesson courseLesson, boolean needDownload, ResultCallback2<CourseLessonInfo> callback) {
        if (busy) {
            return;
        }
        PermissionHelper.Companion.checkStoragePermission((BaseActivity) context,
                b -> openCourseLessonChecked(context, needDownload, courseLesson, lessonId, callback, b));
    }

    /**
     * A procedure needs a helper with a content id, content type and open type, the same fields
     * isValidHelper requires. Failing procedures are logged and removed by validateResponse.
     */
    private boolean isValidProcedure(CourseLesson.Step.Procedure procedure) {
        if (procedure == null || procedure.getSourceHelper() == null
                || TextUtils.isEmpty(procedure.getSourceHelper().getContentId())
                || procedure.getSourceHelper().getContentType() == null
                || procedure.getSourceHelper().getOpenType() == null) {
            LSLogUtils.smartClassroom("服务器数据异常：  无效");
            return false;
        }
        return true;
    }


    /**
     * videoURL is a directory path ending in a separator, so plain concatenation names files
     * inside it. As a side effect the directory is created when missing. The result is true only
     * when all three scripts exist.
     */
    private static boolean hasH5Files(String videoURL) {
        String browserJs = videoURL + "browsersupport.js";
        String videoJs = videoURL + "control.js";
        String playerJs = videoURL + "player.js";
        File file = new File(videoURL);
        if (!file.exists()) {
            file.mkdirs();
        }
        File bFile = new File(browserJs);
        File vFile = new File(videoJs);
        File pFile = new File(playerJs);
        return bFile.exists() && vFile.exists() && pFile.exists();
    }

    /**
     * Stores question data on success. No pending handling is needed because addHelper never
     * merges word-game helpers.
     */
    private void onQuestionUrlResponse(SourceHelper sourceHelper, FinishCallback finish, QuestionUrlResponse response, Exception e) {
        if (ResponseChecker2.check(context, response, e, ResourceUtils2.getString(R.string.message_tst_get_course), false, false)) {
            LogUtils.i("getUrl 成功  id：%s", sourceHelper.getContentId());
            sourceMap.put(sourceHelper, createQuestionData(response, sourceHelper));
            finish.onFinish(true);
        } else {
            finish.onFinish(false);
        }
    }

    /**
     * A null content fails the source; the exception argument is not examined beyond that. Each
     * pending duplicate gets its own LiveProcedureData built from a fresh transcode result of the
     * same content.
     */
    private void onLiveContentResult(FinishCallback finish, SourceHelper sourceHelper, LectureLiveContent s, Exception e) {
        if (s == null) {
            finish.onFinish(false);
            return;
        }
        LogUtils.i("LectureLiveContent 下载成功  id: %s", sourceHelper.getContentId());
        sourceMap.put(sourceHelper, createLiveData(toTranscodeResult(s), sourceHelper, s.txThumbnailUrls, s.externalFileType));
        if (pendingHelpers.containsKey(sourceHelper.getSourceId())) {
            List<SourceHelper> helpers = pendingHelpers.get(sourceHelper.getSourceId());
            if (helpers != null && helpers.size() > 0) {
                for (SourceHelper helper : helpers) {
                    sourceMap.put(helper, createLiveData(toTranscodeResult(s), helper, s.txThumbnailUrls, s.externalFileType));
                }
                // The entry is removed only when it held helpers, so they are not filled twice.
                pendingHelpers.remove(sourceHelper.getSourceId());
            }
        }
        finish.onFinish(true);
    }

    /**
     * Same as onQuestionUrlResponse, but also logs the failing content id. It is used by the Agc
     * and AgcShow branch.
     */
    private void onQuestionUrlResponseLogged(SourceHelper sourceHelper, FinishCallback finish, QuestionUrlResponse response, Exception e) {
        if (ResponseChecker2.check(context, response, e, ResourceUtils2.getString(R.string.message_tst_get_course), false, false)) {
            LogUtils.i("getUrl 成功  id：%s", sourceHelper.getContentId());
            sourceMap.put(sourceHelper, createQuestionData(response, sourceHelper));
            finish.onFinish(true);
        } else {
            LogUtils.i("getUrl 下载失败  id：%s", sourceHelper.getContentId());
            finish.onFinish(false);
        }
    }

    /**
     * On success the lesson's data is stored for this helper and for every pending helper with the
     * same source id. On failure the source is reported as failed.
     */
    private void onAgcLessonResult(SourceHelper sourceHelper, FinishCallback finish, boolean b, Lesson lesson) {
        if (b) {
            LogUtils.i("agc 下载成功  id：%s", sourceHelper.getContentId());
            sourceMap.put(sourceHelper, createLessonData(lesson, sourceHelper));
            if (pendingHelpers.containsKey(sourceHelper.getSourceId())) {
                List<SourceHelper> helpers = pendingHelpers.get(sourceHelper.getSourceId());
                if (helpers != null && helpers.size() > 0) {
                    for (SourceHelper helper : helpers) {
                        sourceMap.put(helper, createLessonData(lesson, helper));
                    }
                    pendingHelpers.remove(sourceHelper.getSourceId());
                }
            }
            finish.onFinish(true);
        } else {
            LogUtils.i("agc 下载失败  id：%s", sourceHelper.getContentId());
            finish.onFinish(false);
        }
    }

    /**
     * Target is a fixed folder under the app's external files directory. The zip is extracted only
     * when one of the three scripts is missing. requireNonNull throws when that directory is
     * unavailable, which happens outside the try block. Copy errors are only printed.
     */
    private void copyH5Assets() {
        String videoUrl = Objects.requireNonNull(context.getExternalFilesDir(null)).getAbsolutePath()
                + File.separator + "klxt" + File.separator
                + "h5" + File.separator + "h5ppt" + File.separator;//存储到H5课件地址

        if (!hasH5Files(videoUrl)) {
            try {
                copyAssetsZip(context, "js.zip", videoUrl);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Extracts each zip entry under outPath by its entry name, creating directories for directory
     * entries and streaming file entries through a 4 KB buffer. Both streams are closed on the
     * normal path.
     */
    private void copyAssetsZip(Context context, String sourceName, String outPath) throws IOException {
        final int BUFFER_SIZE = 1024 * 4;
        InputStream ins = context.getAssets().open(sourceName);
        File dirs = new File(outPath);
        if (!dirs.exists()) {
            dirs.mkdirs();
        }
        ZipInputStream zis = new ZipInputStream(ins);
        ZipEntry ze;
        while ((ze = zis.getNextEntry()) != null) {
            String zipFileName = ze.getName();
            final File file = new File(outPath, zipFileName);
            if (!ze.isDirectory()) {
                byte[] buffer = new byte[BUFFER_SIZE];
                FileOutputStream os = new FileOutputStream(file);
                int len;
                while ((len = zis.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
                os.close();
            } else {
                file.mkdirs();
            }
            zis.closeEntry();
        }
        zis.close();
    }

    /**
     * Invalid helpers are dropped. A helper whose source id equals one already in helperList goes
     * to pendingHelpers under that id instead of being fetched again, unless either helper is a
     * word game or word recording. For example, a step helper with id S followed by a procedure
     * helper with id S leaves the procedure in pendingHelpers[S].
     */
    private void addHelper(SourceHelper helper) {
        if (!isValidHelper(helper)) {
            return;
        }
        boolean find = false;
        for (SourceHelper helper1 : helperList) {
            if (helper1.getSourceId().equals(helper.getSourceId()) && !isWordGame(helper) && !isWordGame(helper1)
                    && !isWordRecording(helper) && !isWordRecording(helper1)) {
                find = true;
                break;
            }
        }
        if (find) {
            if (pendingHelpers.containsKey(helper.getSourceId())) {
                pendingHelpers.get(helper.getSourceId()).add(helper);
            } else {
                List<SourceHelper> helpers = new ArrayList<>();
                helpers.add(helper);
                pendingHelpers.put(helper.getSourceId(), helpers);
            }
        } else {
            helperList.add(helper);
        }
    }

    /**
     * Fails on a null lesson, an empty step list, or any step with a null or empty procedure list.
     * Otherwise it removes invalid procedures through the iterator and drops steps left with none.
     * The sparse array maps the running valid-step count to that step's procedure count and is
     * used only in the debug log.
     */
    private boolean validateResponse(CourseLessonResponse response) {
        CourseLesson courseLesson = response.getCourseLesson();
        if (courseLesson == null) {
            LSLogUtils.smartClassroom("服务器数据异常： courseLesson ==null ");
            return false;
        }
        List<CourseLesson.Step> stepList = courseLesson.getStepList();

        if (stepList == null || stepList.size() == 0) {
            LSLogUtils.smartClassroom("服务器数据异常： stepList 为空 ");
            return false;
        }
        int stepCount = 0, stepCount_procedure = 0;
        SparseIntArray sparseIntArray = new SparseIntArray();

        for (Iterator<CourseLesson.Step> it = response.getCourseLesson().getStepList().iterator();
             it.hasNext(); ) {
            CourseLesson.Step step = it.next();
            if (step.getProcedureList() == null || step.getProcedureList().size() == 0) {
                LSLogUtils.smartClassroom("服务器数据异常： procedureList 为空 ");
                return false;
            }
            int procedureCount = 0;
            for (Iterator<CourseLesson.Step.Procedure> it2 = step.getProcedureList().iterator();
                 it2.hasNext(); ) {
                CourseLesson.Step.Procedure procedure = it2.next();
                if (!isValidProcedure(procedure)) {
                    it2.remove();
                } else {
                    procedureCount++;
                    stepCount_procedure++;
                }
            }
            if (step.getProcedureList().size() == 0) {
                LSLogUtils.smartClassroom("步骤中内容为空");
                it.remove();
            } else {
                stepCount++;
            }
            sparseIntArray.put(stepCount, procedureCount);
        }

        // True when at least one step survived pruning. Because of the earlier checks, a step is
        // removed only when every procedure in it was invalid.
        if (courseLesson.getStepList().size() > 0) {
            LSLogUtils.d("总步骤数：%d, 总的小步骤: %d\n%s", stepCount, stepCount_procedure, sparseIntArray.toString());
            return true;
        } else {
            LSLogUtils.smartClassroom("服务器数据异常： 无有效数据");
            return false;
        }
    }

    /**
     * Requires content type, open type and a non-empty content id. On failure the log message
     * names each missing field.
     */
    private boolean isValidHelper(SourceHelper sourceHelper) {
        if (sourceHelper == null
                || sourceHelper.getContentType() == null
                || sourceHelper.getOpenType() == null
                || TextUtils.isEmpty(sourceHelper.getContentId())) {
            StringBuilder sb = new StringBuilder();
            sb.append("服务器数据异常： SourceHelper数据不合法:");
            if (sourceHelper == null) {
                sb.append("sourceHelper==null\n");
            } else {
                if (sourceHelper.getContentType() == null) {
                    sb.append("getContentType==null\n");
                }
                if (sourceHelper.getOpenType() == null) {
                    sb.append("getOpenType==null\n");
                }
                if (TextUtils.isEmpty(sourceHelper.getContentId())) {
                    sb.append("getContentId==null");
                } else {
                    sb.append("getContentId==").append(sourceHelper.getContentId());
                }
            }
            LSLogUtils.smartClassroom(sb.toString());
            return false;
        }
        return true;
    }

    /**
     * Dispatches on content type, then open type. EduLesson goes to the question url (word game),
     * the word list (word recording) or a full lesson download. LectureLiveContent, or Agc opened
     * as lectureLiveContent, goes to a live-content download. Agc and AgcShow go to the question
     * url or loadLesson. None gets empty data. Unknown types are logged and reported as success
     * without a map entry, so a page referring to one later fails the build.
     */
    private void downloadSource(SourceHelper sourceHelper, DownProgress progress, FinishCallback finish) {
        if (sourceHelper.getContentType() == eContentType.EduLesson) {
            if (isWordGame(sourceHelper)) {
                getQuestionUrl(sourceHelper, (response, e) -> {
                    onQuestionUrlResponse(sourceHelper, finish, response, e);
                });
            } else if (isWordRecording(sourceHelper)) {
                ServiceApi.wordService.getWords(sourceHelper.getContentId(), new ResponseCallback<WordsResponse>() {
                    @Override
                    public void onResponse(WordsResponse response, Exception e) {
                        // The first check uses no context. The second passes context and a message
                        // and decides between storing the words data and failing the source.
                        if (ResponseChecker2.checkResponse(response, e, "")) {
                            if (ResponseChecker2.check(context, response, e, ResourceUtils2.getString(R.string.message_tst_get_course), false, false)) {
                                LogUtils.i("getUrl 成功  id：%s", sourceHelper.getContentId());
                                sourceMap.put(sourceHelper, createWordsData(response, sourceHelper));
                                finish.onFinish(true);
                            } else {
                                finish.onFinish(false);
                            }
                        }
                    }
                });
            } else {
                LSLogUtils.d("isNeedDownLoadVideo  " + needDownloadVideo);
                // Passes index 0, the inverse of needDownload, and the progress manager of the
                // shared loading dialog.
                AppContext.lessonManager.downloadLesson(sourceHelper.getContentId(), 0, !needDownload, null, progress.getProgressManager(),
                        new UploadCallback<Lesson>() {
                            @Override
                            public void onResult(boolean b, Lesson lesson) {
                                if (b) {
                                    LogUtils.i("lesson 下载成功  id：%s", sourceHelper.getContentId());
                                    // For a lesson with a lecture, a non-premium helper opened as
                                    // photosAndRadio has its open type changed to
                                    // lectureLiveContent before it is passed to the data
                                    // constructor.
                                    if (lesson.hasLecture()) {
                                        if (!sourceHelper.isPremiumCourses() &&
                                                sourceHelper.getOpenType() == eCourseOpenType.photosAndRadio) {
                                            sourceHelper.setOpenType(eCourseOpenType.lectureLiveContent);
                                        }
                                        sourceMap.put(sourceHelper, createLessonLiveData(toTranscodeResult(lesson.getLectureLiveContent()), lesson, sourceHelper));
                                    } else {
                                        sourceMap.put(sourceHelper, createLessonData(lesson, sourceHelper));
                                    }
                                    // Pending duplicates receive data built from the same Lesson,
                                    // choosing live or plain data by the same hasLecture test.
                                    if (pendingHelpers.containsKey(sourceHelper.getSourceId())) {
                                        List<SourceHelper> helpers = pendingHelpers.get(sourceHelper.getSourceId());
                                        if (helpers != null && helpers.size() > 0) {
                                            for (SourceHelper helper : helpers) {
                                                if (lesson.hasLecture()) {
                                                    if (!sourceHelper.isPremiumCourses() &&
                                                            sourceHelper.getOpenType() == eCourseOpenType.photosAndRadio) {
                                                        sourceHelper.setOpenType(eCourseOpenType.lectureLiveContent);
                                                    }
                                                    sourceMap.put(helper, createLessonLiveData(toTranscodeResult(lesson.getLectureLiveContent()), lesson, helper));
                                                } else {
                                                    sourceMap.put(helper, createLessonData(lesson, helper));
                                                }
                                            }
                                            pendingHelpers.remove(sourceHelper.getSourceId());
                                        }
                                    }
                                    finish.onFinish(true);
                                } else {
                                    LogUtils.i("lesson 下载失败  id：%s", sourceHelper.getContentId());
                                    finish.onFinish(false);
                                }
                            }
                        });
            }
        } else if (sourceHelper.getContentType() == eContentType.LectureLiveContent || (sourceHelper.getContentType() == eContentType.Agc && sourceHelper.getOpenType() == eCourseOpenType.lectureLiveContent)) {
            AppContext.lessonManager.downloadLectureContent(sourceHelper.getContentId(), sourceHelper.getContentType(), progress,
                    (s, e) -> onLiveContentResult(finish, sourceHelper, s, e));

        } else if (sourceHelper.getContentType() == eContentType.Agc ||
                sourceHelper.getContentType() == eContentType.AgcShow) {
            if (isWordGame(sourceHelper)) {
                getQuestionUrl(sourceHelper, (response, e) -> {
                    onQuestionUrlResponseLogged(sourceHelper, finish, response, e);
                });
            } else {
                AppContext.lessonManager.loadLesson(sourceHelper.getContentId(), sourceHelper.getContentType(), null, progress.getProgressManager(), (b, lesson) -> {
                    onAgcLessonResult(sourceHelper, finish, b, lesson);
                });
            }
        } else {
            // None needs no fetch: an empty LessonProcedureData is stored and the source counts as
            // finished.
            if (sourceHelper.getContentType() == eContentType.None) {
                sourceMap.put(sourceHelper, createEmptyData());
                finish.onFinish(true);
            } else {
                LSLogUtils.smartClassroom("服务器数据异常：未知数据类型  id：%s  type:%s", sourceHelper.getContentId(), sourceHelper.getContentType());
                finish.onFinish(true);
            }
        }

    }

    /**
     * Builds a fresh CourseLessonInfo from the lesson. It sets the student book (lesson-level
     * data), the word game, an empty whiteboard, then per step a teacher book and each page's
     * cloned data. Every page's content items are appended to one flat item list and then given
     * BindInfo. A missing page resource ends the build with false.
     */
    private void buildCourseLessonInfo(CourseLesson courseLesson, Map<SourceHelper, ProcedureData> result, FinishCallback finish) {

        this.courseLessonInfo = new CourseLessonInfo(courseLesson);

        if (courseLesson.getSourceHelper() != null) {
            courseLessonInfo.setStudentBook(result.get(courseLesson.getSourceHelper()));
            // Related flags are copied only when the student-book data, its lesson and its lesson
            // db are all present.
            if (result.get(courseLesson.getSourceHelper()) != null && result.get(courseLesson.getSourceHelper()).getLesson() != null && result.get(courseLesson.getSourceHelper()).getLesson().getLessonDb() != null) {
                courseLessonInfo.hasRelated = Objects.requireNonNull(result.get(courseLesson.getSourceHelper())).getLesson().getLessonDb().hasRelated;
                courseLessonInfo.isVideoRelated = Objects.requireNonNull(result.get(courseLesson.getSourceHelper())).getLesson().getLessonDb().isVideoRelated;
            }

        }
        if (wordGateHelper != null && courseLesson.isHasWordGate()) {
            courseLessonInfo.setWordGame(result.get(wordGateHelper));
        }
        ProcedureData emptyData = createEmptyData();
        courseLessonInfo.setWhiteboard(emptyData);
        // Loops over the lesson's steps but reads units from the info's step list, so the
        // CourseLessonInfo constructor must produce one unit per step in the same order.
        for (int i = 0; i < courseLesson.getStepList().size(); i++) {
            // Items appended so far mark where this step's items begin in the flat list.
            int itemIndex = courseLessonInfo.getItems().size();
            CourseLessonInfo.CourseLessonUnit unit = courseLessonInfo.getStepList().get(i);
            unit.setItemStart(itemIndex);
            SourceHelper stepHelper = unit.getHelper();
            if (stepHelper != null) {
                // A null entry is added for a step without a helper, so teacher books stay indexed
                // by step.
                courseLessonInfo.getTeacherBooks().add(result.get(stepHelper));
            } else {
                courseLessonInfo.getTeacherBooks().add(null);
            }

            for (int k = 0; k < unit.getPages().size(); k++) {
                ProcedureData source = result.get(unit.getPages().get(k).getResource());
                // Cloned so a page sharing downloaded data with another page, such as a pending
                // duplicate, gets its own step and start indices.
                ProcedureData temp = source != null ? source.clone() : null;
                if (temp == null) {
                    LSLogUtils.smartClassroom("sourceMap 找不到对应资源  Step:%d  Procedure:%d", i, k);
                    // Stops at the first missing resource. courseLessonInfo keeps the partly built
                    // object, and the caller receives null.
                    finish.onFinish(false);
                    return;
                }
                temp.setStepIndex(unit.getPages().get(k).getIndex());
                // Global offset of this page's first item. For example, after 7 earlier items the
                // page starts at 7.
                temp.setStartIndex(courseLessonInfo.getItems().size());
                unit.getPages().get(k).setData(temp);
                // Photo pages are gathered for the info. PPT or live-lecture pages mark that a
                // lecture board is needed.
                if (temp.getOpenType() == eCourseOpenType.photosAndRadio) {
                    courseLessonInfo.getPhotoSources().add(temp);
                } else if ( temp.getOpenType() == eCourseOpenType.ppt ||
                                temp.getOpenType() == eCourseOpenType.lectureLiveContent) {
                    courseLessonInfo.setNeedLecture(true);
                }
                // Each content item is cloned and stamped with its procedure position k within the
                // step, the page data's id and its cover url.
                for (int j = 0; j < temp.getContents().size(); j++) {
                    ContentItem item = temp.getContents().get(j).clone();
                    ItemInfo itemInfo = item.getItemInfo();
                    itemInfo.setProcedureIndex(k);
                    itemInfo.setProcedureKey(temp.getID());
                    itemInfo.setCoverUrl(temp.getCoverUrl());
                    courseLessonInfo.getItems().add(item);
                }
            }
            // Items added for this step. Going from 5 items to 9 gives itemCount 4, with itemIndex
            // 5.
            int itemCount = courseLessonInfo.getItems().size() - itemIndex;
            // Counted over the step-filtered list. Earlier steps' items already carry their own
            // step index, so only this step's items are counted.
            int pageCount = countItems(courseLessonInfo.getItems(),i);
            if (pageCount >= 0) {
                unit.setPageCount(pageCount);
            }
            // m indexes the step-filtered list, which here is this step's new items in order, so
            // it lines up with itemIndex + m. Setting step i's BindInfo as the loop goes keeps
            // items in that filter for later positions.
            for (int m = 0; m < itemCount; m++) {
                int positionIndex =  getPositionIndex(courseLessonInfo.getItems(),i,m);
                courseLessonInfo.getItems().get(itemIndex + m).setBindInfo(new BindInfo(pageCount,positionIndex,i,unit.getTitleIndex()));
            }
        }
        finish.onFinish(true);
    }

    /**
     * Drops all instances; the next getInstance call creates new ones.
     */
    public static void clear() {
        if (instances != null) {
            instances.clear();
        }
    }

    /**
     * Registers one loader callback per helper before starting any download, and pairs
     * callbacks.get(i) with helpers.get(i). The H5 script extraction runs on the executor and is
     * not awaited. The loader's overall result picks between false with null and true with the
     * shared sourceMap.
     */
    public void downloadAll(List<SourceHelper> helpers, BookLoadingProgress progress, UploadCallback<Map<SourceHelper, ProcedureData>> callback) {
        //准备H5播放脚本
        if (needDownloadVideo) {
            AppContext.AppFlags.executor.execute(this::copyH5Assets);
        }

        List<FinishCallback> callbacks = new ArrayList<>();
        DataLoader dataLoader = new DataLoader("downloadAllPage");
        for (int i = 0; i < helpers.size(); i++) {
            callbacks.add(dataLoader.addTask("downloadPage"));
        }
        for (int i = 0; i < callbacks.size(); i++) {
            downloadSource(helpers.get(i), progress, callbacks.get(i));
        }
        dataLoader.onAllFinished(new FinishCallback() {
            @Override
            public void onFinish(boolean b) {
                if (!b) {
                    callback.onResult(false, null);
                } else {
                    callback.onResult(true, sourceMap);
                }
            }
        });
    }

    /**
     * Requests the question url by content id and open type; the response goes straight to the
     * given callback.
     */
    private void getQuestionUrl(SourceHelper sourceHelper, ResponseCallback<QuestionUrlResponse> callback) {
        ServiceApi.mediaService.getQuestionUrl(sourceHelper.getContentId(), sourceHelper.getOpenType(), callback);
    }

    /**
     * Both wordGame and wordPass count, so both skip duplicate merging in addHelper and use the
     * question-url fetch.
     */
    private boolean isWordGame(SourceHelper sourceHelper) {
        return sourceHelper.getOpenType() == eCourseOpenType.wordGame || sourceHelper.getOpenType() == eCourseOpenType.wordPass;
    }

    /**
     * Both recording kinds skip duplicate merging, and under EduLesson they fetch a word list.
     */
    private boolean isWordRecording(SourceHelper sourceHelper) {
        return sourceHelper.getOpenType() == eCourseOpenType.learnWordsRecording
                || sourceHelper.getOpenType() == eCourseOpenType.recognizeLettersRecording;
    }

    /**
     * Context must be a BaseActivity because of the cast. There is no busy check here;
     * openLessonWithType does it after the permission result.
     */
    public void openLessonInstance(Context context, String lessonId, eContentType contentType, boolean needDownload, boolean isNeedDownLoadVideo, ResultCallback2<CourseLessonInfo> callback) {
        BaseActivity activity = (BaseActivity) context;
        PermissionHelper.Companion.checkStoragePermission(activity,
                b -> openLessonWithType(context, needDownload, isNeedDownLoadVideo, lessonId, contentType, callback,b));
    }

    /**
     * Context must be a BaseActivity. openLessonChecked chooses between key-based and course-based
     * opening.
     */
    public void openLessonById(Context context, String lessonId, String lessonKey, ResultCallback2<CourseLessonInfo> callback) {
        BaseActivity activity = (BaseActivity) context;
        PermissionHelper.Companion.checkStoragePermission(activity,
                b -> openLessonChecked(context, lessonKey, lessonId, callback,b));
    }

    /**
     * A denied permission shows a toast and never calls the callback. With an empty key it falls
     * back to openCourseLessonByDefault, which checks permission again. With a key, both download
     * flags become true, then the lesson is fetched by id and key.
     */
    private void openLessonChecked(Context context, String lessonKey, String lessonId, ResultCallback2<CourseLessonInfo> callback, boolean b) {
        if (!b) {
            ToastUtils.makeText(context, ResourceUtils2.getString(com.quanevan.tyty.common.R.string.description_xyccqx), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(lessonKey)) {
            //钥匙为空时按课程打开
            openCourseLessonByDefault(context, lessonId, true, callback);
        } else {
            needDownload = true;
            needDownloadVideo = true;
            if (busy) {
                return;
            }
            this.context = context;
            busy = true;
            AppContext.OPEN_SHOW_DURATION = true;

            BookLoadingProgress progress = new BookLoadingProgress(context);
            progress.showDelayed();
            ServiceApi.courseService.getCourseLesson(lessonId, lessonKey, new ResponseCallback<CourseLessonResponse>() {
                @Override
                public void onResponse(CourseLessonResponse response, Exception e) {
                    handleCourseLessonResponse(progress, response, e, new ResultCallback2<CourseLessonInfo>() {
                        @Override
                        public void onResult(CourseLessonInfo courseLessonInfo) {
                            // busy is cleared before the toast and callback, so the caller may
                            // start another open from inside the callback.
                            busy = false;
                            if (courseLessonInfo != null) {
                                courseLessonInfo.lessonId = lessonId;
                                courseLessonInfo.lessonKey=lessonKey;

                            } else {
                                // The toast uses the field context, which is cleared two
                                // statements later.
                                ToastUtils.show(LectureDataManager.this.context, ResourceUtils2.getString(R.string.message_unable_to_open_temporarily));

                            }
                            progress.hideDialog();
                            LectureDataManager.this.context = null;
                            callback.onResult(courseLessonInfo);
                        }
                    });
                }
            });
        }
    }

    /**
     * A denied permission toasts and stops, and a busy manager returns silently. The response is
     * processed on the executor. The result is posted back to the main handler because hiding the
     * dialog, toasting and the callback are UI work. On success the info is cached in
     * lessonInfoMap.
     */
    private void openLessonWithType(Context context, boolean needDownload, boolean needDownloadVideo, String lessonId, eContentType contentType, ResultCallback2<CourseLessonInfo> callback, boolean b) {
        if (!b) {
            ToastUtils.makeText(context, ResourceUtils2.getString(com.quanevan.tyty.common.R.string.description_xyccqx), Toast.LENGTH_SHORT).show();
            return;
        }
        if (busy) {
            return;
        }
        this.context = context;
        busy = true;
        this.needDownload = needDownload;
        this.needDownloadVideo = needDownloadVideo;

        AppContext.OPEN_SHOW_DURATION = true;
        BookLoadingProgress progress = new BookLoadingProgress(context);
        progress.showDelayed();
        ServiceApi.courseService.getCourseLessonByContent(lessonId, contentType, new ResponseCallback<CourseLessonResponse>() {
            @Override
            public void onResponse(CourseLessonResponse response, Exception e) {
                AppContext.AppFlags.executor.execute(() -> handleResponse(progress, response, e, callback, lessonId, contentType));
            }

            private void handleResponse(BookLoadingProgress progress, CourseLessonResponse response, Exception e,
                                        ResultCallback2<CourseLessonInfo> callback, String lessonId, eContentType contentType) {
                handleCourseLessonResponse(progress, response, e, new ResultCallback2<CourseLessonInfo>() {
                    @Override
                    public void onResult(CourseLessonInfo courseLessonInfo) {
                        AppContext.AppFlags.mainHandler.post(() -> finishOpen(progress, courseLessonInfo, callback, lessonId, contentType));
                    }

                    private void finishOpen(BookLoadingProgress progress, CourseLessonInfo courseLessonInfo,
                                            ResultCallback2<CourseLessonInfo> callback, String lessonId, eContentType contentType) {
                        progress.hideDialog();
                        busy = false;
                        if (courseLessonInfo == null) {
                            ToastUtils.show(LectureDataManager.this.context, ResourceUtils2.getString(R.string.message_unable_to_open_temporarily));
                            callback.onResult(courseLessonInfo);
                            return;
                        }
                        LectureDataManager.this.context = null;
                        courseLessonInfo.lessonId = lessonId;
                        String key = String.format("%s_%s", lessonId, contentType.toString());
                        // Stores the field, which is the same object handleCourseLessonResponse
                        // passed as courseLessonInfo.
                        lessonInfoMap.put(key, LectureDataManager.this.courseLessonInfo);
                        callback.onResult(courseLessonInfo);
                    }
                });
            }
        });
    }

    /**
     * Unlike the other open paths, this sets busy without checking it; openCourse performs that
     * check before asking for permission. The request type defaults to "course", and the
     * preparation instance sends "prepare".
     */
    private void openCourseChecked(Context context, boolean needDownload, boolean needDownloadVideo, String courseId, ResultCallback2<CourseLessonInfo> callback, boolean b) {
        if (!b) {
            ToastUtils.makeText(context, ResourceUtils2.getString(com.quanevan.tyty.common.R.string.description_xyccqx), Toast.LENGTH_SHORT).show();
            return;
        }
        this.context = context;
        this.needDownload = needDownload;
        this.needDownloadVideo = needDownloadVideo;
        busy = true;
        AppContext.OPEN_SHOW_DURATION = true;

        BookLoadingProgress progress = new BookLoadingProgress(context);
        progress.showDelayed();
        String type = "course";
        switch (instanceType) {
            case preparation:
                type = "prepare";
                break;
            case classroom:
                type = "course";
                break;
        }
        ServiceApi.courseService.getOfflineCourseLesson(courseId, type, (r, ee) -> {
            onCourseLessonResponse(progress, courseId, callback, r, ee);
        });
    }

    /**
     * Routes the fetched response through the shared handler and then to finishCourseOpen.
     */
    private void onCourseLessonResponse(BookLoadingProgress progress, String courseId, ResultCallback2<CourseLessonInfo> callback, CourseLessonResponse r, Exception ee) {
        handleCourseLessonResponse(progress, r, ee, courseLessonInfo -> {
            finishCourseOpen(progress, courseId, callback, courseLessonInfo);
        });
    }

    /**
     * The course id is recorded as lessonId on success. On failure, context stays set so the toast
     * can use it.
     */
    private void finishCourseOpen(BookLoadingProgress progress, String courseId, ResultCallback2<CourseLessonInfo> callback, CourseLessonInfo courseLessonInfo) {
        progress.hideDialog();
        busy = false;
        if (courseLessonInfo != null) {
            courseLessonInfo.lessonId = courseId;
            context = null;
            callback.onResult(courseLessonInfo);
        } else {
            ToastUtils.show(context, ResourceUtils2.getString(R.string.message_unable_to_open_temporarily));
            callback.onResult(null);
        }
    }

    /**
     * needDownloadVideo is forced true, so the H5 scripts are prepared. The given lesson is
     * processed on the executor because no network fetch of the description happens first.
     */
    private void openCourseLessonChecked(Context context, boolean needDownload, CourseLesson courseLesson, String lessonId, ResultCallback2<CourseLessonInfo> callback, boolean b) {
        if (!b) {
            ToastUtils.makeText(context, ResourceUtils2.getString(com.quanevan.tyty.common.R.string.description_xyccqx), Toast.LENGTH_SHORT).show();
            return;
        }
        this.context = context;
        this.needDownload = needDownload;
        needDownloadVideo = true;
        busy = true;
        AppContext.OPEN_SHOW_DURATION = true;

        BookLoadingProgress progress = new BookLoadingProgress(context);
        progress.showDelayed();
        AppContext.AppFlags.executor.execute(() -> {
            handleLessonForOpen(progress, courseLesson, lessonId, callback);
        });
    }

    private void handleLessonForOpen(BookLoadingProgress progress, CourseLesson courseLesson, String lessonId, ResultCallback2<CourseLessonInfo> callback) {
        handleCourseLesson(progress, courseLesson, courseLessonInfo -> {
            finishLessonOpenPost(progress, courseLessonInfo, lessonId, callback);
        });
    }

    /**
     * Moves completion back to the main handler so the dialog, toast and callback run there.
     */
    private void finishLessonOpenPost(BookLoadingProgress progress, CourseLessonInfo courseLessonInfo, String lessonId, ResultCallback2<CourseLessonInfo> callback) {
        AppContext.AppFlags.mainHandler.post(() -> {
            finishLessonOpen(progress, courseLessonInfo, lessonId, callback);
        });
    }

    /**
     * Mirrors finishCourseOpen, recording the given lesson id on success.
     */
    private void finishLessonOpen(BookLoadingProgress progress, CourseLessonInfo courseLessonInfo, String lessonId, ResultCallback2<CourseLessonInfo> callback) {
        progress.hideDialog();
        busy = false;
        if (courseLessonInfo != null) {
            courseLessonInfo.lessonId = lessonId;
            context = null;
            callback.onResult(courseLessonInfo);
        } else {
            ToastUtils.show(context, ResourceUtils2.getString(R.string.message_unable_to_open_temporarily));
            callback.onResult(null);
        }
    }

    /**
     * Launches TeachFlowActivity through launchWithLecture with fixed arguments.
     */
    private static void openTeachFlow(com.quanevan.common.UI.activity.BaseActivity activity, boolean forResult, CourseLessonInfo courseLessonInfo) {
        TeachFlowActivity.launchWithLecture(activity, "-1001", false, true, false, null, null, false, false);
    }

    /**
     * Builds an in-memory lesson of one step with one procedure. The same helper object serves as
     * lesson, step and procedure source, so the single map entry it gets is found by every lookup.
     * Its None content type means downloadSource stores empty data without fetching. It opens
     * through the classroom instance, and the teach flow launches on completion.
     */
    private void openWhiteBoard(com.quanevan.common.UI.activity.BaseActivity activity, boolean forResult) {
        CourseLesson lesson = new CourseLesson();
        SourceHelper helper = new SourceHelper();
        helper.setContentId("-101");
        helper.setContentType(eContentType.None);
        helper.setOpenType(eCourseOpenType.whiteBoard);
        List<CourseLesson.Step> stepList = new ArrayList<>();
        CourseLesson.Step step = new CourseLesson.Step();
        List<CourseLesson.Step.Procedure> procedures = new ArrayList<>();
        CourseLesson.Step.Procedure procedure = new CourseLesson.Step.Procedure();
        procedure.setSourceHelper(helper);
        procedures.add(procedure);
        step.setProcedureList(procedures);
        step.setSourceHelper(helper);
        step.setStepTitle("");
        stepList.add(step);
        lesson.setId("-101");
        lesson.setIndex("1");
        lesson.setTitle("");
        lesson.setHasWordGate(false);
        lesson.setSnapshotUrl("");
        lesson.setSourceHelper(helper);
        lesson.setStepList(stepList);
        getInstance().openCourseLesson(activity, "-1001", lesson, true, courseLessonInfo -> openTeachFlow(activity, forResult, courseLessonInfo));
    }

    /**
     * When needDownload is false, the three-argument constructor is used with true.
     */
    private ProcedureData createLessonData(Lesson lesson, SourceHelper helper) {
        return needDownload ? new LessonProcedureData(lesson, helper) : new LessonProcedureData(lesson, helper, true);
    }

    /**
     * The cover urls and external file type come from the live content, beside the transcode
     * result.
     */
    private ProcedureData createLiveData(TEduBoardController.TEduBoardTranscodeFileResult fileResult, SourceHelper helper, List<String> coverUrl, eExternalFileType type) {
        return new LiveProcedureData(fileResult, helper, coverUrl, type);
    }

    /**
     * Words responses are wrapped in a LessonProcedureData.
     */
    private ProcedureData createWordsData(WordsResponse response, SourceHelper helper) {
        return new LessonProcedureData(response, helper);
    }

    /**
     * Used for EduLesson lessons that have a lecture: the data carries both the lecture's
     * transcode result and the lesson.
     */
    private ProcedureData createLessonLiveData(TEduBoardController.TEduBoardTranscodeFileResult fileResult, Lesson lesson, SourceHelper helper) {
        return new LessonProcedureData(fileResult, lesson, helper);
    }

    /**
     * Question-url responses for word games are wrapped in a LessonProcedureData.
     */
    private ProcedureData createQuestionData(QuestionUrlResponse response, SourceHelper helper) {
        return new LessonProcedureData(response, helper);
    }


    /**
     * Empty data, used for None sources and as the whiteboard entry.
     */
    private ProcedureData createEmptyData() {
        return new LessonProcedureData();
    }

    /**
     * Opens by course through openCourse without the H5 video scripts.
     */
    public void openCourseLessonByDefault(Context context, String lessonId, boolean needDownload, ResultCallback2<CourseLessonInfo> callback) {
        openCourse(context, lessonId, needDownload, false, callback);
    }

    /**
     * Opens the in-memory whiteboard lesson with forResult false.
     */
    public void openWhiteBoardActivity(BaseActivity activity) {
        openWhiteBoard(activity, false);
    }

    /**
     * Same as openWhiteBoardActivity but passes forResult true.
     */
    public void openWhiteBoardActivityWithResult(BaseActivity activity) {
        openWhiteBoard(activity, true);
    }

}
