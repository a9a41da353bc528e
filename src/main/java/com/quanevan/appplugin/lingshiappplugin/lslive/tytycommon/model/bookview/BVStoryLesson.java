/*
 * Wrapper around a lesson that may not be loaded yet. The id and content type are kept even when
 * no Lesson object exists, and almost every accessor checks mLesson for null and falls back to a
 * default. The Lesson comes from the Lesson constructor, or from a Global.lessonManager lookup by
 * server id, lesson id, content type and version. downloadLesson can also ask the manager to
 * prepare the lesson and then swap it in. The evaluation onFinish callbacks, hasReview and
 * isPendingUploadRecord do nothing or return constants in this class.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview;

import android.app.Activity;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.progress.iGroupProgressListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.tracking.iTimeTrackerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eSCoreType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.PagePointReadItemArgus;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SPagePointRead;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SUgcTimeline;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eOpenMode;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.Lesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.iflytek.common.iEvaluateResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share.ShareUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BVStoryLesson implements Serializable {

    /**
     * Kept next to mLesson so the id and type survive when no Lesson is loaded; updateLesson and
     * setLesson overwrite both from the lesson itself.
     */
    protected eContentType mLessonContentType;
    protected String mLessonId;
    protected Lesson mLesson;
    /**
     * Set only by the four-argument id constructor; the three-argument one passes 0, and the
     * Lesson constructor leaves it at 0.
     */
    protected int mLessonVersion;
    protected ServiceParam mServiceParam;
    protected boolean isScoreShowCloseBtn;


    /**
     * 使用已有的 lesson 创建
     *
     * @param serviceParam
     * @param lesson
     */
    public BVStoryLesson(ServiceParam serviceParam, Lesson lesson) {
        // Id and type are taken from the lesson, so lesson must be non-null.
        mServiceParam = serviceParam;
        mLessonId = lesson.getLessonId();

        mLessonId = lesson.getLessonId();
        mLessonContentType = lesson.getContentType();
        mLesson = lesson;
    }

    /**
     * 打开lesson存储,不进行解压操作
     *
     * @param serviceParam
     * @param lessonId
     * @param lessonContentType
     */
    public BVStoryLesson(ServiceParam serviceParam, String lessonId, eContentType lessonContentType) {
        this(serviceParam, lessonId, lessonContentType, 0);
    }

    /**
     * 打开lesson存储,不进行解压操作
     *
     * @param serviceParam
     * @param lessonId
     * @param lessonContentType
     */
    public BVStoryLesson(ServiceParam serviceParam, String lessonId, eContentType lessonContentType, int lessonVersion) {
        mServiceParam = serviceParam;
        // An empty id skips the lookup and leaves the id, type, version and mLesson unset, so
        // hasLesson is false and serviceParam.serverId is never read.
        if (!TextUtils.isEmpty(lessonId)) {
            mLessonId = lessonId;
            mLessonContentType = lessonContentType;
            mLessonVersion = lessonVersion;
            mLesson = Global.lessonManager.getLesson(serviceParam.serverId, lessonId, lessonContentType, lessonVersion);
        }
    }

    public BVStoryLesson(ServiceParam serviceParam, String lessonId, eContentType lessonContentType, int[] contentIndexes) {
        this(serviceParam, lessonId, lessonContentType);
        // When indexes are given, the lookup above must have produced a lesson, because mLesson is
        // used here without a null check.
        if (contentIndexes != null) {
            mLesson.checkValidLesson(contentIndexes);
        }

    }

    /**
     * Null-tolerant form that does nothing when either the indexes or the lesson are missing.
     */
    public void checkValidLesson(int[] contentIndexes) {
        if (contentIndexes != null && mLesson != null) {
            mLesson.checkValidLesson(contentIndexes);
        }

    }

    public void checkValidPointReadItem(List<PagePointReadItemArgus> valiIndex) {
        if (null != mLesson) {
            mLesson.checkValidPointReadItem(valiIndex);
        }
    }

    /**
     * The result says whether a lesson was present to unlock, not whether unlocking changed
     * anything.
     */
    public boolean unlock() {
        if (mLesson != null) {
            mLesson.unlock();
            return true;
        } else
            return false;
    }

    // 打开课件
    public void downloadLesson(ServiceParam authentication, boolean isExtract, int indexToUploadTimeline, iTimeTrackerCreator contentIdForTimeTracking, iGroupProgressListener progressListener, final iLoadingFinishListener<BVStoryLesson> loadingFinishListener) {

        // The manager is called with the given authentication, not mServiceParam. On success the
        // loaded lesson replaces mLesson along with its id and type; on failure the previous state
        // is kept. Each time the manager reports back, the listener gets this wrapper, so the
        // listener must be non-null and should check success before using the lesson.
        Global.lessonManager.prepareOpenLesson(authentication, mLessonId, indexToUploadTimeline, isExtract, contentIdForTimeTracking, progressListener, new iLoadingFinishListener<Lesson>() {

            @Override
            public void onFinish(boolean success, Lesson lesson) {
                if (success) {
                    updateLesson(lesson);
                }

                loadingFinishListener.onFinish(success, BVStoryLesson.this);
            }
        });
    }

    private String mSetLessonId;

    /**
     * Changes the id used by getContentId, getLessonId, getExplainationId and downloadLesson
     * without reloading mLesson. A later updateLesson or setLesson replaces it with the loaded
     * lesson's own id.
     */
    public void setLessonId(String lessonId) {
        mSetLessonId = lessonId;
        mLessonId = lessonId;
    }

    public String getExplainationId() {
        // Looked up by id in the lesson manager, so it works even when mLesson is null.
        return Global.lessonManager.getLastestShowIdInLesson(mLessonId);
    }

    public boolean hasPictures() {
        // Answers true when no lesson is loaded, as hasAudio below does; hasVideo and hasLinkUrl
        // answer false in that case.
        return (mLesson == null || mLesson.hasPictures());
    }

    public boolean hasAudio() {
        return (mLesson == null || mLesson.hasAudio());
    }

    public boolean hasLinkUrl() {
        if (mLesson != null)
            return mLesson.hasLinkUrl();
        else
            return false;
    }

    public boolean hasPointReadsThisPage(int lessonIndex) {
        // mLesson must be loaded, and lessonIndex must lie within the page point-read list,
        // because ArrayList.get throws for an index outside it. A null entry at that index means
        // the page has no point reads.
        return mLesson.getPagePointReads() != null && mLesson.getPagePointReads().get(lessonIndex) != null;
    }

    public boolean hasVideo() {
        return (mLesson != null) && mLesson.hasVideo();
    }

    public boolean hasLesson() {
        return mLesson != null;
    }

    public boolean isDownloaded() {
        return mLesson != null && mLesson.isDownloaded();
    }

    public boolean isAudioDownloaded() {
        // Audio counts as downloaded when the lesson reports a non-null audio value; no file check
        // is made here.
        return mLesson != null && mLesson.getAudio() != null;
    }

    public boolean isPendingUploadRecord() {
        return false;
    }

    public boolean isVideoDownloaded() {
        return mLesson != null && mLesson.isVideoDownload();
    }

    public String getTitle() {
        if (mLesson != null)
            return mLesson.getTitle();
        else
            return null;
    }

    public String getAudioUrl() {
        if (mLesson != null)
            return mLesson.getAudioUrl();
        else
            return null;
    }

    public String getBookMediaId() {
        if (mLesson != null)
            return mLesson.getMediaId();
        else
            return null;
    }

    public String getExamUrl() {
        if (mLesson != null)
            return mLesson.getExamUrl();
        else
            return null;
    }

    public String getContentId() {
        return mLessonId;
    }

    public eContentType getContentType() {
        // Falls back to EduLesson when no lesson is loaded, whereas getLessonContentType returns
        // the stored field, which can be null.
        if (mLesson != null)
            return mLesson.getContentType();
        else
            return eContentType.EduLesson;
    }

    public eOpenMode getOpenMode() {
        // Always normal, whatever the lesson is.
        return eOpenMode.normal;
    }

    public String getAudio() {
        if (mLesson != null) {
            return mLesson.getAudio();
        } else {
            return null;
        }
    }

    /**
     * Returns an empty string rather than null when no lesson is loaded, as getVideoSecond does.
     */
    public String getAudioSecond() {
        if (mLesson != null) {
            return mLesson.getAudioSecond();
        } else {
            return "";
        }
    }

    public String getVideo() {
        if (mLesson != null) {
            return mLesson.getVideo();
        } else {
            return null;
        }
    }

    public String getVideoSecond() {
        if (mLesson != null) {
            return mLesson.getVideoSecond();
        } else {
            return "";
        }
    }

    @Deprecated
    public String getVideoVid() {
        if (mLesson != null) {
            return mLesson.getVideoVid();
        } else {
            return null;
        }
    }

    public String getVideoUrl() {
        if (mLesson != null) {
            return mLesson.getVideoUrl();
        } else {
            return null;
        }
    }

    /**
     * get lesson id for resource directory
     *
     * @return
     */
    public String getLessonId() {
        // Returns the same value as getContentId.
        return mLessonId;
    }

    public int getLessonVersion() {
        return mLessonVersion;
    }

    public eContentType getLessonContentType() {
        return mLessonContentType;
    }

    public ArrayList<SPagePointRead> getPagePointReads() {
        return (mLesson != null) ? mLesson.getPagePointReads() : null;
    }

    public ArrayList<String> getPictures() {
        return mLesson != null ? mLesson.getPictures() : null;
    }

    public List<String> getTexts() {
        return (mLesson != null) ? mLesson.getTexts() : null;
    }

    public List<String> getValidTexts() {
        return (mLesson != null) ? mLesson.getValidTexts() : null;
    }

    public List<String> getTransTexts() {
        return mLesson != null ? mLesson.getTransTexts() : null;
    }

    public List<String> getValidTransTexts() {
        return mLesson != null ? mLesson.getValidTransTexts() : null;
    }

    public ArrayList<SPagePointRead> getValidPagePointReads() {
        return mLesson != null ? mLesson.getValidPagePointReads() : null;
    }

    public SUgcTimeline getUgcTimeline() {
        return (mLesson != null) ? mLesson.getUgcTimeline() : null;
    }

    /**
     * setLesson and updateLesson behave the same. Both need a non-null lesson and refresh the id
     * and type from it, but they leave mLessonVersion unchanged.
     */
    public void setLesson(Lesson lesson) {
        mLesson = lesson;
        mLessonId = lesson.getLessonId();
        mLessonContentType = lesson.getContentType();
    }

    public void updateLesson(Lesson lesson) {
        mLesson = lesson;
        mLessonId = lesson.getLessonId();
        mLessonContentType = lesson.getContentType();
    }

    public Lesson getLesson() {
        return mLesson;
    }

    public ServiceParam getServiceParam() {
        return mServiceParam;
    }

    public boolean suportEvaluate() {
        return mLesson != null && mLesson.suportEvaluate();
    }

    public boolean supportPointRead() {
        return mLesson != null && mLesson.supportPointRead();
    }

    public void onFinish(Activity activity, String gradeCode, eContentType contentType, List<String> texts, List<String> validTexts, List<iEvaluateResult> evaluateResultList, boolean needShowPrompt, eSCoreType scoreType, boolean isNewEvaluate, boolean isPassUpgrade, eEvalutionType evalutionType, int score) {
    }

    /**
     * Forwards with isPass false, so the fourteen-argument overload receives every call made
     * through this one.
     */
    public void onFinish(Activity activity, String gradeCode, eContentType contentType, String source, int[] values, List<String> texts, List<iEvaluateResult> evaluateResultList, List<String> validTexts, eSCoreType scoreType, boolean needShowPrompt, boolean isNewEvaluate, eEvalutionType evalutionType, int score) {
        onFinish(activity, gradeCode, contentType, source, values, texts, evaluateResultList, validTexts, scoreType, needShowPrompt, isNewEvaluate, evalutionType, score, false);
    }

    public void onFinish(Activity activity, String gradeCode, eContentType contentType, String source, int[] values, List<String> texts, List<iEvaluateResult> evaluateResultList, List<String> validTexts, eSCoreType scoreType, boolean needShowPrompt, boolean isNewEvaluate, eEvalutionType evalutionType, int score, int questionScore) {
        // Forwards with isPass false to the fifteen-argument overload, which is empty in this
        // class.
        onFinish(activity, gradeCode, contentType, source, values, texts, evaluateResultList, validTexts, scoreType, needShowPrompt, isNewEvaluate, evalutionType, score, false, questionScore);
    }

    public void onFinish(Activity activity, String gcode, eContentType contentType, String source, int[] value, List<String> texts, List<iEvaluateResult> evaluteResultList, List<String> validtexts, eSCoreType scoreType, boolean needShowPrompt, boolean isNewEvaluate, eEvalutionType evalutionType, int score, boolean isPass) {
    }

    public void onFinish(Activity activity, String gcode, eContentType contentType, String source, int[] value, List<String> texts, List<iEvaluateResult> evaluteResultList, List<String> validtexts, eSCoreType scoreType, boolean needShowPrompt, boolean isNewEvaluate, eEvalutionType evalutionType, int score, boolean isPass, int questionScore) {
    }

    public boolean hasReview() {
        return false;
    }

    public void shareLesson(BaseActivity activity) {
        // Nothing is shared when no lesson is loaded. The last flag is false only for a lesson
        // with video but no audio or pictures; for example, hasVideo true, hasAudio false and
        // hasPictures false give false.
        if (mLesson != null)
            ShareUtils.shareLesson(activity, mLesson, true, (mLesson.hasAudio() || mLesson.hasPictures() || !mLesson.hasVideo()));
    }
}
