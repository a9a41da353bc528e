/*
 * Loads a course lesson, fetches every resource its steps point to, and flattens the result into
 * one CourseLessonInfo of ordered pages. A load call first checks storage permission. It then
 * fetches the lesson from the server, or takes one handed in for offline use, validates it and
 * dedupes its SourceHelper entries. downloadAllPage starts one download per unique source and
 * waits for all of them, each result landing in mProcedureMap. parseCourseLessonInfo then clones
 * those results per procedure, numbers every page and tags it with step data. Instances are kept
 * one per eInstanceType, and the lesson, source lists, result maps and download flags are instance
 * state that each load overwrites.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.items;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.widget.Toast;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.PermissionUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.WaitAllFinishHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.WordsResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.LectureLiveContent;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eExternalFileType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseLessonResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.QuestionUrlResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.SourceHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.eCourseOpenType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.Logger;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog.BookLoadingProgress;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog.DownProgress;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.Lesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.beans.CourseLessonInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.beans.LessonProcedureData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.beans.ProceduresInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.beans.StepInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.beans.WPSProcedureData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.beans.iPageData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.beans.iProcedureData;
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

/**
 * 课程数据 数据加载解析类
 */
public class LectureDataManager {
    // 课件列表
    CourseLesson courseLesson;
    // 课程信息
    CourseLessonInfo courseLessonInfo;
    /**
     * Busy flag against overlapping loads: a load method that finds it true returns early without
     * calling its callback, and the result callbacks set it back to false.
     */
    boolean loadingLesson = false;
    // 根据id记录 CourseLessonInfo
    Map<String, CourseLessonInfo> courseLessonInfoMap = new HashMap<>();
    // 课程中所有数据 重复的自动过滤
    private final List<SourceHelper> mProcedureSourceList = new ArrayList<>();

    // 过滤的资源 下载好后 转交mProcedureMap
    Map<String, List<SourceHelper>> mReportProcedureMap = new HashMap<>();

    /**
     * Same as getInstance(eInstanceType.classroom): lazily creates the shared map, then creates
     * the classroom instance under a class-level lock, rechecking inside the lock so two racing
     * callers end up with one stored instance.
     */
    @Deprecated
    public static LectureDataManager getInstance() {
        if (instanceMap == null) {
            instanceMap = new ConcurrentHashMap<>();
        }

        if (instanceMap.get(eInstanceType.classroom.toString()) == null) {
            synchronized (LectureDataManager.class) {
                if (instanceMap.get(eInstanceType.classroom.toString()) == null) {
                    instanceMap.put(eInstanceType.classroom.toString(), new LectureDataManager(eInstanceType.classroom));
                }
            }
        }
        return instanceMap.get(eInstanceType.classroom.toString());
    }


    /**
     * Returns the one stored instance for the given type, keyed by the enum constant's name,
     * creating it on first use with the same check, lock and recheck as the no-argument form; a
     * null type throws from toString().
     */
    public static LectureDataManager getInstance(eInstanceType instanceType) {
        if (instanceMap == null) {
            instanceMap = new ConcurrentHashMap<>();
        }

        if (instanceMap.get(instanceType.toString()) == null) {
            synchronized (LectureDataManager.class) {
                if (instanceMap.get(instanceType.toString()) == null) {
                    instanceMap.put(instanceType.toString(), new LectureDataManager(instanceType));
                }
            }
        }
        return instanceMap.get(instanceType.toString());
    }

    /**
     * Decides the lesson type sent by the detail request in loadLectureInfo: preparation sends
     * "prepare", anything else "course".
     */
    private final eInstanceType mInstanceType;
    /**
     * Created lazily by getInstance and emptied, not set back to null, by release().
     */
    private static Map<String, LectureDataManager> instanceMap;

    /**
     * Public, so instances can also be made outside instanceMap; getInstance never returns those.
     */
    public LectureDataManager(eInstanceType instanceType) {
        mInstanceType = instanceType;
    }

    // 生词闯关source 用于缓存course 如果有有闯关信息 放在第一页
    private SourceHelper wordPassSource;

    /**
     * Empties the shared map so the next getInstance call builds a fresh instance; instances
     * already handed out keep working with their own state.
     */
    public static void release() {
        if (instanceMap != null) {
            instanceMap.clear();
        }
    }


    /**
     * 获取本地h5 配置
     */
    private void unpackJsAssets(Context context) {
        // Builds <external files dir>/klxt/h5/h5ppt/ with a trailing separator, so script names
        // can be appended directly; when external storage is unavailable getExternalFilesDir
        // returns null and requireNonNull throws here.
        StringBuilder keyStringBuilder = new StringBuilder();
        keyStringBuilder.append(Objects.requireNonNull(context.getExternalFilesDir(null)).getAbsolutePath())
                .append(File.separator)
                .append("klxt")
                .append(File.separator)
                .append("h5");
        String jsPath = keyStringBuilder
                .append(File.separator)
                .append("h5ppt")
                .append(File.separator)
                .toString();
        // Unzips js.zip from the APK assets only when one of the three scripts is missing; an
        // unzip error is printed and swallowed, so the caller does not learn of it.
        if (!isJsExist(jsPath)) {
            try {
                unzipFromAssets(context, "js.zip", jsPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * True only if browsersupport.js, control.js and player.js all exist under jsPath; as a side
     * effect the directory is created, so the unzip target exists afterwards.
     */
    private static boolean isJsExist(String jsPath) {
        String browserSupport = jsPath + "browsersupport.js";
        String control = jsPath + "control.js";
        String player = jsPath + "player.js";
        File dir = new File(jsPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (!new File(browserSupport).exists()
                || !new File(control).exists()
                || !new File(player).exists()) {
            return false;
        }
        return true;
    }


    /**
     * Download results keyed by SourceHelper, written by the callbacks in downLoadSourceData and
     * handed whole to parseCourseLessonInfo. Lookups there use the very SourceHelper objects
     * stored here; any other match would depend on SourceHelper's equals and hashCode.
     */
    Map<SourceHelper, iProcedureData> mProcedureMap = new HashMap<>();

    /**
     * 从asset目录下读取zip文件并解压
     *
     * @param context   上下文对象
     * @param assetName asset目录下的zip文件名
     * @param outputDir 解压到的目标目录
     * @throws IOException 如果发生IO异常
     */
    private void unzipFromAssets(Context context, String assetName, String outputDir) throws IOException {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = assetManager.open(assetName);

        File outputDirectory = new File(outputDir);
        if (!outputDirectory.exists()) {
            outputDirectory.mkdirs();
        }

        // Entries are read in archive order. Each file entry is copied in 4096-byte chunks to
        // outputDir joined with its stored name, and besides outputDir only directory entries
        // create folders, so a file's folder must come before the file in the archive.
        ZipInputStream zipIn = new ZipInputStream(inputStream);
        ZipEntry entry = zipIn.getNextEntry();
        while (entry != null) {
            String filePath = entry.getName();
            File newFile = new File(outputDir, filePath);
            if (!entry.isDirectory()) {
                // 如果是文件，解压到文件系统中
                byte[] buffer = new byte[4096];
                FileOutputStream fos = new FileOutputStream(newFile);
                int len;
                while ((len = zipIn.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                fos.close();
            } else {
                // 如果是目录，创建目录
                newFile.mkdirs();
            }
            // closeEntry skips any unread rest of the current entry before the next one is read.
            zipIn.closeEntry();
            entry = zipIn.getNextEntry();
        }
        zipIn.close();
    }

    /**
     * Offline counterpart of initData: takes a CourseLesson already in hand, skips
     * checkServiceData and premium marking, then collects sources, downloads them and parses; the
     * callback gets the new CourseLessonInfo, or null if a download or a result lookup fails.
     */
    private void initOffLineData(Context context, BookLoadingProgress loadingProgress, CourseLesson courseLesson, iAsyncCallP1Listener<CourseLessonInfo> callback) {
        this.courseLesson = courseLesson;
        // 1.获取课程列表 去重处理 过滤空procedure 数据 合法性检查

        mProcedureSourceList.clear();
        // Both are cleared first because addSourceList dedupes against whatever they already hold,
        // which could be sources from a previous lesson.
        mReportProcedureMap.clear();

        List<CourseLesson.Step> steps = this.courseLesson.getStepList();

        SourceHelper course = this.courseLesson.getSourceHelper();
        // The word-gate source copies the course's content id, type and snapshot but opens as
        // wordGame, so it is fetched through getQuestionUrl and, as a question source, is never
        // merged with the course source.
        if (this.courseLesson.isHasWordGate()) {
            wordPassSource = new SourceHelper();
            wordPassSource.setContentId(course.getContentId());
            wordPassSource.setContentType(course.getContentType());
            wordPassSource.setOpenType(eCourseOpenType.wordGame);

            wordPassSource.setSnapshotUrl(course.getSnapshotUrl());

            addSourceList(wordPassSource);
        }
        addSourceList(this.courseLesson.getSourceHelper());
        for (int sI = 0; sI < steps.size(); sI++) {
            List<CourseLesson.Step.Procedure> tmpProcedures = steps.get(sI).getProcedureList();
            // A step without a procedure list is skipped entirely, its own step source included.
            if (tmpProcedures == null) {
                continue;
            }
            // 记录每个步骤 都有个小步骤
            addSourceList(steps.get(sI).getSourceHelper());

            for (int pI = 0; pI < tmpProcedures.size(); pI++) {
                // Procedures without a source are removed from the lesson itself; stepping pI back
                // keeps the loop on the element that slid into the freed slot. Example: three
                // entries with entry 1 null: it is removed, pI goes back to 0, then to 1, which
                // now holds the former entry 2.
                if (tmpProcedures.get(pI).getSourceHelper() == null) {
                    tmpProcedures.remove(pI);
                    pI--;
                    continue;
                }
                addSourceList(tmpProcedures.get(pI).getSourceHelper());
            }
        }
        // 开始下载资源 mProcedureSourceList && 开启 mReportProcedureMap 中的下载
        mProcedureMap.clear();

        // Uses the lesson's own ServiceParam; if that is null, downloadAllPage falls back to the
        // default.
        downloadAllPage(context, this.courseLesson.getServiceParam(), mProcedureSourceList, loadingProgress, new iLoadingFinishListener<Map<SourceHelper, iProcedureData>>() {
            @Override
            public void onFinish(boolean finish, Map<SourceHelper, iProcedureData> param) {
                Logger.d("downloadAllPage 资源数：%d," + "下载结果  " + finish, param != null ? param.size() : 0);

                if (!finish) {
                    callback.onFinish(null);
                    LSLogUtils.smartClassroom("资源下载失败");
                    return;
                }
                // parseCourseLessonInfo reports success by filling the courseLessonInfo field, so
                // the field, not a return value, is what reaches the callback.
                parseCourseLessonInfo(LectureDataManager.this.courseLesson, param, new iAsyncCallListener() {
                    @Override
                    public void onFinish(boolean success) {
                        if (success) {
                            callback.onFinish(courseLessonInfo);
                        } else {
                            callback.onFinish(null);
                        }
                    }
                });

            }
        });

    }

    /**
     * Online path: when the response passes ServiceUtils' check and checkServiceData, which also
     * prunes invalid procedures and empty steps, it collects sources as initOffLineData does,
     * marks them premium, downloads and parses. Every failure ends in callback.onFinish(null).
     */
    private void initData(Context context, ServiceParam serviceParam, BookLoadingProgress loadingProgress, CourseLessonResponse response, Exception exception, iAsyncCallP1Listener<CourseLessonInfo> callback) {
        // 加载课程列表
        if (ServiceUtils.checkServiceResponse(context, response, exception, "", false, false)
                && checkServiceData(response)
        ) {

            // 1.获取课程列表 去重处理 过滤空procedure 数据 合法性检查
            courseLesson = response.getCourseLesson();

            // The lesson always gets the default ServiceParam; downloads use it only when the
            // caller passed null.
            courseLesson.setServiceParam(BookUtils.getDefaultServiceParam());
            mProcedureSourceList.clear();
            mReportProcedureMap.clear();

            List<CourseLesson.Step> steps = courseLesson.getStepList();

            SourceHelper course = courseLesson.getSourceHelper();
            if (courseLesson.isHasWordGate()) {
                wordPassSource = new SourceHelper();
                wordPassSource.setContentId(course.getContentId());
                wordPassSource.setContentType(course.getContentType());
                wordPassSource.setOpenType(eCourseOpenType.wordGame);

                wordPassSource.setSnapshotUrl(course.getSnapshotUrl());

                addSourceList(wordPassSource);
            }
            addSourceList(courseLesson.getSourceHelper());
            for (int sI = 0; sI < steps.size(); sI++) {
                List<CourseLesson.Step.Procedure> tmpProcedures = steps.get(sI).getProcedureList();
                if (tmpProcedures == null) {
                    continue;
                }
                // 记录每个步骤 都有个小步骤
                addSourceList(steps.get(sI).getSourceHelper());

                for (int pI = 0; pI < tmpProcedures.size(); pI++) {
                    if (tmpProcedures.get(pI).getSourceHelper() == null) {
                        tmpProcedures.remove(pI);
                        pI--;
                        continue;
                    }

                    addSourceList(tmpProcedures.get(pI).getSourceHelper());
                }
            }
            // 开始下载资源 mProcedureSourceList && 开启 mReportProcedureMap 中的下载
            mProcedureMap.clear();
            // 全部强制下载
            for (SourceHelper sourceHelper : mProcedureSourceList) {
                // Premium marking matters in downLoadSourceData: a photosAndRadio source whose
                // lesson has a lecture is switched to lectureLiveContent only when not premium, so
                // sources downloaded on this path keep their open type. Only listed sources are
                // marked; those parked in mReportProcedureMap are not.
                sourceHelper.setPremiumCourses(true);
            }

            // An explicit serviceParam wins; otherwise the default just stored on the lesson is
            // used.
            if (serviceParam == null) {
                serviceParam = courseLesson.getServiceParam();
            }

            // Called once all downloads have answered; on success param is the shared
            // mProcedureMap.
            downloadAllPage(context, serviceParam, mProcedureSourceList, loadingProgress, (finish, param) -> {
                Logger.d("downloadAllPage 资源数：%d," + "下载结果  " + finish, param != null ? param.size() : 0);

                if (!finish) {
                    callback.onFinish(null);
                    LSLogUtils.smartClassroom("资源下载失败");
                    return;
                }

                parseCourseLessonInfo(courseLesson, param, new iAsyncCallListener() {
                    @Override
                    public void onFinish(boolean success) {
                        if (success) {
                            callback.onFinish(courseLessonInfo);
                        } else {
                            callback.onFinish(null);
                        }
                    }
                });
            });

        } else {
            // The response or its data failed the checks: the callback gets null at once and no
            // download starts.
            callback.onFinish(null);
        }
    }

    /**
     * 1 course资源  2 step procedure附带的资源
     */
    private void addSourceList(SourceHelper temp) {
        // Drops invalid sources, then appends temp unless a listed source has the same source id,
        // in which case temp is parked in mReportProcedureMap under that id. Question-url and word
        // sources never merge, so each gets its own download. Example: procedures A and B with
        // source id "x": A is listed, B goes to mReportProcedureMap["x"], and one download serves
        // both.
        if (!checkSourceHelper(temp)) {
            return;
        }
        for (SourceHelper sourceHelper : mProcedureSourceList) {
            // 问题资源和单词资源不参与去重
            if (sourceHelper.getSourceId().equals(temp.getSourceId())
                    && !hasQuestionUrl(temp)
                    && !hasQuestionUrl(sourceHelper)
                    && !hasWords(temp)
                    && !hasWords(sourceHelper)) {
                if (mReportProcedureMap.containsKey(temp.getSourceId())) {
                    mReportProcedureMap.get(temp.getSourceId()).add(temp);
                } else {
                    List<SourceHelper> sources = new ArrayList<>();
                    sources.add(temp);
                    mReportProcedureMap.put(temp.getSourceId(), sources);
                }
                return;
            }
        }
        mProcedureSourceList.add(temp);
    }

    private boolean checkSourceHelper(SourceHelper sourceHelper) {
        // A source is usable only with a non-null content type and open type and a non-empty
        // content id; otherwise a log line names each missing field and false is returned.
        if (sourceHelper == null
                || sourceHelper.getContentType() == null
                || sourceHelper.getOpenType() == null
                || TextUtils.isEmpty(sourceHelper.getContentId())) {
            StringBuilder stringBuilder = new StringBuilder("服务器数据异常： SourceHelper数据不合法:");
            if (sourceHelper == null) {
                stringBuilder.append("sourceHelper==null\n");
            } else {
                if (sourceHelper.getContentType() == null) {
                    stringBuilder.append("getContentType==null\n");
                }
                if (sourceHelper.getOpenType() == null) {
                    stringBuilder.append("getOpenType==null\n");
                }
                if (TextUtils.isEmpty(sourceHelper.getContentId())) {
                    stringBuilder.append("getContentId==null");
                } else {
                    stringBuilder.append("getContentId==");
                    stringBuilder.append(sourceHelper.getContentId());
                }
            }

            LSLogUtils.smartClassroom(stringBuilder.toString());
            return false;
        }

        return true;
    }

    /**
     * 是否包含小步骤(procedure)
     */
    private boolean isHasProcedure(CourseLesson.Step.Procedure temp) {
        // Same validity rule as checkSourceHelper, applied to a procedure's source with a shorter
        // log message; a null procedure also fails.
        if (temp == null
                || temp.getSourceHelper() == null
                || TextUtils.isEmpty(temp.getSourceHelper().getContentId())
                || temp.getSourceHelper().getContentType() == null
                || temp.getSourceHelper().getOpenType() == null) {
            LSLogUtils.smartClassroom("服务器数据异常：  无效");
            return false;
        }

        return true;
    }

    /**
     * 检查服务器数据的正确性
     */
    private boolean checkServiceData(CourseLessonResponse response) {
        // Validates and prunes the server lesson in place: no lesson, no steps, or any step
        // arriving without procedures rejects it. Invalid procedures are removed, steps emptied by
        // that are removed, and the lesson passes if at least one step remains.
        if (response.getCourseLesson() == null) {
            LSLogUtils.smartClassroom("服务器数据异常： courseLesson ==null ");
            return false;
        }

        if (response.getCourseLesson().getStepList() == null || response.getCourseLesson().getStepList().size() == 0) {
            LSLogUtils.smartClassroom("服务器数据异常： stepList 为空 ");
            return false;
        }
        // curPosition counts the steps kept so far, and stringBuilder maps that count to the
        // step's number of valid procedures, for the debug log only.
        int curPosition = 0, sumProcedure = 0;
        SparseIntArray stringBuilder = new SparseIntArray();
        for (Iterator<CourseLesson.Step> iterator = response.getCourseLesson().getStepList().iterator(); iterator.hasNext(); ) {
            CourseLesson.Step step = iterator.next();

            // Runs before pruning, so one step that arrives empty rejects the whole lesson, while
            // a step emptied by pruning is only dropped.
            if (step.getProcedureList() == null || step.getProcedureList().size() == 0) {
                LSLogUtils.smartClassroom("服务器数据异常： procedureList 为空 ");
                return false;
            }

            int curProcedureSum = 0;
            for (Iterator<CourseLesson.Step.Procedure> tmpIter = step.getProcedureList().iterator(); tmpIter.hasNext(); ) {
                CourseLesson.Step.Procedure tmpProcedure = tmpIter.next();
                if (!isHasProcedure(tmpProcedure)) {
                    tmpIter.remove();
                    continue;
                }
                curProcedureSum++;
                sumProcedure++;
            }

            // A step left empty after pruning is removed from the lesson and does not advance
            // curPosition.
            if (step.getProcedureList().size() == 0) {
                LSLogUtils.smartClassroom("步骤中内容为空");
                iterator.remove();
            } else {
                curPosition++;
            }
            stringBuilder.put(curPosition, curProcedureSum);
        }

        // Passes if pruning left at least one step.
        if (response.getCourseLesson().getStepList().size() > 0) {
            LSLogUtils.d("总步骤数：%d, 总的小步骤: %d\n%s", curPosition, sumProcedure, stringBuilder.toString());
            return true;
        }

        LSLogUtils.smartClassroom("服务器数据异常： 无有效数据");
        return false;
    }

    // 刷新 allPage 数据 首先刷新stepData /stepInfo中的总页数 再刷新totalPageData中 每张图片对应的stepInfo

    private void parseCourseLessonInfo(CourseLesson courseLesson, Map<SourceHelper, iProcedureData> sourceMap, iAsyncCallListener listener) {
        // Builds a new CourseLessonInfo and flattens every step into its totalPageData list. For
        // each step it records the start index, then clones each procedure's result, tags it with
        // the procedure id and start position, and appends copies of its pages; after the step,
        // each of its pages gets a StepInfo. A procedure without a result stops parsing and
        // reports false.
        courseLessonInfo = new CourseLessonInfo(courseLesson);

        if (courseLesson.getSourceHelper() != null) {
            // Student notes come from the course-level source and are null when that source has no
            // result.
            courseLessonInfo.setStudentNotes(sourceMap.get(courseLesson.getSourceHelper()));

            if (sourceMap.get(courseLesson.getSourceHelper()) != null && sourceMap.get(courseLesson.getSourceHelper()).getLesson() != null
                    && sourceMap.get(courseLesson.getSourceHelper()).getLesson().getLessonDb() != null) {
                // hasRelated and isVideoRelated are copied only when the course result has a
                // lesson with a lesson record; otherwise the info keeps its defaults.
                courseLessonInfo.hasRelated = Objects.requireNonNull(sourceMap.get(courseLesson.getSourceHelper())).getLesson().getLessonDb().hasRelated;
                courseLessonInfo.isVideoRelated = Objects.requireNonNull(sourceMap.get(courseLesson.getSourceHelper())).getLesson().getLessonDb().isVideoRelated;
            }
        }

        // Both checks are needed because wordPassSource can still hold a source from an earlier
        // lesson that had a word gate.
        if (wordPassSource != null && courseLesson.isHasWordGate()) {
            courseLessonInfo.setWordPassData(sourceMap.get(wordPassSource));
        }

        // Each parse gets a new blank whiteboard, not one taken from the downloads.
        iProcedureData whiteBoardData = parseWhiteBoardData();
        courseLessonInfo.setWhiteBoardData(whiteBoardData);

        for (int sI = 0; sI < courseLesson.getStepList().size(); sI++) {
            int curPageCount = courseLessonInfo.getTotalPageData().size();
            // Both step lists are indexed with sI, so courseLessonInfo's steps must match
            // courseLesson's in count and order.
            CourseLessonInfo.Step tmpStep = courseLessonInfo.getStepList().get(sI);
            // The start index is the number of pages already in totalPageData, which is this
            // step's first page. Example: steps with 3 and 4 pages start at 0 and 3.
            tmpStep.setStartIndex(curPageCount);
            SourceHelper tmpStepSource = tmpStep.getSourceHelper();
            if (tmpStepSource != null) {
                // teacherNotes gets exactly one entry per step, null when the step has no source
                // or no result, so its index matches the step index.
                courseLessonInfo.getTeacherNotes().add(sourceMap.get(tmpStepSource));
            } else {
                courseLessonInfo.getTeacherNotes().add(null);
            }

            for (int pI = 0; pI < tmpStep.getProcedureList().size(); pI++) {
                iProcedureData stepData = sourceMap.get(tmpStep.getProcedureList().get(pI).getSourceHelper());
                // Cloned so that the id and index set below go on this procedure's copy and not on
                // the stored result.
                stepData = stepData != null ? stepData.clone() : null;
                // No result means the download reported success without storing data, as for an
                // unknown content type, or, on the offline path, the source failed
                // checkSourceHelper; parsing stops and reports false.
                if (stepData == null) {
                    LSLogUtils.smartClassroom("sourceMap 找不到对应资源" + "  Step:%d  Procedure:%d", sI, pI);
                    listener.onFinish(false);
                    return;
                }
                stepData.setID(tmpStep.getProcedureList().get(pI).getProcedureId());
                // indexInTotal is the position this procedure's first page will take in
                // totalPageData.
                stepData.setIndexInTotal(courseLessonInfo.getTotalPageData().size());
                tmpStep.getProcedureList().get(pI).setiProcedureData(stepData);

                // 分类收集图片数据
                if (stepData.getCourseOpenType() == eCourseOpenType.photosAndRadio) {
                    courseLessonInfo.getPicProcedureList().add(stepData);
                } else if (stepData.getCourseOpenType() == eCourseOpenType.ppt
                        || stepData.getCourseOpenType() == eCourseOpenType.lectureLiveContent) {
                    courseLessonInfo.setHasPPTPage(true);// 有ppt标记
                }

                for (int pageIndex = 0; pageIndex < stepData.getmPageDatas().size(); pageIndex++) {
                    //深拷贝
                    iPageData data = stepData.getmPageDatas().get(pageIndex).clone();
                    // The copy's ProceduresInfo gets pI, the procedure's position within its step,
                    // plus the procedure id and cover url.
                    ProceduresInfo procedureInfo = data.getProcedureInfo();
                    procedureInfo.setProceduresIndex(pI);
                    procedureInfo.setProcedureId(stepData.getID());
                    procedureInfo.setCoverUrl(stepData.getCoverUrl());

                    courseLessonInfo.getTotalPageData().add(data);
                }
            }

            // 填充当前步骤 数据(例如总页数)
            int stepSumPageCount = courseLessonInfo.getTotalPageData().size() - curPageCount;
            // Computed while this step's pages still have no StepInfo; getCurrentStepDate keeps
            // untagged pages and drops earlier steps' pages, which are already tagged with their
            // own index.
            int currentStepSumCount = getCurrentStepSumCount(courseLessonInfo.getTotalPageData(), sI);
            if (currentStepSumCount >= 0) {
                tmpStep.setTotalPageCount(currentStepSumCount);
            }

            // 填充 当前步骤内页数据
            for (int index = 0; index < stepSumPageCount; index++) {
                // Each page gets the step's total, its start offset within the step, the step
                // index and the title. Tagged pages carry sI, so the filtered list keeps the same
                // members and order throughout this loop.
                StepInfo tmp = new StepInfo(currentStepSumCount, getCurrentStepSumLessonIndex(courseLessonInfo.getTotalPageData(), sI, index), sI, tmpStep.getStepTitle());
                courseLessonInfo.getTotalPageData().get(curPageCount + index).setStepInfo(tmp);
            }
        }

        // 结束
        listener.onFinish(true);

    }

    /**
     * 获取当前步骤的页数总数
     */
    private int getCurrentStepSumCount(List<iPageData> allPageDataList, int stepIndex) {
        // Counts book pages in the step: a ppt page adds its transcoded page count, any other page
        // adds 1. Example: a ppt page with pages = 12 plus two image pages gives 14.
        List<iPageData> pageDatas = getCurrentStepDate(allPageDataList, stepIndex);

        int sum = 0;
        for (int pI = 0; pI < pageDatas.size(); pI++) {
            if (pageDatas.get(pI).getCourseOpenType() == eCourseOpenType.ppt) {
                sum += pageDatas.get(pI).getTranscodeFileResult().pages;
            } else {
                sum += 1;
            }
        }

        return sum;
    }

    /**
     * 获取当前步骤单页的课本页面总数
     */
    private int getCurrentStepSumLessonIndex(List<iPageData> allPageDataList, int stepIndex, int stepPageIndex) {
        // Returns where the page at stepPageIndex starts within its step, in book pages. Earlier
        // pages add 1 each, or their page count if ppt, but summing stops at the first earlier ppt
        // page with the same transcode url, so all pages of one ppt file share that file's offset.
        // Example: [image, ppt url u with 10 pages, ppt url u with 10 pages] gives 0, 1 and 1.
        List<iPageData> pageDatas = getCurrentStepDate(allPageDataList, stepIndex);
        String url = "";
        if (pageDatas.get(stepPageIndex).getTranscodeFileResult() != null) {
            url = pageDatas.get(stepPageIndex).getTranscodeFileResult().url;
        }
        int sum = 0;
        for (int pI = 0; pI < stepPageIndex; pI++) {
            if (pageDatas.get(pI).getCourseOpenType() == eCourseOpenType.ppt) {
                if (TextUtils.equals(pageDatas.get(pI).getTranscodeFileResult().url, url)) {
                    break;
                } else {
                    sum += pageDatas.get(pI).getTranscodeFileResult().pages;
                }
            } else {
                sum += 1;

            }
        }

        return sum;
    }

    /**
     * 获取当前步骤的页数
     */
    public List<iPageData> getCurrentStepDate(List<iPageData> allPageDataList, int stepindex) {
        // Returns a new list holding the pages tagged with stepindex plus every page that has no
        // StepInfo yet; the input list is left as it is. Walking backward keeps removals from
        // shifting entries still to be checked.
        List<iPageData> currentStepDate = new ArrayList<>(allPageDataList);
        for (int index = currentStepDate.size() - 1; index >= 0; index--) {
            if (currentStepDate.get(index).getStepInfo() == null) {
                continue;
            }
            if (currentStepDate.get(index).getStepInfo().getStepIndex() != stepindex) {
                currentStepDate.remove(index);
            }
        }

        return currentStepDate;
    }

    public CourseLessonInfo getLectureInfo(String lectureId) {
        // Returns the current info only when lectureId equals the id stamped on it by the load
        // that built it; a null id gives null.
        if (courseLessonInfo != null && lectureId != null && lectureId.equals(courseLessonInfo.lectureId)) {
            return courseLessonInfo;
        }
        return null;
    }

    public CourseLessonInfo getLectureInfo(String lectureId, String lessonIndex) {
        // With both arguments empty it returns whatever was loaded last, possibly null; with only
        // lessonIndex empty it matches by id; otherwise both id and lessonIndex must match.
        if (TextUtils.isEmpty(lectureId) && TextUtils.isEmpty(lessonIndex)) {
            return courseLessonInfo;
        } else if (TextUtils.isEmpty(lessonIndex)) {
            return getLectureInfo(lectureId);
        } else if (getLectureInfo(lectureId) != null && lessonIndex.equals(courseLessonInfo.lessonIndex)) {
            return courseLessonInfo;
        }

        return null;
    }

    public CourseLessonInfo getLectureInfo(String lectureId, eContentType lectureType) {
        // Looks only in courseLessonInfoMap, so it finds lessons loaded through the ServiceParam
        // overload of loadLectureInfo; an empty id or a null type gives null.
        if (TextUtils.isEmpty(lectureId)
                || lectureType == null) {
            return null;
        }

        String key = lectureId + "_" + lectureType.toString();
        return courseLessonInfoMap.get(key);
    }

    public void loadLectureInfo(Context context, String lectureId, String lessonIndex, iAsyncCallP1Listener<CourseLessonInfo> callback) {

        // The context must be a BaseActivity, because the permission check casts it. Without
        // lessonIndex the call defers to the detail load by id with downloading on; with one it
        // fetches by id and index. A refused permission only shows a toast, and the callback is
        // not called.
        PermissionUtils.inst.checkReadWriteStoragePermissions((BaseActivity) context, result -> {
            if (result) {
                if (TextUtils.isEmpty(lessonIndex)) {
                    loadLectureInfo(context, lectureId, true, callback);
                    return;
                }
                this.isNeedDownload = true;
                this.isNeedDownLoadVideo = true;
                // A call made while another load runs returns here, and its callback is never
                // invoked.
                if (loadingLesson) return;
                loadingLesson = true;
                Global.needConvertWav = true;

                final BookLoadingProgress percentProgress = new BookLoadingProgress(context);
                percentProgress.show();
                DCPService.courseService.getCourseLesson(lectureId, lessonIndex, new onServiceListener<CourseLessonResponse>() {
                    @Override
                    public void onFinish(CourseLessonResponse response, Exception exception) {
                        // initData runs inside the service callback with no switch to the thread
                        // pool or main thread, and a null serviceParam makes it use the lesson's
                        // default.
                        initData(context, null, percentProgress, response, exception, new iAsyncCallP1Listener<CourseLessonInfo>() {
                            @Override
                            public void onFinish(CourseLessonInfo courseLessonInfo) {
                                // The parameter shadows the field; on success it is the same
                                // object initData just stored there. Stamping lectureId and
                                // lessonIndex lets getLectureInfo(id, index) find it later.
                                loadingLesson = false;
                                if (courseLessonInfo != null) {
                                    courseLessonInfo.lectureId = lectureId;
                                    courseLessonInfo.lessonIndex = lessonIndex;
                                } else {
                                    ToastUtils.toastShort(context, SkinResourcesUtils.getString(R.string.message_unable_to_open_temporarily));
                                }
                                percentProgress.dismiss();
                                callback.onFinish(courseLessonInfo);
                            }
                        });
                    }
                });
            } else {
                Toast.makeText(context, R.string.description_xyccqx, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads a lesson already on hand: parsing and downloads start from the thread pool, and the
     * result, with lectureId stamped on success, is posted to the main thread, where the dialog
     * closes and the busy flag is reset. The busy check comes before the permission request here.
     */
    public void loadOffLineLectureInfo(Context context, String lectureId, CourseLesson courseLesson, boolean isNeedDownload, iAsyncCallP1Listener<CourseLessonInfo> callback) {
        if (loadingLesson) {
            return;
        }
        PermissionUtils.inst.checkReadWriteStoragePermissions((BaseActivity) context, result -> {
            if (result) {
                this.isNeedDownload = isNeedDownload;
                this.isNeedDownLoadVideo = true;
                loadingLesson = true;
                Global.needConvertWav = true;
                final BookLoadingProgress percentProgress = new BookLoadingProgress(context);
                percentProgress.show();

                Global.var.threadPool.execute(() -> initOffLineData(context, percentProgress, courseLesson, info ->
                        Global.var.mainthreadHandler.post(() -> {
                            percentProgress.dismiss();
                            loadingLesson = false;
                            if (info != null) {
                                info.lectureId = lectureId;
                                callback.onFinish(info);
                                return;
                            }
                            ToastUtils.toastShort(context, SkinResourcesUtils.getString(R.string.message_unable_to_open_temporarily));
                            callback.onFinish(null);
                        })));

            } else {
                Toast.makeText(context, R.string.description_xyccqx, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Fetches the lesson by ServiceParam, id and content type, parses it on the thread pool and
     * delivers the result on the main thread. The given serviceParam also drives the downloads,
     * and a successful result is cached under lessonId + "_" + examType name, so examType must not
     * be null.
     */
    public void loadLectureInfo(Context context, ServiceParam serviceParam, String lessonId, eContentType examType, boolean isNeedDownload, boolean isNeedDownLoadVideo, iAsyncCallP1Listener<CourseLessonInfo> callback) {
        PermissionUtils.inst.checkReadWriteStoragePermissions((BaseActivity) context, result -> {
            if (result) {
                if (loadingLesson) return;
                loadingLesson = true;

                this.isNeedDownload = isNeedDownload;
                this.isNeedDownLoadVideo = isNeedDownLoadVideo;
                Global.needConvertWav = true;

                final BookLoadingProgress percentProgress = new BookLoadingProgress(context);
                percentProgress.show();
                DCPService.courseService.getCourseLesson(serviceParam, lessonId, examType, new onServiceListener<CourseLessonResponse>() {


                    @Override
                    public void onFinish(CourseLessonResponse response, Exception exception) {

                        Global.var.threadPool.execute(() -> {
                            initData(context, serviceParam, percentProgress, response, exception, new iAsyncCallP1Listener<CourseLessonInfo>() {
                                @Override
                                public void onFinish(CourseLessonInfo courseLessonInfo) {
                                    Global.var.mainthreadHandler.post(() -> {
                                        percentProgress.dismiss();
                                        loadingLesson = false;
                                        if (courseLessonInfo == null) {
                                            ToastUtils.toastShort(context, SkinResourcesUtils.getString(R.string.message_unable_to_open_temporarily));
                                            callback.onFinish(courseLessonInfo);
                                            return;
                                        }
                                        String key = lessonId + "_" + examType.toString();
                                        // 课程id记录 唯一标识 lessonId + examType
                                        courseLessonInfoMap.put(key, LectureDataManager.this.courseLessonInfo);
                                        callback.onFinish(courseLessonInfo);
                                    });
                                }
                            });
                        });
                    }
                });
            } else {
                Toast.makeText(context, R.string.description_xyccqx, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shorthand that passes isNeedDownLoadVideo as false, so the h5 scripts are not unpacked and
     * openLesson gets false for video.
     */
    public void loadLectureInfo(Context context, String lessonId, boolean isNeedDownload, iAsyncCallP1Listener<CourseLessonInfo> callback) {
        loadLectureInfo(context, lessonId, isNeedDownload, false, callback);
    }

    public void loadLectureInfo(Context context, String lessonId, boolean isNeedDownload, boolean isNeedDownLoadVideo, iAsyncCallP1Listener<CourseLessonInfo> callback) {
        // Detail load by lesson id: the busy and null-context checks come first and return
        // silently. initData and the callback then run inside the service callback, with lectureId
        // stamped on a successful result.
        if (loadingLesson) {
            return;
        }
        if (context == null) {
            return;
        }
        PermissionUtils.inst.checkReadWriteStoragePermissions((BaseActivity) context, result -> {
            if (result) {
                this.isNeedDownload = isNeedDownload;
                this.isNeedDownLoadVideo = isNeedDownLoadVideo;
                loadingLesson = true;
                Global.needConvertWav = true;
                final BookLoadingProgress percentProgress = new BookLoadingProgress(context);
                percentProgress.show();

                // Example: an instance from getInstance(eInstanceType.preparation) sends
                // "prepare"; a classroom instance sends "course".
                String lessonType;
                switch (mInstanceType) {
                    case preparation: {
                        lessonType = "prepare";
                        break;
                    }
                    case classroom:
                    default: {
                        lessonType = "course";
                        break;
                    }
                }
                DCPService.courseService.getCourseLessonDetail(lessonId, lessonType, (response, exception) ->
                        initData(context, null, percentProgress, response, exception, info -> {
                            percentProgress.dismiss();
                            loadingLesson = false;
                            if (info != null) {
                                info.lectureId = lessonId;
                                callback.onFinish(info);
                                return;
                            }
                            ToastUtils.toastShort(context, SkinResourcesUtils.getString(R.string.message_unable_to_open_temporarily));
                            callback.onFinish(null);
                        }));
            } else {
                Toast.makeText(context, R.string.description_xyccqx, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 根据课程类型解析数据
     */

    private iProcedureData parseLessonPageData(TEduBoardController.TEduBoardTranscodeFileResult pageInfo,
                                               SourceHelper sourceHelper, List<String> platformDocUrlList, eExternalFileType externalFileType) {
        // Live content pages are wrapped in WPSProcedureData together with the thumbnail urls and
        // the external file type.
        return new WPSProcedureData(pageInfo, sourceHelper, platformDocUrlList, externalFileType);

    }

    private iProcedureData parseWhiteBoardData() {
        // A LessonProcedureData built with no arguments is the blank whiteboard, used both for the
        // whiteboard slot and for sources of type None.
        return new LessonProcedureData();
    }

    private iProcedureData parseLessonPageData(Lesson lecture, SourceHelper sourceHelper) {

        // isNeedDownload picks the constructor: true uses the two-argument form, false the
        // three-argument form with its extra flag set to true.
        if (isNeedDownload) {
            return new LessonProcedureData(lecture, sourceHelper);
        }
        return new LessonProcedureData(lecture, sourceHelper, true);
    }

    private iProcedureData parseLessonWordUrlData(QuestionUrlResponse lessonResponse, SourceHelper sourceHelper) {
        return new LessonProcedureData(lessonResponse, sourceHelper);
    }

    private iProcedureData parseLessonWordsData(WordsResponse response, SourceHelper sourceHelper) {
        return new LessonProcedureData(response, sourceHelper);
    }

    private iProcedureData parseLiveLessonPageData(TEduBoardController.TEduBoardTranscodeFileResult pageInfo, Lesson lecture, SourceHelper sourceHelper) {
        return new LessonProcedureData(pageInfo, lecture, sourceHelper);
    }


    public void downloadAllPage(Context context, ServiceParam serviceParam, List<SourceHelper> procedureDownloadList, BookLoadingProgress loadingProgress, iLoadingFinishListener<Map<SourceHelper, iProcedureData>> iLoadingFinishListener) {
        // Starts one download per source and, through WaitAllFinishHelper, reports once all have
        // answered: false with null if the helper reports failure, otherwise true with the shared
        // mProcedureMap itself, not a copy. A null serviceParam falls back to the default.
        if (serviceParam == null) {
            serviceParam = BookUtils.getDefaultServiceParam();
        }
        // 准备h5所需的js资源
        if (isNeedDownLoadVideo) {
            // Script unpacking runs as a separate pool task, and the helper does not wait for it.
            Global.var.threadPool.execute(() -> unpackJsAssets(context));
        }

        ArrayList<iAsyncCallListener> callbacks = new ArrayList<>();
        WaitAllFinishHelper helper = new WaitAllFinishHelper("downloadAllPage");

        // One waiting object per source, all made before any download begins, so callbacks.get(i)
        // belongs to procedureDownloadList.get(i).
        for (int i = 0; i < procedureDownloadList.size(); i++) {
            callbacks.add(helper.newWaitingObj("downloadPage"));
        }

        for (int i = 0; i < callbacks.size(); i++) {
            downLoadSourceData(context, serviceParam, procedureDownloadList.get(i), loadingProgress, callbacks.get(i));
        }

        // 等待所有任务完成
        helper.setOnFinishListener(new iAsyncCallListener() {
            @Override
            public void onFinish(boolean success) {
                if (!success) {
                    iLoadingFinishListener.onFinish(false, null);
                    return;
                }
                iLoadingFinishListener.onFinish(true, mProcedureMap);
            }
        });

    }

    /**
     * Set by each load method before downloads start and read by downLoadSourceData and
     * parseLessonPageData, so it decides how lessons and agc content are fetched and wrapped.
     */
    boolean isNeedDownload = true;
    /**
     * Also set per load; it controls both the h5 script unpacking in downloadAllPage and the video
     * argument passed to openLesson.
     */
    boolean isNeedDownLoadVideo = false;

    /**
     * Fetches one source by content type and open type, stores its result in mProcedureMap, and
     * reports the outcome to downBackListener. Question sources go through getQuestionUrl and
     * EduLesson word practice through the word service. Other EduLesson and Agc sources go through
     * lessonManager, live content through getLectureLiveContent, and None becomes a blank
     * whiteboard.
     */
    private void downLoadSourceData(Context context, ServiceParam serviceParam, SourceHelper sourceHelper, DownProgress downProgress, iAsyncCallListener downBackListener) {
        if (sourceHelper.getContentType() == eContentType.EduLesson) {
            // Question and word sources never merge in addSourceList, so these branches have no
            // mReportProcedureMap entries to serve.
            if (hasQuestionUrl(sourceHelper)) {
                getQuestionUrl(sourceHelper, (response, exception) -> {
                    if (ServiceUtils.checkServiceResponse(context, response, exception, SkinResourcesUtils.getString(R.string.message_tst_get_course), false, false)) {
                        Logger.d("getUrl 成功  id：%s", sourceHelper.getContentId());
                        mProcedureMap.put(sourceHelper, parseLessonWordUrlData(response, sourceHelper));
                        downBackListener.onFinish(true);
                    } else {
                        downBackListener.onFinish(false);
                    }
                });
            } else if (hasWords(sourceHelper)) { //单词朗读以及单词识别练习
                DCPService.wordService.getWordsByLessonId(serviceParam, sourceHelper.getContentId(), new onServiceListener<WordsResponse>() {
                    @Override
                    public void onFinish(WordsResponse response, Exception exception) {
                        if (ServiceUtils.checkServiceResponse(response, exception, "")) {
                            if (ServiceUtils.checkServiceResponse(context, response, exception, SkinResourcesUtils.getString(R.string.message_tst_get_course), false, false)) {
                                Logger.d("getUrl 成功  id：%s", sourceHelper.getContentId());
                                mProcedureMap.put(sourceHelper, parseLessonWordsData(response, sourceHelper));
                                downBackListener.onFinish(true);
                            } else {
                                downBackListener.onFinish(false);
                            }
                        }
                    }
                });
            } else {
                LSLogUtils.d("isNeedDownLoadVideo  " + isNeedDownLoadVideo);

                Global.lessonManager.openLesson(serviceParam, sourceHelper.getContentId(), 0, isNeedDownload, isNeedDownLoadVideo, null,
                        downProgress.getProgressListener(), new iLoadingFinishListener<Lesson>() {
                            @Override
                            public void onFinish(boolean success, Lesson parameter) {
                                if (success) {
                                    //下载成功
                                    Logger.d("lesson 下载成功  id：%s", sourceHelper.getContentId());


                                    // A lesson with a lecture is built from its live content. The
                                    // open-type switch applies only to non-premium photosAndRadio
                                    // sources, so on the online path, where initData marks each
                                    // listed source premium, it does not happen.
                                    if (parameter.hasLecture()) {
                                        if (!sourceHelper.isPremiumCourses() && sourceHelper.getOpenType() == eCourseOpenType.photosAndRadio) {
                                            sourceHelper.setOpenType(eCourseOpenType.lectureLiveContent);
                                        }
                                        mProcedureMap.put(sourceHelper, parseLiveLessonPageData(getTranscodeFileResult(parameter.getLectureLiveContent()), parameter, sourceHelper));
                                    } else {
                                        mProcedureMap.put(sourceHelper, parseLessonPageData(parameter, sourceHelper));
                                    }

                                    //单独处理 从reportList中获取对应资源
                                    if (mReportProcedureMap.containsKey(sourceHelper.getSourceId())) {
                                        List<SourceHelper> temps = mReportProcedureMap.get(sourceHelper.getSourceId());
                                        if (temps != null && temps.size() > 0) {
                                            for (SourceHelper temp : temps) {

                                                if (parameter.hasLecture()) {
                                                    if (!sourceHelper.isPremiumCourses() && sourceHelper.getOpenType() == eCourseOpenType.photosAndRadio) {
                                                        sourceHelper.setOpenType(eCourseOpenType.lectureLiveContent);
                                                    }
                                                    mProcedureMap.put(temp, parseLiveLessonPageData(getTranscodeFileResult(parameter.getLectureLiveContent()), parameter, temp));
                                                } else {
                                                    mProcedureMap.put(temp, parseLessonPageData(parameter, temp));
                                                }

                                            }
                                            mReportProcedureMap.remove(sourceHelper.getSourceId());
                                        }
                                    }
                                    downBackListener.onFinish(true);
                                } else {
                                    //下载失败
                                    Logger.d("lesson 下载失败  id：%s", sourceHelper.getContentId());

                                    downBackListener.onFinish(false);
                                }
                            }
                        });
            }
        } else if (sourceHelper.getContentType() == eContentType.LectureLiveContent
                || sourceHelper.getContentType() == eContentType.Agc && sourceHelper.getOpenType() == eCourseOpenType.lectureLiveContent) {
            // Reached for any LectureLiveContent source, or for an Agc source opened as
            // lectureLiveContent (&& binds tighter than || in the condition above), so such Agc
            // sources never reach the Agc branch below.
            Global.lessonManager.getLectureLiveContent(serviceParam, sourceHelper.getContentId(), sourceHelper.getContentType(), downProgress, (liveContent, exception) -> {
                // A null content counts as failure, whatever the exception.
                if (liveContent == null) {
                    downBackListener.onFinish(false);
                    return;
                }
                Logger.d("LectureLiveContent 下载成功  id: %s", sourceHelper.getContentId());
                mProcedureMap.put(sourceHelper, parseLessonPageData(getTranscodeFileResult(liveContent), sourceHelper, liveContent.txThumbnailUrls, liveContent.externalFileType));
                if (mReportProcedureMap.containsKey(sourceHelper.getSourceId())) {
                    List<SourceHelper> temps = mReportProcedureMap.get(sourceHelper.getSourceId());
                    if (temps != null && temps.size() > 0) {
                        for (SourceHelper temp : temps) {
                            mProcedureMap.put(temp, parseLessonPageData(getTranscodeFileResult(liveContent), temp, liveContent.txThumbnailUrls, liveContent.externalFileType));
                        }
                        mReportProcedureMap.remove(sourceHelper.getSourceId());
                    }
                }
                downBackListener.onFinish(true);
            });

        } else if (sourceHelper.getContentType() == eContentType.Agc ||
                sourceHelper.getContentType() == eContentType.AgcShow) {
            //agc 测验
            if (hasQuestionUrl(sourceHelper)) {
                getQuestionUrl(sourceHelper, (response, exception) -> {
                    if (ServiceUtils.checkServiceResponse(context, response, exception, SkinResourcesUtils.getString(R.string.message_tst_get_course), false, false)) {
                        Logger.d("getUrl 成功  id：%s", sourceHelper.getContentId());
                        mProcedureMap.put(sourceHelper, parseLessonWordUrlData(response, sourceHelper));
                        downBackListener.onFinish(true);
                    } else {
                        Logger.d("getUrl 下载失败  id：%s", sourceHelper.getContentId());
                        downBackListener.onFinish(false);
                    }
                });
            } else {

                // Agc content is fetched with the current isNeedDownload flag and wrapped as
                // lesson page data, duplicates included.
                Global.lessonManager.openAgc(serviceParam, sourceHelper.getContentId(), sourceHelper.getContentType(), isNeedDownload, null,
                        downProgress.getProgressListener(), (success, lesson) -> {
                            if (success) {
                                Logger.d("agc 下载成功  id：%s", sourceHelper.getContentId());
                                mProcedureMap.put(sourceHelper, parseLessonPageData(lesson, sourceHelper));
                                if (mReportProcedureMap.containsKey(sourceHelper.getSourceId())) {
                                    List<SourceHelper> temps = mReportProcedureMap.get(sourceHelper.getSourceId());
                                    if (temps != null && temps.size() > 0) {
                                        for (SourceHelper temp : temps) {
                                            mProcedureMap.put(temp, parseLessonPageData(lesson, temp));
                                        }
                                        mReportProcedureMap.remove(sourceHelper.getSourceId());
                                    }
                                }
                                downBackListener.onFinish(true);
                            } else {
                                Logger.d("agc 下载失败  id：%s", sourceHelper.getContentId());
                                downBackListener.onFinish(false);
                            }
                        });
            }
        } else if (sourceHelper.getContentType() == eContentType.None) {
            //生成空白板

            mProcedureMap.put(sourceHelper, parseWhiteBoardData());
            // Completes synchronously, while downloadAllPage is still in its start loop.
            downBackListener.onFinish(true);
        } else {
            LSLogUtils.smartClassroom("服务器数据异常：" + "未知数据类型  id：%s  type:%s", sourceHelper.getContentId(), sourceHelper.getContentType());
            // An unknown type still counts as success, but with nothing stored the procedure that
            // uses it makes parseCourseLessonInfo fail.
            downBackListener.onFinish(true);
        }

    }

    private boolean hasQuestionUrl(SourceHelper sourceHelper) {
        // wordGame and wordPass sources are fetched as question urls and are exempt from dedupe.
        return sourceHelper.getOpenType() == eCourseOpenType.wordGame
                || sourceHelper.getOpenType() == eCourseOpenType.wordPass;
    }

    private boolean hasWords(SourceHelper sourceHelper) {
        // learnWordsRecording and recognizeLettersRecording sources are fetched through the word
        // service and are exempt from dedupe.
        return sourceHelper.getOpenType() == eCourseOpenType.learnWordsRecording
                || sourceHelper.getOpenType() == eCourseOpenType.recognizeLettersRecording;
    }

    private void getQuestionUrl(SourceHelper sourceHelper, onServiceListener<QuestionUrlResponse> listener) {
        // Asks the media service for the url by content id and open type; the listener gets the
        // raw response and exception.
        DCPService.mediaService.getQuestionUrl(sourceHelper.getContentId(), sourceHelper.getOpenType(), listener);
    }

    private TEduBoardController.TEduBoardTranscodeFileResult getTranscodeFileResult(LectureLiveContent liveContent) {

        // Copies the live content's page count, transcode url, title and resolution into a
        // whiteboard transcode result, the form WPSProcedureData and LessonProcedureData take.
        TEduBoardController.TEduBoardTranscodeFileResult result = new TEduBoardController.TEduBoardTranscodeFileResult();
        result.pages = liveContent.pages;//直播ppt 总页数
        result.url = liveContent.txTranscodeUrl;
        result.title = liveContent.title;
        result.resolution = liveContent.resolution;
        return result;
    }

    /**
     * Each constant keys one shared instance in instanceMap; preparation also switches the detail
     * request's lesson type to "prepare".
     */
    public enum eInstanceType {
        preparation,
        classroom
    }

}
