package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.eBVShowType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.photoshow.ePhotoShowPlayMode;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.photoshow.ePhotoShowRecordMode;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.photoshow.ePointReadMode;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.iflytek.common.iEvaluateResult;

/**
 * Read access to the current photo-show page and item state, plus one setter for the point-read
 * mode.
 */
public interface iPhotoshowStatus {

    String getStoryTitle();

    String getCurText();

    String getCurTransText();

    boolean hasShowCaptionOnPlayModel();

    eBVShowType getShowType();

    ePhotoShowPlayMode getPlayMode();

    ePhotoShowRecordMode getRecordMode();

    // 取得点读算分对象
    iEvaluateResult evaluateResultThisPageItem();

    boolean supportEvaluateThisPageItem();

    boolean hasRecordThisPageItem();

    boolean hasVideoCourseware();

    boolean isPreviewMode();

    /**
     * 章节任务
     */
    boolean isTask();

    boolean hasRecord();

    boolean hasCourseware();

    boolean isPendingUpload();

    boolean hasOriginal();

    boolean hasOriginalThisPage();

    boolean hasCoursewareThisPage();

    boolean hasPointReadsThisPage();

    boolean isSupportNewPointReadMode();

    boolean canReplayThisPage();

    boolean hasAgcOriginalAudio();

    /**
     * 有无公开课讲解视频
     */
    boolean hasPublicAgcShowVideo();

    /**
     * 有无我的讲解视频
     */
    boolean hasMyAgcShowVideo();

    /**
     * 有无公开课讲解音频
     */
    boolean hasPublicAgcShowAudio();

    /**
     * 有无我的讲解音频
     */
    boolean hasMyAgcShowAudio();

    boolean showRecord();

    boolean showTransCaptionOnPlayModel();

    boolean isPointReadMode();

    /**
     * The fromFreeClass flag is handed to the implementer unchanged; the interface sets no rule
     * for how it is used.
     */
    void setPointReadMode(ePointReadMode mode ,boolean fromFreeClass);

    /**
     * Returns an int mode code; the interface defines no values for it.
     */
    int getExplainMode();
}
