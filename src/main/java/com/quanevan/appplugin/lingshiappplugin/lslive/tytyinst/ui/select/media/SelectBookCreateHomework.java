/*
 * Turns what a teacher picks in a book, lesson or shared-content picker into homework task
 * settings. The nested Parameter holds the work cell type, a template STaskSetting and a task
 * type. For each picked lesson, share or exam paper it builds one STaskSetting from the template
 * plus the item, and adds a matching Paper. The selection callbacks first test whether the content
 * suits the task type. When it does not, they show a toast and stop. Otherwise they add or toggle
 * entries, or open SelectLessonsActivity with the Parameter as an extra. taskSettings, papers and
 * mSelectedMap describe the same selection, and removal paths here update them together. In
 * auto-assigned serial mode, lessonType moves from startLesson to endLesson so that two picks mark
 * a lesson range.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.ChaptersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.LessonAssets;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.PagePointReadItemArgus;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SChapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SMedia;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SimpleLessonResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eTaskCompletionType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eTaskType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eVoiceAssessType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SAgcAttach;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.STaskSetting;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eWorkcellType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.iActivityListenerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils.DataHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.SelectBookParameter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.SelectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.eShowSelectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectContentListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectLessonListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectMediaListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.MyRecentUseRequester;
import com.quanevan.appplugin.lingshiappplugin.sourceselector.helper.SelectBookHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SelectBookCreateHomework implements iSelectContentListener, iSelectMediaListener, iSelectLessonListener {
    /**
     * String resource ids used as toast text. AUDIO_ONLY_LISTEN is shown when onlyListen rejects a
     * book, AUDIO_ONLY_DUBBING when onlyDubbingVideo rejects one, and VEDIO_ONLY_READ when
     * onlyRead rejects one.
     */
    private static final int AUDIO_ONLY_LISTEN = AppResources.string.message_tst_ypkjzntjwm;
    private static final int AUDIO_ONLY_DUBBING = AppResources.string.message_tst_pykjzntjws;
    private static final int VEDIO_ONLY_READ = AppResources.string.message_tst_spkjzntjwy;
    /**
     * Holds the dialog last built by showDialog, so it stays referenced after that method returns.
     */
    private MDialog mDialog;
    /**
     * Key under which setCheckedPages stores the whole Parameter in DataHolder after narrowing the
     * selection to checked pages.
     */
    public static final String TASK_SETTINGS_OF_CHECKED_PAGES = "taskSettingsOfcheckedPages";

    /**
     * Marks which end of a lesson range the next pick sets. In auto serial mode, selectLessons
     * switches it from startLesson to endLesson after the first pick.
     */
    public enum eSelectLessonType {
        startLesson,
        endLesson,
    }

    /**
     * Carries the selection state between activities: doSelectBook puts it into an Intent, and
     * resultFromIntent and resultToIntent read and write it. create() wraps it in a
     * SelectBookCreateHomework bound to the current activity. The add* methods require taskSetting
     * to be non-null, because they copy fields from it into each new setting.
     */
    public static class Parameter implements iActivityListenerCreator {
        public eWorkcellType workCellType;
        public STaskSetting taskSetting;
        public eTaskType taskType;
        public boolean multipleChoce;
        public eSelectLessonType lessonType;
        /**
         * -1 means no range bound has been chosen yet. canSelectLesson checks for -1 to decide
         * between a local check and the server range check in checkLessons. Once a start is
         * picked, this holds the start position.
         */
        public int targetLessonIndex = -1;
        /**
         * Position of the most recently picked lesson, written by selectLesson and
         * selectSingleLesson.
         */
        public int selectLessonIndex;
        /**
         * Set only by the creator that identifies the target lesson by id; that creator leaves
         * targetLessonIndex at -1.
         */
        public String targetLessonId = "";
        public List<SAgcAttach> sAgcAttacheList;
        public boolean IsAuto = false;
        public boolean isUpdate = false;
        public boolean isOnlySelectBook;
        public boolean pageAssign;
        /**
         * Page indexes that addLesson copies into each new setting. setCheckedPages later
         * overwrites them per lesson.
         */
        public Integer[] contentIndexs;
        public eVoiceAssessType voiceAssessType;
        public boolean isSupportDeduplication = false;
        public String bookId, categoryId, seriesId, moduleType,photoUrl;
        /**
         * Picked lessons keyed by lessonId, kept in insertion order. addLesson does not write
         * here; the callers that want a lesson shown as selected in the page picker put it in
         * themselves.
         */
        private LinkedHashMap<String, SSimpleLesson> mSelectedMap = new LinkedHashMap<>();//已选择的课程

        /**
         * One entry per selected item, each built by an add* method or, for whole-book and Show
         * selections, the template taskSetting object itself. setCheckedPages replaces the list
         * with a new one.
         */
        public ArrayList<STaskSetting> taskSettings = new ArrayList<>();
        /**
         * Parallel to taskSettings; each add* call appends one Paper. removePapersByContentId
         * drops papers whose contentId, lessonId or mediaId matches.
         */
        public List<Paper> papers = new ArrayList<>();

        /**
         * Copies taskTypes from each setting onto every paper with the same lessonId, changes the
         * papers in place, and returns the same list. Papers with a null lessonId are left alone.
         * When several settings share a lessonId, the last one in the list wins.
         */
        public List<Paper> toPapers(){
            for (Paper paper : papers) {
                //将对应课程的taskTypes同步到paper
                if (taskSettings != null) {
                    for (STaskSetting setting : taskSettings) {
                        if (paper.lessonId != null && paper.lessonId.equals(setting.lessonId) ) {
                            paper.taskTypes = setting.taskTypes;
                        }
                    }
                }
            }
            return papers;
        }

        public Parameter() {
        }

        /**
         * Takes the task type from the template, so taskSetting must be non-null here. Leaves
         * single choice and pageAssign false.
         */
        public Parameter(eWorkcellType workCellType, STaskSetting taskSetting) {
            this.workCellType = workCellType;
            this.taskSetting = taskSetting;
            this.taskType = taskSetting.taskType;
            this.multipleChoce = false;
        }

        /**
         * Uses the given taskType, which may differ from taskSetting.taskType. pageAssign is
         * copied from the template.
         */
        public Parameter(eWorkcellType workCellType, STaskSetting taskSetting, eTaskType taskType, boolean multipleChoce) {
            this.workCellType = workCellType;
            this.taskSetting = taskSetting;
            this.taskType = taskType;
            this.multipleChoce = multipleChoce;
            this.pageAssign = taskSetting.pageAssign;
        }


        /**
         * Variant for attached content. pageAssign stays false and IsAuto is not read from the
         * template.
         */
        public Parameter(eWorkcellType workCellType, STaskSetting taskSetting, eTaskType taskType, boolean multipleChoce, List<SAgcAttach> sAgcAttacheList,boolean isSupportDeduplication) {
            this.workCellType = workCellType;
            this.taskSetting = taskSetting;
            this.taskType = taskType;
            this.multipleChoce = multipleChoce;
            this.sAgcAttacheList = sAgcAttacheList;
            this.isSupportDeduplication = isSupportDeduplication;
        }

        /**
         * Same as the four-argument form but also records isUpdate. pageAssign is not copied here.
         */
        public Parameter(eWorkcellType workCellType, STaskSetting taskSetting, boolean isUpdate, eTaskType taskType, boolean multipleChoce) {
            this.workCellType = workCellType;
            this.taskSetting = taskSetting;
            this.taskType = taskType;
            this.multipleChoce = multipleChoce;
            this.isUpdate = isUpdate;
        }

        /**
         * Lets the caller fix page assignment and the page indexes directly instead of reading
         * them from the template.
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
         * Used when choosing a lesson range. Task type, auto flag and pageAssign all come from the
         * template, and targetLessonIndex seeds the known end of the range.
         */
        public Parameter(eWorkcellType workCellType, STaskSetting taskSetting, boolean multipleChoce, eSelectLessonType lessonType, int targetLessonIndex) {
            this.workCellType = workCellType;
            this.taskSetting = taskSetting;
            this.multipleChoce = multipleChoce;
            this.lessonType = lessonType;
            this.targetLessonIndex = targetLessonIndex;
            this.taskType = taskSetting.taskType;
            this.IsAuto = taskSetting.isAuto;
            this.pageAssign = taskSetting.pageAssign;
        }

        /**
         * Chains to the four-argument constructor, which already copies pageAssign, then adds the
         * only-book flag and the template's auto flag.
         */
        public Parameter(eWorkcellType workCellType, STaskSetting taskSetting, eTaskType taskType, boolean multipleChoce, boolean isOnlySelectBook) {
            this(workCellType, taskSetting, taskType, multipleChoce);
            this.isOnlySelectBook = isOnlySelectBook;
            this.IsAuto = taskSetting.isAuto;
        }

        /**
         * Creates a fresh STaskSetting for one lesson. It copies the shared fields (id, period,
         * taskCount, dayIndex, cycle) from the template and the lesson-specific fields from the
         * lesson. It also appends the lesson's Paper. Nothing here checks for duplicates; the
         * toggling callers remove an existing entry before calling this.
         */
        public void addLesson(SSimpleLesson lesson) {
            //set papers
            papers.add(lesson.toPaper());

            STaskSetting newTaskSetting = new STaskSetting();
            newTaskSetting.id = taskSetting.id;

            // contentType follows the task type. ExamBook and examinationPaper map to their own
            // content types. lessonWord gets recite completion with EduBook. custom keeps the
            // lesson's own type, and every other task type gets EduBook; for example, a listen
            // task produces EduBook.
            if (taskType == eTaskType.ExamBook) {
                newTaskSetting.contentType = eContentType.ExamBook;
            } else if (taskType == eTaskType.examinationPaper) {
                newTaskSetting.contentType = eContentType.ExaminationPaper;
            } else if (taskType == eTaskType.lessonWord) {
                newTaskSetting.completionType = eTaskCompletionType.recite;//记忆单词
                newTaskSetting.contentType = taskType == eTaskType.custom ? lesson.getContentType() : eContentType.EduBook;
            } else {
                newTaskSetting.contentType = taskType == eTaskType.custom ? lesson.getContentType() : eContentType.EduBook;
            }

            // bookType is carried over only for the all task type.
            if (taskType == eTaskType.all) {
                newTaskSetting.bookType = lesson.bookType;
            }
            newTaskSetting.taskType = taskSetting.taskType;
            newTaskSetting.contentId = taskSetting.contentId;
            newTaskSetting.mediaTitle = taskSetting.mediaTitle;
            newTaskSetting.period = taskSetting.period;
            newTaskSetting.taskCount = taskSetting.taskCount;
            newTaskSetting.dayIndex = taskSetting.dayIndex;
            newTaskSetting.cycle = taskSetting.cycle;
            // For lessons whose moduleType is teachMaterial, contentId becomes the lessonId
            // instead of the book id copied from the template.
            if (!TextUtils.isEmpty(lesson.moduleType) && lesson.moduleType.equals("teachMaterial")) {
                //精细化教材中，contentId取lessonId
                newTaskSetting.contentId = lesson.lessonId;
            }
            newTaskSetting.lessonId = lesson.lessonId;
            newTaskSetting.lessonTitle = lesson.title;
            newTaskSetting.taskTitle = lesson.title;

            // Start and end lesson are both this lesson, so each entry covers a single lesson.
            // endLessonTitle still comes from the template.
            newTaskSetting.endLessonId = lesson.lessonId;
            newTaskSetting.paidBookType = lesson.paidBookType;
            newTaskSetting.endLessonTitle = taskSetting.endLessonTitle;
            newTaskSetting.taskSanpShotUrl = lesson.snapshotUrl;
            // pageAssign and contentIndexs come from the Parameter, so every lesson added in one
            // session gets the same page settings until setCheckedPages changes them.
            newTaskSetting.pageAssign = this.pageAssign;
            newTaskSetting.contentIndexs = this.contentIndexs;
            newTaskSetting.chapterId = lesson.chapterId;
            newTaskSetting.title = lesson.title;
            newTaskSetting.examId = lesson.examId;
            taskSettings.add(newTaskSetting);
        }

        /**
         * Builds the entry for Show content in custom tasks. It keeps the template's source
         * content id and type. contentId comes from the template, which onSelectShare sets to the
         * share's mediaId just before calling this.
         */
        public void addShowLesson(SSimpleLesson lesson) {
            //set papers
            papers.add(lesson.toPaper());

            STaskSetting newTaskSetting = new STaskSetting();
            newTaskSetting.id = taskSetting.id;
            newTaskSetting.contentType = taskType == eTaskType.custom ? lesson.getContentType() : eContentType.EduBook;
            newTaskSetting.sourceContentId = taskSetting.sourceContentId;
            newTaskSetting.sourceContentType = taskSetting.sourceContentType;

            newTaskSetting.taskType = taskSetting.taskType;
            newTaskSetting.contentId = taskSetting.contentId;
            newTaskSetting.mediaTitle = taskSetting.mediaTitle;
            newTaskSetting.period = taskSetting.period;
            newTaskSetting.taskCount = taskSetting.taskCount;
            newTaskSetting.dayIndex = taskSetting.dayIndex;
            newTaskSetting.lessonId = lesson.lessonId;
            newTaskSetting.lessonTitle = lesson.title;
            newTaskSetting.taskTitle = lesson.title;

            newTaskSetting.endLessonId = lesson.lessonId;
            newTaskSetting.endLessonTitle = taskSetting.endLessonTitle;
            newTaskSetting.taskSanpShotUrl = lesson.snapshotUrl;
            taskSettings.add(newTaskSetting);
        }

        /**
         * Agc items carry their own media. contentId and mediaTitle come from the lesson's mediaId
         * and title, which is why selectLessons matches Agc entries by contentId against mediaId.
         */
        public void addAgcLesson(SSimpleLesson lesson) {
            //set papers
            papers.add(lesson.toPaper());

            STaskSetting newTaskSetting = new STaskSetting();
            newTaskSetting.id = taskSetting.id;
            newTaskSetting.contentType = lesson.getContentType();
            newTaskSetting.taskType = taskSetting.taskType;
            newTaskSetting.contentId = lesson.mediaId;
            newTaskSetting.mediaTitle = lesson.title;
            newTaskSetting.period = taskSetting.period;
            newTaskSetting.taskCount = taskSetting.taskCount;
            newTaskSetting.dayIndex = taskSetting.dayIndex;
            newTaskSetting.lessonId = lesson.lessonId;
            newTaskSetting.lessonTitle = lesson.title;
            newTaskSetting.taskTitle = lesson.title;

            newTaskSetting.endLessonId = lesson.lessonId;
            newTaskSetting.endLessonTitle = taskSetting.endLessonTitle;
            newTaskSetting.taskSanpShotUrl = lesson.snapshotUrl;
            taskSettings.add(newTaskSetting);
        }

        /**
         * Builds an exam-paper entry from a share. contentType is always ExaminationPaper, and
         * examUrl, examId and isFixUpBook are copied from the share.
         */
        public void addShare(SShare share) {
            //set papers
            papers.add(share.toPaper());

            STaskSetting newTaskSetting = new STaskSetting();
            newTaskSetting.id = taskSetting.id;
            newTaskSetting.contentType = eContentType.ExaminationPaper;

            newTaskSetting.taskType = taskSetting.taskType;
            newTaskSetting.contentId = taskSetting.contentId;
            newTaskSetting.mediaTitle = taskSetting.mediaTitle;
            newTaskSetting.period = taskSetting.period;
            newTaskSetting.taskCount = taskSetting.taskCount;
            newTaskSetting.dayIndex = taskSetting.dayIndex;
            newTaskSetting.lessonId = share.lessonId;
            // Chained assignment: lessonTitle gets share.title first, then taskTitle gets the same
            // value.
            newTaskSetting.taskTitle = newTaskSetting.lessonTitle = share.title;

            newTaskSetting.endLessonId = share.lessonId;
            newTaskSetting.endLessonTitle = taskSetting.endLessonTitle;
            newTaskSetting.taskSanpShotUrl = share.snapshotUrl;
            newTaskSetting.examUrl = share.examUrl;
            newTaskSetting.examId = share.examId;
            newTaskSetting.isFixUpBook = share.isFixUpBook;
            taskSettings.add(newTaskSetting);
        }

        /**
         * The cast requires the result owner's activity to be a BaseActivity; any other activity
         * type causes a ClassCastException.
         */
        @Override
        public iSelectContentListener create(ActivityForResult activityForResult) {
            return new SelectBookCreateHomework((BaseActivity) activityForResult.getActivity(), this);
        }

        /**
         * Returns the live map, so callers that change it change this Parameter's selection.
         */
        public LinkedHashMap<String, SSimpleLesson> getSelectLessons() {
            return mSelectedMap;
        }

        /**
         * Does nothing while the shared SelectBookHelper is in quick-select mode. Otherwise it
         * removes every paper whose contentId, lessonId or mediaId equals the argument. It removes
         * through the iterator so the list can shrink during the loop.
         */
        public void removePapersByContentId(String contentId) {
            if (SelectBookHelper.getInstance().argu.isQuickSelect) {
                return;
            }
            Iterator<Paper> iterator = this.papers.iterator();
            while (iterator.hasNext()) {
                Paper paper = iterator.next();
                // A null or empty id matches nothing, so no paper is removed in that case.
                if (TextUtils.isEmpty(contentId)) {
                    continue;
                }
                if (contentId.equals(paper.contentId) || contentId.equals(paper.lessonId) || contentId.equals(paper.mediaId)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Static factories that return a Parameter as the creator the picker activity uses to rebuild
     * this listener.
     */
    public static iActivityListenerCreator creator(eWorkcellType workCellType, STaskSetting taskSetting, eTaskType taskType, boolean multipleChoce) {
        return new Parameter(workCellType, taskSetting, taskType, multipleChoce);
    }

    public static iActivityListenerCreator creator(eWorkcellType workCellType, STaskSetting taskSetting, eTaskType taskType, boolean multipleChoce, boolean isOnlySelectBook) {
        return new Parameter(workCellType, taskSetting, taskType, multipleChoce, isOnlySelectBook);
    }

    public static iActivityListenerCreator creator(eWorkcellType workCellType, STaskSetting taskSetting, boolean multipleChoce, eSelectLessonType lessonType, int targetLessonIndex) {
        return new Parameter(workCellType, taskSetting, multipleChoce, lessonType, targetLessonIndex);
    }

    /**
     * Range creator that identifies the target lesson by id; targetLessonIndex is passed as -1.
     */
    public static iActivityListenerCreator creator(eWorkcellType workCellType, STaskSetting taskSetting, boolean multipleChoce, eSelectLessonType lessonType, String targetLessonId) {
        Parameter parameter = new Parameter(workCellType, taskSetting, multipleChoce, lessonType, -1);
        parameter.targetLessonId = targetLessonId;
        return parameter;
    }

    public static iActivityListenerCreator creator(eWorkcellType workCellType, STaskSetting taskSetting, eTaskType taskType, boolean multipleChoce, List<SAgcAttach> sAgcAttacheList,boolean isSupportDeduplication) {
        return new Parameter(workCellType, taskSetting, taskType, multipleChoce, sAgcAttacheList,isSupportDeduplication);
    }

    /**
     * Goes through the constructor that copies pageAssign from the template, then sets isUpdate
     * afterward.
     */
    public static iActivityListenerCreator creator(eWorkcellType workCellType, STaskSetting taskSetting, boolean isUpdate, eTaskType taskType, boolean multipleChoce) {
        Parameter parameter = new Parameter(workCellType, taskSetting, taskType, multipleChoce);
        parameter.isUpdate = isUpdate;
        return parameter;
    }

    /**
     * Activity used for toasts, dialogs and starting the lesson picker. It stays null when the
     * public no-arg constructor is used.
     */
    private BaseActivity mActivity;
    private Parameter mParameter;

    /**
     * Leaves mParameter null until resultFromIntent fills it; until then, methods that read
     * mParameter fail.
     */
    public SelectBookCreateHomework() {
    }

    /**
     * Only reached through Parameter.create, which supplies both the activity and the shared
     * Parameter.
     */
    private SelectBookCreateHomework(BaseActivity activity, Parameter parameter) {
        this.mParameter = parameter;
        this.mActivity = activity;
    }

    public Parameter getParameter() {
        return mParameter;
    }

    public eTaskType getTaskType() {
        return mParameter.taskType;
    }

    /**
     * Replaces the whole Parameter with the one read back from the result Intent. It is the
     * counterpart of resultToIntent.
     */
    @Override
    public void resultFromIntent(Intent data) {
        mParameter = KidsUtils.resultFromIntent(data, Parameter.class);
    }

    @Override
    public void resultToIntent(Intent data) {
        KidsUtils.resultToIntent(data, mParameter);
    }

    /**
     * Returns null for task types other than exam, watchVideo and lessonWord. doSelectBook then
     * omits the kShowSelectTypes extra.
     */
    @Override
    public eShowSelectType showSelectType() {
        if (mParameter.taskType == eTaskType.exam) {
            return eShowSelectType.eExam;
        } else if (mParameter.taskType == eTaskType.watchVideo) {
            return eShowSelectType.eVideo;
        } else if (mParameter.taskType == eTaskType.lessonWord) {
            return eShowSelectType.eWord;
        }
        return null;
    }

    @Override
    public boolean batchSubmit() {
        return mParameter.multipleChoce;
    }

    @Override
    public boolean selectAll() {
        return false;
    }

    /**
     * Records the book as recently used and writes its id, title, voice-assess type and photo onto
     * the template. Show content, or a Parameter already marked as book-only, finishes at once
     * with success. Any other book opens the lesson picker. The return value is always false.
     */
    @Override
    public boolean onSelectBook(SelectBookParameter selectBookParameter, iAsyncCallListener callListener) {
        MyRecentUseRequester.recordRecent(selectBookParameter.mediaId, selectBookParameter.contentType, selectBookParameter.sourceContentId, selectBookParameter.sourceContentType);
        mParameter.taskSetting.contentId = selectBookParameter.mediaId;
        mParameter.taskSetting.mediaTitle = selectBookParameter.title;
        mParameter.voiceAssessType = selectBookParameter.voiceAssessType;
        mParameter.photoUrl = selectBookParameter.photoUrl;
        if (selectBookParameter.contentType == eContentType.AgcShow || selectBookParameter.contentType == eContentType.EduShow) {
            mParameter.taskSetting.contentType = selectBookParameter.contentType;
            mParameter.taskSetting.sourceContentId = selectBookParameter.sourceContentId;
            mParameter.taskSetting.sourceContentType = selectBookParameter.sourceContentType;
            mParameter.taskSetting.taskSanpShotUrl = mParameter.photoUrl;
            // Adds the template object itself, not a copy, so later edits to
            // mParameter.taskSetting also change this entry.
            mParameter.taskSettings.add(mParameter.taskSetting);
            mParameter.isOnlySelectBook = true;
            callListener.onFinish(true);
            return false;
        }
        // Book-only mode stops once the book is chosen; no lesson is picked.
        if (mParameter.isOnlySelectBook) {
            callListener.onFinish(true);
            return false;
        } else {
            doSelectBook(selectBookParameter, callListener);
        }
        return false;
    }

    /**
     * Whole-book selection, used for the book task type. It copies id, type, source, snapshot,
     * lessonCount and titles onto the template. Then it appends the template itself as the only
     * new entry and marks the Parameter as book-only.
     */
    public boolean onSelectAllBook(SelectBookParameter selectBookParameter, iAsyncCallListener callListener) {
        MyRecentUseRequester.recordRecent(selectBookParameter.mediaId, selectBookParameter.contentType, selectBookParameter.sourceContentId, selectBookParameter.sourceContentType);
        mParameter.taskSetting.contentId = selectBookParameter.mediaId;
        mParameter.taskSetting.mediaTitle = selectBookParameter.title;
        mParameter.voiceAssessType = selectBookParameter.voiceAssessType;
        mParameter.photoUrl = selectBookParameter.photoUrl;
        mParameter.taskSetting.contentType = selectBookParameter.contentType;
        mParameter.taskSetting.sourceContentId = selectBookParameter.sourceContentId;
        mParameter.taskSetting.sourceContentType = selectBookParameter.sourceContentType;
        mParameter.taskSetting.taskSanpShotUrl = mParameter.photoUrl;

        mParameter.taskSetting.lessonCount = selectBookParameter.lessonCount;

        mParameter.taskSetting.contentId = selectBookParameter.mediaId;
        mParameter.taskSetting.mediaId = selectBookParameter.mediaId;
        mParameter.taskSetting.taskTitle = selectBookParameter.title;
        mParameter.taskSetting.mediaTitle = selectBookParameter.title;
        mParameter.taskSettings.add(mParameter.taskSetting);
        mParameter.isOnlySelectBook = true;
        callListener.onFinish(true);
        return false;
    }

    /**
     * True only when the share has exam content and the task type is exam.
     */
    private boolean checkWhenAssignExam(SShare share) {
        return share.hasExam && mParameter.taskType == eTaskType.exam;
    }

    /**
     * True only for a dubbing task with a dubbing_video book.
     */
    private boolean checkWhenAssignDubbing(SShare share) {
        return mParameter.taskType == eTaskType.dubbing && share.bookType == eBookType.dubbing_video;
    }

    /**
     * Accepts only the three education content types. A null share is rejected.
     */
    public boolean canAssin(SShare share) {
        if (share == null) {
            return false;
        }
        if (share.contentType == eContentType.EduBook || share.contentType == eContentType.EduBookURL || share.contentType == eContentType.EduLesson) {
            return true;
        }
        return false;
    }

    /**
     * Batch path. taskCount is set to the size of the list, overwriting any earlier count, and
     * every lesson is added with no duplicate check. mSelectedMap is not updated. An empty list
     * gives taskCount 0 and still reports success.
     */
    @Override
    public void onSelectLessons(List<SSimpleLesson> lessons, int retry, iAsyncCallListener callListener) {
        mParameter.taskSetting.taskCount = lessons.size();
        for (SSimpleLesson lesson : lessons) {
            mParameter.addLesson(lesson);
        }
        callListener.onFinish(true);
    }

    /**
     * Returning true means reject. A video book is refused unless the template's task is read,
     * watchVideo or all, and custom tasks are never refused. Example: video book with a listen
     * task gives true, so the VEDIO_ONLY_READ toast appears.
     */
    private boolean onlyRead(eBookType bookType) {
        //视频类书籍只能用于阅读、看视频或全部类型的任务
        if (mParameter.taskSetting.taskType == eTaskType.custom) {
            return false;
        }
        // These checks read mParameter.taskSetting.taskType, not mParameter.taskType. The two
        // differ when a creator passes a separate task type.
        return bookType == eBookType.video && mParameter.taskSetting.taskType != eTaskType.read && mParameter.taskSetting.taskType != eTaskType.watchVideo && mParameter.taskSetting.taskType != eTaskType.all;
    }

    /**
     * Returning true means reject. An audio book is refused unless the task is listen or all;
     * custom is exempt.
     */
    private boolean onlyListen(eBookType bookType) {
        //音频类书籍只能用于听力或全部类型的任务
        if (mParameter.taskSetting.taskType == eTaskType.custom) {
            return false;
        }
        return bookType == eBookType.audio && (mParameter.taskSetting.taskType != eTaskType.listen && mParameter.taskSetting.taskType != eTaskType.all);
    }

    /**
     * Returning true means reject. A dubbing_video book is refused for every task except dubbing;
     * custom tasks have no exemption here.
     */
    private boolean onlyDubbingVideo(eBookType bookType){
        return (bookType == eBookType.dubbing_video && mParameter.taskSetting.taskType != eTaskType.dubbing);
    }

    /**
     * Checks a picked book against the task type before handing it to onSelectBook. exam needs
     * hasExam and dubbing needs a dubbing_video book. book needs EduBook and goes to whole-book
     * selection. practice skips checks, and every other type runs the three book-type filters. A
     * failed check shows a toast and returns false without calling callListener.
     */
    @Override
    public boolean onSelectMedia(SMedia media, iAsyncCallListener callListener) {
        if (mParameter.taskType == eTaskType.exam) {
            if (!media.hasExam) {
                ToastUtils.toastShort(getContext(), AppResources.string.message_tst_book_has_not_exam);
                return false;
            }
        } else if (mParameter.taskType == eTaskType.dubbing) {
            if (media.bookType != eBookType.dubbing_video) {
                ToastUtils.toastShort(getContext(), AppResources.string.message_tst_book_has_not_dubbing);
                return false;
            }
        } else if (mParameter.taskType == eTaskType.book) {
            if (media.contentType != eContentType.EduBook){
                ToastUtils.makeText(getContext(), "无法添加，请选择整本课程", Toast.LENGTH_SHORT).show();
                return false;
            }
            return onSelectAllBook(SelectBookParameter.createParameter(media), callListener);
        } else if( mParameter.taskType == eTaskType.practice){
            //练习任务不检查书籍类型
        } else {
            //检查书籍类型是否与任务类型匹配
            if (onlyDubbingVideo(media.bookType)) {
                Toast.makeText(getContext(), AUDIO_ONLY_DUBBING, Toast.LENGTH_SHORT).show();
                return false;
            }
            if (onlyListen(media.bookType)) {
                Toast.makeText(getContext(), AUDIO_ONLY_LISTEN, Toast.LENGTH_SHORT).show();
                return false;
            }
            if (onlyRead(media.bookType)) {
                Toast.makeText(getContext(), VEDIO_ONLY_READ, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return onSelectBook(SelectBookParameter.createParameter(media), callListener);
    }

    /**
     * Clears the entries and papers but leaves mSelectedMap and taskSetting.taskCount unchanged;
     * resetSelect also clears the map.
     */
    public void clearTaskSettings() {
        mParameter.taskSettings.clear();
        mParameter.papers.clear();
    }

    /**
     * 添加试卷作业，已添加过的则取消
     */
    private void selShare2ExamperHomework(SShare share) {
        Iterator<STaskSetting> iterator = mParameter.taskSettings.iterator();
        while (iterator.hasNext()) {
            STaskSetting tempTaskSetting = iterator.next();
            if (tempTaskSetting.contentId.equals(share.mediaId)) {
                mParameter.taskSettings.remove(tempTaskSetting);
                mParameter.removePapersByContentId(share.mediaId);
                return;
            }
        }
        mParameter.taskSetting.contentId = share.mediaId;
        mParameter.taskSetting.mediaTitle = share.title;
        mParameter.addShare(share);
    }

    /**
     * Whole-share path from the book list. Agc content may only be toggled, through selectLessons,
     * when canAsHomework accepts it; every other Agc case gets the not-supported toast. Show
     * content is refused for non-custom tasks. Everything else passes the same task-type checks as
     * onSelectMedia and then goes to onSelectBook.
     */
    @Override
    public boolean onSelectShareBook(SShare mShare, iAsyncCallListener callListener) {
        if (mShare.contentType == eContentType.Agc) {
            // && binds tighter than ||. The condition reads: taskType is not all, and either the
            // task is neither practice nor book, or the subject config allows Agc speech.
            if (mParameter != null && mParameter.taskType != eTaskType.all && (mParameter.taskType != eTaskType.practice && mParameter.taskType != eTaskType.book || Global.subjectConfig.isMeHasAgcSpeech())) {
                // Agc items are accepted for plan work cells, or for serial ones that are not
                // auto-assigned.
                if (mParameter.workCellType == eWorkcellType.plan || mParameter.workCellType == eWorkcellType.serial && !mParameter.IsAuto) {
                    SSimpleLesson lesson = mShare.toAgcSimpleLesson();
                    if (canAsHomework(lesson)) {
                        selectLessons(mShare.toAgcSimpleLesson(), 0);
                        if (callListener != null) {
                            callListener.onFinish(true);
                        }
                    }
                    // Returns false whether or not the lesson was accepted. callListener hears
                    // only about success.
                    return false;
                }
            }
            ToastUtils.toastLong(mActivity, AppResources.string.message_tst_creation_not_support_add);
            return false;
        } else {
            // Show content for custom tasks falls through to the checks below and reaches
            // onSelectBook, which appends the template.
            if ((mShare.contentType == eContentType.EduShow || mShare.contentType == eContentType.AgcShow)
                    && mParameter.taskType != eTaskType.custom) {
                ToastUtils.toastLong(mActivity, AppResources.string.message_tst_explain_not_support_add);
                return false;
            }
        }

        if (mParameter.taskType == eTaskType.exam) {
            if (!mShare.hasExam) {
                ToastUtils.toastShort(getContext(), AppResources.string.message_tst_book_has_not_exam);
                return false;
            }
        } else if (mParameter.taskType == eTaskType.dubbing) {
            if (!checkWhenAssignDubbing(mShare)) {
                Toast.makeText(getContext(), AppResources.string.message_tst_book_has_not_dubbing, Toast.LENGTH_SHORT).show();
                return false;
            }

        } else if (mParameter.taskType == eTaskType.practice) {
            //练习任务不检查书籍类型

        } else {
            if (onlyDubbingVideo(mShare.bookType)) {
                Toast.makeText(getContext(), AUDIO_ONLY_DUBBING, Toast.LENGTH_SHORT).show();
                return false;
            }
            if (onlyListen(mShare.bookType)) {
                Toast.makeText(getContext(), AUDIO_ONLY_LISTEN, Toast.LENGTH_SHORT).show();
                return false;
            }
            if (onlyRead(mShare.bookType)) {
                Toast.makeText(getContext(), VEDIO_ONLY_READ, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return onSelectBook(SelectBookParameter.createParameter(mShare), callListener);
    }

    /**
     * Handles a single shared item. Show content adds a Show entry for custom tasks. Agc content
     * toggles through selectLessons in plan or non-auto serial mode. Exam-paper tasks toggle
     * papers. Everything else passes task-type and content checks, then resolves its lesson
     * through SelectShareHelper. Unlike onSelectShareBook, the Agc branch here has no task-type
     * restriction.
     */
    @Override
    public boolean onSelectShare(SShare share, iAsyncCallListener callListener) {
        if (share.contentType == eContentType.EduShow || share.contentType == eContentType.AgcShow) {
            if (mParameter.taskType == eTaskType.custom) {
                mParameter.taskSetting.contentId = share.mediaId;
                mParameter.taskSetting.mediaTitle = share.title;
                mParameter.taskSetting.sourceContentId = share.sourceContentId;
                mParameter.taskSetting.sourceContentType = share.sourceContentType;
                // Each call appends another Show entry; this path does not check whether the share
                // is already selected.
                mParameter.addShowLesson(share.toAgcSimpleLesson());
                if (callListener != null) {
                    callListener.onFinish(true);
                }
                return false;
            }
            ToastUtils.toastLong(mActivity, AppResources.string.message_tst_explain_not_support_add);
            if (callListener != null) {
                callListener.onFinish(false);
            }
            return false;
        } else if (share.contentType == eContentType.Agc) {
            if (mParameter != null && (mParameter.workCellType == eWorkcellType.plan || mParameter.workCellType == eWorkcellType.serial && !mParameter.IsAuto)) {
                SSimpleLesson lesson = share.toAgcSimpleLesson();
                if (canAsHomework(lesson)) {
                    selectLessons(share.toAgcSimpleLesson(), 0);
                    if (callListener != null) {
                        callListener.onFinish(true);
                    }
                }
                return false;
            }
            ToastUtils.toastLong(mActivity, AppResources.string.message_tst_creation_not_support_add);
            return false;
        }

        // Exam-paper tasks accept only ExaminationPaper shares, toggling them on or off.
        // callListener reports success even when the share was not assignable, and it is called
        // without a null check.
        if (mParameter.taskType == eTaskType.examinationPaper || mParameter.taskType == eTaskType.ExamBook) {
            if (canAssignExampaperhomework(share)) selShare2ExamperHomework(share);
            callListener.onFinish(true);
            return false;
        }
        if (mParameter.taskType == eTaskType.exam) {
            if (!checkWhenAssignExam(share)) {
                Toast.makeText(getContext(), AppResources.string.message_tst_book_has_not_exam, Toast.LENGTH_SHORT).show();
                return false;
            }
        } else if (mParameter.taskType == eTaskType.dubbing) {
            if (!checkWhenAssignDubbing(share)) {
                Toast.makeText(getContext(), AppResources.string.message_tst_book_has_not_dubbing, Toast.LENGTH_SHORT).show();
                return false;
            }
        } else if (mParameter.taskType != eTaskType.practice) {
            if (onlyDubbingVideo(share.bookType)) {
                Toast.makeText(getContext(), AUDIO_ONLY_DUBBING, Toast.LENGTH_SHORT).show();
                return false;
            }
            if (onlyListen(share.bookType)) {
                Toast.makeText(getContext(), AUDIO_ONLY_LISTEN, Toast.LENGTH_SHORT).show();
                return false;
            }
            if (onlyRead(share.bookType)) {
                Toast.makeText(getContext(), VEDIO_ONLY_READ, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        //检查内容是否满足任务类型的要求
        if (share.contentType != eContentType.EduBook && mParameter.taskType == eTaskType.listen && !share.hasAudio) {
            Toast.makeText(getContext(), AppResources.string.message_tst_gkwbbhypbntjdm, Toast.LENGTH_SHORT).show();
        }
        // Read tasks need a photo, or a photo or video when the subject config allows video for
        // reading. EduBook content skips all four content checks.
        if (share.contentType != eContentType.EduBook && mParameter.taskType == eTaskType.read && (Global.subjectConfig.enableVideoSelectForReadTask() ? !share.hasPhoto && !share.hasVideo : !share.hasPhoto)) {
            Toast.makeText(getContext(), AppResources.string.description_tip_wkydnr, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (share.contentType != eContentType.EduBook && mParameter.taskType == eTaskType.watchVideo && !share.hasVideo) {
            Toast.makeText(getContext(), AppResources.string.description_tip_wspnr, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (share.contentType != eContentType.EduBook && mParameter.taskType == eTaskType.record && !share.hasPhoto) {
            Toast.makeText(getContext(), AppResources.string.message_tst_gkwbbhtpbntjdl, Toast.LENGTH_SHORT).show();
            return false;
        }
        // Auto-assigned serial plans cannot take a single shared courseware.
        if (mParameter.workCellType == eWorkcellType.serial && mParameter.IsAuto) {
            ToastUtils.toastShort(getContext(), SkinResourcesUtils.getString(AppResources.string.description_autoassign_notsupport_single_courseware));
            return false;
        }
        // The helper's callback receives the media and lesson and passes them on to
        // selectClassLesson together with the original callListener.
        SelectShareHelper helper = new SelectShareHelper(mActivity, share);
        helper.getLesson((media, lesson) -> selectClassLesson(media, lesson, callListener));

        return false;
    }

    /**
     * Each canAssign* check below shows its own toast when it fails. Record needs a non-null
     * lesson with a photo.
     */
    private boolean canAssignRecord(SSimpleLesson lesson) {
        boolean result = lesson != null && lesson.hasPhoto;
        if (!result)
            ToastUtils.makeText(getContext(), new StringBuilder(SkinResourcesUtils.getString(AppResources.string.message_tst_gkwbbhtpbntjdl)), Toast.LENGTH_SHORT).show();
        return result;
    }

    /**
     * Auto-assigned serial mode skips the check. Otherwise the lesson must be non-null and have
     * exam content.
     */
    private boolean canAssignExcercises(SSimpleLesson lesson) {
        if (mParameter.workCellType == eWorkcellType.serial && mParameter.IsAuto) {
            return true;
        }
        boolean result = lesson.hasExam;
        if (!result)
            ToastUtils.makeText(getContext(), new StringBuilder(SkinResourcesUtils.getString(AppResources.string.message_tst_lesson_has_not_exam)), Toast.LENGTH_SHORT).show();
        return result;
    }

    /**
     * Auto-assigned serial mode always accepts. Otherwise it requires hasOffice and, on failure,
     * shows the same message as the exam check.
     */
    private boolean canAssignOffice(SSimpleLesson lesson) {
        //自动布置时直接可以选择
        if (mParameter.workCellType == eWorkcellType.serial && mParameter.IsAuto) {
            return true;
        }
        boolean result = lesson.hasOffice;
        if (!result)
            ToastUtils.makeText(getContext(), new StringBuilder(SkinResourcesUtils.getString(AppResources.string.message_tst_lesson_has_not_exam)), Toast.LENGTH_SHORT).show();
        return result;
    }

    /**
     * Spell tasks need a non-null lesson with a photo.
     */
    private boolean canAssignSpell(SSimpleLesson lesson) {
        boolean result = lesson != null && lesson.hasPhoto;
        if (!result)
            ToastUtils.makeText(getContext(), new StringBuilder(SkinResourcesUtils.getString(AppResources.string.message_tst_gkebbhydnrbntjdz)), Toast.LENGTH_SHORT).show();
        return result;
    }

    /**
     * Listen tasks need a non-null lesson with audio.
     */
    private boolean canAssignListen(SSimpleLesson lesson) {
        boolean result = lesson != null && lesson.hasAudio;
        if (!result)
            ToastUtils.makeText(getContext(), new StringBuilder(SkinResourcesUtils.getString(AppResources.string.message_tst_gkwbbhypbntjdm)), Toast.LENGTH_SHORT).show();
        return result;
    }

    /**
     * Auto-assigned serial mode always accepts. Otherwise the lesson needs hasGate and must be
     * non-null.
     */
    private boolean canAssignLessonWord(SSimpleLesson lesson) {
        if (mParameter.workCellType == eWorkcellType.serial && mParameter.IsAuto) {
            return true;
        }
        boolean result = lesson.hasGate;
        if (!result)
            ToastUtils.makeText(getContext(), new StringBuilder(SkinResourcesUtils.getString(AppResources.string.message_tst_lesson_has_no_word)), Toast.LENGTH_SHORT).show();
        return result;
    }

    /**
     * Auto-assigned serial mode always accepts. Otherwise the lesson must be non-null and have
     * video.
     */
    private boolean canAssignVideo(SSimpleLesson lesson) {
        if (mParameter.workCellType == eWorkcellType.serial && mParameter.IsAuto) {
            return true;
        }
        boolean result = lesson != null && lesson.hasVideo;
        if (!result)
            ToastUtils.makeText(getContext(), new StringBuilder(SkinResourcesUtils.getString(AppResources.string.description_tip_wspnr)), Toast.LENGTH_SHORT).show();
        return result;
    }

    /**
     * lesson must be non-null. The toast and the result both depend only on hasDubbing.
     */
    private boolean canAssignDub(SSimpleLesson lesson) {
        if (!lesson.hasDubbing) {
            Toast.makeText(getContext(), AppResources.string.message_tst_book_has_not_dubbing, Toast.LENGTH_SHORT).show();
        }
        return lesson.hasDubbing;
    }

    /**
     * Accepts a photo, office content, or video when the subject config enables video for read
     * tasks; for example, a video-only lesson passes only with that flag on.
     */
    private boolean canAssignRead(SSimpleLesson lesson) {
        boolean result = lesson != null && (lesson.hasPhoto || (lesson.hasVideo && Global.subjectConfig.enableVideoSelectForReadTask()) || lesson.hasOffice);
        if (!result)
            ToastUtils.makeText(getContext(), new StringBuilder(SkinResourcesUtils.getString(AppResources.string.description_tip_wkydnr)), Toast.LENGTH_SHORT).show();
        return result;
    }

    private boolean canAssignExampaperhomework(SShare share) {
        return share.contentType == eContentType.ExaminationPaper;
    }

    /**
     * All three conditions must hold: the user can evaluate, the user's institution can evaluate,
     * and the lesson's voiceAssess is ok. Otherwise a toast appears.
     */
    private boolean canAssignAirecite(SSimpleLesson lesson) {
        if (Global.user.canEvaluate() && Global.user.adInst.canEvaluate() && eVoiceAssessType.ok == lesson.voiceAssess) return true;
        Toast.makeText(getContext(), AppResources.string.cat_a_can_t_add_select_assessable_content, Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Dispatches on the template's task type to the matching canAssign* check, which toasts on
     * failure. In auto serial mode, every type except watchVideo is accepted at once. watchVideo
     * goes on to canAssignVideo, which also accepts auto serial mode.
     */
    private boolean canAsHomework(SSimpleLesson lesson) {
        if (mParameter.workCellType == eWorkcellType.serial && mParameter.IsAuto
                //自动布置时，除看视频外都可以选择
                && mParameter.taskSetting.taskType != eTaskType.watchVideo) {
            return true;
        }

        if (mParameter.taskSetting.taskType == eTaskType.spell) {
            return canAssignSpell(lesson);
        } else if (mParameter.taskSetting.taskType == eTaskType.read) {
            return canAssignRead(lesson);
        }  else if (mParameter.taskSetting.taskType == eTaskType.watchVideo) {
            return canAssignVideo(lesson);
        } else if (mParameter.taskSetting.taskType == eTaskType.lessonWord) {
            return canAssignLessonWord(lesson);
        } else if (mParameter.taskSetting.taskType == eTaskType.listen) {
            return canAssignListen(lesson);
        } else if (mParameter.taskSetting.taskType == eTaskType.exam) {
            return canAssignExcercises(lesson);
        } else if (mParameter.taskSetting.taskType == eTaskType.record) {
            return canAssignRecord(lesson);
        } else if (mParameter.taskSetting.taskType == eTaskType.dubbing) {
            return canAssignDub(lesson);
        }  else if (mParameter.taskSetting.taskType == eTaskType.airecite) {
            return canAssignAirecite(lesson);
        } else if (mParameter.taskSetting.taskType == eTaskType.practice) {
            return true;
        } else {
            if (mParameter.taskSetting.taskType == eTaskType.all ||
                    mParameter.taskSetting.taskType == eTaskType.custom ||
                    mParameter.taskSetting.taskType == eTaskType.ExamBook ||
                    mParameter.taskSetting.taskType == eTaskType.examinationPaper) {
                return true;
            }
        }
        return false;
    }

    /**
     * Package-private so the SelectShareHelper lambda in onSelectShare can call it. Nothing
     * happens, and the callback is not called, when canAsHomework rejects the lesson.
     */
    void selectClassLesson(SMedia media, SSimpleLesson lesson, iAsyncCallListener callListener) {
        if (canAsHomework(lesson)) {
            popupSelectLessonDialog(media, lesson, callListener);
        }
    }

    /**
     * Toggles the lesson by lessonId and shows no dialog. An existing entry is removed by index
     * together with its papers. Otherwise the media's title and id go onto the template before
     * addLesson copies them. mSelectedMap and taskCount are not touched, and lesson.lessonId must
     * be non-null.
     */
    private void popupSelectLessonDialog(SMedia media, SSimpleLesson lesson, iAsyncCallListener callListener) {
        if (mParameter.taskSettings != null && !mParameter.taskSettings.isEmpty()) {
            for (int i = 0; i < mParameter.taskSettings.size(); i++) {
                if (lesson.lessonId.equals(mParameter.taskSettings.get(i).lessonId)) {
                    // Returns straight after removing by index, so the loop never reads a shifted
                    // index.
                    mParameter.taskSettings.remove(i);
                    mParameter.removePapersByContentId(lesson.lessonId);
                    callListener.onFinish(true);
                    return;
                }
            }
        }

        mParameter.taskSetting.mediaTitle = media.title;
        mParameter.taskSetting.contentId = media.mediaId;
        mParameter.addLesson(lesson);
        callListener.onFinish(true);
    }

    /**
     * If canAsHomework rejects the lesson, this returns without calling callListener. Only
     * single-choice mode acts on the pick.
     */
    @Override
    public void onSelectLesson(SSimpleLesson lesson, SelectType selectType, int startLessonIndex, int retry, iAsyncCallListener callListener) {
        if (!canAsHomework(lesson)) {
            return;
        }

        if (!mParameter.multipleChoce) {
            selectSingleLesson(lesson, startLessonIndex, retry, callListener);
        } else {
            // 多选时暂时不做处理
        }
    }

    /**
     * Records the picked position only; it adds no task setting.
     */
    @Override
    public void selectLesson(SSimpleLesson lesson, int selectLessonIndex) {
        mParameter.selectLessonIndex = selectLessonIndex;
    }

    /**
     * Toggles one lesson. Agc lessons are matched by contentId against mediaId, other lessons by
     * lessonId. A match removes the setting, the map entry and the papers; an unmatched lesson is
     * added and taskCount rises by one. In auto serial mode, two calls also set the start and end
     * of a lesson range.
     */
    @Override
    public void selectLessons(SSimpleLesson lesson, int position) {
        boolean isLessonSelected = false;

        //去除已选过的
        Iterator<STaskSetting> iterator = this.mParameter.taskSettings.iterator();
        while (iterator.hasNext()) {
            STaskSetting hasnSelectedLesson = iterator.next();
            // The Agc work-cell check runs inside the loop, so the not-supported toast only
            // appears when at least one entry already exists.
            if (lesson.getContentType() != null && lesson.getContentType().equals(eContentType.Agc)) {
                if (mParameter != null && (mParameter.workCellType == eWorkcellType.plan || (mParameter.workCellType == eWorkcellType.serial && !mParameter.IsAuto))) {
                    if (hasnSelectedLesson.contentId.equals(lesson.mediaId)) {
                        isLessonSelected = true;
                        mParameter.taskSettings.remove(hasnSelectedLesson);
                        mParameter.mSelectedMap.remove(lesson.lessonId);
                        mParameter.removePapersByContentId(lesson.mediaId);
                        // Breaking right after list.remove keeps the iterator from being advanced
                        // after the list changed.
                        break;
                    }
                } else {
                    ToastUtils.toastLong(mActivity, AppResources.string.message_tst_creation_not_support_add);
                    return;
                }
            } else {
                if (!TextUtils.isEmpty(hasnSelectedLesson.lessonId) && hasnSelectedLesson.lessonId.equals(lesson.lessonId)) {
                    isLessonSelected = true;
                    mParameter.taskSettings.remove(hasnSelectedLesson);
                    mParameter.mSelectedMap.remove(lesson.lessonId);
                    mParameter.removePapersByContentId(lesson.lessonId);

                    // A non-Agc removal lowers taskCount by one.
                    mParameter.taskSetting.taskCount -= 1;
                    break;
                }
            }
        }

        if (!isLessonSelected) {
            mParameter.taskSetting.taskCount += 1;
            if (lesson.getContentType() != null && lesson.getContentType().equals(eContentType.Agc)) {
                MyRecentUseRequester.recordRecent(lesson.mediaId, lesson.getContentType());
                mParameter.addAgcLesson(lesson);
            } else {
                mParameter.addLesson(lesson);
                mParameter.mSelectedMap.put(lesson.lessonId, lesson);
            }
        }
        // Range picking. The first call records the start (position, lessonId and title on the
        // template), switches to endLesson and asks for an end. The next call records the end and
        // sends message 71 to the global handler. Example: picks at positions 2 then 5 give
        // mStartLessonIndex 2 and mEndLessonIndex 5.
        if (mParameter.workCellType == eWorkcellType.serial && mParameter.IsAuto && canAsHomework(lesson)) {
            if (mParameter.lessonType == eSelectLessonType.startLesson) {
                // 要选择结束位置
                mParameter.targetLessonIndex = position;
                mParameter.taskSetting.lessonId = lesson.lessonId;
                mParameter.taskSetting.taskTitle = lesson.title;
                mParameter.taskSetting.mStartLessonIndex = position;
                mParameter.lessonType = eSelectLessonType.endLesson;
                ToastUtils.toastLong(mActivity, AppResources.string.message_tst_select_end_book);
            } else {
                // 完成
                mParameter.taskSetting.endLessonId = lesson.lessonId;
                mParameter.taskSetting.endLessonTitle = lesson.title;
                mParameter.taskSetting.mEndLessonIndex = position;
                Global.var.messageHandler.sendMessage(71, null);
            }
        }
    }

    /**
     * For each lesson with a non-empty id, removes the first setting with the same lessonId, its
     * map entry and its papers, and lowers taskCount by one. The break right after list.remove
     * ends the for-each before its iterator advances again. Each setting's lessonId must be
     * non-null.
     */
    public void removeSelectedLessones(List<SSimpleLesson> lessons) {
        for (SSimpleLesson lesson : lessons) {
            if (TextUtils.isEmpty(lesson.lessonId)) {
                continue;
            }
            for (STaskSetting setting : mParameter.taskSettings) {
                if (setting.lessonId.equals(lesson.lessonId)) {
                    mParameter.taskSettings.remove(setting);
                    mParameter.mSelectedMap.remove(lesson.lessonId);
                    mParameter.removePapersByContentId(lesson.lessonId);
                    mParameter.taskSetting.taskCount -= 1;
                    break;
                }
            }
        }
    }

    /**
     * Clears the selection map, settings and papers. taskCount is left as it is.
     */
    @Override
    public void resetSelect() {
        mParameter.mSelectedMap.clear();
        mParameter.taskSettings.clear();
        mParameter.papers.clear();
    }

    /**
     * Sets the page-assignment flag that later addLesson calls copy into new entries.
     */
    @Override
    public void setPageable(boolean pagable) {
        mParameter.pageAssign = pagable;
    }

    /**
     * Keeps only the settings whose lessonId maps to a non-empty list of checked pages; the others
     * are dropped along with their papers. Each kept setting gets the pages' numeric indexes and
     * point-read items, and its papers get the same arrays. Example: map {L1:["0","3"]} with
     * settings L1 and L2 keeps L1 with contentIndexs [0,3] and drops L2.
     */
    @Override
    public void setCheckedPages(Map<String, List<LessonAssets>> lessonAssetsMap) {
        ArrayList<STaskSetting> newTasks = new ArrayList<>();
        ArrayList<Paper> newPapers = new ArrayList<>();

        for (STaskSetting taskSetting : mParameter.taskSettings) {
            List<LessonAssets> contentList = lessonAssetsMap.get(taskSetting.lessonId);
            if (contentList != null && contentList.size() > 0) {
                ArrayList<Integer> ids = new ArrayList<>();
                ArrayList<PagePointReadItemArgus> workReadItemArgus = new ArrayList<>();
                for (int i = 0; i < contentList.size(); i++) {
                    LessonAssets lessonAssets = contentList.get(i);
                    try {
                        // A page index that does not parse as an integer is logged and left out,
                        // but the page's selected items are still collected below.
                        ids.add(Integer.parseInt(lessonAssets.getContentIndex()));
                    } catch (NumberFormatException e) {
                        LSLogUtils.d("页面的index有误 == lessonAssets.getContentIndex()");
                    }
                    if (lessonAssets.getSelectItems() != null && lessonAssets.getSelectItems().size() > 0) {
                        workReadItemArgus.add(new PagePointReadItemArgus(lessonAssets.getContentIndex(), lessonAssets.getSelectItems()));
                    }
                }

                taskSetting.contentIndexs = ids.toArray(new Integer[ids.size()]);
                if (workReadItemArgus.size() > 0){
                    taskSetting.workReadItems = workReadItemArgus;
                } else {
                    // Sets an empty list rather than null when no page had selected items.
                    taskSetting.workReadItems = new ArrayList<>();
                }
                newTasks.add(taskSetting);

                for (Paper paper: mParameter.papers) {
                    if (paper.lessonId != null && paper.lessonId.equals(taskSetting.lessonId)) {
                        paper.contentIndexs = taskSetting.contentIndexs;
                        paper.workReadItems = taskSetting.workReadItems;
                        newPapers.add(paper);
                    }
                }
            }
        }
        // Replaces the list objects themselves, so code still holding the old lists does not see
        // this filtering.
        mParameter.taskSettings = newTasks;
        mParameter.papers = newPapers;
        // Stores the updated Parameter so a later screen can read it back under
        // TASK_SETTINGS_OF_CHECKED_PAGES.
        DataHolder.getInstance().saveData(TASK_SETTINGS_OF_CHECKED_PAGES, mParameter);
    }

    @Override
    public boolean canSelectType() {
        return false;
    }

    /**
     * Returns the live map the page-selection screen uses to show which lessons are already
     * picked.
     */
    @Override
    public LinkedHashMap<String, SSimpleLesson> getLessonMapForSelectPageActivity() {
        return mParameter.mSelectedMap;
    }

    /**
     * Runs the toasting checks, then range ordering. When a start is picked while the other end is
     * known, it must come before that end; an end must come after the recorded start. Example:
     * targetLessonIndex 4 with an end picked at 2 is refused. Every refusal returns without
     * calling callListener.
     */
    @Override
    public void canSelectLesson(SSimpleLesson lesson, int startLessonIndex, iAsyncCallListener callListener) {
        if (!checkCanSelectLesson(lesson)) {
            return;
        }
        if (mParameter.lessonType != null) {
            // 选择范围时
            if (mParameter.lessonType == eSelectLessonType.startLesson && mParameter.targetLessonIndex >= 0 && mParameter.targetLessonIndex < startLessonIndex) {
                Toast.makeText(getContext(), AppResources.string.message_tst_starting_text_must_be_before_the_end_text, Toast.LENGTH_SHORT).show();
                return;
            }
            if (mParameter.lessonType == eSelectLessonType.endLesson && mParameter.targetLessonIndex > startLessonIndex) {
                Toast.makeText(getContext(), AppResources.string.message_tst_end_text_must_be_after_the_starting_text, Toast.LENGTH_SHORT).show();
                return;
            }
            // With a known bound, the range is validated remotely by checkLessons. Without one,
            // the local canAsHomework result is reported directly.
            if (mParameter.targetLessonIndex != -1) {
                checkLessons(startLessonIndex, lesson, callListener);
            } else {
                callListener.onFinish(canAsHomework(lesson));
            }
        } else {
            callListener.onFinish(canAsHomework(lesson));
        }
    }

    /**
     * With showToast on, it runs the same toasting checks as canSelectLesson. Otherwise it uses
     * the silent checkAllCanSelectLesson.
     */
    public boolean selectAllCanSelectLesson(SSimpleLesson lesson, boolean showToast) {
        if (showToast) {
            if (!checkCanSelectLesson(lesson)) {
                return false;
            }
            return canAsHomework(lesson);
        }
        return checkAllCanSelectLesson(lesson);
    }

    /**
     * 不提示地判断课程是否满足任务类型的要求
     */
    public boolean checkAllCanSelectLesson(SSimpleLesson lesson) {
        // Uses mParameter.taskType, while canAsHomework uses the template's task type. Task types
        // not tested here are accepted.
        if (lesson.getContentType() != null && lesson.getContentType() == eContentType.Agc
                && mParameter.workCellType == eWorkcellType.serial && mParameter.IsAuto) {
            return false;
        }
        eTaskType taskType = mParameter.taskType;
        if (taskType == eTaskType.exam && !lesson.hasExam) {
            return false;
        }
        if (taskType == eTaskType.lessonWord && !lesson.hasGate) {
            return false;
        }
        if (taskType == eTaskType.dubbing && !lesson.hasDubbing) {
            return false;
        }
        if (taskType == eTaskType.record && !lesson.hasPhoto) {
            return false;
        }
        if (taskType == eTaskType.listen && !lesson.hasAudio) {
            return false;
        }
        if (taskType == eTaskType.read && !lesson.hasPhoto
                && (!lesson.hasVideo || !Global.subjectConfig.enableVideoSelectForReadTask()) && !lesson.hasOffice) {
            return false;
        }
        if (taskType == eTaskType.watchVideo && !lesson.hasVideo) {
            return false;
        }
        if (taskType == eTaskType.spell && !lesson.hasPhoto) {
            return false;
        }
        // && binds tighter than ||, so this is true for any non-airecite task. For airecite, it
        // also needs user and institution evaluation rights and voiceAssess ok.
        return taskType != eTaskType.airecite || Global.user.canEvaluate() && Global.user.adInst.canEvaluate()
                && eVoiceAssessType.ok == lesson.voiceAssess;
    }

    @Override
    public boolean canMultiSelect() {
        return false;
    }


    /**
     * 自动布置时，选择完成后即结束
     */
    @Override
    public boolean isAfterSelectedFinish() {
        return mParameter.workCellType == eWorkcellType.serial && mParameter.IsAuto;
    }

    /**
     * The message is a prefix resource, the given text, then a suffix resource. Only the confirm
     * button calls callListener, with true; cancelling sends no callback.
     */
    private void showDialog(String content, final iAsyncCallListener callListener) {
        mDialog = MDialog.newInstance(mActivity);
        mDialog.setTitle(SkinResourcesUtils.getString(AppResources.string.title_xzkw));
        mDialog.setMessage(new String(new StringBuilder(SkinResourcesUtils.getString(AppResources.string.message_dig_x_ze)).append(content).append(SkinResourcesUtils.getString(AppResources.string.message_zwgxzydkw))));
        mDialog.addNoAction(SkinResourcesUtils.getString(AppResources.string.button_q_xiao));
        mDialog.addYesAction(SkinResourcesUtils.getString(AppResources.string.button_q_ding), new MDialog.OnClickListener() {
            @Override
            public void onClick(View view) {
                callListener.onFinish(true);
            }
        });
        mDialog.show();
    }

    /**
     * Context for toasts is the owning activity, so this is null when the no-arg constructor was
     * used.
     */
    private Context getContext() {
        return mActivity;
    }

    /**
     * Adds one lesson in single-choice mode. Agc lessons are added directly in plan or non-auto
     * serial mode, and refused with a toast otherwise. A plan with page assignment adds the lesson
     * without further checks, stores it in mSelectedMap and reports false. Any other case re-runs
     * canAsHomework before adding.
     */
    private void selectSingleLesson(SSimpleLesson lesson, int startLessonIndex, int retry, iAsyncCallListener callListener) {
        if (lesson.getContentType() != null && lesson.getContentType().equals(eContentType.Agc)) {
            if (mParameter != null && (mParameter.workCellType == eWorkcellType.plan || (mParameter.workCellType == eWorkcellType.serial && !mParameter.IsAuto))) {
                mParameter.selectLessonIndex = startLessonIndex;
                mParameter.addAgcLesson(lesson);
                callListener.onFinish(true);
                return;
            }
            ToastUtils.toastLong(mActivity, AppResources.string.message_tst_creation_not_support_add);
            return;
        }

        if (mParameter.workCellType == eWorkcellType.plan) {
            if (mParameter.pageAssign) {
                //可以选页
                mParameter.addLesson(lesson);
                mParameter.selectLessonIndex = startLessonIndex;
                mParameter.mSelectedMap.put(lesson.lessonId, lesson);
                // This pageAssign path finishes with false, unlike the other paths, which finish
                // with true.
                callListener.onFinish(false);
            } else {
                if (canAsHomework(lesson)) {
                    mParameter.addLesson(lesson);
                    mParameter.selectLessonIndex = startLessonIndex;
                }
                callListener.onFinish(true);
            }
        } else if (canAsHomework(lesson)) {
            mParameter.addLesson(lesson);
            mParameter.selectLessonIndex = startLessonIndex;
            // Outside plans, only page-assignable lessons go into mSelectedMap; the others are
            // added but not recorded in the map.
            if (mParameter.pageAssign) {
                //可以选页
                mParameter.mSelectedMap.put(lesson.lessonId, lesson);
                callListener.onFinish(false);
            } else {
                callListener.onFinish(true);
            }
        }else {
            callListener.onFinish(true);
        }
    }

    /**
     * Refuses Agc content in auto serial mode, then tests the lesson against the Parameter's task
     * type for exam, lessonWord, dubbing, record and listen. Each failing check shows the
     * checker's own toast and then this method's toast. Other task types pass.
     */
    private boolean checkCanSelectLesson(SSimpleLesson lesson) {
        if (lesson.getContentType() != null && lesson.getContentType().equals(eContentType.Agc)
                && mParameter.workCellType == eWorkcellType.serial && mParameter.IsAuto) {
            ToastUtils.toastLong(mActivity, AppResources.string.message_tst_creation_not_support_add);
            return false;
        }
        if (mParameter.taskType == eTaskType.exam && !canAssignExcercises(lesson)) {
            ToastUtils.toastShort(getContext(), AppResources.string.message_tst_lesson_has_not_exam);
            return false;
        }
        if (mParameter.taskType == eTaskType.lessonWord && !canAssignLessonWord(lesson)) {
            ToastUtils.toastShort(getContext(), AppResources.string.message_tst_lesson_has_no_word);
            return false;
        }
        if (mParameter.taskType == eTaskType.dubbing && !canAssignDub(lesson)) {
            ToastUtils.toastShort(getContext(), SkinResourcesUtils.getString(AppResources.string.message_tst_book_has_not_dubbing));
            return false;
        }
        if (mParameter.taskType == eTaskType.record && !canAssignRecord(lesson)) {
            ToastUtils.makeText(getContext(), new StringBuilder(SkinResourcesUtils.getString(AppResources.string.message_tst_gkwbbhtpbntjdl)), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (mParameter.taskType == eTaskType.listen && !canAssignListen(lesson)) {
            ToastUtils.makeText(getContext(), new StringBuilder(SkinResourcesUtils.getString(AppResources.string.message_tst_gkwbbhypbntjdm)), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Opens SelectLessonsActivity for the book and passes the media id, voice-assess type, show
     * types and the whole Parameter. In auto serial mode it first resets the range, so the next
     * pick is a start. On RESULT_OK the current activity passes the result data on and finishes;
     * other result codes are ignored, and callListener is not called here.
     */
    private void doSelectBook(final SelectBookParameter param, final iAsyncCallListener callListener) {
        Intent intent = new Intent(mActivity, SelectLessonsActivity.class);
        intent.putExtra("mediaId", param.mediaId);
        if (param.voiceAssessType != null) {
            intent.putExtra("kVoiceAssessType", param.voiceAssessType.toString());
        }
        if (showSelectType() != null) {
            intent.putExtra("kShowSelectTypes", String.valueOf(showSelectType()));
        }
        if (mParameter.workCellType == eWorkcellType.serial && mParameter.IsAuto) {
            mParameter.lessonType = eSelectLessonType.startLesson;
            mParameter.targetLessonIndex = -1;
        }
        mParameter.bookId = param.bookId;
        mParameter.categoryId = param.categoryId;
        mParameter.seriesId = param.seriesId;
        mParameter.moduleType = param.moduleType;

        // The Parameter goes as an extra, so the picker works on its own instance, and the chosen
        // entries come back through the result Intent.
        intent.putExtra("kActivityLisstenerCreator", mParameter);
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        mActivity.startActivityForResult(intent, new ActivityForResult.ResultListener() {
            @Override
            public void onActivityForResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    mActivity.setResult(Activity.RESULT_OK, data);
                    mActivity.finish();
                }
            }
        });
    }

    /**
     * Skips the lesson picker when the book has exactly one chapter among the first page of
     * chapters requested (offsets 0 and 19). It then checks and toggles that chapter's first
     * lesson. The loading view is shown first and dismissed in the canSelectLesson callback.
     */
    private void doSingleLessonBook(final SelectBookParameter selectBookParameter, final iAsyncCallListener callListener) {
        mActivity.showLoadingView();
        DCPService.lessonService.getChapters(
                selectBookParameter.serviceParam,
                selectBookParameter.mediaId,
                0, 19,
                new onServiceListener<ChaptersResponse>() {
                    @Override
                    public void onFinish(final ChaptersResponse response, Exception e) {
                        if (ServiceUtils.checkServiceResponse(mActivity, response, e, SkinResourcesUtils.getString(AppResources.string.message_tst_hqnrzjlb))) {
                            // No chapter list, or any count other than one, falls back to the
                            // normal lesson picker.
                            if (null == response.chapters || response.chapters.size() != 1) {
                                doSelectBook(selectBookParameter, callListener);
                                return;
                            }

                            SChapter chapter = response.chapters.get(0);
                            DCPService.lessonService.getSimpleLessonsInCapter(chapter.chapterId, "", 0, 19, new onServiceListener<SimpleLessonResponse>() {
                                @Override
                                public void onFinish(final SimpleLessonResponse response2, Exception e) {
                                    if (ServiceUtils.checkServiceResponse(mActivity, response2, e, SkinResourcesUtils.getString(AppResources.string.message_tst_get_content))) {
                                        // The lesson goes through the same range and type checks
                                        // as a manual pick before selectLessons toggles it.
                                        canSelectLesson(response2.simpleLessons.get(0), 0, new iAsyncCallListener() {
                                            @Override
                                            public void onFinish(boolean success) {
                                                if (success) {
                                                    selectLessons(response2.simpleLessons.get(0), 0);
                                                    mActivity.dismissLoadingView();
                                                    callListener.onFinish(true);
                                                } else {
                                                    mActivity.dismissLoadingView();
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Fetches every lesson of the template's book. For listen and record tasks it collects the
     * lessons in the chosen range that lack audio or photos. The range runs from index to
     * targetLessonIndex when picking a start, and from targetLessonIndex to index when picking an
     * end. Server errors are reported by checkServiceResponse, and callListener is not called.
     */
    private void checkLessons(int index, final SSimpleLesson lesson, final iAsyncCallListener callListener) {
        DCPService.lessonService.SimplelessonsOfMedia(null, mParameter.taskSetting.contentId, null, new onServiceListener<SimpleLessonResponse>() {
            @Override
            public void onFinish(SimpleLessonResponse response, Exception e) {
                if (!ServiceUtils.checkServiceResponse(mActivity, response, e, SkinResourcesUtils.getString(AppResources.string.message_tst_hqkbxsykw))) {
                    return;
                }
                List<SSimpleLesson> inValidLessons = new ArrayList<>();
                StringBuilder lessonNames = new StringBuilder(SkinResourcesUtils.getString(AppResources.string.message_sxkwzyxkw));
                // 校验所选范围内的课程是否可以布置相关要求
                switch (mParameter.taskSetting.taskType) {
                    case listen:
                        lessonNames.append(SkinResourcesUtils.getString(AppResources.string.message_bbhypbntjd));

                        if (mParameter.lessonType == eSelectLessonType.startLesson) {//从index 到 mParameter.targetLessonIndex
                            for (int i = index; i <= mParameter.targetLessonIndex; i++) {
                                if (response.simpleLessons.get(i) == null || !response.simpleLessons.get(i).hasAudio)
                                    inValidLessons.add(response.simpleLessons.get(i));
                            }
                        } else if (mParameter.lessonType == eSelectLessonType.endLesson) {//从mParameter.targetLessonIndex到index
                            for (int i = mParameter.targetLessonIndex; i <= index; i++) {
                                if (response.simpleLessons.get(i) == null || !response.simpleLessons.get(i).hasAudio)
                                    inValidLessons.add(response.simpleLessons.get(i));
                            }
                        }
                        break;
                    case record:
                        lessonNames.append(SkinResourcesUtils.getString(AppResources.string.message_bbhtpbnrj));
                        if (mParameter.lessonType == eSelectLessonType.startLesson) {
                            for (int i = index; i <= mParameter.targetLessonIndex; i++) {
                                if (response.simpleLessons.get(i) == null || !response.simpleLessons.get(i).hasPhoto)
                                    inValidLessons.add(response.simpleLessons.get(i));
                            }
                        } else if (mParameter.lessonType == eSelectLessonType.endLesson) {
                            for (int i = mParameter.targetLessonIndex; i <= index; i++) {
                                if (response.simpleLessons.get(i) == null || !response.simpleLessons.get(i).hasPhoto)
                                    inValidLessons.add(response.simpleLessons.get(i));
                            }
                        }
                        break;
                    default:
                        break;
                }

                // The range is refused only when every lesson in it fails. Example: target 2 and
                // index 5 give 4 lessons; 4 failures show the dialog, while 3 failures still
                // report the canAsHomework result. With no failures, for example for other task
                // types, the local result is reported.
                if (inValidLessons.size() <= 0 || inValidLessons.size() != Math.abs(mParameter.targetLessonIndex - index) + 1) {
                    callListener.onFinish(canAsHomework(lesson));
                    return;
                }
                // Lists at most three titles, one per line, then appends "..." once a fourth
                // failing lesson exists.
                for (int i = 0; i < inValidLessons.size(); i++) {
                    if (i < 3)
                        lessonNames.append(inValidLessons.get(i).title + "\n");
                    if (i == 3) {
                        lessonNames.append("...");
                        break;
                    }
                }
                // The dialog has only a confirm button with no listener, so callListener is never
                // called on this path.
                MDialog dialog = new MDialog(mActivity).setTitle(SkinResourcesUtils.getString(AppResources.string.title_t_shi));
                dialog.setMessage(getInvalidLessonsDesc(mParameter.taskSetting.taskType, lessonNames.toString()))
                        .addYesAction(SkinResourcesUtils.getString(AppResources.string.button_q_ding), null)
                        .show();
            }
        });
    }

    /**
     * For listen, exam, lessonWord and record the fixed resource text replaces the composed list
     * of lesson names. Any other task type gets the names string back unchanged.
     */
    private String getInvalidLessonsDesc(eTaskType taskType, String lessonNames) {
        switch (taskType) {
            case listen:
                return SkinResourcesUtils.getString(AppResources.string.message_dig_task_no_audio);
            case exam:
                return SkinResourcesUtils.getString(AppResources.string.message_dig_task_no_exam);
            case lessonWord:
                return SkinResourcesUtils.getString(AppResources.string.message_dig_task_no_words);
            case record:
                return SkinResourcesUtils.getString(AppResources.string.message_dig_task_no_phto);
        }
        return lessonNames;
    }

}
