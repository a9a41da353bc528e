/*
 * Holds one homework task setting: what content and lesson it points at, which task type it is,
 * and how often and how long it repeats. The static factories each start from a fresh instance and
 * fill a different subset of fields. initTaskSetting and defaultCount share one table of default
 * counts per task type. createSTaskSetting merges an SElmTask with its parent SElement. copy and
 * clone both duplicate a setting, but they differ in how many fields they carry over.
 */
package com.quanevan.service.social.model;

import android.text.TextUtils;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.ExtendConfig;
import com.quanevan.service.media.model.PagePointReadItemArgus;
import com.quanevan.service.media.model.SElement;
import com.quanevan.service.media.model.SElmTask;
import com.quanevan.service.media.model.WordItem;
import com.quanevan.service.media.model.eTaskType;

import board.BoardPageManager;

import java.io.Serializable;
import java.util.List;

public class STaskSetting extends BaseResponse implements Serializable, Cloneable {

    public static final String KEY = "KEY_STaskSetting";

    /**
     * Starts at 1. copy keeps it, and createSTaskSetting replaces it with target.cycle.
     */
    public int cycle = 1;

    public String id;
    public eTaskType taskType;

    public String contentId;
    public long contentTimestamp;

    public eContentType contentType;

    /**
     * Set to 1 by the per-type defaults and to 365 by createTask, createCustomTask and
     * createEmptyClassTask.
     */
    public int period;

    public int taskCount;

    /**
     * Left false by getEmptyTaskSetting and createSTaskSetting. initTaskSetting, both createTask
     * overloads, createCustomTask and createEmptyClassTask set it to true.
     */
    public boolean enabled;

    public String mediaTitle;

    public String mediaSanpShotUrl;

    public String taskSanpShotUrl;

    public String lessonId;

    public String lessonTitle;

    //路径名称课程数
    public int lessonCount;

    //路径开始课程索引
    public int lessonPos;

    //路径所有Task的名称
    public String taskTitle;

    //路径最后一个课程名
    public String endLessonTitle;

    public String days;

    public int duration;

    public String chapterId;

    public String oneOrMoreExamType;

    //布置类型 作业1.0还是分频道
    public boolean pageAssign;

    public Integer[] contentIndexs;

    public String wordbookId;

    public List<WordItem> wordItems;

    public String examUrl;

    public eExamType examType;

    public String openUrl;

    public String paidBookType;

    public List<ExtendConfig> extendConfigs;

    public String sourceContentId;

    public eContentType sourceContentType;

    public boolean hasDownload; //标记是否需要二次下载

    public String endLessonId;

    public String dayIndex;

    public String title;

    public String photoUrl;

    public String mediaId;

    /**
     * Only getEmptyTaskSetting sets this to true. createSTaskSetting sets it to false explicitly.
     */
    public boolean isEmpty = false;

    public List<PagePointReadItemArgus> workReadItems;

    // 默认为false, 标记为自动生成布置的任务
    public boolean isAuto;

    public boolean isSelectedDel = false;

    public eWorkcellType workcellType;

    /**
     * super.clone makes a shallow copy of every field, including mStartLessonIndex and isAuto.
     * Lists and arrays such as wordItems, workReadItems and contentIndexs stay shared with the
     * source object.
     */
    @Override
    public STaskSetting clone() {
        try {
            return (STaskSetting) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * -1 means no index has been chosen. copy does not carry these two indexes over; clone does.
     */
    public int mStartLessonIndex = -1;// 布置作业开始课程的index
    public int mEndLessonIndex = -1; // 布置作业结束课程的index

    /**
     * Copies a fixed subset of fields into a new instance. Fields such as wordItems,
     * contentIndexs, pageAssign, isAuto, isEmpty, openUrl and the lesson indexes keep their
     * defaults on the result, so use clone when every field has to survive.
     */
    public static STaskSetting copy(STaskSetting sTaskSetting) {
        STaskSetting setting = new STaskSetting();
        setting.id = sTaskSetting.id;
        setting.taskType = sTaskSetting.taskType;
        setting.contentId = sTaskSetting.contentId;
        setting.contentTimestamp = sTaskSetting.contentTimestamp;
        setting.contentType = sTaskSetting.contentType;
        setting.period = sTaskSetting.period;
        setting.taskCount = sTaskSetting.taskCount;
        setting.enabled = sTaskSetting.enabled;
        setting.mediaTitle = sTaskSetting.mediaTitle;
        setting.mediaSanpShotUrl = sTaskSetting.mediaSanpShotUrl;
        setting.taskSanpShotUrl = sTaskSetting.taskSanpShotUrl;
        setting.lessonTitle = sTaskSetting.lessonTitle;
        setting.days = sTaskSetting.days;
        setting.lessonId = sTaskSetting.lessonId;
        setting.lessonCount = sTaskSetting.lessonCount;
        setting.lessonPos = sTaskSetting.lessonPos;
        setting.endLessonId = sTaskSetting.endLessonId;
        setting.taskTitle = sTaskSetting.taskTitle;
        setting.endLessonTitle = sTaskSetting.endLessonTitle;
        setting.cycle = sTaskSetting.cycle;
        setting.examUrl = sTaskSetting.examUrl;

        return setting;
    }

    /**
     * Answers directly from pageAssign.
     */
    public boolean hasSubLessonTag() {
        return pageAssign;
    }

    /**
     * Returns true only when workReadItems is non-null and holds at least one item. Null and empty
     * lists both give false.
     */
    public boolean hasCustomPointRead() {
        if (workReadItems != null && workReadItems.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds a placeholder whose only set fields are taskType and the isEmpty flag. enabled stays
     * false and the counts stay 0.
     */
    public static STaskSetting getEmptyTaskSetting(eTaskType taskType) {
        STaskSetting sTaskSetting = new STaskSetting();
        sTaskSetting.isEmpty = true;
        sTaskSetting.taskType = taskType;
        return sTaskSetting;
    }

    /**
     * Default counts by type: listen gets taskCount 3, read, watchVideo and record get 2, and
     * spell and every other type get 1. period is 1 in every branch. A null taskType throws
     * NullPointerException at the first equals call.
     */
    public static STaskSetting initTaskSetting(eTaskType taskType) {
        STaskSetting sTaskSetting = new STaskSetting();
        sTaskSetting.taskType = taskType;
        sTaskSetting.enabled = true;

        if (taskType.equals(eTaskType.listen)) {
            sTaskSetting.taskCount = 3;
            sTaskSetting.period = 1;

        } else if (sTaskSetting.taskType.equals(eTaskType.read) || sTaskSetting.taskType.equals(eTaskType.watchVideo) || sTaskSetting.taskType.equals(eTaskType.record)) {
            sTaskSetting.taskCount = 2;
            sTaskSetting.period = 1;
        } else if (sTaskSetting.taskType.equals(eTaskType.spell)) {
            sTaskSetting.taskCount = 1;
            sTaskSetting.period = 1;
        } else {
            sTaskSetting.taskCount = 1;
            sTaskSetting.period = 1;
        }

        return sTaskSetting;
    }

    /**
     * Applies the same defaults as the one-argument overload and also records autoAssign in
     * isAuto.
     */
    public static STaskSetting initTaskSetting(eTaskType taskType, boolean autoAssign) {
        STaskSetting sTaskSetting = new STaskSetting();
        sTaskSetting.taskType = taskType;
        sTaskSetting.enabled = true;
        sTaskSetting.isAuto = autoAssign;

        if (taskType.equals(eTaskType.listen)) {
            sTaskSetting.taskCount = 3;
            sTaskSetting.period = 1;

        } else if (sTaskSetting.taskType.equals(eTaskType.read) || sTaskSetting.taskType.equals(eTaskType.watchVideo) || sTaskSetting.taskType.equals(eTaskType.record)) {
            sTaskSetting.taskCount = 2;
            sTaskSetting.period = 1;
        } else if (sTaskSetting.taskType.equals(eTaskType.spell)) {
            sTaskSetting.taskCount = 1;
            sTaskSetting.period = 1;
        } else {
            sTaskSetting.taskCount = 1;
            sTaskSetting.period = 1;
        }

        return sTaskSetting;
    }

    /**
     * Overwrites taskCount and period on the given instance using the initTaskSetting table, and
     * returns that same object. For example, a record setting ends with taskCount 2 and period 1.
     */
    public static STaskSetting defaultCount(STaskSetting sTaskSetting) {
        if (sTaskSetting.taskType.equals(eTaskType.listen)) {
            sTaskSetting.taskCount = 3;
            sTaskSetting.period = 1;

        } else if (sTaskSetting.taskType.equals(eTaskType.read) || sTaskSetting.taskType.equals(eTaskType.watchVideo) || sTaskSetting.taskType.equals(eTaskType.record)) {
            sTaskSetting.taskCount = 2;
            sTaskSetting.period = 1;
        } else if (sTaskSetting.taskType.equals(eTaskType.spell)) {
            sTaskSetting.taskCount = 1;
            sTaskSetting.period = 1;
        } else {
            sTaskSetting.taskCount = 1;
            sTaskSetting.period = 1;
        }

        return sTaskSetting;
    }

    /**
     * Builds a custom-content task. mediaId goes into contentId, contentType is CustomTask, and
     * lessonTitle repeats taskTitle.
     */
    public static STaskSetting createTask(eTaskType taskType, String taskTitle, String mediaTitle, String mediaId) {
        STaskSetting sTaskSetting = new STaskSetting();

        sTaskSetting.taskTitle = taskTitle;
        sTaskSetting.mediaTitle = mediaTitle;
        sTaskSetting.lessonTitle = taskTitle;

        //虚拟ID
        sTaskSetting.contentId = mediaId;
        sTaskSetting.contentType = eContentType.CustomTask;
        sTaskSetting.taskType = taskType;
        sTaskSetting.period = 365;
        sTaskSetting.taskCount = 1;
        sTaskSetting.enabled = true;
        return sTaskSetting;
    }

    /**
     * 创建自定义
     */
    @Deprecated
    public static STaskSetting createCustomTask(String taskTitle, String lessonCode, String lessonId) {
        STaskSetting sTaskSetting = new STaskSetting();

        sTaskSetting.taskTitle = taskTitle;
        // lessonCode is stored as mediaTitle, and the task type is always custom.
        sTaskSetting.mediaTitle = lessonCode;

        //虚拟ID
        sTaskSetting.contentId = lessonId;
        sTaskSetting.contentType = eContentType.CustomTask;
        sTaskSetting.taskType = eTaskType.custom;

        sTaskSetting.period = 365;
        sTaskSetting.taskCount = 1;
        sTaskSetting.enabled = true;
        return sTaskSetting;
    }

    /**
     * Builds through the four-argument createTask overload, then assigns the given id.
     */
    public static STaskSetting updateTask(String id, String taskTitle, eTaskType taskType, String mediaId) {
        // mediaTitle is passed as null, so the result has no media title. contentType is
        // CustomTask.
        STaskSetting sTaskSetting = createTask(taskType, taskTitle, null, mediaId);
        sTaskSetting.id = id;
        return sTaskSetting;
    }

    /**
     * Builds an EduBook task covering exactly one lesson, starting at lessonPos 0, with period 365
     * and a single task.
     */
    public static STaskSetting createTask(String contentId, eTaskType taskType, String lessonId) {
        STaskSetting sTaskSetting = new STaskSetting();

        sTaskSetting.contentType = eContentType.EduBook;
        sTaskSetting.enabled = true;
        sTaskSetting.lessonCount = 1;
        sTaskSetting.lessonId = lessonId;
        sTaskSetting.lessonPos = 0;
        sTaskSetting.contentId = contentId;
        sTaskSetting.period = 365;
        sTaskSetting.taskCount = 1;
        sTaskSetting.taskType = taskType;
        sTaskSetting.cycle = 1;
        return sTaskSetting;
    }

    /**
     * Sets only the task type and the enabled, count, period and cycle values. No content or
     * lesson is attached.
     */
    public static STaskSetting createEmptyClassTask(eTaskType taskType) {
        STaskSetting sTaskSetting = new STaskSetting();

        sTaskSetting.taskType = taskType;
        sTaskSetting.enabled = true;
        sTaskSetting.taskCount = 1;
        sTaskSetting.period = 365;
        sTaskSetting.cycle = 1;

        return sTaskSetting;
    }

    /**
     * Uses target.title as the task title, so lessonTitle and taskTitle end up equal.
     */
    public static STaskSetting createSTaskSetting(SElmTask target, SElement lesson, String contentId, eContentType contentType) {
        return createSTaskSetting(target, lesson, contentId, contentType, target.title);
    }

    public static STaskSetting createSTaskSetting(SElmTask target, SElement lesson, String contentId, eContentType contentType, String title) {
        STaskSetting setting = new STaskSetting();
        setting.lessonTitle = target.title;
        setting.taskTitle = title;
        setting.taskType = target.taskType;

        // lessonId stays null when target.lessonId is null or empty.
        if (!TextUtils.isEmpty(target.lessonId))
            setting.lessonId = String.valueOf(target.lessonId);

        setting.taskSanpShotUrl = target.snapShotUrl;
        setting.isEmpty = false;
        // Prefers the task's own contentId and falls back to the argument only when that is empty.
        setting.contentId = TextUtils.isEmpty(target.contentId) ? contentId : target.contentId;
        setting.contentType = contentType;
        setting.id = target.taskId;
        // The open URL and both exam-type fields come from the parent lesson. examUrl comes from
        // the task.
        setting.openUrl = lesson.openUrl;
        setting.examType = lesson.examType;
        setting.oneOrMoreExamType = lesson.oneOrMoreExamType;
        setting.examUrl = target.examUrl;
        setting.pageAssign = target.pageAssign;
        // Converts the task's contentIndexs with BoardPageManager.toIntegerArray before storing
        // them.
        setting.contentIndexs = BoardPageManager.toIntegerArray(target.contentIndexs);
        setting.wordbookId = target.wordbookId;
        // The word and point-read lists are assigned by reference, not copied.
        setting.wordItems = target.wordItems;
        setting.mediaTitle = lesson.title;
        setting.cycle = target.cycle;
        setting.workReadItems = target.workReadItems;
        return setting;
    }

    public boolean checkSTaskSettingLast() {
        // True only for the listen, read, record and exam types. Enum constants are singletons, so
        // == is a valid comparison here.
        return taskType == eTaskType.listen || taskType == eTaskType.read || taskType == eTaskType.record || taskType == eTaskType.exam;
    }

    //是否是单词练习
    public boolean isWordExercise() {
        return taskType == eTaskType.word;
    }
}
