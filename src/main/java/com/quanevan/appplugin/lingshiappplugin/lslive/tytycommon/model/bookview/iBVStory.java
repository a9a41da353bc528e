/*
 * Contract for one lesson as a book view shows it. It covers titles, media addresses and ids, and
 * state flags such as locked, done and downloaded. It also has actions to unlock the lesson, play
 * its video and download it. BVCategoryBook finds stories by matching getID against a lesson id
 * and gathers their getAudio results.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.progress.iGroupProgressListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eVoiceAssessType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eOpenMode;

public interface iBVStory {

    eBVShowType defaultShowType();
    ServiceParam getServiceParam();

    String getTitle();
    String getLessonId();

    String getAudio();

    String getCoverUrl();
    String getAudioUrl();
    String getPaidBookType();
    String getLinkUrl();
    String getVideoVid();

    String getVideo();

    int getCycle();

    eVoiceAssessType getVoiceAssess();

    boolean hasPictures();
    boolean hasAudio();
    boolean isPractised();
    boolean hasRelated();
    boolean hasVideo();
    //canUserRecord 是否可以录制专业点读
    boolean canUserRecord();
    //hasReview 是否有评价（答题/专业点读录音）
    boolean hasReview();

    String getMediaId();

    boolean isLocked();
    boolean isDone();
    boolean isDownloaded();
    boolean isRelatedLock();

    boolean hasGate();

    /**
     * BVCategoryBook.getStoryById calls equals on this value, so it must be non-null for that
     * lookup.
     */
    String getID();

    //获取视频地址
    String getVideoUrl();
    //是否视频已经下载
    boolean isVideoDownloaded();
    eOpenMode getOpenMode();
    com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eOpenType getOpenType();
    /**
     * 播放视频
     * @param callback 播放完毕回调
     */
    void playVideo(BaseActivity activity, iAsyncCallListener callback);


    void setOpenMode(eOpenMode openMode);

    boolean unlock();

    /**
     * Download progress is reported to progressCallBack. The finish listener is typed to receive
     * an iBVStory along with the success flag.
     */
    void downloadStroy(boolean showProgress,eLoadStoryType loadStoryType, iGroupProgressListener progressCallBack, iLoadingFinishListener<iBVStory> loadingFinishListener);


    /**
     * 获取试卷地址
     */
    String getExamUrl();

    /**
     *是否开启点读录音
     */
    boolean supportPointRead();
}
