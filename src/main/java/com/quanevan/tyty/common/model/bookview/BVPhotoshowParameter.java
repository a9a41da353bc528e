/*
 * Describes how to open a book view of one of two kinds: a story book built from a lesson cover,
 * content type and story id, or a task. createPhotoshow turns the description into content. The
 * open mode, score, record and content index settings are copied only when it runs, so they must
 * be set beforehand. initLesson downloads a lesson through the lesson manager and reports the
 * result to an optional callback.
 */
package com.quanevan.tyty.common.model.bookview;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.eOpenMode;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import com.quanevan.tyty.common.model.bookview.book.LessonCover;
import com.quanevan.tyty.common.model.bookview.task.TaskPhotoshowFactory;
import com.quanevan.tyty.common.model.task.TaskElement;

import java.io.Serializable;

import callback.UploadCallback;

public class BVPhotoshowParameter implements Serializable {

    private LessonCover mLessonCover;
    private eContentType mContentType;
    private String mStoryId;
    private eLoadStoryType mLoadStoryType;
    private String mLessonStoryUpdateTime;
    private boolean mShowRecordInPhotoshow;


    private TaskElement mTask;

    /**
     * Only the task constructor switches this to task; the cover constructor keeps book.
     */
    private eBookViewType mType = eBookViewType.book;
    public boolean isShowScore = true;
    public boolean isCanRecord = true;
    private int[] mContentIndexes;


    private eOpenMode mOpenMode;

    public BVPhotoshowParameter(LessonCover lessonCover, eContentType contentType, String storyId, eLoadStoryType loadStoryType, String storyUpdateTime, boolean showRecordInPhotoshow) {
        this.mLessonCover = lessonCover;
        this.mContentType = contentType;
        this.mStoryId = storyId;
        this.mLoadStoryType = loadStoryType;
        this.mLessonStoryUpdateTime = storyUpdateTime;
        this.mShowRecordInPhotoshow = showRecordInPhotoshow;
    }

    /**
     * Leaves the cover, content type and story fields null, since the task path of createPhotoshow
     * does not read them.
     */
    public BVPhotoshowParameter(TaskElement task) {
        this.mType = eBookViewType.task;
        this.mTask = task;
    }

    /**
     * Lets initLesson accept a null callback without a check at each call.
     */
    private static void notifyLoadListener(UploadCallback<Lesson> listener, boolean ret, Lesson lesson) {
        if (listener != null) {
            listener.onResult(ret, lesson);
        }
    }

    public String getContentId() {
        return mStoryId;
    }

    public LessonCover getLessonCover() {
        return mLessonCover;
    }

    public eOpenMode getOpenMode() {
        return mOpenMode;
    }

    public eContentType getmContentType() {
        return mContentType;
    }


    /**
     * Book mode always builds a new BVStoryBook. Task mode delegates to the factory but returns
     * null for custom and video tasks, and any other mode also yields null.
     */
    public BookContent createPhotoshow() {

        if (mType == eBookViewType.book) {
            BVStoryBook book = new BVStoryBook(mLessonCover, mContentType, mStoryId, mLoadStoryType, mLessonStoryUpdateTime, mShowRecordInPhotoshow);
            book.setOpenMode(mOpenMode);
            book.setmIsShowScore(isShowScore);
            book.setCanRecord(isCanRecord);
            book.setContentIndexes(mContentIndexes);

            return book;
        } else if (mType == eBookViewType.task) {
            if (mTask.task.taskType != eTaskType.custom && mTask.task.taskType != eTaskType.video) {
                return TaskPhotoshowFactory.create(mTask);
            }
        }
        return null;
    }

    public void initLesson(String tag, int position, UploadCallback<Lesson> callBack) {
        // The download result flag and lesson are passed straight to the callback once
        // downloadLesson reports them.
        AppContext.lessonManager.downloadLesson(tag, position, false, null, null, (b, r) -> notifyLoadListener(callBack, b, r));
    }

    public void setCanRecord(boolean canRecord) {
        isCanRecord = canRecord;
    }

    public void setContentIndexes(int[] contentIndexes) {
        this.mContentIndexes = contentIndexes;
    }

    public void setContentType(eContentType mContentType) {
        this.mContentType = mContentType;
    }

    public void setOpenMode(eOpenMode openMode) {
        this.mOpenMode = openMode;
    }

    public void setShowScore(boolean showScore) {
        isShowScore = showScore;
    }
}
