/*
 * Holds the settings of one assigned task: its type, day span, rounds and counts, content and
 * lesson references, exam data and word or page selections. Static factories build per-type
 * defaults, an empty placeholder, a copy of selected fields, a class task, a custom task, or a
 * setting filled from a media element and its task. Instances are mutable objects with public
 * fields. toPaper() projects a setting onto a Paper and chooses the paper's contentId from either
 * mediaId or lessonId, depending on the content type.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.ExtendConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.PagePointReadItemArgus;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SElement;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SElmTask;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.WordItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eTaskCompletionType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eTaskType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.DataUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;

import java.io.Serializable;
import java.util.List;

public class STaskSetting extends ServiceResponse implements Serializable, Cloneable {


    /**
     * Only isEmpty and the type are set. taskCount and period stay 0, and cycle keeps its field
     * default of 1.
     */
    public static STaskSetting getEmptyTaskSetting(eTaskType taskType) {
        STaskSetting taskSetting = new STaskSetting();
        taskSetting.isEmpty = true;
        taskSetting.taskType = taskType;
        return taskSetting;
    }

    /**
     * listen gets taskCount 3; read, watchVideo and record get 2; every other type, including
     * spell, gets 1. period is 1 in every branch, so listen yields taskCount 3, period 1 and cycle
     * 1. A null taskType throws NullPointerException at the first equals call.
     */
    public static STaskSetting initTaskSetting(eTaskType taskType) {
        STaskSetting taskSetting = new STaskSetting();
        taskSetting.taskType = taskType;
        if (taskType.equals(eTaskType.listen)) {
            taskSetting.taskCount = 3;
            taskSetting.period = 1;
        } else if (taskSetting.taskType.equals(eTaskType.read) ||
                taskSetting.taskType == eTaskType.watchVideo ||
                taskSetting.taskType.equals(eTaskType.record)) {
            taskSetting.taskCount = 2;
            taskSetting.period = 1;
        } else if (taskSetting.taskType.equals(eTaskType.spell)) {
            taskSetting.taskCount = 1;
            taskSetting.period = 1;
        } else {
            taskSetting.taskCount = 1;
            taskSetting.period = 1;
        }
        return taskSetting;
    }

    /**
     * Uses the same defaults as the one-argument version and also stores isAuto. lessonWord
     * additionally gets completionType recite; the one-argument form leaves completionType null
     * for it.
     */
    public static STaskSetting initTaskSetting(eTaskType taskType, boolean isAuto) {
        STaskSetting taskSetting = new STaskSetting();
        taskSetting.taskType = taskType;
        taskSetting.isAuto = isAuto;
        if (taskType.equals(eTaskType.listen)) {
            taskSetting.taskCount = 3;
            taskSetting.period = 1;
        } else if (taskSetting.taskType.equals(eTaskType.read) ||
                taskSetting.taskType == eTaskType.watchVideo ||
                taskSetting.taskType.equals(eTaskType.record)) {
            taskSetting.taskCount = 2;
            taskSetting.period = 1;
        } else if (taskSetting.taskType.equals(eTaskType.spell)) {
            taskSetting.taskCount = 1;
            taskSetting.period = 1;
        } else if (taskSetting.taskType.equals(eTaskType.lessonWord)) {
            taskSetting.completionType = eTaskCompletionType.recite;
            taskSetting.taskCount = 1;
            taskSetting.period = 1;
        } else {
            taskSetting.taskCount = 1;
            taskSetting.period = 1;
        }
        return taskSetting;
    }

    /**
     * Only the fields assigned below are carried over. openUrl, examType, isAuto, isEmpty,
     * wordItems, contentIndexs and completionType keep their defaults in the result. A null
     * argument throws NullPointerException.
     */
    public static STaskSetting copy(STaskSetting settings) {
        STaskSetting setting = new STaskSetting();
        setting.id = settings.id;
        setting.taskType = settings.taskType;
        setting.contentId = settings.contentId;
        setting.contentTimestamp = settings.contentTimestamp;
        setting.contentType = settings.contentType;
        setting.period = settings.period;
        setting.taskCount = settings.taskCount;
        setting.mediaTitle = settings.mediaTitle;
        setting.mediaSanpShotUrl = settings.mediaSanpShotUrl;
        setting.taskSanpShotUrl = settings.taskSanpShotUrl;
        setting.lessonTitle = settings.lessonTitle;
        setting.days = settings.days;
        setting.lessonId = settings.lessonId;
        setting.lessonCount = settings.lessonCount;
        setting.lessonPos = settings.lessonPos;
        setting.endLessonId = settings.endLessonId;
        setting.taskTitle = settings.taskTitle;
        setting.endLessonTitle = settings.endLessonTitle;
        setting.cycle = settings.cycle;
        setting.examUrl = settings.examUrl;
        return setting;
    }

    /**
     * Titles, ids, exam data and word or page selections come from elmTask. openUrl, the exam
     * types, the media title and the paid flag come from elm. period and taskCount are not set
     * here and stay 0.
     */
    public static STaskSetting createSTaskSetting(SElmTask elmTask, SElement elm, String contentId, eContentType contentType, String intoRoomLessonTitle) {
        STaskSetting taskSetting = new STaskSetting();
        taskSetting.lessonTitle = elmTask.title;
        taskSetting.taskTitle = intoRoomLessonTitle;
        taskSetting.taskType = elmTask.taskType;
        // lessonId is assigned only when the task carries a non-empty one; otherwise it stays
        // null.
        if (!TextUtils.isEmpty(elmTask.lessonId)) {
            taskSetting.lessonId = String.valueOf(elmTask.lessonId);
        }

        taskSetting.taskSanpShotUrl = elmTask.snapShotUrl;
        taskSetting.isEmpty = false;
        // The task's own contentId wins. When it is null or empty, the caller's value is used, so
        // elmTask.contentId "" with contentId "c9" gives "c9".
        taskSetting.contentId = TextUtils.isEmpty(elmTask.contentId) ? contentId : elmTask.contentId;
        taskSetting.contentType = contentType;
        taskSetting.id = elmTask.taskId;
        taskSetting.openUrl = elm.openUrl;
        taskSetting.examType = elm.examType;
        taskSetting.oneOrMoreExamType = elm.oneOrMoreExamType;
        taskSetting.examUrl = elmTask.examUrl;
        taskSetting.pageAssign = elmTask.pageAssign;
        taskSetting.contentIndexs = DataUtils.transformToInteger(elmTask.contentIndexs);
        taskSetting.wordbookId = elmTask.wordbookId;
        taskSetting.wordItems = elmTask.wordItems;
        taskSetting.mediaTitle = elm.title;
        taskSetting.cycle = elmTask.cycle;

        taskSetting.workReadItems = elmTask.workReadItems;
        taskSetting.completionType = elmTask.completionType;

        taskSetting.paid = elm.paid;
        return taskSetting;
    }

    /**
     * Sets one task over a 365-day period and one round. Unlike getEmptyTaskSetting, it leaves
     * isEmpty false, and it sets no content.
     */
    public static STaskSetting createEmptyClassTask(eTaskType taskType) {
        STaskSetting taskSetting = new STaskSetting();
        taskSetting.taskType = taskType;
        taskSetting.taskCount = 1;
        taskSetting.period = 365;
        taskSetting.cycle = 1;
        return taskSetting;
    }

    /**
     * lessonTitle also fills taskTitle. The lessonId argument is stored as contentId with type
     * CustomTask, while the lessonId field stays null. The task spans 365 days with one task.
     */
    public static STaskSetting createTask(eTaskType taskType, String lessonTitle, String mediaTitle, String lessonId) {
        STaskSetting taskSetting = new STaskSetting();
        taskSetting.taskTitle = lessonTitle;
        taskSetting.mediaTitle = mediaTitle;
        taskSetting.lessonTitle = lessonTitle;
        taskSetting.contentId = lessonId;
        taskSetting.contentType = eContentType.CustomTask;
        taskSetting.taskType = taskType;
        taskSetting.period = 365;
        taskSetting.taskCount = 1;
        return taskSetting;
    }

    public STaskSetting() {
    }

    public String id;
    public String days;
    public eTaskType taskType;
    public int period;//天数
    public String dayIndex;
    public String title;
    /**
     * Starts at 1, so factories that never assign it still give a single round.
     */
    public int cycle = 1;//轮数
    public int taskCount;
    public List<eTaskType> taskTypes;//自由任务taskCount 是多个任务
    public int duration;

    public String mediaId;
    public String contentId;
    public long contentTimestamp;
    public eContentType contentType;
    public String chapterId;
    public String mediaTitle;
    public String taskTitle;
    public String taskSanpShotUrl;//任务封面
    public String mediaSanpShotUrl;//作品内容封面
    public String examId;
    public String examUrl;
    public String openUrl;
    public eExamType examType;
    public String oneOrMoreExamType;
    public String lessonTitle;
    public String lessonId;//课程id  ，注意课程id非contentId
    public int lessonCount;
    public int lessonPos;//第几节课
    public String endLessonId;
    public int dayIndexs[];//自由任务的内容跟任务天数的对应关系
    /**
     * Both lesson indexes start at -1, and nothing in this class assigns them.
     */
    public int mStartLessonIndex = -1;
    public int mEndLessonIndex = -1;
    public String photoUrl;
    public String endLessonTitle;
    public boolean isFixUpBook;
    //是否为空
    public boolean isEmpty = false;
    public boolean isAuto;
    public String extra;

    //模糊表达课时时候，arr[课， 页]
    public boolean pageAssign;
    public eBookType bookType;

    public String sourceContentId;
    public eContentType sourceContentType;

    //挑写  指定页码数
    public Integer[] contentIndexs;
    //挑写 指定单词本
    public String wordbookId;

    public List<PageLesson> pageLessonArray;

    public eWorkcellType workcellType;

    public List<ExtendConfig> extendConfigs;

    public boolean paid;

    //挑写和背诵的设值
    public List<WordItem> wordItems;
    //挑写和背诵总的个数
    public Integer wordsCount;

    //整页跟读
    public List<PagePointReadItemArgus> workReadItems;

    public eTaskCompletionType completionType;


    public String paidBookType;

    /**
     * Pairs a lesson id with page indexes; the constructor leaves pageIndex null.
     */
    public static class PageLesson implements Serializable {
        public String lessonId;
        public int[] pageIndex;

        public PageLesson(String lessonId) {
            this.lessonId = lessonId;
        }
    }

    /**
     * Carries lesson and page totals plus the start and end lesson titles as a separate
     * serializable value; no code in this class builds one.
     */
    public static class ExtraData implements Serializable {
        public int totalLessonCount;
        public int totalPageCount;
        public String endLessonTitle;
        public String startLessonTitle;
    }

    /**
     * lessonId, mediaId, contentType, lessonCount, the task snapshot, taskTitle, contentIndexs,
     * workReadItems and taskTypes are assigned by reference to a new Paper.
     */
    public Paper toPaper() {
        Paper paper = new Paper();
        paper.lessonId = lessonId;
        // contentId comes from mediaId only when mediaId is set and the type is one of those
        // listed. For example, Agc with mediaId "m1" and lessonId "l1" gives "m1", while any other
        // type or a null mediaId gives "l1".
        if (mediaId != null) {
            if (contentType == eContentType.Agc
                    ||contentType == eContentType.AgcShow
                    || contentType == eContentType.EduShow
                    || contentType == eContentType.Folder
                    || contentType == eContentType.CoursewareGroup
                    || contentType == eContentType.EduStory
                    || contentType == eContentType.EduBook
                    || contentType == eContentType.Dubbing
                    || contentType == eContentType.LectureLiveContent) {
                paper.contentId = mediaId;
            } else {
                paper.contentId = lessonId;
            }
        } else {
            paper.contentId = lessonId;
        }

        paper.mediaId = mediaId;
        paper.contentType = contentType;
        paper.lessonCount = lessonCount;
        paper.snapshotUrl = taskSanpShotUrl;
        paper.title = taskTitle;

        //闯关
        paper.contentIndexs = contentIndexs;
        paper.workReadItems = workReadItems;

        //自由任务
        paper.taskTypes = taskTypes;
        return paper;
    }

    /**
     * Reports pageAssign, which createSTaskSetting takes from the element's task.
     */
    public boolean hasSubLessonTag() {
        return pageAssign;
    }

    /**
     * True only for listen, read, record, exam and lessonWord. Every other type, and a null
     * taskType, gives false.
     */
    public boolean checkSTaskSettingLast() {
        return taskType == eTaskType.listen || taskType == eTaskType.read || taskType == eTaskType.record || taskType == eTaskType.exam || taskType == eTaskType.lessonWord;
    }

    /**
     * Delegates to super.clone() and casts the result to this type.
     */
    @Override
    public STaskSetting clone() {
        try {
            STaskSetting setting = (STaskSetting) super.clone();
            return setting;
        } catch (CloneNotSupportedException e) {
            LSLogUtils.d(e);
        }
        // Reached only after CloneNotSupportedException has been logged; the caller then receives
        // this same object rather than a copy.
        return this;
    }

    /**
     * Being transient, it is skipped by Java serialization, so a deserialized setting has it
     * false. copy() does not carry it over either.
     */
    transient public boolean isSelectedDel = false;
}
