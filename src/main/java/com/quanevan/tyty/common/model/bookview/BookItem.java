package com.quanevan.tyty.common.model.bookview;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.BookDetail;
import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.service.social.model.eOpenMode;
import com.quanevan.service.social.model.eOpenType;

import java.util.List;

import callback.UploadCallback;
import download.ProgressListener;
import upload.FinishCallback;

/**
 * One lesson entry of a book's lesson list; defaultShowType gives the view it opens in first.
 */
public interface BookItem {
    eBVShowType defaultShowType();

    String getID();

    String getLessonId();

    eContentType getLessonContentType();

    String getMediaId();

    String getTitle();

    String getCoverUrl();

    String getExamUrl();

    String getVideoUrl();

    String getPaidBookType();

    eOpenType getOpenType();

    void setOpenMode(eOpenMode openMode);

    eVoiceAssessType getVoiceAssess();

    List<BookDetail> getLessonDetails();

    boolean hasLessonDetails();

    boolean hasVideo();

    boolean hasAudio();

    boolean hasPictures();

    boolean hasExamine();

    boolean hasExplaination();

    boolean hasOffice();

    boolean hasLinkUrl();

    boolean hasGate();

    boolean canUserRecord();

    boolean canShareOutside();

    boolean isLocked();

    boolean unlock();

    boolean isDone();

    boolean isRecorded();

    boolean isReaded();

    boolean isReadWorded();

    boolean isWordExercised();

    boolean isExercised();

    boolean isDubbinged();

    boolean isPractised();

    boolean isDownloaded();

    boolean isAudioDownloaded();

    boolean isVideoDownloaded();

    /**
     * @param callback 播放完毕回调
     */
    void playVideo(BaseActivity activity, FinishCallback callback);

    /**
     * Download progress goes to progressListener; the loaded item, or failure, to callback.
     */
    void downloadStroy(boolean isDraft, eLoadStoryType loadStoryType, ProgressListener progressListener, UploadCallback<BookItem> callback);
}
