package com.quanevan.tyty.common.model.bookview.task;

import com.quanevan.service.media.model.SElement;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.task.TaskElement;
import com.quanevan.tyty.common.tools.DateUtils;

import resutil.ResourceUtils2;

/**
 * A homework task as an item of a book's list: the task entry it stands for (its type, answer,
 * lock and reference material) and whether it is only being looked at. BVBaseTask gives the
 * book-view side of every task kind.
 */
public abstract class BookTaskItem implements BookContent {

    protected final TaskElement mElement;
    /** Opened to look at the task, not to do it. */
    public boolean mIsPreviewMode;
    public boolean isLast;
    public boolean hasNextTask;
    public String comeFrom;

    protected BookTaskItem(TaskElement element) {
        mElement = element;
    }

    public TaskElement getElement() {
        return mElement;
    }

    public eTaskType getTaskType() {
        return mElement.task != null ? mElement.task.taskType : null;
    }

    /** Whether both name the same server task. */
    public boolean isSameTask(SElement other) {
        return other != null && mElement.isSameTask(other);
    }

    /** Whether the task is done and has an answer the server accepted. */
    public boolean isAnswerValid() {
        return mElement.isAnswerValid();
    }

    /** Whether the task was sent back for redo with an answer to redo. */
    public boolean isRedoStatus() {
        return mElement.isRedoStatus();
    }

    /** Whether the task comes with reference material. */
    /** Whether the task's lesson has hot zones to tap (point reads). */
    public boolean hasHot() {
        return hasPointReads();
    }

    public boolean hasRelated() {
        return mElement.hasRelated;
    }

    /** Whether its reference material is not open yet. */
    public boolean isRelatedLock() {
        return mElement.isRelatedLock;
    }

    public boolean hasSubLessonTag() {
        return mElement.task != null && mElement.task.hasSubLessonTag();
    }

    /** Takes the state the server now holds for the same task: its answer, status and review. */
    public void updateAnswer(SElement element) {
        mElement.answer = element.answer;
        mElement.taskStatus = element.taskStatus;
        mElement.checkStatus = element.checkStatus;
        mElement.redoStatus = element.redoStatus;
        mElement.review = element.review;
    }

    /** Whether the task's start time has come (a task with no start time has started). */
    public boolean checkIsStart() {
        String start = mElement.task != null ? mElement.task.startDateTime : null;
        DateUtils.DateFormatHelper format = DateUtils.dateMinuteFormat;
        return android.text.TextUtils.isEmpty(start) || format.isNotAfter(start, format.getNow());
    }

    /** Whether the task's end date has passed (the task entry's own rule). */
    public boolean isOverdue() {
        return mElement.isOverdue();
    }

    /**
     * Whether the time to hand the task in is over: never while only previewing; by the share's
     * end when late work is allowed (useShareEnd), else by the task's own end.
     */
    public boolean getTaskDaysHmLeftNew(boolean isPreviewMode, boolean useShareEnd) {
        if (isPreviewMode || mElement.task == null) {
            return false;
        }
        if (useShareEnd) {
            return mElement.isOverdue();
        }
        String end = mElement.task.endDateTime;
        DateUtils.DateFormatHelper format = DateUtils.dateMinuteFormat;
        return !android.text.TextUtils.isEmpty(end) && format.isBefore(end, format.getNow());
    }

    /** Whole days from today to the task's end day (negative once past; 0 without an end). */
    public int getTaskDaysLeft() {
        String end = mElement.task != null ? mElement.task.endDateTime : null;
        if (android.text.TextUtils.isEmpty(end)) {
            return 0;
        }
        return DateUtils.dateFormat.daysBetween(DateUtils.dateFormat.getTodayStart(), end);
    }

    /** The "starts at" text of a task not started yet. */
    public String getTimeNoStart() {
        String start = mElement.task != null ? mElement.task.startDateTime : null;
        if (android.text.TextUtils.isEmpty(start)) {
            return "";
        }
        return String.format(ResourceUtils2.getString(com.quanevan.tyty.common.R.string.description_task_starts_s),
                DateUtils.shortDateTimeFormat.formatDateInZone(DateUtils.dateMinuteFormat.parseDate(start)));
    }

    /** The deadline text of the task; none in a preview that shows no real dates. */
    public String getTimeLimit(boolean isPreviewMode) {
        String end = mElement.task != null ? mElement.task.endDateTime : null;
        if (isPreviewMode || android.text.TextUtils.isEmpty(end)) {
            return "";
        }
        return String.format(ResourceUtils2.getString(com.quanevan.tyty.common.R.string.description_task_due_s),
                DateUtils.shortDateTimeFormat.formatDateInZone(DateUtils.dateMinuteFormat.parseDate(end)));
    }

    /** Set before the task opens: whether it is the last of the list. */
    public void setLast(boolean isLast) {
        this.isLast = isLast;
    }

    /** Set before the task opens: whether another task follows it. */
    public void setHasNextTask(boolean hasNextTask) {
        this.hasNextTask = hasNextTask;
    }

    /** Set before the task opens: the key of the screen that opened it. */
    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }
}
