package com.quanevan.tyty.common.model.bookview;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.AgcAudioItem;
import com.quanevan.service.media.model.SPagePointRead;
import com.quanevan.service.media.model.SShow;
import com.quanevan.service.social.model.eOpenMode;

import java.util.ArrayList;
import java.util.List;

import com.quanevan.service.media.model.evaluate.eEvaluateType;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowRecordMode;

import model.AnswerListener;
import picture.CoverImage;
import upload.AssignedSharesCallback;
import upload.FinishCallback;
import upload.ResultCallback2;

/**
 * A lesson shown as pictures with its audio, texts, point-reads and recording, as the players and
 * the photo show open it.
 */
public interface BookContent extends BookItem {
    BVPhotoshowParameter asParameter();

    String getContentId();

    eContentType getContentType();

    eOpenMode getOpenMode();

    boolean isContentValid();

    void checkValidPage();

    String getAudio();

    int[] getAudioTimes();

    List<AgcAudioItem> getAgcAudioItems();

    List<String> getTexts();

    ArrayList<String> getPictures();

    ArrayList<String> getTotalPictures();

    int getTotalPicturesCount();

    /** The pages shown (the valid ones), as pictures and as a count; the player's page texts and point reads by page. */
    int getPicturesCount();

    ArrayList<CoverImage> getPicturesBitmap();

    List<String> getTransTexts();

    int getPageInterval();

    void checkStory();

    int getLessonVersion();

    SPagePointRead getPointReadAtPage(int currPage);

    String getPointReadEvaluateText(int currPage, int index);

    String getPointReadEvaluateTransText(int currPage, int index);

    String getValidPointReadEvaluateText(int index);

    String getValidPointReadEvaluateTransText(int index);

    String getPageEvaluate(int page);

    String getPageTransTextEvaluate(int page);

    int[] getValidPages();

    ArrayList<SPagePointRead> getPagePointReads();

    String getOfficelUrl();

    String getLinkUrl();

    boolean suportEvaluate();

    boolean hasRecord();

    String getRecord();

    int[] getRecordTimes();

    boolean isPendingUploadRecord();

    boolean willCreateNewStoryWhenUpload();

    void resetGiveStar();

    void setListened(BaseActivity activity);

    void setPlayAudio(BaseActivity activity, boolean isPlay);

    void setReaded(BaseActivity activity, boolean isRecord);

    void setBookModel();

    int getCycle();

    int getDefaultIndex(int count);

    boolean isRecordOffline();

    boolean isVideoed();

    boolean isWatchVideo();

    boolean isShowScore();

    boolean hasDubbing();

    boolean hasPointReads();

    boolean hasCustomPointRead();

    boolean suportLessonEvaluate(int pageIndex);

    int getNewPointReadModeEffectiveIndex(int pageIndex);

    boolean showRecordInPhotoshow();

    SShow getMyShow();

    void resetRecord();

    void shareStory(BaseActivity activity, boolean canSaveLocal);

    void uploadStory(BaseActivity activity, boolean canSaveLocal, FinishCallback finishCallback);

    /** Uploads the recording; the result tells the story it made (see BVLessonResult). */
    void uploadStory(BaseActivity activity, boolean showScore, ResultCallback2<BVLessonResult> callback);

    /** Keeps a finished recording (url, with its page times) and its evaluation; false when it could not be kept. */
    boolean setRecord(BaseActivity activity, ePhotoShowRecordMode recordMode, String url, int[] times, List<String> evaluteTexts,
                      List<String> texts, eEvalutionType evalutionType, int score, List<AnswerListener> answerListenerList);

    boolean setRecord(BaseActivity activity, ePhotoShowRecordMode recordMode, String url, int[] times, List<String> evaluteTexts,
                      List<String> evaluteAudios, eEvalutionType evalutionType, int score, List<AnswerListener> answerListenerList,
                      boolean increaseStar);

    void setEvaluateResult(int score, List<AnswerListener> answerListenerList, List<String> evaluateResults, List<String> evaluateAudios);

    /** Uploads a dubbed video and reports the dubbing's id with the evaluation type. */
    /** The dubbing timeline of the content's video (its sentences and background audio); null without one. */
    com.quanevan.service.media.model.SUgcTimeline getUgcTimeline();

    void setDubbed(BaseActivity activity, String videoPath, String lessonId, boolean isShowScore, List<AnswerListener> answerListenerList,
                   List<String> validIds, List<String> evaluateUrls, AssignedSharesCallback<String, eEvaluateType> callback);
}
