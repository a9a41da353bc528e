/*
 * Serializable bundle of settings used to open a book view. The constructor fixes the view type to
 * book and stores the service, cover, content and story-loading arguments; optional flags are set
 * afterwards. createPhotoshow turns the bundle into a BVStoryBook, copying the open mode, score
 * and record flags, content indexes and source content type at that moment. Setters therefore have
 * to run before it to take effect. initLesson separately asks Global.lessonManager to prepare a
 * lesson under the same service parameters.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eOpenMode;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.BVStoryBook;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.Lesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.LessonCover;

import java.io.Serializable;

public class BVPhotoshowParameter implements Serializable {

    /**
     * Assigned only in the constructor, where it is always book; createPhotoshow uses it to choose
     * which photo show to build.
     */
    private eBookViewType mType;
    public ServiceParam serviceParam;
    private LessonCover mLessonCover;
    private eContentType mContentType;
    private String mStoryId;
    private eLoadStoryType mLoadStoryType;
    private String mLessonStoryUpdateTime;
    private boolean mShowRecordInPhotoshow;
    private eOpenMode mOpenMode;
    /**
     * Null until setContentIndexes is called, and passed to the book as it is, so a book built
     * earlier receives null.
     */
    private int[] mContentIndexes;
    public eContentType sourceContentType;
    /**
     * Both flags default to true, so a book shows scores and allows recording unless a caller
     * turns them off.
     */
    public boolean isShowScore = true;
    public boolean isCanRecord = true;


    public BVPhotoshowParameter(ServiceParam param, LessonCover cover, eContentType contentType, String storyId, eLoadStoryType loadStoryType, String lessonStoryUpdateTime, boolean showRecordInPhotoshow) {
        this.serviceParam = param;
        mType = eBookViewType.book;
        mLessonCover = cover;
        mContentType = contentType;
        mStoryId = storyId;
        mLoadStoryType = loadStoryType;
        mLessonStoryUpdateTime = lessonStoryUpdateTime;
        mShowRecordInPhotoshow = showRecordInPhotoshow;
    }

    /**
     * Builds a new book on each call, so later changes to this object do not reach a book that was
     * already created.
     */
    public iBVPhotoShow createPhotoshow() {
        if (mType == eBookViewType.book) {
            BVStoryBook book = new BVStoryBook(serviceParam, mLessonCover, mContentType, mStoryId, mLoadStoryType, mLessonStoryUpdateTime, mShowRecordInPhotoshow);
            book.setOpenMode(mOpenMode);
            book.setmIsShowScore(isShowScore);
            book.setCanRecord(isCanRecord);
            book.setContentIndexes(mContentIndexes);
            book.setSourceContentType(sourceContentType);
            return book;
        } else {
            return null;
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

    public void initLesson(String parentContentId, int contentIndex, iLoadingFinishListener<Lesson> listener) {
        // The parent content id and the index pick the lesson to prepare. The listener may be
        // null, in which case the result is dropped.
        Global.lessonManager.prepareOpenLesson(serviceParam, parentContentId, contentIndex, null, null, (success, lesson) -> {
            if (listener != null) {
                listener.onFinish(success, lesson);
            }
        });
    }

    public eContentType getmContentType() {
        return mContentType;
    }

    public void setOpenMode(eOpenMode openMode) {
        mOpenMode = openMode;
    }

    public void setContentType(eContentType contentType) {
        mContentType = contentType;
    }

    public void setContentIndexes(int[] contentIndexes) {
        mContentIndexes = contentIndexes;
    }

    public void setSourceContentType(eContentType sourceContentType) {
        this.sourceContentType = sourceContentType;
    }

    public void setShowScore(boolean showScore) {
        isShowScore = showScore;
    }

    public void setCanRecord(boolean canRecord) {
        isCanRecord = canRecord;
    }
}
