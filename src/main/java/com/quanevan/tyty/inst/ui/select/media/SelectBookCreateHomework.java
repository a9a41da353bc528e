/*
 * Handles picks made on the homework content picker and turns them into task settings for a
 * homework task. Media, share and lesson picks arrive through the listener callbacks. Each pick is
 * checked against the task type and work cell type, and a toast explains any refusal. An accepted
 * pick is copied from the template taskSetting into a new STaskSetting and appended to
 * Parameter.taskSettings, and callers hear the outcome through the FinishCallback rather than the
 * return value. Parameter holds all shared state: it travels in the Intent to
 * SelectLessonsActivity, and its create method builds a new listener around the launching
 * activity. Auto serial flows pick a start lesson and then an end lesson, and checkLesson may
 * fetch the lesson list to check the span between them.
 */
package com.quanevan.tyty.inst.ui.select.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.LessonAssets;
import com.quanevan.service.media.model.PagePointReadItemArgus;
import com.quanevan.service.media.model.SMedia;
import com.quanevan.service.media.model.SSimpleLesson;
import com.quanevan.service.media.model.SimpleLessonResponse;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.service.social.model.SAgcAttach;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.CacheStore;
import com.quanevan.tyty.inst.ui.select.media.iListener.SelectType;
import com.quanevan.tyty.inst.ui.select.media.iListener.eShowSelectType;

import selection.MediaSelection;
import selection.SelectionListener;
import selection.MediaSelectListener;
import listener.SelectLessonListener;

import upload.FinishCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import staff.IAddStaffView;

import dialog.ConfirmDialog2;
import toast.ToastUtils;
import resource.ResourceUtils2;

/**
 * 选择课程-（添加课业）
 *
 * 在作业选择课程界面，根据任务类型进行课程/分享的筛选，
 * 同时支持选择课程、分享、页码区间等功能
 */
public class SelectBookCreateHomework implements SelectionListener, MediaSelectListener, SelectLessonListener {
    // ==========================================================================
    // 常量定义
    // ==========================================================================
    private static final int dubbingNotSupportTip = R.string.message_tst_pykjzntjws;
    /**
     * String resource ids for the toasts shown when a format check refuses a book. The dubbing tip
     * above goes with isDubbingVideoBlocked, this one with isVideoNotAllowed and the next with
     * isAudioNotAllowed.
     */
    private static final int videoNotSupportTip = R.string.message_tst_spkjzntjwy;
    private static final int audioNotSupportTip = R.string.message_tst_ypkjzntjwm;

    // ==========================================================================
    // 成员变量
    // ==========================================================================
    private Parameter parameter;
    /**
     * Host screen, used as the toast context, to launch SelectLessonsActivity and to return its
     * result. Only the private constructor sets it.
     */
    private BaseActivity activity;
    /**
     * Holds the dialog most recently built by showConfirmDialog; each call replaces it.
     */
    private ConfirmDialog2 dialog;


    /**
     * 课程类型枚举：开始课程、结束课程
     */
    public enum eSelectLessonType {
        /**
         * In auto serial mode startLesson means the next pick sets the start of the range;
         * toggleLesson then switches to endLesson so the following pick sets the end.
         */
        startLesson, endLesson
    }

    /**
     * 构造方法
     */
    private SelectBookCreateHomework(BaseActivity activity, Parameter parameter) {
        // Reached through Parameter.create, which passes the activity from the launcher and the
        // Parameter itself.
        this.parameter = parameter;
        this.activity = activity;
    }

    /**
     * Leaves parameter and activity unset, so methods that read them need an instance built by
     * Parameter.create.
     */
    public SelectBookCreateHomework() {
    }


    // ==========================================================================
    // 保存选中页面
    // ==========================================================================

    /**
     * 将选中页面的页码和点读项保存到对应的任务设置，并写入缓存
     */
    @Override
    public void onLessonAssetsLoaded(Map<String, List<LessonAssets>> selectLessonAssets) {
        // Collects only the settings that have page assets; settings without assets stay in
        // parameter.taskSettings but are not put in the cached list.
        ArrayList<STaskSetting> saveSettings = new ArrayList<>();
        for (STaskSetting taskSetting : parameter.taskSettings) {
            // Assets are keyed by lessonId. A setting whose lesson has no entry, or an empty list,
            // is skipped.
            List<LessonAssets> assets = selectLessonAssets.get(taskSetting.lessonId);
            if (assets != null && assets.size() > 0) {
                List<Integer> index1s = new ArrayList<>();
                ArrayList<PagePointReadItemArgus> pagePointReadItemArguses = new ArrayList<>();
                for (int i = 0; i < assets.size(); i++) {
                    LessonAssets lessonAssets = assets.get(i);

                    // （解析页码索引）
                    try {
                        // The content index is text. A value that does not parse is logged and
                        // dropped, so contentIndexs can be shorter than the asset list. For
                        // example, indexes "1", "x", "3" give [1, 3].
                        int index = Integer.parseInt(lessonAssets.getContentIndex());
                        index1s.add(index);
                    } catch (NumberFormatException e) {
                        LSLogUtils.d("页面的index有误 == lessonAssets.getContentIndex()");
                    }


                    if (lessonAssets.getSelectItems() != null && lessonAssets.getSelectItems().size() > 0) {

                        // Only pages with chosen read items produce a PagePointReadItemArgus,
                        // keyed by that page's content index. Pages without items contribute only
                        // their number.
                        PagePointReadItemArgus pagePointReadItemArgus = new PagePointReadItemArgus(lessonAssets.getContentIndex(), lessonAssets.getSelectItems());
                        pagePointReadItemArguses.add(pagePointReadItemArgus);
                    }
                }
                // Writes into the STaskSetting object that is also held in parameter.taskSettings,
                // so the change shows there as well as in the cached list.
                taskSetting.contentIndexs = index1s.toArray(new Integer[index1s.size()]);

                if (pagePointReadItemArguses.size() > 0) {
                    taskSetting.workReadItems = pagePointReadItemArguses;
                } else {
                    // An empty list rather than null is stored when no page had chosen items.
                    taskSetting.workReadItems = new ArrayList<>();
                }

                saveSettings.add(taskSetting);


            }
        }
        // The list is stored in the shared CacheStore under this key for readers that use the same
        // key.
        CacheStore.getInstance().put("taskSettingsOfcheckedPages", saveSettings);
    }


    // ==========================================================================
    // 选择方法 / 点击回调
    // ==========================================================================

    /**
     * [ 从媒体列表中选择一个媒体 ]
     */
    @Override
    public boolean onMediaSelected(SMedia media, FinishCallback callback) {

        // The task type picks the check. Exam needs a book with an exam. Dubbing needs a
        // dubbing_video book. Book needs EduBook and takes the whole-book path. Practice skips
        // checks. Every other type runs the three format checks. Every path returns false, so
        // callers must rely on the callback.
        if (parameter.taskType == eTaskType.exam) {

            if (!media.hasExam) {
                ToastUtils.toastShort(getContext(), R.string.message_tst_book_has_not_exam);
                return false;
            }
        } else if (parameter.taskType == eTaskType.dubbing) {

            if (media.bookType != eBookType.dubbing_video) {
                ToastUtils.toastShort(getContext(), R.string.message_tst_book_has_not_dubbing);
                return false;
            }
        } else if (parameter.taskType == eTaskType.book) {

            if (media.contentType != eContentType.EduBook) {
                ToastUtils.makeText(getContext(), "无法添加，请选择整本课程", Toast.LENGTH_SHORT).show();
                return false;
            }
            // Whole-book selection skips the format checks used by the other task types.
            return selectWholeBook(MediaSelection.fromMedia(media), callback);
        } else if (parameter.taskType != eTaskType.practice) {
            //格式限制
            if (this.isDubbingVideoBlocked(media.bookType)) {
                // Each format check shows its own tip and stops at the first failure, in the order
                // dubbing video, audio, video.
                ToastUtils.makeText(getContext(), ResourceUtils2.getString(dubbingNotSupportTip), Toast.LENGTH_SHORT).show();
                return false;
            }
            if (this.isAudioNotAllowed(media.bookType)) {
                ToastUtils.makeText(getContext(), ResourceUtils2.getString(audioNotSupportTip), Toast.LENGTH_SHORT).show();
                return false;
            }
            if (this.isVideoNotAllowed(media.bookType)) {
                ToastUtils.makeText(getContext(), ResourceUtils2.getString(videoNotSupportTip), Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        // Reached by exam and dubbing tasks whose check passed, by practice tasks with no check,
        // and by other types that passed the format checks.
        return selectMediaContent(MediaSelection.fromMedia(media), callback);
    }

    /**
     * [ 选择整本课程 ]
     */
    public boolean selectWholeBook(MediaSelection item, FinishCallback callback) {
        // Records the chosen content through IAddStaffView before the template is filled.
        IAddStaffView.recordSelectedContent(item.mediaId, item.contentType, item.sourceContentId, item.sourceContentType);
        // Fills the shared template from the selection. mediaId then mirrors contentId, and
        // taskTitle mirrors mediaTitle.
        parameter.taskSetting.contentId = item.mediaId;
        parameter.taskSetting.mediaTitle = item.title;
        parameter.voiceAssessType = item.voiceAssessType;
        parameter.photoUrl = item.snapshotUrl;
        parameter.taskSetting.contentType = item.contentType;
        parameter.taskSetting.sourceContentId = item.sourceContentId;
        parameter.taskSetting.sourceContentType = item.sourceContentType;
        parameter.taskSetting.taskSanpShotUrl = parameter.photoUrl;
        parameter.taskSetting.lessonCount = item.lessonCount;
        parameter.taskSetting.mediaId = parameter.taskSetting.contentId;
        parameter.taskSetting.taskTitle = parameter.taskSetting.mediaTitle;
        // Appends the template object itself, not a copy, so later writes to parameter.taskSetting
        // also change this entry.
        parameter.taskSettings.add(parameter.taskSetting);
        // Once this is set, later non-show picks in selectMediaContent finish at once instead of
        // opening the lesson screen.
        parameter.isOnlySelectBook = true;
        callback.onFinish(true);


        return false;
    }

    /**
     * [ 选择媒体内容 ]
     */
    public boolean selectMediaContent(MediaSelection item, FinishCallback callback) {
        // Always writes contentId, mediaTitle, voiceAssessType and photoUrl first, because both
        // branches below rely on them: the show branch appends the template and the lesson screen
        // reads the media id.
        IAddStaffView.recordSelectedContent(item.mediaId, item.contentType, item.sourceContentId, item.sourceContentType);
        // taskSetting
        parameter.taskSetting.contentId = item.mediaId;
        parameter.taskSetting.mediaTitle = item.title;
        parameter.voiceAssessType = item.voiceAssessType;
        parameter.photoUrl = item.snapshotUrl;


        // Show content (AgcShow or EduShow) is appended as the template itself and needs no lesson
        // pick. This branch does not call callback.
        if (item.contentType == eContentType.AgcShow || item.contentType == eContentType.EduShow) {
            parameter.taskSetting.contentType = item.contentType;
            parameter.taskSetting.sourceContentId = item.sourceContentId;
            parameter.taskSetting.sourceContentType = item.sourceContentType;
            parameter.taskSetting.taskSanpShotUrl = parameter.photoUrl;
            parameter.taskSettings.add(parameter.taskSetting);
            parameter.isOnlySelectBook = true;
        } else {
            // Non-show content does not append anything here. With isOnlySelectBook set the pick
            // just finishes; otherwise lessons are picked on the next screen.
            if (parameter.isOnlySelectBook) {
                callback.onFinish(true);
            } else {

                startSelectLessonsActivity(item, callback);
            }
        }


        return false;
    }

    /**
     * 打开课程选择界面，选择完成后关闭当前界面并返回结果
     */
    private void startSelectLessonsActivity(MediaSelection item, FinishCallback callback) {
        // The lesson screen gets the media id, the voice assess type if present, the filter from
        // getShowSelectType if present, and this Parameter.
        Intent intent = new Intent(activity, SelectLessonsActivity.class);
        intent.putExtra("mediaId", item.mediaId);
        eVoiceAssessType voiceAssessType = item.voiceAssessType;
        if (voiceAssessType != null) {
            intent.putExtra("kVoiceAssessType", voiceAssessType.toString());
        }
        // The filter is only present for exam and watchVideo tasks; for other types the extra is
        // left out.
        if (getShowSelectType() != null) {
            intent.putExtra("kShowSelectTypes", String.valueOf(getShowSelectType()));
        }
        // （自动任务流 → 从开始课程选起）
        if (parameter.workCellType == eWorkcellType.serial && parameter.IsAuto) {
            // Auto serial flows restart from the start pick with no target. checkLesson then skips
            // its order checks and the range fetch for the first pick.
            parameter.lessonType = eSelectLessonType.startLesson;
            parameter.targetLessonIndex = -1;
        }
        // The lesson screen builds its own listener from this Parameter through create, so its
        // picks land in the same taskSettings.
        intent.putExtra("kActivityLisstenerCreator", parameter);
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        activity.startActivityWithCallback(intent, new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                // Only a confirmed pick closes this screen and passes
                // the result back; otherwise this screen stays open.
                if (resultCode == Activity.RESULT_OK) {
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                }
            }
        });
    }

    /**
     * 选择课程
     */
    @Override
    public void onLessonSelected(SSimpleLesson lesson, SelectType selectType, int selectIndex, int pageIndex, FinishCallback callback) {

        // （验证课程类型合法性）
        if (!canSelectLesson(lesson)) {
            // The failing check has already shown its toast. The callback is not called.
            return;
        }

        // In multiple-choice mode nothing happens here and the callback is not called; picks are
        // handled through toggleLesson instead.
        if (!parameter.multipleChoce) {
            handleLessonSelected(lesson, selectIndex, pageIndex, callback);

        }
    }

    private void handleLessonSelected(SSimpleLesson lesson, int selectIndex, int pageIndex, FinishCallback callback) {
        // 【 Agc → 仅计划或手动任务流可添加 】
        if (null != lesson.getContentType() && lesson.getContentType() == eContentType.Agc) {
            // Agc lessons are allowed only in plan work cells or in manual serial ones (serial
            // with IsAuto false). Any other combination is refused with a toast and no callback.
            if (null == parameter || parameter.workCellType != eWorkcellType.plan &&
                    !(parameter.workCellType == eWorkcellType.serial && !parameter.IsAuto)) {// （自动任务流不支持添加课件）
                ToastUtils.toastShort(this.activity, R.string.message_tst_creation_not_support_add);
                return;
            }

            // The Agc entry is added straight away with no confirm dialog, and the pick finishes
            // with true.
            parameter.selectLessonIndex = selectIndex;
            parameter.addAgcLesson(lesson);
            callback.onFinish(true);

        }
        // 【 其他 → 逐页分配/弹窗操作 】
        else {
            // Plan work cells with page assignment add the lesson at once, keep it in mSelectedMap
            // and finish with false, unlike every other branch here.
            if (parameter.workCellType == eWorkcellType.plan) {
                if (parameter.pageAssign) {
                    parameter.addLesson(lesson);
                    parameter.selectLessonIndex = selectIndex;
                    parameter.mSelectedMap.put(lesson.lessonId, lesson);
                    callback.onFinish(false);
                } else {
                    // Without page assignment a confirm dialog comes first. On confirm the lesson
                    // is checked again, which may toast again, and is added only if that check
                    // passes. The callback gets true even if the check fails. Cancelling leaves
                    // the callback uncalled.
                    showConfirmDialog(lesson.title, new FinishCallback() {
                        @Override
                        public void onFinish(boolean success) {
                            if (canSelectLesson(lesson)) {
                                parameter.addLesson(lesson);
                                parameter.selectLessonIndex = selectIndex;
                            }
                            callback.onFinish(true);
                        }
                    });
                }
            } else {
                // Non-plan work cells also confirm first. With pageAssign the added lesson also
                // goes into mSelectedMap and the pick finishes with false. Without pageAssign, or
                // when the re-check fails, it finishes with true.
                showConfirmDialog(lesson.title, new FinishCallback() {
                    @Override
                    public void onFinish(boolean success) {

                        if (canSelectLesson(lesson)) {
                            parameter.addLesson(lesson);
                            parameter.selectLessonIndex = selectIndex;
                            if (parameter.pageAssign) {
                                parameter.mSelectedMap.put(lesson.lessonId, lesson);
                                callback.onFinish(false);
                                return;
                            }
                        }
                        callback.onFinish(true);
                    }
                });
            }
        }
    }


    private void showConfirmDialog(String lessonTitle, FinishCallback finishCallback) {

        // A new dialog is built on each call. The negative button has no listener, so only the
        // positive button reaches finishCallback.
        dialog = ConfirmDialog2.create(activity);
        dialog.setTitle(ResourceUtils2.getString(R.string.title_xzkw));
        dialog.setMessage(new String(ResourceUtils2.getString(R.string.message_dig_x_ze) + lessonTitle + ResourceUtils2.getString(R.string.message_zwgxzydkw)));
        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), new ConfirmDialog2.OnViewClickListener() {
            @Override
            public void onClick(View v) {
                // Always passes true; both callers ignore the value and re-check the lesson
                // themselves.
                finishCallback.onFinish(true);
            }
        });
        dialog.show();

    }

    /**
     * [ 检查课程合法性 ]
     */
    private boolean canSelectLesson(SSimpleLesson lesson) {

        //自动任务流中除视频任务外直接通过
        if (parameter.workCellType == eWorkcellType.serial && parameter.IsAuto) {
            // In auto serial mode every task type except watchVideo passes here. watchVideo passes
            // too, because checkHasVideo returns true in that mode, so auto serial accepts any
            // lesson.
            if (parameter.taskSetting.taskType != eTaskType.watchVideo) {
                return true;
            }
        }

        // Switches on the template's task type, not parameter.taskType; some Parameter
        // constructors set the two separately. Types not listed, such as book or examinationPaper,
        // fall through to false. Each check helper toasts when it fails, so every call can show a
        // toast.
        switch (parameter.taskSetting.taskType) {
            case practice: {
                return true;
            }
            case listen: {
                if (checkHasAudio(lesson)) {
                    return true;
                } else {
                    return false;
                }
            }
            case record: {
                if (checkHasPhoto(lesson)) {
                    return true;
                } else {
                    return false;
                }
            }
            case exam: {
                if (checkHasExam(lesson)) {
                    return true;
                } else {
                    return false;
                }
            }
            case read: {
                if (checkHasReadContent(lesson)) {
                    return true;
                } else {
                    return false;
                }
            }
            case watchVideo: {
                if (checkHasVideo(lesson)) {
                    return true;
                } else {
                    return false;
                }
            }
            case spell: {
                if (checkHasPhotoForSpell(lesson)) {
                    return true;
                } else {
                    return false;
                }
            }
            case dubbing: {
                if (checkHasDubbing(lesson)) {
                    return true;
                } else {
                    return false;
                }
            }
            case custom: {
                return true;
            }
        }

        return false;
    }

    private boolean checkHasDubbing(SSimpleLesson lesson) {
        // Shows the dubbing tip when the lesson lacks dubbing, then returns the flag.
        if (!lesson.hasDubbing) {
            ToastUtils.makeText(getContext(), ResourceUtils2.getString(R.string.message_tst_book_has_not_dubbing), Toast.LENGTH_SHORT).show();
        }
        return lesson.hasDubbing;
    }

    private boolean checkHasExam(SSimpleLesson lesson) {

        //自动任务流中的练习任务
        if (parameter.workCellType == eWorkcellType.serial && parameter.IsAuto) {
            return true;
        }

        boolean hasExam = lesson.hasExam;
        if (!hasExam) {
            ToastUtils.makeText(getContext(), ResourceUtils2.getString(R.string.message_tst_lesson_has_not_exam), Toast.LENGTH_SHORT).show();
        }
        return hasExam;
    }

    private boolean checkHasAudio(SSimpleLesson lesson) {
        // A null lesson counts as having no audio and gets the toast.
        boolean hasAudio = lesson != null && lesson.hasAudio;
        if (!hasAudio) {
            ToastUtils.makeText(getContext(), ResourceUtils2.getString(R.string.message_tst_gkwbbhypbntjdm), Toast.LENGTH_SHORT).show();
        }
        return hasAudio;
    }

    private boolean checkHasReadContent(SSimpleLesson lesson) {
        // A read task accepts a lesson with a photo, a link or an office document. Video counts
        // only when the subject config enables video for read tasks. For example, a video-only
        // lesson is refused when that setting is off.
        boolean hasTip = lesson != null && (
                lesson.hasPhoto
                        || (lesson.hasVideo && AppContext.subjectConfig.enableVideoSelectForReadTask())
                        || lesson.hasLink
                        || lesson.hasOffice);
        if (!hasTip) {
            ToastUtils.makeText(getContext(), ResourceUtils2.getString(R.string.description_tip_wkydnr), Toast.LENGTH_SHORT).show();
        }
        return hasTip;
    }

    private boolean checkHasPhoto(SSimpleLesson lesson) {
        boolean hasTp = lesson != null && lesson.hasPhoto;
        if (!hasTp) {
            ToastUtils.makeText(getContext(), ResourceUtils2.getString(R.string.message_tst_gkwbbhtpbntjdl), Toast.LENGTH_SHORT).show();
        }
        return hasTp;
    }

    private boolean checkHasPhotoForSpell(SSimpleLesson lesson) {
        // A spell task checks the same hasPhoto flag as a record task but shows its own tip.
        boolean hasSpell = lesson != null && lesson.hasPhoto;
        if (!hasSpell) {
            ToastUtils.makeText(getContext(), ResourceUtils2.getString(R.string.message_tst_gkebbhydnrbntjdz), Toast.LENGTH_SHORT).show();
        }
        return hasSpell;
    }

    private boolean checkHasVideo(SSimpleLesson lesson) {
        //自动任务流中的视频任务
        if (parameter.workCellType == eWorkcellType.serial && parameter.IsAuto) {
            return true;
        }
        boolean hasVideo = lesson != null && lesson.hasVideo;
        if (!hasVideo) {
            ToastUtils.makeText(getContext(), ResourceUtils2.getString(R.string.description_tip_wspnr), Toast.LENGTH_SHORT).show();
        }
        return hasVideo;
    }


    /**
     * With needToast both validateLessonForAdd and canSelectLesson run and either may toast.
     * Without it the silent isLessonSelectable decides instead, and its rules differ in auto
     * serial mode.
     */
    public boolean checkLessonSelectable(SSimpleLesson lesson, boolean needToast) {
        if (needToast) {
            if (!validateLessonForAdd(lesson)) {
                return false;
            }

            return canSelectLesson(lesson);
        } else {
            return isLessonSelectable(lesson);
        }
    }

    /**
     * 验证课程是否可以添加到任务中
     *
     */
    private boolean validateLessonForAdd(SSimpleLesson lesson) {
        // 【 Agc → 自动任务流不支持 】
        if (null != lesson.getContentType() && lesson.getContentType() == eContentType.Agc) {
            // Here Agc is refused only in auto serial mode, a looser rule than the work cell check
            // in handleLessonSelected.
            if (parameter.workCellType == eWorkcellType.serial && parameter.IsAuto) {
                ToastUtils.toastShort(activity, R.string.message_tst_creation_not_support_add);
                return false;
            }
        }
        // 【 其他 → 校验内容 】
        if (parameter.taskType == eTaskType.exam && !checkHasExam(lesson)) {
            // checkHasExam has already shown its own toast when it fails, so this one follows it.
            // Only exam, dubbing, record and listen are checked here; canSelectLesson covers read,
            // watchVideo and spell.
            ToastUtils.toastShort(getContext(), R.string.message_tst_lesson_has_not_exam);
            return false;
        }

        if (parameter.taskType == eTaskType.dubbing && !checkHasDubbing(lesson)) {
            ToastUtils.show(getContext(), ResourceUtils2.getString(R.string.message_tst_book_has_not_dubbing));
            return false;
        }

        if (parameter.taskType == eTaskType.record && !checkHasPhoto(lesson)) {
            ToastUtils.makeText(getContext(), ResourceUtils2.getString(R.string.message_tst_gkwbbhtpbntjdl), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (parameter.taskType == eTaskType.listen && !checkHasAudio(lesson)) {
            ToastUtils.makeText(getContext(), ResourceUtils2.getString(R.string.message_tst_gkwbbhypbntjdm), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Silent version of the content checks, driven by parameter.taskType. It has no auto serial
     * bypass, so an exam lesson without hasExam fails here but passes canSelectLesson in auto
     * serial mode.
     */
    public boolean isLessonSelectable(SSimpleLesson lesson) {
        // Agc → 自动任务流不支持
        if (null != lesson.getContentType() && lesson.getContentType() == eContentType.Agc) {
            if (parameter.workCellType == eWorkcellType.serial && parameter.IsAuto) {
                return false;
            }
        }

        if (parameter.taskType == eTaskType.exam && !lesson.hasExam) {
            return false;
        }

        if (parameter.taskType == eTaskType.dubbing && !lesson.hasDubbing) {
            return false;
        }

        if (parameter.taskType == eTaskType.record && !lesson.hasPhoto) {
            return false;
        }
        if (parameter.taskType == eTaskType.listen && !lesson.hasAudio) {
            return false;
        }
        // Same read rule as checkHasReadContent: photo, link or office, or video when the subject
        // config allows it.
        if (parameter.taskType == eTaskType.read) {
            if (!lesson.hasPhoto
                    && !(lesson.hasVideo && AppContext.subjectConfig.enableVideoSelectForReadTask())
                    && !lesson.hasLink
                    && !lesson.hasOffice) {
                return false;
            }
        }
        if (parameter.taskType == eTaskType.watchVideo && !lesson.hasVideo) {
            return false;
        }
        if (parameter.taskType == eTaskType.spell && !lesson.hasPhoto) {
            return false;
        }
        return true;
    }


    /**
     * 根据任务类型返回对应的选择过滤类型
     */
    @Override
    public eShowSelectType getShowSelectType() {
        // Exam and watchVideo tasks narrow what the lesson screen shows. Any other type returns
        // null, and no filter extra is sent.
        if (parameter.taskType == eTaskType.exam) {
            return eShowSelectType.eExam;
        } else if (parameter.taskType == eTaskType.watchVideo) {
            return eShowSelectType.eVideo;
        }
        return null;
    }


    /**
     * 更新课程选择状态
     * @param : lesson 课程对象
     * @param :startLessonIndex 在课程列表中的索引（用于定位）
     *
     */
    @Override
    public void toggleLesson(SSimpleLesson lesson, int startLessonIndex) {
        // （查找是否已存在）
        boolean findIt = false;
        // Looks for an existing entry for this lesson. If one is found it is removed, which makes
        // a second pick of the same lesson undo the first.
        for (Iterator<STaskSetting> it = parameter.taskSettings.iterator(); it.hasNext(); ) {
            STaskSetting model = it.next();
            // 【 Agc → 已选则移除 】
            if (null != lesson.getContentType() && lesson.getContentType().equals(eContentType.Agc)) {
                // This permission check runs inside the loop, so it only runs when taskSettings
                // already has entries. With an empty list an Agc lesson skips it and is added
                // below.
                if (null == parameter || (parameter.workCellType != eWorkcellType.plan && !(parameter.workCellType == eWorkcellType.serial && !parameter.IsAuto))) {
                    ToastUtils.toastShort(activity, R.string.message_tst_creation_not_support_add);
                    return;
                }

                // Agc entries are matched by the lesson's mediaId, because addAgcLesson stores
                // mediaId as contentId.
                if (model.contentId.equals(lesson.mediaId)) {
                    it.remove();
                    parameter.mSelectedMap.remove(lesson.lessonId);
                    // One less entry means one less in the shared count.
                    parameter.taskSetting.taskCount = parameter.taskSetting.taskCount - 1;
                    findIt = true;
                    break;
                }
            }
            // 【 其他 → 已选则移除 】
            else {
                // Other entries are matched by lessonId; entries with an empty lessonId never
                // match.
                if (!TextUtils.isEmpty(model.lessonId) && model.lessonId.equals(lesson.lessonId)) {
                    it.remove();
                    parameter.mSelectedMap.remove(lesson.lessonId);
                    // taskCount goes down by one when a lesson is removed. It goes up by one
                    // on every add, before the new entry copies it. For example, with a count of
                    // 2, the new entry records 3.
                    parameter.taskSetting.taskCount = parameter.taskSetting.taskCount - 1;
                    findIt = true;
                    break;
                }
            }
        }

        // （找不到 → 添加）
        if (!findIt) {
            parameter.taskSetting.taskCount = parameter.taskSetting.taskCount + 1;
            if (lesson.getContentType() != null && lesson.getContentType().equals(eContentType.Agc)) {
                // Only Agc picks are recorded through IAddStaffView here, and only non-Agc picks
                // go into mSelectedMap.
                IAddStaffView.recordSelectedContent(lesson.mediaId, lesson.getContentType(), null, null);
                parameter.addAgcLesson(lesson);
            } else {
                parameter.addLesson(lesson);
                parameter.mSelectedMap.put(lesson.lessonId, lesson);
            }
        }


        // 【 自动任务流 → 开始、结束 】
        if (parameter.workCellType == eWorkcellType.serial && parameter.IsAuto) {
            // Runs after the toggle above, whether that toggle added or removed the entry, and
            // only when the lesson passes canSelectLesson.
            if (canSelectLesson(lesson)) {
                if (parameter.lessonType == eSelectLessonType.startLesson) {
                    // The start pick writes the template's lessonId, title and start index, and
                    // the toast asks for the end pick.
                    parameter.taskSetting.lessonId = lesson.lessonId;
                    parameter.taskSetting.taskTitle = lesson.title;
                    parameter.taskSetting.mStartLessonIndex = startLessonIndex;
                    // targetLessonIndex now holds the start, and checkLesson measures end
                    // picks against it.
                    parameter.targetLessonIndex = startLessonIndex;
                    parameter.lessonType = eSelectLessonType.endLesson;
                    ToastUtils.toastShort(activity, R.string.message_tst_select_end_book);
                } else {
                    // The end pick writes the end fields. lessonType stays endLesson, so any later
                    // pick overwrites the end again.
                    parameter.taskSetting.endLessonId = lesson.lessonId;
                    parameter.taskSetting.endLessonTitle = lesson.title;
                    parameter.taskSetting.mEndLessonIndex = startLessonIndex;
                    // A broadcast goes out through the app broadcaster once the end lesson is set.
                    AppConfig.app.broadcaster.send(71, null);
                }

            }
        }


    }

    @Override
    public void selectLesson(SSimpleLesson lesson, int physicalIndex) {
        // Records only the index; the lesson itself is not stored.
        parameter.selectLessonIndex = physicalIndex;
    }

    /**
     * For each lesson with a non-empty id, removes the first matching entry and its map key and
     * lowers the count. A lesson with no matching entry changes nothing.
     */
    public void removeLessons(List<SSimpleLesson> selectLessons) {
        for (SSimpleLesson removeLesson : selectLessons) {

            if (!TextUtils.isEmpty(removeLesson.lessonId)) {
                //更新数量
                for (Iterator<STaskSetting> it = parameter.taskSettings.iterator(); it.hasNext(); ) {
                    STaskSetting model = it.next();
                    if (model.lessonId.equals(removeLesson.lessonId)) {
                        it.remove();
                        parameter.mSelectedMap.remove(removeLesson.lessonId);
                        parameter.taskSetting.taskCount = parameter.taskSetting.taskCount - 1;
                        break;
                    }
                }
            }
        }

    }

    @Override
    public boolean canSelectType() {
        // Fixed answers: no type switching and no multi-select for this listener.
        return false;
    }

    @Override
    public void saveToIntent(Intent intent) {
        // IntentHelper writes the whole Parameter into the Intent, including taskSettings.
        IntentHelper.putExtra(intent, parameter);
    }

    @Override
    public boolean isMultiSelect() {
        return false;
    }

    @Override
    public boolean needConfirm() {
        // A confirm step is needed exactly when multiple choice is on.
        return parameter.multipleChoce;
    }

    @Override
    public boolean finishAfterSelect() {
        // The picker finishes after a pick only in the auto serial flow.
        return parameter.workCellType == eWorkcellType.serial && parameter.IsAuto;
    }

    @Override
    public boolean onShareSelected(SShare share, FinishCallback callback) {

        // 【 Agc → 检查权限 】
        if (share.contentType == eContentType.Agc) {
            // Agc shares are refused when parameter is null, when a practice or book task runs
            // without Agc speech enabled in the subject config, or when the work cell is neither
            // plan nor manual serial.
            if (null == this.parameter
                    || (this.parameter.taskType == eTaskType.practice
                    || this.parameter.taskType == eTaskType.book) && !AppContext.subjectConfig.isMeHasAgcSpeech()
                    || !(this.parameter.workCellType == eWorkcellType.plan
                    || this.parameter.workCellType == eWorkcellType.serial && !parameter.IsAuto)) {
                ToastUtils.toastShort(this.activity, R.string.message_tst_creation_not_support_add);
                return false;
            }
            // Each call to toAgcSimpleLesson builds the lesson again. On success the pick toggles
            // with index 0 and the method still returns false.
            if (canSelectLesson(share.toAgcSimpleLesson())) {
                toggleLesson(share.toAgcSimpleLesson(), 0);
                if (null != callback) {
                    callback.onFinish(true);
                }
            } else {
                return false;
            }
        }

        // （讲解课件 → 仅自定义任务支持）
        else if ((share.contentType == eContentType.EduShow || share.contentType == eContentType.AgcShow)
                && this.parameter.taskType != eTaskType.custom) {
            // Show shares reach this refusal only for non-custom tasks. For a custom task they
            // fall to the last branch, and selectMediaContent appends them directly.
            ToastUtils.toastShort(this.activity, R.string.message_tst_explain_not_support_add);
            return false;
        }
        // 【 普通内容 → 类型匹配 】
        else {
            // An exam task needs a share that has an exam.
            if (parameter.taskType == eTaskType.exam) {// （考试任务）
                if (!share.hasExam) {
                    ToastUtils.toastShort(getContext(), R.string.message_tst_book_has_not_exam);
                    return false;
                }

            } else if (parameter.taskType == eTaskType.dubbing) {// （配音任务）
                // For a dubbing task this comes down to the share's book type being dubbing_video.
                if (!this.isDubbingVideoShare(share)) {
                    ToastUtils.makeText(getContext(), ResourceUtils2.getString(R.string.message_tst_book_has_not_dubbing), Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else if (parameter.taskType != eTaskType.practice) {// （格式限制）
                if (this.isDubbingVideoBlocked(share.bookType)) {
                    ToastUtils.makeText(getContext(), ResourceUtils2.getString(dubbingNotSupportTip), Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (this.isAudioNotAllowed(share.bookType)) {
                    ToastUtils.makeText(getContext(), ResourceUtils2.getString(audioNotSupportTip), Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (this.isVideoNotAllowed(share.bookType)) {
                    ToastUtils.makeText(getContext(), ResourceUtils2.getString(videoNotSupportTip), Toast.LENGTH_SHORT).show();
                    return false;
                }

            }

            // selectMediaContent returns false, so this method returns false on every path.
            return selectMediaContent(MediaSelection.fromShare(share), callback);
        }

        return false;
    }


    // ==========================================================================
    // 验证方法
    // ==========================================================================

    /**
     * [ 检查课程选择模式 ]
     */
    @Override
    public void checkLesson(SSimpleLesson lesson, int physicalIndex, FinishCallback callback) {
        // （验证课程是否可添加）
        if (!validateLessonForAdd(lesson)) {
            // validateLessonForAdd has already toasted on refusal, and the callback is not called.
            return;
        }
        // （如果有模式 → 根据模式校验对应关系）
        if (null != parameter.lessonType) {
            // （开始课程须在结束课程之前）
            if (parameter.lessonType == eSelectLessonType.startLesson
                    && parameter.targetLessonIndex >= 0
                    && parameter.targetLessonIndex < physicalIndex) {
                // A start pick must not come after a known end. For example, with the target at 5,
                // picking index 7 is refused and picking 3 goes on. A target of -1 turns this
                // check off.
                ToastUtils.makeText(getContext(), ResourceUtils2.getString(R.string.message_tst_starting_text_must_be_before_the_end_text), Toast.LENGTH_SHORT).show();
                return;
            }
            if (parameter.lessonType == eSelectLessonType.endLesson
                    && parameter.targetLessonIndex > physicalIndex) {
                // An end pick must not come before the start. For example, with the start at 4,
                // picking index 2 is refused. A target of -1 never triggers this check.
                ToastUtils.makeText(getContext(), ResourceUtils2.getString(R.string.message_tst_end_text_must_be_after_the_starting_text), Toast.LENGTH_SHORT).show();
                return;
            }

            // （已有目标课程 → 校验区间内课程的内容）
            if (parameter.targetLessonIndex != -1) {
                // With a target set, the answer comes later from the network response, not from
                // this call.
                validateLessonRange(physicalIndex, lesson, callback);
                return;
            } else {
                // With no target yet, the lesson is checked on its own and the answer is given at
                // once.
                callback.onFinish(canSelectLesson(lesson));
                return;
            }
        }

        // （普通模式 → 直接选择）
        callback.onFinish(canSelectLesson(lesson));
    }

    private void validateLessonRange(int physicalIndex, SSimpleLesson lesson, FinishCallback callback) {
        // The last numeric argument is one past the larger of the two indexes, so both ends of the
        // range can be read from the list. For example, picking index 3 against a target of 6
        // gives 7.
        ServiceApi.mediaService.getMediaSimpleLessons(parameter.taskSetting.contentId, null, 0, Math.max(physicalIndex, parameter.targetLessonIndex) + 1, new ResponseCallback<SimpleLessonResponse>() {
            @Override
            public void onResponse(SimpleLessonResponse simpleLessonResponse, Exception e) {


                // When the response check fails it reports the error, nothing else runs here and
                // the callback is not called.
                if (ResponseChecker2.check(activity, simpleLessonResponse, e, ResourceUtils2.getString(R.string.message_tst_hqkbxsykw))) {
                    List<SSimpleLesson> needChChoices = new ArrayList<>();
                    StringBuilder stringBuilder = new StringBuilder(ResourceUtils2.getString(R.string.message_sxkwzyxkw));

                    // Only listen and record tasks scan the range; other types go straight to
                    // canSelectLesson below.
                    switch (parameter.taskSetting.taskType) {

                        case listen: {
                            stringBuilder.append(ResourceUtils2.getString(R.string.message_bbhypbntjd));

                            if (parameter.lessonType == eSelectLessonType.startLesson) {
                                // For a start pick the range runs from the pick up to the end
                                // target; checkLesson has already ensured pick <= target.
                                for (int i = physicalIndex; i <= parameter.targetLessonIndex; i++) {
                                    // A null entry counts as missing audio.
                                    boolean flag = simpleLessonResponse.simpleLessons.get(i) != null && simpleLessonResponse.simpleLessons.get(i).hasAudio ? true : false;
                                    if (!flag) {
                                        needChChoices.add(simpleLessonResponse.simpleLessons.get(i));
                                    }
                                }
                            } else if (parameter.lessonType == eSelectLessonType.endLesson) {
                                // For an end pick the range runs from the start target up to the
                                // pick.
                                for (int i = parameter.targetLessonIndex; i <= physicalIndex; i++) {
                                    boolean flag = simpleLessonResponse.simpleLessons.get(i) != null && simpleLessonResponse.simpleLessons.get(i).hasAudio ? true : false;
                                    if (!flag) {
                                        needChChoices.add(simpleLessonResponse.simpleLessons.get(i));
                                    }
                                }
                            }
                        }

                        break;
                        case record: {

                            stringBuilder.append(ResourceUtils2.getString(R.string.message_bbhtpbnrj));

                            if (parameter.lessonType == eSelectLessonType.startLesson) {
                                for (int i = physicalIndex; i <= parameter.targetLessonIndex; i++) {
                                    boolean flag = simpleLessonResponse.simpleLessons.get(i) != null && simpleLessonResponse.simpleLessons.get(i).hasPhoto ? true : false;
                                    if (!flag) {
                                        needChChoices.add(simpleLessonResponse.simpleLessons.get(i));
                                    }
                                }
                            } else if (parameter.lessonType == eSelectLessonType.endLesson) {
                                for (int i = parameter.targetLessonIndex; i <= physicalIndex; i++) {
                                    boolean flag = simpleLessonResponse.simpleLessons.get(i) != null && simpleLessonResponse.simpleLessons.get(i).hasPhoto ? true : false;
                                    if (!flag) {
                                        needChChoices.add(simpleLessonResponse.simpleLessons.get(i));
                                    }
                                }
                            }

                        }
                        break;
                        default:
                            break;
                    }

                    // （区间内所有课程都缺少所需内容 → 提示）
                    if (needChChoices.size() > 0 && needChChoices.size() == Math.abs(parameter.targetLessonIndex - physicalIndex) + 1) {
                        // Lists at most three titles, then appends "..." when a fourth exists.
                        for (int i = 0; i < needChChoices.size(); i++) {
                            if (i < 3) {
                                stringBuilder.append(needChChoices.get(i).title + "\n");
                            }
                            if (i == 3) {
                                stringBuilder.append("...");
                                break;
                            }
                        }

                        // The dialog has only a positive button with no listener, and the callback
                        // is not called, so the pick stops here.
                        ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(activity);
                        confirmDialog2.setTitle(ResourceUtils2.getString(R.string.title_t_shi)).
                                setMessage(getTaskEmptyTip(parameter.taskSetting.taskType, stringBuilder.toString()))
                                .setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), null).show();
                        return;
                    }
                    callback.onFinish(canSelectLesson(lesson));
                    return;
                }
            }
        });
    }

    private boolean isDubbingVideoBlocked(eBookType type) {
        // A dubbing video book is blocked for every task type except dubbing. These three format
        // checks read the template's task type.
        return type == eBookType.dubbing_video && parameter.taskSetting.taskType != eTaskType.dubbing;
    }

    private boolean isAudioNotAllowed(eBookType type) {
        eTaskType taskType = parameter.taskSetting.taskType;
        // Custom tasks accept audio books. Otherwise an audio book is allowed only for listen or
        // all. For example, a read task given an audio book returns true and is refused.
        return taskType == eTaskType.custom ? false : type == eBookType.audio && taskType != eTaskType.listen && taskType != eTaskType.all;
    }

    private boolean isVideoNotAllowed(eBookType type) {
        eTaskType taskType = parameter.taskSetting.taskType;
        // Custom tasks accept video books. Otherwise a video book is allowed only for read,
        // watchVideo or all.
        return taskType == eTaskType.custom ? false : type == eBookType.video && taskType != eTaskType.read && taskType != eTaskType.watchVideo && taskType != eTaskType.all;
    }

    private String getTaskEmptyTip(eTaskType taskType, String defaultTip) {
        // Listen, record and exam get their own tip. Every other type returns the text built by
        // the caller.
        switch (taskType) {

            case practice:
                return defaultTip;
            case spell:
                return defaultTip;
            case dubbing:
                return defaultTip;
            case read:
                return defaultTip;
            case listen:
                return ResourceUtils2.getString(R.string.message_dig_task_no_audio);
            case record:
                return ResourceUtils2.getString(R.string.message_dig_task_no_phto);
            case exam:
                return ResourceUtils2.getString(R.string.message_dig_task_no_exam);
        }
        return defaultTip;
    }


    private boolean isDubbingVideoShare(SShare share) {
        // True only for a dubbing task given a dubbing_video share.
        return parameter.taskType == eTaskType.dubbing && share.bookType == eBookType.dubbing_video;
    }

    private boolean isExamShare(SShare share) {
        return share.hasExam && parameter.taskType == eTaskType.exam;
    }

    private boolean isExaminationPaper(SShare share) {
        if (share.contentType == eContentType.ExaminationPaper) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onShareChosen(SShare share, FinishCallback callback) {
        // （讲解课件）
        if (share.contentType == eContentType.EduShow || share.contentType == eContentType.AgcShow) {
            // Show shares are allowed only for custom tasks. A refusal here, unlike the others
            // below, also calls back with false.
            if (parameter.taskType != eTaskType.custom) {
                ToastUtils.toastShort(activity, R.string.message_tst_explain_not_support_add);
                if (null != callback) {
                    callback.onFinish(false);
                }
                return false;
            }
            // The template takes the share's ids before addShowLesson copies them, including the
            // source ids.
            parameter.taskSetting.contentId = share.mediaId;
            parameter.taskSetting.mediaTitle = share.title;
            parameter.taskSetting.sourceContentId = share.sourceContentId;
            parameter.taskSetting.sourceContentType = share.sourceContentType;
            parameter.addShowLesson(share.toAgcSimpleLesson());
            if (null != callback) {
                callback.onFinish(true);
            }
        }
        // 【 Agc 分享 → 检查权限 】
        else if (share.contentType == eContentType.Agc) {
            // Same work cell rule as handleLessonSelected. Unlike onShareSelected, it does not
            // check the subject config.
            if (null == parameter || parameter.workCellType != eWorkcellType.plan && !(parameter.workCellType == eWorkcellType.serial && !parameter.IsAuto)) {// （自动任务流不支持添加课件）
                ToastUtils.toastShort(activity, R.string.message_tst_creation_not_support_add);
                return false;
            }
            if (canSelectLesson(share.toAgcSimpleLesson())) {
                toggleLesson(share.toAgcSimpleLesson(), 0);
                if (null != callback) {
                    callback.onFinish(true);
                }
            } else {
                return false;
            }
        }
        //考卷
        else if (parameter.taskType == eTaskType.examinationPaper) {
            // For examination paper tasks only exam paper shares are toggled. The callback is
            // called with false whether or not anything changed.
            if (isExaminationPaper(share)) {
                toggleShare(share);
            }
            callback.onFinish(false);
            return false;
        }
        // 【 普通分享 → 内容类型匹配 】
        else {
            if (parameter.taskType == eTaskType.exam) {// （考试任务）
                // Exam shares need hasExam and an exam task type.
                if (!this.isExamShare(share)) {
                    ToastUtils.makeText(getContext(), ResourceUtils2.getString(R.string.message_tst_book_has_not_exam), Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else if (parameter.taskType == eTaskType.dubbing) {// （配音任务）
                if (!this.isDubbingVideoShare(share)) {
                    ToastUtils.makeText(getContext(), ResourceUtils2.getString(R.string.message_tst_book_has_not_dubbing), Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else if (parameter.taskType != eTaskType.practice) {
                // （格式限制）
                if (this.isDubbingVideoBlocked(share.bookType)) {
                    ToastUtils.makeText(getContext(), ResourceUtils2.getString(dubbingNotSupportTip), Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (this.isAudioNotAllowed(share.bookType)) {
                    ToastUtils.makeText(getContext(), ResourceUtils2.getString(audioNotSupportTip), Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (this.isVideoNotAllowed(share.bookType)) {
                    ToastUtils.makeText(getContext(), ResourceUtils2.getString(videoNotSupportTip), Toast.LENGTH_SHORT).show();
                    return false;
                }

            }
            // This listen check only toasts and does not return, so the pick goes on.
            if (share.contentType != eContentType.EduBook
                    && parameter.taskType == eTaskType.listen
                    && !share.hasAudio) {
                ToastUtils.makeText(getContext(), ResourceUtils2.getString(R.string.message_tst_gkwbbhypbntjdm), Toast.LENGTH_SHORT).show();
            }

            if (share.contentType != eContentType.EduBook
                    && parameter.taskType == eTaskType.read) {
                // EduBook shares skip these content checks. A read task needs a photo, or a photo
                // or video when the subject config allows video for read tasks.
                boolean hasTip = AppContext.subjectConfig.enableVideoSelectForReadTask()
                        ? (!share.hasPhoto && !share.hasVideo)
                        : !share.hasPhoto;
                if (hasTip) {
                    ToastUtils.makeText(getContext(), ResourceUtils2.getString(R.string.description_tip_wkydnr), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }

            if (share.contentType != eContentType.EduBook
                    && parameter.taskType == eTaskType.watchVideo
                    && !share.hasVideo) {
                ToastUtils.makeText(getContext(), ResourceUtils2.getString(R.string.description_tip_wspnr), Toast.LENGTH_SHORT).show();
                return false;
            }
            if (share.contentType != eContentType.EduBook
                    && parameter.taskType == eTaskType.record
                    && !share.hasPhoto) {
                ToastUtils.makeText(getContext(), ResourceUtils2.getString(R.string.message_tst_gkwbbhtpbntjdl), Toast.LENGTH_SHORT).show();
                return false;
            }

            // Auto serial flows refuse single courseware shares here, after the content checks
            // have passed.
            if (parameter.workCellType == eWorkcellType.serial && parameter.IsAuto) {
                ToastUtils.show(getContext(), ResourceUtils2.getString(R.string.description_autoassign_notsupport_single_courseware));
                return false;
            }
            //课件要先选择课程
            SelectBookCreateHomework homework = this;
            // A lesson must be picked inside the share first. The picked book and lesson then go
            // through onLessonPicked, so the outcome reaches the callback later, not through the
            // return value.
            new SharePicker(activity, share).pick((media, lesson) -> homework.onLessonPicked(callback, media, lesson));
        }
        return false;
    }

    private void onLessonPicked(FinishCallback callback, SMedia media, SSimpleLesson lesson) {
        selectLessonIfValid(media, lesson, callback);

    }

    private void selectLessonIfValid(SMedia tempBook, SSimpleLesson lesson, FinishCallback callback) {
        // A lesson that fails the check has already been toasted, and the callback is not called.
        if (this.canSelectLesson(lesson)) {
            this.toggleMediaLesson(tempBook, lesson, callback);
        }

    }

    private void toggleMediaLesson(SMedia tempBook, SSimpleLesson lesson, FinishCallback callback) {
        boolean isRemoveItem = false;
        // Removes the first entry with the same lessonId. Unlike toggleLesson, it does not change
        // taskCount or mSelectedMap.
        if (parameter.taskSettings != null && !parameter.taskSettings.isEmpty()) {
            for (int i = 0; i < parameter.taskSettings.size(); i++) {
                STaskSetting taskSetting = parameter.taskSettings.get(i);
                if (lesson.lessonId.equals(taskSetting.lessonId)) {
                    isRemoveItem = true;
                    parameter.taskSettings.remove(i);
                    break;
                }
            }
        }
        if (!isRemoveItem) {
            // The template takes the book's id and title before addLesson copies them into the new
            // entry.
            parameter.taskSetting.contentId = tempBook.mediaId;
            parameter.taskSetting.mediaTitle = tempBook.title;
            parameter.addLesson(lesson);
        }
        // Both the add and the remove finish with true.
        callback.onFinish(true);
    }

    private void toggleShare(SShare share) {
        boolean isRemoveItem = false;

        for (Iterator<STaskSetting> it = parameter.taskSettings.iterator(); it.hasNext(); ) {
            STaskSetting model = it.next();
            // Exam papers are matched by contentId against the share's mediaId.
            if (model.contentId.equals(share.mediaId)) {
                it.remove();
                isRemoveItem = true;
                break;
            }
        }

        if (!isRemoveItem) {
            // The template takes the share's id and title first, because addShare copies them from
            // there.
            parameter.taskSetting.contentId = share.mediaId;
            parameter.taskSetting.mediaTitle = share.title;
            parameter.addShare(share);
        }
    }



    /**
     * State shared by the picker screens. The outer class reads and changes it, and create builds
     * a listener bound to whichever activity the launcher gives.
     */
    public static class Parameter implements iActivityListenerCreator {
        /**
         * Picked entries. Each add method appends a new STaskSetting built from the template plus
         * the picked item.
         */
        public ArrayList<STaskSetting> taskSettings = new ArrayList<>();
        /**
         * Drives the media and share filters. It may differ from taskSetting.taskType, which
         * canSelectLesson and the format checks read.
         */
        public eTaskType taskType;
        /**
         * Copied into each addLesson entry, and decides whether lesson picks also go into
         * mSelectedMap.
         */
        public boolean pageAssign;
        /**
         * When true, onLessonSelected ignores picks and needConfirm returns true.
         */
        public boolean multipleChoce;
        /**
         * Template whose id, type, content and counts are copied into each new entry. Some flows
         * also append it directly.
         */
        public STaskSetting taskSetting;
        public boolean isUpdate;
        /**
         * Set after a whole-book or show pick; later non-show content picks then finish without
         * opening the lesson screen.
         */
        public boolean isOnlySelectBook;
        public eVoiceAssessType voiceAssessType;

        public eWorkcellType workCellType;

        /**
         * Null in normal mode, which makes checkLesson skip the order checks.
         */
        public eSelectLessonType lessonType;
        /**
         * -1 means no target. Otherwise it is the index the current pick is checked against: the
         * end for a start pick, the start for an end pick.
         */
        public int targetLessonIndex = -1;
        public String photoUrl;
        /**
         * Together with a serial work cell it marks the auto flow that picks a start and end
         * lesson.
         */
        public boolean IsAuto = false;
        /**
         * Copied into each addLesson entry.
         */
        public Integer[] contentIndexs;
        /**
         * Keyed by lessonId in insertion order. It holds only non-Agc lessons and is exposed by
         * getSelectLessons.
         */
        private LinkedHashMap<String, SSimpleLesson> mSelectedMap = new LinkedHashMap<>();
        /**
         * Set by lesson picks and by selectLesson.
         */
        public int selectLessonIndex;
        /**
         * Only stored here; nothing in this class reads it.
         */
        public boolean isSupportDeduplication = false;
        public List<SAgcAttach> sAgcAttacheList;

        public Parameter() {
        }

        /**
         * Takes the task type from the template. pageAssign and IsAuto keep their defaults.
         */
        public Parameter(eWorkcellType workCellType, STaskSetting taskSetting) {
            this.workCellType = workCellType;
            this.taskSetting = taskSetting;
            this.taskType = taskSetting.taskType;
            multipleChoce = false;
        }


        /**
         * The four-argument constructor sets pageAssign from the template; this one also takes
         * IsAuto from it.
         */
        public Parameter(eWorkcellType workCellType, STaskSetting taskSetting, eTaskType taskType, boolean isMultipleChoce, boolean isOnlySelectBook) {
            this(workCellType, taskSetting, taskType, isMultipleChoce);
            this.isOnlySelectBook = isOnlySelectBook;
            IsAuto = taskSetting.isAuto;
        }

        /**
         * Leaves pageAssign and IsAuto at their defaults.
         */
        public Parameter(eWorkcellType workCellType, STaskSetting taskSetting, eTaskType taskType, boolean isMultipleChoce, List<SAgcAttach> sAgcAttacheList, boolean isSupportDeduplication) {
            this.workCellType = workCellType;
            this.taskSetting = taskSetting;
            this.taskType = taskType;
            this.multipleChoce = isMultipleChoce;
            this.sAgcAttacheList = sAgcAttacheList;
            this.isSupportDeduplication = isSupportDeduplication;
        }

        /**
         * Leaves pageAssign and IsAuto at their defaults and sets isUpdate.
         */
        public Parameter(eWorkcellType workCellType, STaskSetting taskSetting, boolean isUpdate, eTaskType taskType, boolean isMultipleChoce) {
            this.workCellType = workCellType;
            this.taskSetting = taskSetting;
            this.taskType = taskType;
            this.multipleChoce = isMultipleChoce;
            this.isUpdate = isUpdate;
        }


        /**
         * pageAssign comes from the template, while IsAuto stays false.
         */
        public Parameter(eWorkcellType workCellType, STaskSetting taskSetting, eTaskType taskType, boolean isMultipleChoce) {
            this.workCellType = workCellType;
            this.taskSetting = taskSetting;
            this.taskType = taskType;
            this.multipleChoce = isMultipleChoce;
            this.pageAssign = taskSetting.pageAssign;
        }

        /**
         * Takes pageAssign and contentIndexs as given rather than from the template.
         */
        public Parameter(eWorkcellType workCellType, STaskSetting taskSetting, eTaskType taskType, boolean multipleChoce, boolean pageAssign, Integer[] contentIndexs) {
            this.workCellType = workCellType;
            this.taskSetting = taskSetting;
            this.taskType = taskType;
            this.multipleChoce = multipleChoce;
            this.pageAssign = pageAssign;
            this.contentIndexs = contentIndexs;
        }




        /**
         * Used to pick a range. Task type, IsAuto and pageAssign all come from the template.
         */
        public Parameter(eWorkcellType workCellType, STaskSetting taskSetting, boolean multipleChoce, eSelectLessonType lessonType, int targetLessonIndex) {
            this.workCellType = workCellType;
            this.taskSetting = taskSetting;
            this.multipleChoce = multipleChoce;
            this.lessonType = lessonType;
            this.targetLessonIndex = targetLessonIndex;
            this.taskType = taskSetting.taskType;
            IsAuto = taskSetting.isAuto;
            this.pageAssign = taskSetting.pageAssign;
        }

        /**
         * Builds a new entry from the template (id, task type, content, period, count) and the
         * lesson (ids, titles, snapshot, chapter). The lesson is both the start and the end.
         */
        public void addLesson(SSimpleLesson lesson) {
            STaskSetting taskSetting = new STaskSetting();
            taskSetting.id = this.taskSetting.id;
            // Custom tasks keep the lesson's own content type; every other task stores EduBook.
            taskSetting.contentType = taskType == eTaskType.custom ? lesson.getContentType() : eContentType.EduBook;
            taskSetting.taskType = this.taskSetting.taskType;
            taskSetting.contentId = this.taskSetting.contentId;
            taskSetting.mediaTitle = this.taskSetting.mediaTitle;
            taskSetting.period = this.taskSetting.period;
            taskSetting.taskCount = this.taskSetting.taskCount;
            taskSetting.lessonId = lesson.lessonId;
            taskSetting.lessonTitle = lesson.title;
            taskSetting.taskTitle = taskSetting.lessonTitle;
            taskSetting.endLessonId = lesson.lessonId;
            taskSetting.paidBookType = lesson.paidBookType;
            // The end title comes from the template even though the end id comes from the lesson.
            taskSetting.endLessonTitle = this.taskSetting.endLessonTitle;
            taskSetting.taskSanpShotUrl = lesson.snapshotUrl;
            taskSetting.enabled = true;
            taskSetting.pageAssign = pageAssign;
            taskSetting.contentIndexs = contentIndexs;
            taskSetting.chapterId = lesson.chapterId;
            taskSettings.add(taskSetting);
        }

        /**
         * Same shape as addLesson, but the type is fixed to ExaminationPaper and the share's exam
         * URL is carried over.
         */
        public void addShare(SShare share) {
            STaskSetting taskSetting = new STaskSetting();
            taskSetting.id = this.taskSetting.id;
            taskSetting.contentType = eContentType.ExaminationPaper;
            taskSetting.taskType = this.taskSetting.taskType;
            taskSetting.contentId = this.taskSetting.contentId;
            taskSetting.mediaTitle = this.taskSetting.mediaTitle;
            taskSetting.period = this.taskSetting.period;
            taskSetting.taskCount = this.taskSetting.taskCount;
            taskSetting.lessonId = share.lessonId;
            taskSetting.lessonTitle = share.title;
            taskSetting.taskTitle = taskSetting.lessonTitle;
            taskSetting.endLessonId = share.lessonId;
            taskSetting.endLessonTitle = this.taskSetting.endLessonTitle;
            taskSetting.taskSanpShotUrl = share.snapshotUrl;
            taskSetting.examUrl = share.examUrl;
            taskSetting.enabled = true;
            taskSettings.add(taskSetting);
        }

        /**
         * Keeps the share's own content type and exam URL, with content id and title from the
         * template.
         */
        public void addAgcShare(SShare share) {
            STaskSetting taskSetting = new STaskSetting();
            taskSetting.id = this.taskSetting.id;
            taskSetting.contentType = share.contentType;
            taskSetting.taskType = this.taskSetting.taskType;
            taskSetting.contentId = this.taskSetting.contentId;
            taskSetting.mediaTitle = this.taskSetting.mediaTitle;
            taskSetting.period = this.taskSetting.period;
            taskSetting.taskCount = this.taskSetting.taskCount;
            taskSetting.lessonId = share.lessonId;
            taskSetting.lessonTitle = share.title;
            taskSetting.taskTitle = taskSetting.lessonTitle;
            taskSetting.endLessonId = share.lessonId;
            taskSetting.endLessonTitle = this.taskSetting.endLessonTitle;
            taskSetting.taskSanpShotUrl = share.snapshotUrl;
            taskSetting.examUrl = share.examUrl;
            taskSetting.enabled = true;
            taskSettings.add(taskSetting);
        }


        public void addAgcLesson(SSimpleLesson lesson) {
            STaskSetting taskSetting = new STaskSetting();
            taskSetting.id = this.taskSetting.id;
            taskSetting.contentType = lesson.getContentType();
            taskSetting.taskType = this.taskSetting.taskType;
            // contentId comes from the lesson's mediaId, not the template. toggleLesson
            // matches Agc entries on this value.
            taskSetting.contentId = lesson.mediaId;
            // The media title also comes from the lesson, not from the template.
            taskSetting.mediaTitle = lesson.title;
            taskSetting.period = this.taskSetting.period;
            taskSetting.taskCount = this.taskSetting.taskCount;
            taskSetting.lessonId = lesson.lessonId;
            taskSetting.lessonTitle = lesson.title;
            taskSetting.taskTitle = taskSetting.lessonTitle;
            taskSetting.endLessonId = lesson.lessonId;
            taskSetting.endLessonTitle = this.taskSetting.endLessonTitle;
            taskSetting.taskSanpShotUrl = lesson.snapshotUrl;
            taskSetting.enabled = true;
            taskSettings.add(taskSetting);
        }


        /**
         * Like addLesson, but it also carries the template's source content id and type, which
         * onShareChosen sets just before calling it.
         */
        public void addShowLesson(SSimpleLesson lesson) {
            STaskSetting taskSetting = new STaskSetting();
            taskSetting.id = this.taskSetting.id;
            taskSetting.contentType = taskType == eTaskType.custom ? lesson.getContentType() : eContentType.EduBook;
            taskSetting.sourceContentId = this.taskSetting.sourceContentId;
            taskSetting.sourceContentType = this.taskSetting.sourceContentType;
            taskSetting.taskType = this.taskSetting.taskType;
            taskSetting.contentId = this.taskSetting.contentId;
            taskSetting.mediaTitle = this.taskSetting.mediaTitle;
            taskSetting.period = this.taskSetting.period;
            taskSetting.taskCount = this.taskSetting.taskCount;
            taskSetting.lessonId = lesson.lessonId;
            taskSetting.lessonTitle = lesson.title;
            taskSetting.taskTitle = taskSetting.lessonTitle;
            taskSetting.endLessonId = lesson.lessonId;
            taskSetting.endLessonTitle = this.taskSetting.endLessonTitle;
            taskSetting.taskSanpShotUrl = lesson.snapshotUrl;
            taskSetting.enabled = true;
            taskSettings.add(taskSetting);
        }

        /**
         * Returns the live map, so callers see later picks and removals.
         */
        public LinkedHashMap<String, SSimpleLesson> getSelectLessons() {
            return mSelectedMap;
        }


        @Override
        public SelectionListener create(ActivityLauncher launcher) {
            // Casts the launcher's activity to BaseActivity and binds a new listener to it and to
            // this Parameter.
            return new SelectBookCreateHomework((BaseActivity) launcher.getActivity(), this);
        }
    }

    private Context getContext() {
        // Toasts and dialogs use the host activity as their Context.
        return activity;
    }

    public Parameter getParameter() {
        return parameter;
    }

    public eTaskType getTaskType() {
        // Reads parameter's filter task type, which may differ from the template's.
        return parameter.taskType;
    }

    /**
     * The factories return a Parameter typed as the creator, which callers pass to the picker.
     */
    public static iActivityListenerCreator createParameter(eWorkcellType workCellType, STaskSetting taskSetting, eTaskType taskType, boolean multipleChoce) {
        return new Parameter(workCellType, taskSetting, taskType, multipleChoce);
    }
    /**
     * Builds a Parameter that keeps the given attachments and the deduplication flag.
     */
    public static iActivityListenerCreator createParameterWithAttaches(eWorkcellType workCellType, STaskSetting taskSetting, eTaskType taskType, boolean multipleChoce,List<SAgcAttach> sAgcAttachList, boolean isSupportDeduplication) {
        return new Parameter(workCellType, taskSetting, taskType, multipleChoce, sAgcAttachList, isSupportDeduplication);
    }
    /**
     * Of these factories, only this one and the lesson one take IsAuto from the template.
     */
    public static iActivityListenerCreator createParameterWithFlag(eWorkcellType workCellType, STaskSetting taskSetting, eTaskType taskType, boolean multipleChoce,boolean isOnlySelectBook) {
        return new Parameter(workCellType, taskSetting, taskType, multipleChoce,isOnlySelectBook);
    }
    /**
     * Used for start or end lesson picking, with the given lesson type and target index.
     */
    public static iActivityListenerCreator createParameterForLesson(eWorkcellType workCellType, STaskSetting taskSetting, boolean multipleChoce, eSelectLessonType lessonType, int targetLessonIndex) {
        return new Parameter(workCellType, taskSetting, multipleChoce, lessonType, targetLessonIndex);
    }

}
