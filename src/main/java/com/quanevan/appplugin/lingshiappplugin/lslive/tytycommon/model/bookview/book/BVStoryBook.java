/*
 * Represents one picture-book lesson together with the current user's recording of it, built from
 * a lesson cover, from a full Lesson, or from only a service parameter. Most getters prefer the
 * downloaded Lesson (mLesson), fall back to the cover (mLessonCover), and then return a fixed
 * default. downloadStroy starts the lesson download and, depending on the load type, fetches the
 * user's latest recording from the server or from a cache. It downloads that recording's audio and
 * replaces mLocalRecord with it. Each async branch registers its own waiting object with a
 * WaitAllFinishHelper, and the helper's finish listener hands this book back to the caller. Lock,
 * related and practised state come from the per-user lesson extras in Global.lessonManager.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.WaitAllFinishHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.progress.iGroupProgressListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.tracking.TimeTrackerGroup;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.tracking.iTimeTrackerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.log.model.ApiLogicErrorLog;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ContentBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eSCoreType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.GetShowDetailResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SPagePointRead;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SShow;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SShowDetails;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SShowItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SStoryFull;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SUgcTimeline;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.StoryInfoResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eFileType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eVoiceAssessType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eOpenMode;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eOpenType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.TxVideoPLayerActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.listener.PlayVideoListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.downloadedfile.LoadFileResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LocalRecord;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.BVPhotoshowParameter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.BVStoryLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.eBVShowType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.eEvalutionType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.eLoadStoryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.iBVPhotoShow;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.iBVStory;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.photoshow.ePhotoShowRecordMode;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.user.MyProfile;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.UserLessonExtra;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.UserLessonExtraRow;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.DateUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share.ShareUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.ShowUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as a photo-show item (iBVPhotoShow), as a multi-type adapter entity whose item type is
 * always 1, and as a Serializable value.
 */
public class BVStoryBook extends BVStoryLesson implements iBVPhotoShow, MultiItemEntity, Serializable {

    protected boolean mRecordStarGiven = false;
    /**
     * setVideoPlayed reads this flag and then sets it, so only the first PlayVideo report from
     * this instance passes true as the award flag.
     */
    protected boolean mReadStarGiven = false;
    protected boolean mPractiseStarGiven = false;
    protected boolean mPlayAudioStarGiven = false;

    /** bookMediaId */
    private String mBookMediaId = null;
    /** storyId */
    private String mStoryId = null;
    private String mStoryRecordUrl = null;

    /**
     * 本绘本类型
     */
    private eContentType mContentType = null;
    /**
     * Chooses which recording downloadStroy fetches: lessonRecord asks the server for the latest
     * one, and storyRecord loads the story or show named by the local record. downloadStroy
     * overwrites it with its argument, and asParameter forwards it.
     */
    private eLoadStoryType mLoadStoryType = null;
    /**
     * Date of the latest server story. downloadStroy resets it to null, and only the non-teacher
     * lessonRecord branch sets it again. shareStoryBase uses it to decide whether the story is
     * from before today.
     */
    private String mLessonStoryUpdateTime = null;
    private boolean mIsShowScore = true;
    /**
     * Defaults to normal; it is forwarded by asParameter and returned by getOpenMode.
     */
    private eOpenMode mOpenMode = eOpenMode.normal;
    private boolean mCanRecord = true;
    private boolean hasNextVideo = false;
    private boolean playNextVideo = false;
    private boolean isWatchVideoTask;
    private boolean isRememberVideoProgress;
    private boolean continueFromLastTime;
    /**
     * These indexes stay -1 until their setters are called. This class only stores them and
     * returns them.
     */
    int categoryBookIndex = -1;
    int storyBookIndex = -1;
    private boolean isExamine = false;

    /**
     * 是否在点读页显示录音界面
     */
    private boolean mShowRecordInPhotoshow;

    private String mDubContentId;

    /**
     * The user's recording for this lesson. The constructors look it up only when a cover or
     * lesson is given, and downloadStroy replaces it. asParameter, getStoryId, delLocalRecord and
     * shareStoryBase dereference it directly, so they need it to be non-null. getRecord and
     * isPendingUploadRecord return null or false when it is null.
     */
    private LocalRecord mLocalRecord;

    /**
     * Lightweight lesson data that most getters fall back on while mLesson is null. getCoverUrl,
     * hasGate, hasRelated, isLocked, unlock, isPractised, getVoiceAssess, updateLesson and the
     * record loaders dereference it without a check.
     */
    private LessonCover mLessonCover;

    private int mScore;

    /**
     * Set by the teacher branch of downloadStroy only when the latest courseware has content type
     * AgcShow; any other latest courseware type clears it to null.
     */
    private SShow mMyShow;
    /**
     * Stored here and copied into every parameter that asParameter builds.
     */
    private int[] mContentIndexes;

    private boolean mFromCreation = false;

    private ePhotoShowRecordMode mRecordMode;

    /**
     * 录播的资源类型：eduStory? eduShow?
     */
    public eContentType sourceContentType;

    /**
     * Package-private flags with public accessors. isTaskDone changes only through setTaskDone and
     * setTaskUnDone.
     */
    boolean isFirst;
    boolean isLast;
    boolean isTaskDone;

    /**
     * Leaves every book field at its default, so mLessonCover and mLocalRecord stay null until set
     * elsewhere.
     */
    public BVStoryBook(ServiceParam param) {
        // No lesson id: only the service param is kept and no lesson is looked up.
        super(param, null, null);
    }

    /**
     * Reports a PlayVideo completion for this book's content type, with no score value beyond 0
     * and evaluation marked unsupported. For example, the first call passes true as the award flag
     * and every later call passes false.
     */
    public void setVideoPlayed(BaseActivity activity) {
        onFinish(activity, null, getContentType(), null, null, null, null, null, eSCoreType.PlayVideo,
                true, (mReadStarGiven == false), eEvalutionType.notSuport, 0);
        mReadStarGiven = true;
    }

    /**
     * The superclass always receives EduLesson and the cover's version, or 0 without a cover. Here
     * mContentType and mStoryId are set to null, so the local record is looked up by media id and
     * lesson id only. getContentType then falls back to the superclass type.
     */
    public BVStoryBook(ServiceParam serviceParam, LessonCover lessonCover, boolean showRecordInPhotoshow) {
        super(serviceParam, lessonCover != null ? lessonCover.getLessonId() : null, eContentType.EduLesson, lessonCover != null ? lessonCover.getVersion() : 0);
        if (lessonCover != null) {
            this.mContentType = null;
            this.mStoryId = null;
            this.mBookMediaId = lessonCover.getMediaId();
            this.mLessonId = lessonCover.getLessonId();
            this.mLocalRecord = Global.user.localRecordManager.getLocalRecord(this.mBookMediaId, this.mLessonId, this.mContentType, this.mStoryId);
            this.mLessonCover = lessonCover;
            this.mLoadStoryType = null;
            this.mLessonStoryUpdateTime = null;
            mShowRecordInPhotoshow = showRecordInPhotoshow;
        }
    }

    /**
     * The superclass keeps the given type only for Agc or AgcShow; any other type, including null,
     * becomes EduLesson. For example, EduStory gives the superclass EduLesson, while mContentType
     * keeps EduStory, so getContentType returns EduStory. The local record is looked up without a
     * story id.
     */
    public BVStoryBook(ServiceParam serviceParam, LessonCover lessonCover, eContentType contentType, eLoadStoryType loadStoryType, String lessonStoryUpdateTime, boolean showRecordInPhotoshow) {
        super(serviceParam, lessonCover != null ? lessonCover.getLessonId() : null,
                (contentType == null || (contentType != eContentType.Agc && contentType != eContentType.AgcShow)) ? eContentType.EduLesson : contentType,
                lessonCover != null ? lessonCover.getVersion() : 0);
        this.mContentType = contentType;
        if (lessonCover != null) {
            this.mBookMediaId = lessonCover.getMediaId();
            this.mLessonId = lessonCover.getLessonId();
            this.mLocalRecord = Global.user.localRecordManager.getLocalRecord(this.mBookMediaId, this.mLessonId, this.mContentType);
            this.mLessonCover = lessonCover;
        }
        this.mLoadStoryType = loadStoryType;
        this.mLessonStoryUpdateTime = lessonStoryUpdateTime;
        mShowRecordInPhotoshow = showRecordInPhotoshow;
    }

    /**
     * Same type mapping as the constructor above, but the local record lookup also uses storyId.
     * mStoryId keeps that id for the lookup that downloadStroy performs again.
     */
    public BVStoryBook(ServiceParam serviceParam, LessonCover lessonCover, eContentType contentType, String storyId, eLoadStoryType loadStoryType, String lessonStoryUpdateTime, boolean showRecordInPhotoshow) {
        super(serviceParam, lessonCover != null ? lessonCover.getLessonId() : null,
                (contentType == null || (contentType != eContentType.Agc && contentType != eContentType.AgcShow)) ? eContentType.EduLesson : contentType,
                lessonCover != null ? lessonCover.getVersion() : 0);
        if (lessonCover != null) {
            this.mBookMediaId = lessonCover.getMediaId();
            this.mLessonId = lessonCover.getLessonId();
            this.mLocalRecord = Global.user.localRecordManager.getLocalRecord(this.mBookMediaId, this.mLessonId, contentType, storyId);
            this.mLessonCover = lessonCover;
        }
        this.mContentType = contentType;
        this.mStoryId = storyId;
        this.mLoadStoryType = loadStoryType;
        this.mLessonStoryUpdateTime = lessonStoryUpdateTime;
        mShowRecordInPhotoshow = showRecordInPhotoshow;
    }

    /**
     * Unlike the cover constructors, only Agc is passed through to the superclass, so AgcShow
     * becomes EduLesson there. A LessonCover is built from the lesson so that the cover-based
     * getters also work for this book.
     */
    public BVStoryBook(ServiceParam serviceParam, Lesson lesson, eContentType contentType, String storyId, eLoadStoryType loadStoryType, String lessonStoryUpdateTime, boolean showRecordInPhotoshow) {
        super(serviceParam, lesson != null ? lesson.getLessonId() : null,
                (contentType == eContentType.Agc) ? contentType : eContentType.EduLesson,
                lesson != null ? lesson.getLessonVersion() : 0);
        if (lesson != null) {
            this.mBookMediaId = lesson.getMediaId();
            this.mLessonId = lesson.getLessonId();
            this.mLocalRecord = Global.user.localRecordManager.getLocalRecord(this.mBookMediaId, this.mLessonId, contentType, storyId);
            this.mLesson = lesson;
            this.mLessonCover = new LessonCover(lesson);
        }
        this.mContentType = contentType;
        this.mStoryId = storyId;
        this.mLoadStoryType = loadStoryType;
        this.mLessonStoryUpdateTime = lessonStoryUpdateTime;
        mShowRecordInPhotoshow = showRecordInPhotoshow;
    }

    /**
     * Recording is allowed exactly when hasPictures is true, using the lesson, then the cover,
     * then false.
     */
    @Override
    public boolean canUserRecord() {
        return hasPictures();
    }

    /**
     * True only when the book was built with a cover or a lesson, which the cover-dependent
     * methods need.
     */
    public boolean canJudgeSmtDone() {
        return mLessonCover != null;
    }

    @Override
    public eBVShowType defaultShowType() {
        return eBVShowType.Play;
    }

    /**
     * Builds a new parameter on each call. The local record's content type is preferred over
     * mContentType, and the story id always comes from the local record row, so mLocalRecord must
     * be non-null.
     */
    @Override
    public BVPhotoshowParameter asParameter() {
        BVPhotoshowParameter bvParam = new BVPhotoshowParameter(mServiceParam, mLessonCover,
                (mLocalRecord.getContentType() != null ? mLocalRecord.getContentType() : mContentType),
                mLocalRecord.getRow().storyId, mLoadStoryType, mLessonStoryUpdateTime, mShowRecordInPhotoshow);
        bvParam.setOpenMode(mOpenMode);
        bvParam.setShowScore(mIsShowScore);
        bvParam.setCanRecord(mCanRecord);
        bvParam.setContentIndexes(mContentIndexes);
        bvParam.setSourceContentType(sourceContentType);
        return bvParam;
    }

    @Override
    public void downloadStroy(boolean downloadLessonResource, eLoadStoryType loadStoryType, iGroupProgressListener progressListener, iLoadingFinishListener<iBVStory> loadingFinishListener) {

        TimeTrackerGroup timeTracker = new TimeTrackerGroup(this, "downloadStroy", 30 * 1000);

        // The lookup is repeated here so that ids or a type set after construction, such as
        // through setStoryId or setContentType, pick the current local record.
        mLocalRecord = Global.user.localRecordManager.getLocalRecord(mBookMediaId, mLessonId, mContentType, mStoryId);

        /**
         * 同步加载lesson
         */

        WaitAllFinishHelper waitAllFinishHelper = new WaitAllFinishHelper("downloadStroy");
        {
            // On success, the cover receives the downloaded lesson's audio and picture flags,
            // which hasAudio and hasPictures fall back on. This dereferences mLessonCover. The
            // lesson wait completes with the real success value.
            iAsyncCallListener waitLesson = waitAllFinishHelper.newWaitingObj("waitLesson");
            super.downloadLesson(mServiceParam, downloadLessonResource, mLessonCover != null ? mLessonCover.getVersion() : 0, timeTracker, progressListener, new iLoadingFinishListener<BVStoryLesson>() {
                @Override
                public void onFinish(boolean success, BVStoryLesson result) {
                    if (success) {
                        mLessonCover.updateContent(result.hasAudio(), result.hasPictures());
                    }
                    waitLesson.onFinish(success);
                }
            });
        }

        /**
         * 同步加载录音之类的资源
         */
        mLoadStoryType = loadStoryType;
        // Cleared on each download so an older date cannot reach shareStoryBase. Only the
        // non-teacher lessonRecord branch below sets it again.
        mLessonStoryUpdateTime = null;

        // A waiting object is created only inside a branch that really starts async work, so a
        // skipped branch adds nothing to wait for.
        if (mLoadStoryType == eLoadStoryType.lessonRecord) {

            // The server is asked unless a local record exists and is still pending upload. For
            // example, an existing record that is already uploaded is fetched again, a missing
            // record is fetched, and an existing pending record is kept as it is with no request
            // made.
            if (!mLocalRecord.isRecordExist() || !mLocalRecord.isPendingUploadRecord()) {
                // Teachers fetch their latest courseware, which is a show; other users fetch their
                // latest story of the lesson.
                if (Global.user.amITeacher()) {
                    iAsyncCallListener waitRecord = waitAllFinishHelper.newWaitingObj("waitRecord");
                    DCPService.mediaService.getMyCourseware(getLessonId(), getContentType(), new onServiceListener<GetShowDetailResponse>() {
                        @Override
                        public void onFinish(GetShowDetailResponse result, Exception exception) {
                            // A failed or empty response completes the record wait with true, so
                            // the whole download can still succeed without any recording.
                            if (result != null && result.isSucess()) {
                                SShowDetails myLatestCourseware = result.showDetails;
                                if (myLatestCourseware != null) {
                                    if (myLatestCourseware.contentType == eContentType.AgcShow) {
                                        mMyShow = myLatestCourseware;
                                    } else {
                                        mMyShow = null;
                                    }
                                    Global.lessonManager.updateRecordLesson(getLessonId(), true);

                                    // These checks for a null user, another user, or another
                                    // lesson only log a message. The courseware is loaded in every
                                    // case.
                                    ApiLogicErrorLog apiLogicErrorLog = null;
                                    SUser user = result.showDetails.user;
                                    if (user == null) {
                                        apiLogicErrorLog = new ApiLogicErrorLog();
                                        apiLogicErrorLog.setMessage("讲解用户为空");
                                    } else if (!Global.user.isMe(user.userId)) {
                                        apiLogicErrorLog = new ApiLogicErrorLog();
                                        apiLogicErrorLog.setMessage("不是我的讲解");
                                    } else if (!getLessonId().equals(result.showDetails.lessonId)) {
                                        apiLogicErrorLog = new ApiLogicErrorLog();
                                        apiLogicErrorLog.setMessage("不是同一个lesson的讲解");
                                    }
                                    if (apiLogicErrorLog != null) {
                                        apiLogicErrorLog.setResponse("getMyLatestShowOfLesson", result);
                                        apiLogicErrorLog.addLog("lessonId", getLessonId());
                                        DCPService.aliLogService.log(apiLogicErrorLog);
                                    }
                                    // loadRecordFromShow completes waitRecord itself, whether or
                                    // not its audio download succeeds.
                                    loadRecordFromShow(result.showDetails, timeTracker, progressListener, waitRecord);
                                } else {
                                    waitRecord.onFinish(true);
                                }
                            } else {
                                waitRecord.onFinish(true);
                            }
                        }
                    });
                } else {
                    iAsyncCallListener waitRecord = waitAllFinishHelper.newWaitingObj("waitRecord");
                    DCPService.mediaService.getMyLatestStoryOfLesson(mServiceParam, getLessonId(), timeTracker, new onServiceListener<StoryInfoResponse>() {
                        @Override
                        public void onFinish(StoryInfoResponse result, Exception exception) {
                            if (result != null && result.isSucess() && result.story != null) {
                                ContentBase latestCourseware = result.story;
                                if (latestCourseware != null) {
                                    // The story's date is kept for shareStoryBase's before-today
                                    // check.
                                    mLessonStoryUpdateTime = latestCourseware.date;
                                    Global.lessonManager.updateRecordLesson(getLessonId(), true);
                                    ApiLogicErrorLog apiLogicErrorLog = null;
                                    // These checks for another user or another lesson only log a
                                    // message; the story is still loaded.
                                    if (!Global.user.isMe(result.story.userId)) {
                                        apiLogicErrorLog = new ApiLogicErrorLog();
                                        apiLogicErrorLog.setMessage("不是我的录音");
                                    } else if (!getLessonId().equals(result.story.lessonId)) {
                                        apiLogicErrorLog = new ApiLogicErrorLog();
                                        apiLogicErrorLog.setMessage("不是同一个lesson的录音");
                                    }
                                    if (apiLogicErrorLog != null) {
                                        apiLogicErrorLog.setResponse("getMyLatestStoryOfLesson", result);
                                        apiLogicErrorLog.addLog("lessonId", getLessonId());
                                        DCPService.aliLogService.log(apiLogicErrorLog);
                                    }
                                    loadRecordFromStory(result.story, timeTracker, progressListener, waitRecord);
                                } else {
                                    waitRecord.onFinish(true);
                                }
                            } else {
                                waitRecord.onFinish(true);
                            }
                        }
                    });
                }
            }
        } else if (mLoadStoryType == eLoadStoryType.storyRecord) {
            // Uses the story id from the local record row. With an empty id, or a content type
            // other than EduStory or EduShow, no waiting object is registered.
            if (!TextUtils.isEmpty(mLocalRecord.getRow().storyId)) {
                if (mLocalRecord.getContentType() == eContentType.EduStory) {

                    iAsyncCallListener waitRecord = waitAllFinishHelper.newWaitingObj("waitRecord");
                    {
                        // Here a null story completes the wait with false, whereas a null show in
                        // the branch below completes it with true.
                        ServiceGlobal.storyNewCache.getStory(mServiceParam, mLocalRecord.getRow().storyId, SkinResourcesUtils.getString(R.string.message_tst_get_record), timeTracker, new iAsyncCallP1Listener<SStoryFull>() {
                                    @Override
                                    public void onFinish(SStoryFull result) {
                                        if (result != null) {
                                            loadRecordFromStory(result, timeTracker, progressListener, waitRecord);
                                        } else {
                                            waitRecord.onFinish(false);
                                        }
                                    }
                                }
                        );
                    }
                } else if (mLocalRecord.getContentType() == eContentType.EduShow) {
                    iAsyncCallListener waitRecord = waitAllFinishHelper.newWaitingObj("waitRecord");
                    ServiceGlobal.showCahe.getShow(mServiceParam, mLocalRecord.getRow().storyId, SkinResourcesUtils.getString(R.string.message_tst_get_courseshow), timeTracker, new iAsyncCallP1Listener<SShowDetails>() {
                        @Override
                        public void onFinish(SShowDetails result) {
                            if (result != null) {
                                loadRecordFromShow(result, timeTracker, progressListener, waitRecord);
                            } else {
                                waitRecord.onFinish(true);
                            }
                        }
                    });
                }
            }
        }

        // Registered after every waiting object has been created. It passes the overall success
        // flag and this book to the caller's listener.
        waitAllFinishHelper.setOnFinishListener(new iAsyncCallListener() {
            @Override
            public void onFinish(boolean success) {
                loadingFinishListener.onFinish(success, BVStoryBook.this);
            }
        });
    }

    /**
     * Takes the first item whose asset type is EduStoryAudio; for example, items [video, audio A,
     * audio B] select A. With null items or no audio item, the wait completes at once. A
     * successful download replaces mLocalRecord with an EduShow record keyed by the show id and
     * saves it to the database. The wait always completes with true.
     */
    private void loadRecordFromShow(SShowDetails showDetails, iTimeTrackerCreator timeTracker, iGroupProgressListener progressListener, iAsyncCallListener waitRecord) {
        SShowItem showItemRecord = null;
        if (showDetails.items != null) {
            for (SShowItem item : showDetails.items) {
                if (item.assetType == eFileType.EduStoryAudio) {
                    showItemRecord = item;
                    break;
                }
            }
        }

        if (showItemRecord != null) {
            //下载录音
            final String recordBreakPoints = showItemRecord.breakpoints;
            Global.downloadedFileManager.loadFile(showItemRecord.content, eDownloadQuene.priority, timeTracker, progressListener, new iLoadingFinishListener<LoadFileResult>() {
                @Override
                public void onFinish(boolean success, LoadFileResult result) {
                    if (success) {
                        // The new record uses the cover's media id, so a cover must be present
                        // here.
                        mLocalRecord = new LocalRecord(Global.user.profile.userId, mLessonCover.getMediaId(), getLessonId(), eContentType.EduShow, showDetails.id);
                        mLocalRecord.setDownloadedRecord(result.targetFile, recordBreakPoints, true);
                        mLocalRecord.setContentType(eContentType.EduShow);
                        mLocalRecord.saveToDB();
                        // The show's source type is taken from this book's own content type,
                        // whereas a story supplies its own sourceContentType.
                        sourceContentType = getContentType();
                    }
                    waitRecord.onFinish(true);
                }
            });
        } else {
            waitRecord.onFinish(true);
        }
    }

    /**
     * Downloads the story's record URL. On success it replaces mLocalRecord with an EduStory
     * record keyed by the story's media id, passes story.configs as its break data, and saves it.
     * The wait always completes with true.
     */
    private void loadRecordFromStory(SStoryFull story, iTimeTrackerCreator timeTracker, iGroupProgressListener progressListener, iAsyncCallListener waitRecord) {
        Global.downloadedFileManager.loadFile(story.recordUrl, eDownloadQuene.priority, timeTracker, progressListener, new iLoadingFinishListener<LoadFileResult>() {
            @Override
            public void onFinish(boolean success, LoadFileResult result) {
                if (success) {
                    mLocalRecord = new LocalRecord(Global.user.profile.userId, mLessonCover.getMediaId(), getLessonId(), eContentType.EduStory, story.mediaId);
                    mLocalRecord.setDownloadedRecord(result.targetFile, story.configs, true);
                    mLocalRecord.setContentType(eContentType.EduStory);
                    mLocalRecord.saveToDB();
                    sourceContentType = story.sourceContentType;
                }
                waitRecord.onFinish(true);
            }
        });
    }

    @Override
    public String getID() {
        return mLessonId;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * Dereferences the cover directly, unlike getTitle, which returns an empty string without one.
     */
    @Override
    public String getCoverUrl() {
        return mLessonCover.getCoverUrl();
    }

    @Override
    public String getTitle() {
        return mLessonCover != null ? mLessonCover.getTitle() : "";
    }

    @Override
    public int getCycle() {
        return 1;
    }

    public boolean isTaskDone() {
        return isTaskDone;
    }

    @Override
    public String getTaskId() {
        return null;
    }

    /**
     * Always false; task completion for this book is tracked separately in isTaskDone.
     */
    @Override
    public boolean isDone() {
        return false;
    }

    /**
     * An explicit mContentType wins over the superclass value. For example, a cover built with
     * EduStory reports EduStory here even though the superclass holds EduLesson.
     */
    @Override
    public eContentType getContentType() {
        eContentType ret = (mContentType != null) ? mContentType : super.getContentType();
        return ret;
    }

    @Override
    public String getExamUrl() {
        // The cover's exam URL is used only when the cover has one; otherwise the lesson's URL is
        // used, and null is returned without a lesson.
        return (mLessonCover != null && mLessonCover.hasExamine()) ? mLessonCover.getExamUrl() : (mLesson != null ? mLesson.getExamUrl() : null);
    }

    @Override
    public String getLinkUrl() {
        // Prefers the cover's link URL when it has one, while hasLinkUrl asks the lesson first.
        return (mLessonCover != null && mLessonCover.hasLinkUrl()) ? mLessonCover.getLinkUrl() : (mLesson != null ? mLesson.getLinkUrl() : null);
    }

    @Override
    public ArrayList<SPagePointRead> getPagePointReads() {
        // This and the text getters below depend on the full lesson and return null until mLesson
        // is set.
        return mLesson != null ? mLesson.getPagePointReads() : null;
    }

    @Override
    public List<String> getTexts() {
        return mLesson != null ? mLesson.getTexts() : null;
    }

    @Override
    public List<String> getTransTexts() {
        return mLesson != null ? mLesson.getTransTexts() : null;
    }

    @Override
    public SUgcTimeline getUgcTimeline() {
        // Without a lesson, null is returned instead of the superclass timeline.
        if (mLesson == null) {
            return null;
        }
        return super.getUgcTimeline();
    }

    @Override
    public ArrayList<SPagePointRead> getValidPagePointReads() {
        return mLesson != null ? mLesson.getValidPagePointReads() : null;
    }

    @Override
    public List<String> getValidTexts() {
        return mLesson != null ? mLesson.getValidTexts() : null;
    }

    @Override
    public List<String> getValidTransTexts() {
        return mLesson != null ? mLesson.getValidTransTexts() : null;
    }

    @Override
    public boolean hasPictures() {
        // Order is the lesson, then the cover, then false. downloadStroy updates the cover's flag
        // when the lesson download succeeds.
        return (mLesson != null ? mLesson.hasPictures() : (mLessonCover != null ? mLessonCover.hasPictures() : false));

    }

    @Override
    public boolean hasPointReadsThisPage(int page) {
        return mLesson != null && mLesson.hasPointReadsThisPage(page);
    }

    @Override
    public boolean hasRelated() {
        UserLessonExtra extra = Global.lessonManager.getMyLessonExtra(mLessonCover.getLessonId());
        // Reads the per-user lesson extra and reports no related content when no extra exists.
        return (extra != null ? extra.hasRelated : false);
    }

    @Override
    public boolean hasAudio() {
        return (mLesson != null ? mLesson.hasAudio() : (mLessonCover != null ? mLessonCover.hasAudio() : false));
    }

    @Override
    public boolean hasDubbing() {
        return (mLessonCover != null ? mLessonCover.hasDubbing() : false);
    }

    @Override
    public boolean hasVideo() {
        return (mLesson != null ? mLesson.hasVideo() : (mLessonCover != null ? mLessonCover.hasVideo() : false));
    }

    @Override
    public boolean hasLinkUrl() {
        return (mLesson != null ? mLesson.hasLinkUrl() : (mLessonCover != null ? mLessonCover.hasLinkUrl() : false));
    }

    @Override
    public boolean hasGate() {
        // Dereferences the cover directly, so a cover is required.
        return mLessonCover.hasGate();
    }

    @Override
    public boolean supportPointRead() {
        // True when the superclass supports point reading or the lesson gives a non-null
        // point-read list, even an empty one.
        return super.supportPointRead() || getPagePointReads() != null;
    }

    @Override
    public boolean suportEvaluate() {
        return mLesson != null ? mLesson.suportEvaluate() : (mLessonCover != null ? mLessonCover.suportEvaluate() : false);
    }

    @Override
    public boolean isRelatedLock() {
        UserLessonExtra extra = Global.lessonManager.getMyLessonExtra(mLessonCover.getLessonId());
        // With no extra stored, related content counts as locked.
        return (extra != null ? extra.isRelatedLock : true);
    }

    @Override
    public String getAudioUrl() {
        return (mLessonCover == null) ? null : mLessonCover.getAudioUrl();
    }

    @Override
    public String getVideoVid() {
        // The superclass id is used when it is not empty; otherwise the cover's id is used, and an
        // empty string is returned rather than null.
        String s = super.getVideoVid();
        if (TextUtils.isEmpty(s)) {
            s = (mLessonCover != null && mLessonCover.getVideoVid() != null) ? mLessonCover.getVideoVid() : "";
        }
        return s;
    }

    @Override
    public String getVideoUrl() {
        // Falls back to the cover's URL only when the superclass returns null; an empty superclass
        // URL is returned as it is.
        if (super.getVideoUrl() == null) {
            return mLessonCover.getVideoUrl();
        }
        return super.getVideoUrl();
    }

    @Override
    public eOpenMode getOpenMode() {
        return mOpenMode;
    }

    @Override
    public eOpenType getOpenType() {
        // Without a cover, open_1 is returned.
        return (mLessonCover != null) ? mLessonCover.getOpenType() : eOpenType.open_1;
    }

    public LessonCover getLessonCover() {
        return mLessonCover;
    }

    @Override
    public String getAudioSecond() {
        // The lesson's value is used only when it is non-null; otherwise the cover's value, or an
        // empty string without a cover. getVideoSecond follows the same order.
        return mLesson != null && mLesson.getAudioSecond() != null ? mLesson.getAudioSecond() : mLessonCover != null ? mLessonCover.getAudioSecond() : "";
    }

    @Override
    public String getVideoSecond() {
        return mLesson != null && mLesson.getVideoSecond() != null ? mLesson.getVideoSecond() : mLessonCover != null ? mLessonCover.getVideoSecond() : "";
    }

    @Override
    public void updateLesson(Lesson lesson) {
        super.updateLesson(lesson);
        // After the superclass update, the cover's row is copied into the new lesson, so a cover
        // must be present.
        lesson.updateCover(mLessonCover.getRow());
    }

    @Override
    public String getMediaId() {
        return mBookMediaId;
    }

    @Override
    public String getRecord() {
        return mLocalRecord != null ? mLocalRecord.getRecord() : null;
    }

    @Override
    public boolean isPendingUploadRecord() {
        return mLocalRecord != null ? mLocalRecord.isPendingUploadRecord() : false;
    }

    @Override
    public void playVideo(final BaseActivity parentActivity, final iAsyncCallListener listener) {
        if (hasVideo()) {
            Global.audioSharePlayer.stop();
            if (Global.common.isOnlineMode() && !TextUtils.isEmpty(getVideoUrl())) {
                TxVideoPLayerActivity.openBookVideo(parentActivity, this, new PlayVideoListener() {
                    @Override
                    public void onError() {
                        playVideoOldWay(parentActivity);
                    }
                });
            } else {
                playVideoOldWay(parentActivity);
            }

        }
    }

    /**
     * Same flow as playVideo, with the replay flag passed on to the in-app player.
     */
    public void playVideo(final BaseActivity parentActivity, boolean replay, final iAsyncCallListener listener) {
        if (hasVideo()) {
            Global.audioSharePlayer.stop();
            if (Global.common.isOnlineMode() && !TextUtils.isEmpty(getVideoUrl())) {
                TxVideoPLayerActivity.openBookVideo(parentActivity, this, replay, new PlayVideoListener() {
                    @Override
                    public void onError() {
                        playVideoOldWay(parentActivity);
                    }
                });
            } else {
                playVideoOldWay(parentActivity);
            }

        }
    }

    /**
     * A downloaded video plays from local storage. Otherwise the system player streams the URL in
     * online mode only; offline with no download, nothing plays.
     */
    private void playVideoOldWay(BaseActivity parentActivity) {
        if (isVideoDownloaded()) {
            Global.var.videoPlayer.playLocalVideo(parentActivity, getVideo(), mLessonCover.getTitle());
        } else {
            if (Global.common.isOnlineMode()) {
                Global.var.videoPlayer.playUrlVideoBySystem(parentActivity, getVideoUrl(), mLessonCover.getTitle());
            }
        }
    }

    /**
     * Uses the nickname when set, or else the username. Without a full lesson it returns without
     * sharing, because title and cover come from mLesson.
     */
    public void shareDubbing(BaseActivity baseActivity) {
        MyProfile myProfile = Global.user.profile;
        String name = myProfile.nickname == null ? myProfile.username : myProfile.nickname;
        if (mLesson == null) {
            return;
        }
        ShareUtils.shareDubbing(baseActivity,
                mDubContentId, mLesson.getTitle(), mLesson.getCoverUrl(), eContentType.Dubbing, name,
                SkinResourcesUtils.getString(R.string.enum_etasktype_dubbing), Global.subjectConfig.isHasAchievement(), Global.user.amITeacher(), "");
    }

    /**
     * With shareStory false, the lesson itself is shared. Teachers share as EduShow: a lesson
     * record goes through shareEduShow with the lesson id, and anything else goes through
     * shareStory with the story id. Other users share the local record row together with a
     * before-today flag.
     */
    public void shareStoryBase(BaseActivity baseActivity, boolean shareStory, boolean isFromLessonRecord) {
        eContentType storyContentType = Global.user.amITeacher() ? eContentType.EduShow : eContentType.EduStory;
        if (shareStory) {
            // Computed only for a lessonRecord load with a known date. For example, a storyRecord
            // load always passes false.
            boolean isBeforeToday = false;
            if (mLoadStoryType == eLoadStoryType.lessonRecord && mLessonStoryUpdateTime != null) {
                isBeforeToday = DateUtils.dateTime.isBeforeToday(mLessonStoryUpdateTime);
            }
            if (Global.user.amITeacher()) {
                if (isFromLessonRecord) {
                    ShareUtils.shareEduShow(baseActivity, getLessonId(), getLessonContentType(), mLocalRecord.getStoryId(), getTitle(), getCoverUrl(),
                            ShowUtils.getShowName(Global.user.profile.toSUser()), eContentType.EduShow, SkinResourcesUtils.getString(R.string.button_jiang_jie), Global.subjectConfig.isHasAchievement(), "");
                } else {
                    ShareUtils.shareStory(baseActivity, mLocalRecord.getStoryId(), getTitle(), getCoverUrl(),
                            ShowUtils.getShowName(Global.user.profile.toSUser()), eContentType.EduShow, SkinResourcesUtils.getString(R.string.button_jiang_jie), Global.subjectConfig.isHasAchievement(), "");
                }
            } else {
                ShareUtils.shareStory(baseActivity, isBeforeToday, mLocalRecord.getRow(), mLesson, storyContentType);
            }
        } else {
            super.shareLesson(baseActivity);
        }
    }

    /**
     * Clears the lock on the stored extra and saves it. Returns true even when no extra exists and
     * nothing changed.
     */
    @Override
    public boolean unlock() {
        UserLessonExtra extra = Global.lessonManager.getMyLessonExtra(mLessonCover.getLessonId());
        if (extra != null) {
            extra.isLocked = false;
            UserLessonExtraRow.saveToDB(extra);
        }
        return true;
    }

    @Override
    public boolean isLocked() {
        UserLessonExtra extra = Global.lessonManager.getMyLessonExtra(mLessonCover.getLessonId());
        // With no extra stored, the lesson counts as locked.
        return (extra != null ? extra.isLocked : true);
    }

    public int getProgress() {
        return (mLessonCover != null ? mLessonCover.getProgress() : 0);
    }

    @Override
    public boolean isVideoDownloaded() {
        // The full lesson's download flag takes precedence; otherwise the cover's flag is used,
        // which needs a cover.
        if (mLesson != null) {
            return mLesson.isVideoDownload();
        }
        return mLessonCover.isVideoDownloaded();
    }

    @Override
    public String getVideo() {
        // Maps the video URL to its local file path through the download manager; without a video
        // the result is null.
        if (hasVideo()) {
            return Global.downloadedFileManager.getLocalFilePath(getVideoUrl());
        }
        return null;
    }

    @Override
    public void setOpenMode(eOpenMode openMode) {
        mOpenMode = openMode;
    }

    public boolean ismIsShowScore() {
        return mIsShowScore;
    }

    public void setmIsShowScore(boolean mIsShowScore) {
        this.mIsShowScore = mIsShowScore;
    }

    @Override
    public boolean isPractised() {
        UserLessonExtra extra = Global.lessonManager.getMyLessonExtra(mLessonCover.getLessonId());
        // With no extra stored, the lesson counts as not practised.
        return (extra != null ? extra.isPractised : false);
    }

    @Override
    public eVoiceAssessType getVoiceAssess() {
        return mLessonCover.getVoiceAssess();
    }

    /**
     * 获取有效期
     */
    public String getValidDate() {
        return mLessonCover != null ? mLessonCover.getValidDate() : "";
    }

    /**
     * Deletes the audio file and then the record entry, but only when the record exists.
     * mLocalRecord must be non-null.
     */
    public void delLocalRecord() {
        if (mLocalRecord.isRecordExist()) {
            FileUtils.delFile(mLocalRecord.getRecord());
            mLocalRecord.delRecord();
        }
    }

    public void setCanRecord(boolean canRecord) {
        mCanRecord = canRecord;
    }

    public boolean isHasNextVideo() {
        return hasNextVideo;
    }

    public void setHasNextVideo(boolean hasNextVideo) {
        this.hasNextVideo = hasNextVideo;
    }

    public void setSourceContentType(eContentType sourceContentType) {
        this.sourceContentType = sourceContentType;
    }

    /**
     * Overrides what getContentType reports and what the next local record lookup in downloadStroy
     * uses.
     */
    public void setContentType(eContentType contentType) {
        mContentType = contentType;
    }

    public boolean isPlayNextVideo() {
        return playNextVideo;
    }

    public void setPlayNextVideo(boolean playNextVideo) {
        this.playNextVideo = playNextVideo;
    }

    public void setCategoryBookIndex(int categoryBookIndex) {
        this.categoryBookIndex = categoryBookIndex;
    }

    public void setStoryBookIndex(int storyBookIndex) {
        this.storyBookIndex = storyBookIndex;
    }

    /**
     * Affects only the next local record lookup in downloadStroy; getStoryId still reports the
     * local record's id.
     */
    public void setStoryId(String storyId) {
        mStoryId = storyId;
    }

    /**
     * Returns the story id held by the local record, which downloadStroy may have replaced, not
     * mStoryId; getmStoryId returns the field.
     */
    public String getStoryId() {
        return mLocalRecord.getStoryId();
    }

    public boolean isExamine() {
        return isExamine;
    }

    public void setExamine(boolean examine) {
        isExamine = examine;
    }

    public String getmStoryId() {
        return mStoryId;
    }

    public boolean isFromCreation() {
        return mFromCreation;
    }

    public void setFromCreation(boolean fromCreation) {
        this.mFromCreation = fromCreation;
    }

    public void setContentIndexes(int[] contentIndexes) {
        mContentIndexes = contentIndexes;
    }

    public void setScore(int score) {
        mScore = score;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    @Override
    public void setLessonId(String lessonId) {
        mLessonId = lessonId;
    }

    public void setWatchVideoTask(boolean watchVideoTask) {
        isWatchVideoTask = watchVideoTask;
    }

    public boolean isRememberVideoProgress() {
        return isRememberVideoProgress;
    }

    public void setRememberVideoProgress(boolean rememberVideoProgress) {
        isRememberVideoProgress = rememberVideoProgress;
    }

    public boolean isContinueFromLastTime() {
        return continueFromLastTime;
    }

    public void setContinueFromLastTime(boolean continueFromLastTime) {
        this.continueFromLastTime = continueFromLastTime;
    }

    public int getCategoryBookIndex() {
        return categoryBookIndex;
    }

    public int getStoryBookIndex() {
        return storyBookIndex;
    }

    public void setTaskDone() {
        isTaskDone = true;
    }

    public void setTaskUnDone() {
        isTaskDone = false;
    }

    @Override
    public String getPaidBookType() {
        // Always null for this book type.
        return null;
    }
}
