package com.quanevan.tyty.common.model.bookview.task;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.quanevan.common.ali.oss.eUploadFileType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.model.eSCoreType;
import com.quanevan.service.media.model.AgcAudioItem;
import com.quanevan.service.media.model.BookDetail;
import com.quanevan.service.media.model.SElmAnswer;
import com.quanevan.service.media.model.SPagePointRead;
import com.quanevan.service.media.model.SShow;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.service.media.model.evaluate.eEvaluateType;
import com.quanevan.service.social.model.STimelineArgu;
import com.quanevan.service.social.model.eOpenMode;
import com.quanevan.service.social.model.eOpenType;
import com.quanevan.tyty.common.activity.VideoPlayerActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.BVLessonResult;
import com.quanevan.tyty.common.model.bookview.BVPhotoshowParameter;
import com.quanevan.tyty.common.model.bookview.BVStoryLesson;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.bookview.BookItem;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.bookview.eEvalutionType;
import com.quanevan.tyty.common.model.bookview.eLoadStoryType;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowRecordMode;
import com.quanevan.tyty.common.model.task.TaskElement;
import com.quanevan.tyty.common.provider.table.UserLessonExtra;

import java.util.ArrayList;
import picture.CoverImage;
import java.util.List;

import callback.UploadCallback;
import download.ProgressListener;
import download2.DownloadSession;
import model.AnswerListener;
import submit.EvaluationParam;
import upload.AssignedSharesCallback;
import upload.FinishCallback;
import upload.ResultCallback2;
import v6.DubData;
import w9.ReportDialogHelper;

/**
 * A homework task shown as a book: the lesson the task names (loaded like any lesson) with the
 * task's own title, cover, lock, cycle and answer. A recording made for the task is kept here
 * until it is uploaded as a story of the lesson; the task screens hand the story to the task.
 */
public abstract class BVBaseTask extends BookTaskItem {

    protected final BVStoryLesson mBvLesson;

    private eOpenMode mOpenMode = eOpenMode.normal;
    private boolean mScoreShowCloseBtn;
    private boolean mReadStarGiven;
    private boolean mPlayAudioStarGiven;
    protected String mRecord;
    private int[] mRecordTimes;
    private int mScore;
    private List<AnswerListener> mAnswers;

    public BVBaseTask(TaskElement task) {
        super(task);
        mBvLesson = new BVStoryLesson(task.task.lessonId,
                task.task.contentType != null ? task.task.contentType : eContentType.EduLesson, task.task.lessonVersion);
    }

    public BVStoryLesson getBvLesson() {
        return mBvLesson;
    }

    /** In book mode the score screen offers a close button instead of leaving the book. */
    public void setScoreShowCloseBtn(boolean show) {
        mScoreShowCloseBtn = show;
    }

    /** A task that is done by reading it through is marked read (with its score page), then the caller hears. */
    public void updateSimpleDone(BaseActivity activity, FinishCallback callback) {
        setReaded(activity, true);
        callback.onFinish(true);
    }

    /** Takes the answer the server now holds for the task. */
    public void updateAnser(Context context, SElmAnswer answer, FinishCallback callback) {
        mElement.answer = answer;
        callback.onFinish(true);
    }

    /**
     * Loads the task's lesson (see BVStoryLesson.downloadLesson) and keeps only the pages the
     * task names; reports this task.
     */
    protected void downloadLesson(boolean needGetUrl, DownloadSession session, ProgressListener listener,
                                  UploadCallback<BookItem> callback) {
        mBvLesson.downloadLesson(needGetUrl, mElement.task.lessonVersion, session, listener, (success, lesson) -> {
            if (success) {
                checkValidPage();
            }
            callback.onResult(success, BVBaseTask.this);
        });
    }

    /**
     * Sends the finished activity to the score screen (AppContext.evaluation) with the task it
     * belongs to; nothing happens while no score screen is registered.
     */
    public void onFinish(Activity activity, String evaluationId, eContentType evaluationType, String parentId, int[] pages,
                            List<String> texts, eSCoreType scoreCoreType, boolean isMark, boolean isLastPage,
                            eEvalutionType type, int currPage, List<AnswerListener> answers, List<String> transTexts,
                            String answerContentId, boolean hasAnswer, boolean isSerial, String taskId,
                            eContentType answerContentType, String snapshotUrl) {
        if (AppContext.evaluation.submitter == null) {
            return;
        }
        EvaluationParam param = new EvaluationParam();
        param.lessonId = getLessonId();
        param.title = getTitle();
        param.evaluationId = evaluationId;
        param.contentType = evaluationType;
        param.parentId = parentId;
        param.pages = pages;
        param.texts = texts;
        param.transTexts = transTexts;
        if (answers != null) {
            param.setAnswers(answers);
        }
        param.scoreCoreType = scoreCoreType;
        param.isMark = isMark;
        param.isLastPage = isLastPage;
        param.evalutionType = type;
        param.currPage = currPage;
        param.openMode = mOpenMode;
        param.showCloseBtn = mScoreShowCloseBtn;
        param.taskId = taskId;
        param.assignmentId = mElement.assignmentId;
        param.answerContentId = answerContentId;
        param.answerContentType = answerContentType;
        param.hasAnswer = hasAnswer;
        param.isSerial = isSerial;
        param.snapshotUrl = snapshotUrl;
        AppContext.evaluation.submitter.submit(activity, param);
    }

    private void onTaskFinish(Activity activity, eSCoreType scoreType, String record, int[] times, eEvalutionType type, int score) {
        boolean hasAnswer = mElement.isAnswerContentIdValid();
        onFinish(activity, null, getLessonContentType(), record, times, null, scoreType, false, true, type, score,
                mAnswers, null, hasAnswer ? mElement.answer.contentId : "0", hasAnswer, mElement.isSerial(),
                mElement.task.taskId, hasAnswer ? mElement.answer.contentType : eContentType.None, mElement.task.snapShotUrl);
    }

    @Override
    public com.quanevan.service.media.model.SUgcTimeline getUgcTimeline() {
        return mBvLesson.getUgcTimeline();
    }

    private Lesson lesson() {
        return mBvLesson.getLesson();
    }

    private UserLessonExtra extra() {
        return AppContext.lessonManager.getExtra(getLessonId());
    }

    // -- BookItem --

    @Override
    public eBVShowType defaultShowType() {
        return eBVShowType.Play;
    }

    @Override
    public String getID() {
        return mElement.task.taskId;
    }

    @Override
    public String getLessonId() {
        return mBvLesson.getLessonId();
    }

    @Override
    public eContentType getLessonContentType() {
        return mBvLesson.getLessonContentType();
    }

    @Override
    public String getMediaId() {
        return mElement.mediaId;
    }

    @Override
    public String getTitle() {
        return !TextUtils.isEmpty(mElement.task.title) ? mElement.task.title : mBvLesson.getTitle();
    }

    @Override
    public String getCoverUrl() {
        if (!TextUtils.isEmpty(mElement.task.snapShotUrl)) {
            return mElement.task.snapShotUrl;
        }
        return lesson() != null ? lesson().getCoverUrl() : null;
    }

    @Override
    public String getExamUrl() {
        return mBvLesson.getExamUrl();
    }

    @Override
    public String getVideoUrl() {
        return mBvLesson.getVideoUrl();
    }

    @Override
    public String getPaidBookType() {
        return mElement.paidBookType;
    }

    @Override
    public eOpenType getOpenType() {
        return mElement.openType;
    }

    @Override
    public void setOpenMode(eOpenMode openMode) {
        mOpenMode = openMode;
    }

    @Override
    public eOpenMode getOpenMode() {
        return mOpenMode;
    }

    /** A task's lesson is not checked for voice assessment. */
    @Override
    public eVoiceAssessType getVoiceAssess() {
        return eVoiceAssessType.none;
    }

    /** A task names one lesson, never a list of its details. */
    @Override
    public List<BookDetail> getLessonDetails() {
        return new ArrayList<>();
    }

    @Override
    public boolean hasLessonDetails() {
        return false;
    }

    @Override
    public boolean hasVideo() {
        return mBvLesson.hasVideo();
    }

    @Override
    public boolean hasAudio() {
        return mBvLesson.hasAudio();
    }

    @Override
    public boolean hasPictures() {
        return mBvLesson.hasPictures();
    }

    @Override
    public boolean hasExamine() {
        return lesson() != null && !TextUtils.isEmpty(lesson().getExamUrl());
    }

    @Override
    public boolean hasExplaination() {
        return mBvLesson.hasExplaination();
    }

    @Override
    public boolean hasOffice() {
        return lesson() != null && !TextUtils.isEmpty(lesson().getOfficelUrl());
    }

    @Override
    public boolean hasLinkUrl() {
        return mBvLesson.hasLinkUrl();
    }

    /** Gates belong to a book's lesson list, not to a task. */
    @Override
    public boolean hasGate() {
        return false;
    }

    @Override
    public boolean canUserRecord() {
        return hasPictures();
    }

    @Override
    public boolean canShareOutside() {
        return true;
    }

    @Override
    public boolean isLocked() {
        return mElement.isLock;
    }

    @Override
    public boolean unlock() {
        mElement.isLock = false;
        return true;
    }

    @Override
    public boolean isDone() {
        return mElement.isDone();
    }

    @Override
    public boolean isRecorded() {
        UserLessonExtra x = extra();
        return x != null && x.isRecorded;
    }

    @Override
    public boolean isReaded() {
        UserLessonExtra x = extra();
        return x != null && x.isReaded;
    }

    @Override
    public boolean isReadWorded() {
        UserLessonExtra x = extra();
        return x != null && x.isReadWorded;
    }

    @Override
    public boolean isWordExercised() {
        UserLessonExtra x = extra();
        return x != null && x.isWordExercised;
    }

    @Override
    public boolean isExercised() {
        UserLessonExtra x = extra();
        return x != null && x.isExercised;
    }

    @Override
    public boolean isDubbinged() {
        UserLessonExtra x = extra();
        return x != null && x.isdubbinged;
    }

    @Override
    public boolean isPractised() {
        UserLessonExtra x = extra();
        return x != null && x.isPractised;
    }

    @Override
    public boolean isVideoed() {
        UserLessonExtra x = extra();
        return x != null && x.isVideoed;
    }

    @Override
    public boolean isDownloaded() {
        return mBvLesson.isDownloaded();
    }

    @Override
    public boolean isAudioDownloaded() {
        return mBvLesson.isAudioDownloaded();
    }

    @Override
    public boolean isVideoDownloaded() {
        return mBvLesson.isVideoDownloaded();
    }

    /** Plays the lesson's video: the downloaded file when there is one, else the address. */
    @Override
    public void playVideo(BaseActivity activity, FinishCallback callback) {
        if (hasVideo()) {
            String video = isVideoDownloaded() ? mBvLesson.getVideo() : getVideoUrl();
            VideoPlayerActivity.start(activity, video, getTitle());
        }
    }

    @Override
    public void downloadStroy(boolean isDraft, eLoadStoryType loadStoryType, ProgressListener progressListener,
                              UploadCallback<BookItem> callback) {
        downloadLesson(isDraft, new DownloadSession(this, "downloadStroy", 30000), progressListener, callback);
    }

    // -- BookContent --

    @Override
    public BVPhotoshowParameter asParameter() {
        return new BVPhotoshowParameter(mElement);
    }

    @Override
    public String getContentId() {
        return mBvLesson.getContentId();
    }

    @Override
    public eContentType getContentType() {
        return mBvLesson.getContentType();
    }

    @Override
    public boolean isContentValid() {
        return mBvLesson.hasLesson();
    }

    /** Keeps only the pages the task names, once the lesson is loaded. */
    @Override
    public void checkValidPage() {
        if (mElement.task.contentIndexs != null && mBvLesson.hasLesson()) {
            mBvLesson.checkValidLesson(mElement.task.contentIndexs);
        }
    }

    @Override
    public String getAudio() {
        return mBvLesson.getAudio();
    }

    @Override
    public int[] getAudioTimes() {
        return mBvLesson.getAudioTimes();
    }

    @Override
    public List<AgcAudioItem> getAgcAudioItems() {
        return mBvLesson.getAgcAudioItems();
    }

    @Override
    public List<String> getTexts() {
        return mBvLesson.getTexts();
    }

    @Override
    public ArrayList<String> getPictures() {
        return mBvLesson.getPictures();
    }

    @Override
    public ArrayList<String> getTotalPictures() {
        return mBvLesson.getTotalPictures();
    }

    public int getPicturesCount() {
        return mBvLesson.getPicturesCount();
    }

    public ArrayList<CoverImage> getPicturesBitmap() {
        return mBvLesson.getPicturesBitmap();
    }

    public List<String> getTransTexts() {
        return mBvLesson.getTransTexts();
    }

    public int getPageInterval() {
        return mBvLesson.getPageInterval();
    }

    public void checkStory() {
        mBvLesson.checkStory();
    }

    public int getLessonVersion() {
        return mBvLesson.getLessonVersion();
    }

    public SPagePointRead getPointReadAtPage(int currPage) {
        return mBvLesson.getPointReadAtPage(currPage);
    }

    public String getPointReadEvaluateText(int currPage, int index) {
        return mBvLesson.getPointReadEvaluateText(currPage, index);
    }

    public String getPointReadEvaluateTransText(int currPage, int index) {
        return mBvLesson.getPointReadEvaluateTransText(currPage, index);
    }

    public String getValidPointReadEvaluateText(int index) {
        return mBvLesson.getValidPointReadEvaluateText(index);
    }

    public String getValidPointReadEvaluateTransText(int index) {
        return mBvLesson.getValidPointReadEvaluateTransText(index);
    }

    public String getPageEvaluate(int page) {
        return mBvLesson.getPageEvaluate(page);
    }

    public String getPageTransTextEvaluate(int page) {
        return mBvLesson.getPageTransTextEvaluate(page);
    }

    @Override
    public int getTotalPicturesCount() {
        return mBvLesson.getTotalPicturesCount();
    }

    @Override
    public int[] getValidPages() {
        return mBvLesson.getValidPages();
    }

    @Override
    public ArrayList<SPagePointRead> getPagePointReads() {
        return mBvLesson.getPagePointReads();
    }

    @Override
    public String getOfficelUrl() {
        return lesson() != null ? lesson().getOfficelUrl() : null;
    }

    @Override
    public String getLinkUrl() {
        return lesson() != null ? lesson().getLinkUrl() : null;
    }

    @Override
    public boolean suportEvaluate() {
        return mBvLesson.suportEvaluate();
    }

    @Override
    public boolean hasRecord() {
        return getRecord() != null && getRecordTimes() != null;
    }

    /** The recording made for the task on this device. */
    @Override
    public String getRecord() {
        return mRecord;
    }

    @Override
    public int[] getRecordTimes() {
        return mRecordTimes;
    }

    @Override
    public boolean isPendingUploadRecord() {
        return mRecord != null;
    }

    /** Every upload for a task makes a new story. */
    @Override
    public boolean willCreateNewStoryWhenUpload() {
        return true;
    }

    @Override
    public void resetGiveStar() {
        mReadStarGiven = false;
        mPlayAudioStarGiven = false;
    }

    @Override
    public void setListened(BaseActivity activity) {
        onTaskFinish(activity, eSCoreType.Listen, null, null, eEvalutionType.notSuport, 0);
    }

    @Override
    public void setPlayAudio(BaseActivity activity, boolean isPlay) {
        if (isPlay && !mPlayAudioStarGiven) {
            onTaskFinish(activity, eSCoreType.PlayAudio, null, null, eEvalutionType.notSuport, 0);
        }
        mPlayAudioStarGiven = true;
    }

    @Override
    public void setReaded(BaseActivity activity, boolean isRecord) {
        if (isRecord && !mReadStarGiven) {
            onTaskFinish(activity, eSCoreType.Play, null, null, eEvalutionType.notSuport, 0);
        }
        mReadStarGiven = true;
    }

    @Override
    public void setBookModel() {
        mScoreShowCloseBtn = true;
    }

    @Override
    public int getCycle() {
        return mElement.task.cycle;
    }

    @Override
    public int getDefaultIndex(int count) {
        return 0;
    }

    @Override
    public boolean isRecordOffline() {
        return false;
    }

    @Override
    public boolean isWatchVideo() {
        return mElement.task.taskType == eTaskType.watchVideo;
    }

    @Override
    public boolean isShowScore() {
        return true;
    }

    @Override
    public boolean hasDubbing() {
        return mElement.task.taskType == eTaskType.dubbing;
    }

    @Override
    public boolean hasPointReads() {
        return lesson() != null && lesson().supportPointRead();
    }

    @Override
    public boolean hasCustomPointRead() {
        return false;
    }

    @Override
    public boolean suportLessonEvaluate(int pageIndex) {
        return lesson() != null && lesson().supportLessonEvaluate(pageIndex);
    }

    /** The index of the first point-read item on the page with text; 0 when there is none. */
    @Override
    public int getNewPointReadModeEffectiveIndex(int pageIndex) {
        ArrayList<SPagePointRead> pages = getPagePointReads();
        if (pages != null && pageIndex >= 0 && pages.size() > pageIndex && pages.get(pageIndex).getItems() != null) {
            for (int i = 0; i < pages.get(pageIndex).getItems().size(); i++) {
                if (!TextUtils.isEmpty(pages.get(pageIndex).getItems().get(i).orgText)) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public boolean showRecordInPhotoshow() {
        return true;
    }

    /** A task has no show of the user's own to offer. */
    @Override
    public SShow getMyShow() {
        return null;
    }

    @Override
    public void resetRecord() {
        mRecord = null;
        mRecordTimes = null;
    }

    /** Shares the task's answer when it has one. */
    @Override
    public void shareStory(BaseActivity activity, boolean canSaveLocal) {
        if (mElement.isAnswerContentIdValid()) {
            ReportDialogHelper.showShareDialog(activity, mElement.answer.contentId, getTitle(), getCoverUrl(), null,
                    mElement.answer.contentType, null, false, null);
        }
    }

    private eContentType storyType() {
        return AppContext.userContext.isTeacher() ? eContentType.EduShow : eContentType.EduStory;
    }

    private String timesText() {
        if (mRecordTimes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int t : mRecordTimes) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(t);
        }
        return sb.toString();
    }

    @Override
    public void uploadStory(BaseActivity activity, boolean canSaveLocal, FinishCallback finishCallback) {
        uploadStory(activity, false, (ResultCallback2<BVLessonResult>) result -> finishCallback.onFinish(result.isSuccess()));
    }

    /** Uploads the task's recording as a new story of its lesson; the result names the story. */
    @Override
    public void uploadStory(BaseActivity activity, boolean showScore, ResultCallback2<BVLessonResult> callback) {
        eContentType contentType = storyType();
        DubData.uploadForResult(activity, true, contentType, null, getLessonId(), getTitle(), mRecord, timesText(), null, null,
                (storyId, uploadedType) -> callback.onResult(new BVLessonResult(storyId != null, contentType, storyId, uploadedType)));
    }

    @Override
    public boolean setRecord(BaseActivity activity, ePhotoShowRecordMode recordMode, String url, int[] times, List<String> evaluteTexts,
                             List<String> texts, eEvalutionType evalutionType, int score, List<AnswerListener> answerListenerList) {
        return setRecord(activity, recordMode, url, times, evaluteTexts, texts, evalutionType, score, answerListenerList, true);
    }

    /** Keeps the recording for the upload and reports it to the score screen. */
    @Override
    public boolean setRecord(BaseActivity activity, ePhotoShowRecordMode recordMode, String url, int[] times, List<String> evaluteTexts,
                             List<String> evaluteAudios, eEvalutionType evalutionType, int score,
                             List<AnswerListener> answerListenerList, boolean increaseStar) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        mRecord = url;
        mRecordTimes = times;
        mScore = score;
        mAnswers = answerListenerList;
        onTaskFinish(activity, recordMode == ePhotoShowRecordMode.followReadRecord ? eSCoreType.followRead : eSCoreType.Record,
                url, times, evalutionType, score);
        return true;
    }

    @Override
    public void setEvaluateResult(int score, List<AnswerListener> answerListenerList, List<String> evaluateResults, List<String> evaluateAudios) {
        mScore = score;
        mAnswers = answerListenerList;
    }

    /**
     * Uploads the dubbed video, adds the dubbing to the user's timeline and reports its id (null
     * when a step failed) with the page-read evaluation type.
     */
    @Override
    public void setDubbed(BaseActivity activity, String videoPath, String lessonId, boolean isShowScore,
                          List<AnswerListener> answerListenerList, List<String> validIds, List<String> evaluateUrls,
                          AssignedSharesCallback<String, eEvaluateType> callback) {
        mAnswers = answerListenerList;
        DCPService.sUploadService.uploadContent(eUploadFileType.video,
                com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType.Dubbing, videoPath, null,
                (success, url) -> {
                    if (!success) {
                        callback.onResult(null, eEvaluateType.PageRead);
                        return;
                    }
                    STimelineArgu args = new STimelineArgu();
                    args.id = lessonId;
                    args.contentType = eContentType.Dubbing;
                    args.title = getTitle();
                    args.taskId = mElement.task.taskId;
                    args.videoUrl = getVideoUrl();
                    args.snapshotUrl = getCoverUrl();
                    args.dubbingVideoUrl = url;
                    ServiceApi.socialService.addDubbing(args, (response, e) -> callback.onResult(
                            response != null && response.isSucess() && response.dubbingVideo != null ? response.dubbingVideo.id : null,
                            eEvaluateType.PageRead));
                });
    }
}
