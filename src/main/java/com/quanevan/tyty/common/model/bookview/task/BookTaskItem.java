package com.quanevan.tyty.common.model.bookview.task;

import com.quanevan.service.media.model.SElement;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.task.TaskElement;

/**
 * A homework task as an item of a book's list: the task entry it stands for (its type, answer,
 * lock and reference material) and whether it is only being looked at. BVBaseTask gives the
 * book-view side of every task kind.
 */
public abstract class BookTaskItem implements BookContent {

    protected final TaskElement mElement;
    /** Opened to look at the task, not to do it. */
    public boolean mIsPreviewMode;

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
}
