/*
 * Models one lesson as a book entry that can be played, recorded, scored, uploaded and shared. It
 * wraps either a full Lesson or a lighter LessonCover; most getters ask mLesson first and fall
 * back to mLessonCover. mLocalRecord holds the user's on-device recording. It is looked up from
 * the user's local record list when the book is built and again in downloadStroy, and it is
 * replaced whenever a server story or show is downloaded. An upload runs in this order: DubData
 * uploads the file, UploadStoryListener stores the returned URL and story id, and
 * ProgressFinishListener replaces the teacher's older show, submits the score, shows a reward
 * popup and marks the row uploaded. Teachers always upload as EduShow and everyone else as
 * EduStory.
 */
package com.quanevan.tyty.common.model.bookview.book;

import a5.DataLoader;
import a5.FileUtils;
import a5.ToastUtils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.ali.oss.eUploadFileType;
import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ServiceCallback;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.log.model.ApiLogicErrorLog;
import com.quanevan.service.common.model.eContentAttributionType;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.model.eSCoreType;
import com.quanevan.service.media.model.BookDetail;
import com.quanevan.service.media.model.GetShowDetailResponse;
import com.quanevan.service.media.model.SPagePointRead;
import com.quanevan.service.media.model.SShow;
import com.quanevan.service.media.model.SShowDetails;
import com.quanevan.service.media.model.SShowItem;
import com.quanevan.service.media.model.SStoryFull;
import com.quanevan.service.media.model.SUgcTimeline;
import com.quanevan.service.media.model.StoryInfoResponse;
import com.quanevan.service.media.model.eFileType;
import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.service.media.model.evaluate.eEvaluateType;
import com.quanevan.service.social.model.SStarArgu;
import com.quanevan.service.social.model.STimelineArgu;
import com.quanevan.service.social.model.eOpenMode;
import com.quanevan.service.social.model.eOpenType;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.activity.TxVideoPLayerActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.tyty.common.model.LocalRecord;
import com.quanevan.tyty.common.model.bookview.BVPhotoshowParameter;
import com.quanevan.tyty.common.model.bookview.BVStoryLesson;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.bookview.BookItem;
import com.quanevan.tyty.common.model.bookview.BVLessonResult;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.bookview.eEvalutionType;
import com.quanevan.tyty.common.model.bookview.eLoadStoryType;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowRecordMode;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.common.activity.VideoPlayerActivity;
import com.quanevan.tyty.common.provider.table.LessonAudioRow;
import com.quanevan.tyty.common.provider.table.LocalRecordRow;
import com.quanevan.tyty.common.provider.table.UserLessonExtra;
import com.quanevan.tyty.common.provider.table.UserLessonExtraRow;
import com.quanevan.tyty.common.provider.table.eLessonAudioType;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.ui.activitystarter.CheckEvaluateResults;

import download.DownloadResult;
import i9.XmlOssUploader;
import upload.AssignedSharesCallback;
import upload.FinishCallback;
import upload.ResultCallback2;
import k8.PopupBuilder;
import callback.UploadCallback;
import m7.VideoPlayerListener;
import model.AnswerListener;
import n1.ClickTracker;
import callback.ResultCallback;
import download.ProgressListener;
import download2.DownloadSession;
import v6.DubData;
import w9.LessonShareAction;
import w9.ReportDialogHelper;
import w9.ShareAction2;
import xp.ResourceUtils2;
import y8.SelectedContent;
import y9.UserNameUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Book item shown in a multi-type RecyclerView adapter, where getItemType always returns 1. It
 * adds recording, upload, scoring and star handling on top of BVStoryLesson. A lesson id, content
 * type and version go to the superclass, while this class keeps its own unnormalised mContentType
 * alongside them.
 */
public class BVStoryBook extends BVStoryLesson implements BookContent, MultiItemEntity {
    /**
     * Only changes the flag that asParameter copies into BVPhotoshowParameter and that isShowScore
     * returns. It is separate from the package-private showScore field, which gates the popup
     * after an upload.
     */
    public void setmIsShowScore(boolean mIsShowScore) {
        this.mIsShowScore = mIsShowScore;
    }

    /**
     * Each star flag is passed negated as onFinish's give-star argument and then set true, so a
     * repeated action in the same session earns no second star. resetGiveStar clears only the read
     * and record flags; the practise and audio flags stay set.
     */
    protected boolean mRecordStarGiven = false;                // 是否已经给过录音星了
    protected boolean mReadStarGiven = false;                  //是否已经给过阅读星了
    protected boolean mPractiseStarGiven = false;               //是否已经给过练习册星了
    protected boolean mPlayAudioStarGiven = false;              //是否已经给过音频星了
    /**
     * Starts with null answers, texts and audios. setRecord and setEvaluateResult replace it.
     * setRecord's offline path reports mScore only when isEvaluatedAll() holds, and 0 otherwise.
     */
    private CheckEvaluateResults mCheckEvaluateResults = new CheckEvaluateResults(null, null, null);
    /**
     * Set by setRecord. followReadRecord makes setReaded report eSCoreType.followRead, and it
     * suppresses the score and reward popups after an upload.
     */
    private ePhotoShowRecordMode mRecordMode;

    /**
     * Together with mLessonId, the content type and the story id, this is the key used to look up
     * mLocalRecord in the user's local record list.
     */
    private String mBookMediaId = null;
    private String mStoryId = null;
    /**
     * Filled by the upload listeners once the server returns a URL.
     * uploadRecordingFileAndAnserRecord treats a non-empty value as already uploaded and skips the
     * file upload. It is cleared after the score has been submitted.
     */
    private String mStoryRecordUrl = null;
    /**
     * May be null. getContentType then falls back to the superclass value, which the constructors
     * normalise to EduLesson unless an Agc-type value was given.
     */
    private eContentType mContentType = null;
    private eLoadStoryType mLoadStoryType = null;
    /**
     * Set only from the student's latest story date in downloadStroy, or from a constructor
     * argument. With mLoadStoryType == lessonRecord it decides whether
     * willCreateNewStoryWhenUpload returns true.
     */
    private String mLessonStoryUpdateTime = null;
    private boolean mIsShowScore = true;            //是否做为成绩 展示
    private eOpenMode mOpenMode = eOpenMode.normal;
    private eEvalutionType mEvalutionType;
    /**
     * Score reported to the server by updateScore. It stays 0 until setRecord, setEvaluateResult
     * or setScore changes it.
     */
    private int mScore;
    private List<String> mEvaluteAudios;
    private boolean mCanRecord = true;
    private boolean hasNextVideo = false;
    private boolean playNextVideo = false;
    private String mDubContentId;
    private boolean isWatchVideoTask;
    /**
     * When non-null, checkValidPage hands it to mLesson.checkValidLesson, and asParameter forwards
     * it.
     */
    private int[] mContentIndexes;
    /**
     * The teacher's latest show for this lesson, kept only when its content type is AgcShow.
     * checkEduShowReplaceAgcShow prefers its id over the local record's story id as the show to
     * replace.
     */
    private SShow mMyShow;
    /**
     * Popup built after an upload and kept so the request-code-93 listener can show or hide it.
     * Each button that closes it sets it back to null. Being transient, Java serialization skips
     * it.
     */
    private transient PopupBuilder scoreDialog;
    /**
     * Read by ProgressFinishListener and by uploadRecordingFileAndAnserRecord to decide whether a
     * score or reward popup follows the upload. Only uploadStory with a ResultCallback2 assigns
     * it; otherwise it stays false.
     */
    boolean showScore;
    private LocalRecord mLocalRecord;
    private LessonCover mLessonCover;
    /**
     * Returned by showRecordInPhotoshow and copied into BVPhotoshowParameter by asParameter.
     */
    private boolean mShowRecordInPhotoshow;

    public BVStoryBook() {
    }

    /**
     * The superclass receives contentType only when it is Agc and EduLesson otherwise. For
     * example, EduShow reaches the superclass as EduLesson while mContentType keeps EduShow. This
     * overload keeps only Agc, whereas the LessonCover overloads also keep AgcShow. With a null
     * lesson, the version is 0 and mLocalRecord stays null.
     */
    public BVStoryBook(Lesson lesson, eContentType contentType, String mStoryId, eLoadStoryType mLoadStoryType, String mLessonStoryUpdateTime, boolean showRecordInPhotoshow) {
        super((lesson == null) ? null : lesson.getLessonId(), (contentType!=null&&contentType==eContentType.Agc)?contentType:eContentType.EduLesson, (lesson == null ? 0 : lesson.getLessonVersion()));

        if (lesson != null) {
            this.mBookMediaId = lesson.getMediaId();
            this.mLessonId = lesson.getLessonId();
            // The record lookup uses the exact story id, so a different story of the same lesson
            // gives a different record.
            this.mLocalRecord = AppContext.userContext.localRecordList.get(this.mBookMediaId, this.mLessonId, contentType, mStoryId);
            this.mLesson = lesson;
            this.mLessonCover = new LessonCover(lesson);

        }

        this.mContentType = contentType;
        this.mStoryId = mStoryId;
        this.mLoadStoryType = mLoadStoryType;
        this.mLessonStoryUpdateTime = mLessonStoryUpdateTime;
        this.mShowRecordInPhotoshow = showRecordInPhotoshow;

    }

    /**
     * Keeps both Agc and AgcShow for the superclass. A null cover leaves the media id, local
     * record and cover null while the story and load settings are still stored.
     */
    public BVStoryBook(LessonCover lessonCover, eContentType contentType, String storyId, eLoadStoryType mLoadStoryType, String mLessonStoryUpdateTime, boolean showRecordInPhotoshow) {
        super((lessonCover == null) ? null : lessonCover.getLessonId(),
                (contentType != null && (contentType==eContentType.Agc||contentType==eContentType.AgcShow))?contentType: eContentType.EduLesson, (lessonCover == null ? 0 : lessonCover.getVersion()));

        if (lessonCover != null) {
            this.mBookMediaId = lessonCover.getMediaId();
            this.mLessonId = lessonCover.getLessonId();
            this.mLocalRecord = AppContext.userContext.localRecordList.get(this.mBookMediaId, this.mLessonId, contentType, storyId);
            this.mLessonCover = lessonCover;

        }

        this.mContentType = contentType;
        this.mStoryId = storyId;
        this.mLoadStoryType = mLoadStoryType;
        this.mLessonStoryUpdateTime = mLessonStoryUpdateTime;
        this.mShowRecordInPhotoshow = showRecordInPhotoshow;
    }

    /**
     * No story id is given, so getLatest picks the most recent local record for this media, lesson
     * and content type, and mStoryId stays null.
     */
    public BVStoryBook(LessonCover lessonCover, eContentType contentType,  eLoadStoryType mLoadStoryType, String mLessonStoryUpdateTime, boolean showRecordInPhotoshow) {
        super((lessonCover == null) ? null : lessonCover.getLessonId(), (contentType != null && (contentType==eContentType.Agc||contentType==eContentType.AgcShow))?contentType:eContentType.EduLesson, (lessonCover == null ? 0 : lessonCover.getVersion()));
        this.mContentType = contentType;
        if (lessonCover != null) {
            this.mBookMediaId = lessonCover.getMediaId();
            this.mLessonId = lessonCover.getLessonId();
            this.mLocalRecord = AppContext.userContext.localRecordList.getLatest(this.mBookMediaId, this.mLessonId, this.mContentType);
            this.mLessonCover = lessonCover;
        }
        this.mLoadStoryType = mLoadStoryType;
        this.mLessonStoryUpdateTime = mLessonStoryUpdateTime;
        this.mShowRecordInPhotoshow = showRecordInPhotoshow;
    }

    /**
     * Always hands EduLesson to the superclass and looks up the record with a null type and story
     * id. With a null cover, every field keeps its default, including mShowRecordInPhotoshow,
     * which stays false.
     */
    public BVStoryBook(LessonCover lessonCover, boolean showRecordInPhotoshow) {
        super((lessonCover==null) ? null : lessonCover.getLessonId(), eContentType.EduLesson, (lessonCover==null ? 0 : lessonCover.getVersion()));

        if (lessonCover != null) {
            this.mContentType = null;
            this.mStoryId = null;
            this.mBookMediaId = lessonCover.getMediaId();
            this.mLessonId = lessonCover.getLessonId();
            this.mLocalRecord = AppContext.userContext.localRecordList.get(this.mBookMediaId, this.mLessonId, null, null);
            this.mLessonCover = lessonCover;
            this.mLoadStoryType = null;
            this.mLessonStoryUpdateTime = null;
            this.mShowRecordInPhotoshow = showRecordInPhotoshow;
        }
    }

    @Override
    public boolean canShareOutside(){
        // Without a cover there is nothing to forbid sharing, so this returns true.
        return mLessonCover != null ?  mLessonCover.canShareOutside() : true;
    }

    @Override
    public boolean isRecordOffline() {
        return mLocalRecord.isReocrdOffline();
    }

    @Override
    public boolean isContentValid() {
        return true;
    }

    @Override
    public eVoiceAssessType getVoiceAssess() {
        return this.mLessonCover.getVoiceAssess();
    }

    @Override
    public boolean canUserRecord() {
        // Recording is allowed exactly when the lesson or its cover reports pictures.
        return hasPictures();
    }

    public boolean canJudgeSmtDone() {
        // Completion state comes from the cover's lesson id in the extra-table lookups below, so
        // it can only be judged when a cover exists.
        return this.mLessonCover != null;
    }

    public String getValidDate() {
        return (mLessonCover != null) ? this.mLessonCover.getValidDate() : "";
    }

    /**
     * Fallback player. It uses the local file when the video is downloaded and otherwise streams
     * the URL, but only while online. Offline with no download it does nothing.
     */
    private void playVideoOldWay(final BaseActivity activity) {
        if (isVideoDownloaded()) {
            VideoPlayerActivity.start(activity, getVideo(), mLessonCover.getTitle());
        } else if (AppContext.app.isOnline()) {
            VideoPlayerActivity.start(activity, getVideoUrl(), mLessonCover.getTitle());
        }
    }


    /**
     * Static so it holds the book through an explicit reference. On a successful upload it writes
     * the story id, URL and moved file path into the book, the record row and the lesson audio
     * table, then reports to finishCallback.
     */
    public static class UploadStoryListener extends DubData.UploadListener {

        private final eContentType contentType;
        private final LocalRecordRow localRecordRow;
        private Activity activity;
        private FinishCallback finishCallback;
        private BVStoryBook book;

        public UploadStoryListener(BVStoryBook book,ProgressListener progressListener, LocalRecordRow localRecordRow, eContentType contentType, Activity activity, FinishCallback finishCallback) {
            super(progressListener);
            this.localRecordRow = localRecordRow;
            this.contentType = contentType;
            this.activity = activity;
            this.finishCallback = finishCallback;
            this.book = book;
        }

        @Override
        public void onUploaded(String storyId, String storyUrl, String errorMsg) {
            Log.d("zx", "UploadStoryListener");
            // Success needs both a story id and a URL; anything else goes to the failure branch.
            if (storyId != null && storyUrl != null) {
                book.mStoryRecordUrl = storyUrl;
                // The local recording is moved to the location fileStorage derives from the
                // uploaded URL, and the row takes the returned path, so later reads use the moved
                // file.
                localRecordRow.record = AppContext.fileStorage.moveRecord(storyUrl, localRecordRow.record, false);
                localRecordRow.storyId = storyId;
                localRecordRow.contentType = contentType;
                // The row is saved before LessonAudioRow.save so both tables agree on the record
                // path and story id.
                localRecordRow.saveToDB();
                // Only EduShow maps to the EduShow audio type; every other content type is filed
                // as EduStory.
                eLessonAudioType lessonAudioType = (contentType == eContentType.EduShow) ? eLessonAudioType.EduShow : eLessonAudioType.EduStory;
                LessonAudioRow.save(lessonAudioType, storyId, localRecordRow.lessonId, localRecordRow.record, localRecordRow.times);
                book.mContentType = contentType;
                // The success toast is skipped when eOpenMode.isOxfordType(mOpenMode) holds.
                if (!eOpenMode.isOxfordType(book.mOpenMode)) {
                    ToastUtils.makeText(activity, ResourceUtils2.getString((contentType == eContentType.EduShow) ? R.string.message_tst_upload_explained_success : R.string.message_tst_record_upload_success), Toast.LENGTH_SHORT).show();
                }
                // Event 31 carries the new SelectedContent (type, id, URL, local path and times)
                // to listeners elsewhere in the UI.
                AppContext.ui.onEvent.send(31, new SelectedContent(contentType, storyId, storyUrl, localRecordRow.record, localRecordRow.times));
                finishCallback.onFinish(true);
            } else {
                // Failures show the server message only when it is non-empty, and always report
                // false.
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
                }
                finishCallback.onFinish(false);
            }
        }
    }


    @Override
    public void setLessonId(String lessonId) {
        // Writes only this class's view of the id. The superclass value set in the constructor is
        // not changed here.
        this.mLessonId = lessonId;

    }


    @Override
    public int getCycle() {
        return 1;
    }

    @Override
    public boolean isDone() {
        return false;
    }

    /**
     * View type used by the multi-item adapter. Every instance of this class uses type 1.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getDefaultIndex(int count) {
        return 0;
    }

    @Override
    public eBVShowType defaultShowType() {
        return eBVShowType.Play;
    }

    @Override
    public eContentType getContentType() {
        // An explicit type, such as EduShow set after an upload, wins over the normalised
        // superclass type.
        if (mContentType != null) {
            return mContentType;
        }
        return super.getContentType();
    }

    public boolean isListened() {
        return false;
    }

    @Override
    public void setListened(BaseActivity activity) {

    }


    @Override
    public boolean hasPointReads() {
        // Needs the full lesson. A cover alone never counts as having point reads here.
        return this.mLesson != null && this.mLesson.supportPointRead();
    }

    @Override
    public boolean supportPointRead() {
        // Also true when mLesson returns a non-null point-read list, even if the superclass says
        // no.
        return super.supportPointRead() || getPagePointReads() != null;
    }


    @Override
    public boolean hasPointReadsThisPage(int pageIndex) {
        return this.mLesson != null && this.mLesson.hasPointReadsThisPage(pageIndex);
    }

    @Override
    public boolean suportLessonEvaluate(int mPageIndex) {
        return this.mLesson != null && this.mLesson.supportLessonEvaluate(mPageIndex);
    }

    @Override
    public boolean hasCustomPointRead() {
        return false;
    }

    @Override
    public boolean hasVideo() {
        // The full lesson wins when present; the cover is consulted only when mLesson is null.
        if (mLesson != null)
            return mLesson.hasVideo();
        else if (mLessonCover != null)
            return mLessonCover.hasVideo();
        return false;
    }

    @Override
    public boolean hasAudio() {
        // Same precedence as hasVideo: lesson first, then cover, else false.
        if (mLesson != null) {
            return mLesson.hasAudio();
        } else if (mLessonCover != null) {
            return mLessonCover.hasAudio();
        }
        return false;
    }

    @Override
    public boolean hasPictures() {
        // Same precedence; canUserRecord depends on this result.
        if (mLesson != null) {
            return mLesson.hasPictures();
        } else if (mLessonCover != null) {
            return mLessonCover.hasPictures();
        }
        return false;
    }

    @Override
    public ArrayList<SPagePointRead> getPagePointReads() {
        // Null without a full lesson; getNewPointReadModeEffectiveIndex handles that null.
        if (mLesson != null) {
            return mLesson.getPagePointReads();
        }
        return null;
    }

    @Override
    public ArrayList<SPagePointRead> getValidPagePointReads() {
        if (mLesson != null) {
            return mLesson.getValidPagePointReads();
        }
        return null;
    }


    @Override
    public String getAudioUrl() {
        // Audio URL comes only from the cover, even when mLesson is loaded.
        return (mLessonCover == null) ? null : mLessonCover.getAudioUrl();
    }

    @Override
    public eOpenType getOpenType() {
        // open_1 is the default when no cover is known.
        return mLessonCover != null ? mLessonCover.getOpenType() : eOpenType.open_1;
    }

    @Override
    public boolean hasOffice() {
        // With a lesson loaded, only the lesson's URL counts and the cover is ignored.
        // getOfficelUrl does the opposite: it prefers the cover when the cover has an office URL.
        if (mLesson != null) {
            return !TextUtils.isEmpty(mLesson.getOfficelUrl());
        }
        return mLessonCover != null && mLessonCover.hasOffice();
    }

    @Override
    public boolean hasExamine() {
        // Same rule as hasOffice, using the exam URL.
        if (mLesson != null) {
            return !TextUtils.isEmpty(mLesson.getExamUrl());
        }
        return mLessonCover != null && mLessonCover.hasExamine();
    }

    @Override
    public boolean hasLinkUrl() {
        // The lesson decides when present; the cover is the fallback.
        if (mLesson != null) {
            return mLesson.hasLinkUrl();
        }
        return mLessonCover != null && mLessonCover.hasLinkUrl();
    }

    @Override
    public boolean hasLessonDetails() {
        return mLessonCover != null && mLessonCover.hasLessonDetails();
    }

    @Override
    public List<BookDetail> getLessonDetails() {
        return mLessonCover != null ? mLessonCover.getLessonDetails() : null;
    }

    @Override
    public boolean suportEvaluate() {
        // Evaluation support follows the lesson when loaded, else the cover, else false.
        if (mLesson != null) {
            return mLesson.suportEvaluate();
        }
        return mLessonCover != null && mLessonCover.suportEvaluate();
    }


    @Override
    public String getCoverUrl() {
        // Unlike getTitle, this assumes a cover exists.
        return mLessonCover.getCoverUrl();
    }

    @Override
    public String getTitle() {
        return (mLessonCover != null) ? mLessonCover.getTitle() : "";
    }

    @Override
    public String getLinkUrl() {
        // Here the cover wins. For example, a cover with a link plus a lesson with a different
        // link returns the cover's link.
        if (mLessonCover != null && mLessonCover.hasLinkUrl()) {
            return mLessonCover.getLinkUrl();
        }
        if (mLesson != null) {
            return mLesson.getLinkUrl();
        }
        return null;
    }

    @Override
    public String getOfficelUrl() {
        // Cover first when it has an office URL, then the lesson's URL, which may be empty or
        // null.
        if (mLessonCover != null && mLessonCover.hasOffice()) {
            return mLessonCover.getOfficelUrl();
        }
        if (mLesson != null) {
            return mLesson.getOfficelUrl();
        }
        return null;
    }

    @Override
    public String getExamUrl() {
        // Same precedence as getOfficelUrl, for the exam URL.
        if (mLessonCover != null && mLessonCover.hasExamine()) {
            return mLessonCover.getExamUrl();
        }
        if (mLesson != null) {
            return mLesson.getExamUrl();
        }
        return null;
    }

    @Override
    public String getAudioSecond() {
        // A null duration from the lesson falls through to the cover, and with no cover the result
        // is an empty string rather than null.
        if (mLesson != null && mLesson.getAudioSecond() != null) {
            return mLesson.getAudioSecond();
        }
        return mLessonCover != null ? mLessonCover.getAudioSecond() : "";
    }

    @Override
    public String getVideoVid() {
        // An empty superclass vid is replaced by the cover's vid. A null from the cover becomes
        // "", so callers always get a non-null string.
        String videoVid = super.getVideoVid();
        if (TextUtils.isEmpty(videoVid)) {
            videoVid = mLessonCover != null && (mLessonCover.getVideoVid() != null) ? mLessonCover.getVideoVid() : "";
        }
        return videoVid;
    }

    @Override
    public String getVideoUrl() {
        // The superclass URL is used when non-null; otherwise the cover supplies it.
        return super.getVideoUrl() == null ? mLessonCover.getVideoUrl() : super.getVideoUrl();
    }

    @Override
    public String getVideoSecond() {
        if (mLesson != null && mLesson.getVideoSecond() != null) {
            return mLesson.getVideoSecond();
        }
        return mLessonCover != null ? mLessonCover.getVideoSecond() : "";
    }

    @Override
    public String getVideo() {
        if (hasVideo()) {
            // Returns the path fileStorage derives from the video URL whether or not the file has
            // been downloaded yet; isVideoDownloaded tells the two apart.
            return AppContext.fileStorage.getLocalPath(getVideoUrl());
        }
        return null;
    }

    @Override
    public boolean isVideoDownloaded() {
        // The lesson's download flag is used when loaded, else the cover's.
        return mLesson != null ? mLesson.isVideoDownload() : mLessonCover.isVideoDownloaded();
    }

    /**
     * Reports through the callback in three ways: false with null when there is no video; true
     * with the cover's local video path when already downloaded; otherwise the result of a
     * download run on the app thread pool. The callback may therefore arrive off the calling
     * thread.
     */
    public void getVideo(ProgressListener progressListener, final UploadCallback<String> callback) {
        if (!hasVideo()) {
            callback.onResult(false, null);
        } else {
            if (isVideoDownloaded()) {
                callback.onResult(true, mLessonCover.getVideoLocal());
            } else {
                AppContext.app.threadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        AppContext.lessonManager.downloadVideo(getVideoUrl(), progressListener, new UploadCallback<DownloadResult>() {
                            @Override
                            public void onResult(boolean successed, DownloadResult downloadResult) {
                                // Passes the download's success flag and result path straight
                                // through.
                                callback.onResult(successed, downloadResult.path);
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    public BVPhotoshowParameter asParameter() {
        // The local record's content type wins over mContentType, and the story id comes from the
        // record row rather than mStoryId, so the parameter reflects the recording actually on the
        // device.
        BVPhotoshowParameter x = new BVPhotoshowParameter(mLessonCover, (mLocalRecord.getContentType() != null) ? mLocalRecord.getContentType() : mContentType, mLocalRecord.getRow().storyId, mLoadStoryType, mLessonStoryUpdateTime, this.mShowRecordInPhotoshow);
        x.setOpenMode(mOpenMode);
        x.setShowScore(mIsShowScore);
        x.setCanRecord(mCanRecord);
        x.setContentIndexes(this.mContentIndexes);
        return x;
    }

    private void loadRecordFromStory(SStoryFull story, final ProgressListener progressListener, final FinishCallback callback) {
        // Convenience overload with no shared download session.
        loadRecordFromStory(story, null, progressListener, callback);
    }

    private void loadRecordFromStory(final SStoryFull story, final DownloadSession session, final ProgressListener progressListener, final FinishCallback callback) {
        // Downloads the story audio on the priority queue. On success it builds a fresh EduStory
        // LocalRecord keyed by the current user, media, lesson and the story's media id, and
        // stores the story configs as the record's timing data. It reports true even when the
        // download fails, so a missing recording never fails the whole load.
        AppContext.fileStorage.download(story.recordUrl, eDownloadQuene.priority, session, progressListener, new UploadCallback<DownloadResult>() {
            @Override
            public void onResult(boolean successed, DownloadResult downloadResult) {
                if (successed) {
                    mLocalRecord = new LocalRecord(AppContext.userContext.profile.userId, mLessonCover.getMediaId(), BVStoryBook.this.getLessonId(), eContentType.EduStory, story.mediaId);
                    mLocalRecord.setDownloadedRecord(downloadResult.path, story.configs, true);
                    mLocalRecord.setContentType(eContentType.EduStory);
                    mLocalRecord.saveToDB();
                }
                callback.onFinish(true);
            }
        });
    }


    /**
     * Finds the first item whose asset type is EduStoryAudio and downloads its content, using that
     * item's breakpoints as the record timing. A show with no items or no such item finishes at
     * once with true.
     */
    private void loadRecordFromShow(final SShowDetails show, final DownloadSession session, final ProgressListener progressListener, final FinishCallback callback) {
        // 找到讲解中的录音文件
        SShowItem audioItem = null;
        if (show.items != null) {
            for (SShowItem item : show.items) {
                if (item.assetType == eFileType.EduStoryAudio) {
                    audioItem = item;
                    break;
                }
            }
        }
        if (audioItem == null) {
            callback.onFinish(true);
            return;
        }
        final String breakpoints = audioItem.breakpoints;
        AppContext.fileStorage.download(audioItem.content, eDownloadQuene.priority, session, progressListener, new UploadCallback<DownloadResult>() {
            @Override
            public void onResult(boolean successed, DownloadResult downloadResult) {
                if (successed) {
                    // The show id becomes the record's story key, with type EduShow, so later
                    // lookups find this teacher recording.
                    mLocalRecord = new LocalRecord(AppContext.userContext.profile.userId, mLessonCover.getMediaId(), BVStoryBook.this.getLessonId(), eContentType.EduShow, show.id);
                    mLocalRecord.setDownloadedRecord(downloadResult.path, breakpoints, true);
                    mLocalRecord.setContentType(eContentType.EduShow);
                    mLocalRecord.saveToDB();
                }
                // Like the story path, this reports true whether or not the download succeeded.
                callback.onFinish(true);
            }
        });
    }

    @Override
    public void updateLesson(Lesson lesson) {
        // The superclass update runs first, then the cover's row is written into the lesson so
        // both describe the same data.
        super.updateLesson(lesson);

        lesson.updateCover(this.mLessonCover.getRow());
    }

    public LessonCover getLessonCover() {
        return mLessonCover;
    }

    @Override
    public String getID() {
        return mLessonId;
    }


    @Override
    public void resetGiveStar() {
        // Only read and record stars are re-enabled; practise and play-audio stars stay spent.
        this.mReadStarGiven = false;
        this.mRecordStarGiven = false;
    }

    @Override
    public void resetRecord() {
        // Clears the evaluation state, then empties the record in memory before deleting it, so a
        // later hasRecord returns false.
        this.mRecordMode = null;
        this.mEvalutionType = null;
        this.mScore = 0;
        this.mEvaluteAudios = null;
        mLocalRecord.setRecord(null, null);
        mLocalRecord.delRecord();
    }

    @Override
    public void checkValidPage() {
        if (mContentIndexes != null) {
            // Only runs when content indexes were set through setContentIndexes.
            this.mLesson.checkValidLesson(mContentIndexes);
        }
    }

    /**
     * Builds the student's result popup for 30 stars, giving the star only if no record star has
     * been given yet. The return button sends event 152 when isScoreShowCloseBtn is set
     * (setBookModel sets it) and otherwise finishes the activity.
     */
    private void achivePageBackAction(final BaseActivity activity, final int score) {
        PopupBuilder.Builder builder = new PopupBuilder.Builder()
                .setTitle(ResourceUtils2.getString(R.string.description_l_yin))
                .setStarArgu(SStarArgu.createRecord(getLessonId(), eContentType.EduLesson, eSCoreType.Record))
                .setStarCount(30)
                .setGiveStar(!mRecordStarGiven)
                .setScore(score)
                .setShowCloseBtn(isScoreShowCloseBtn)
                .addButton(R.drawable.ls_popup_return_btn, R.string.button_f_hui, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        scoreDialog = null;
                        if (isScoreShowCloseBtn) {
                            AppContext.ui.onEvent.send(152, null);
                        } else {
                            activity.finish();
                        }
                    }
                });
        // The share button appears only while sharing is not hidden app-wide.
        if (!AppContext.isShareHidden()) {
            builder.addButton(R.drawable.ls_popup_share_btn, R.string.button_f_xiang, creaateShareStoryAction(activity));

        }
        // Kept in scoreDialog so the request-code-93 listener registered next can show or hide it
        // later.
        this.scoreDialog = builder.build(activity);

        showRedFlowerListen(activity);
    }

    /**
     * The share button calls shareStoryBase with isEduShow true and isClassDemo false. Teachers
     * get the plain show share dialog and students the story share.
     */
    private View.OnClickListener creaateShareStoryAction(final BaseActivity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                shareStoryBase(activity, true, false);
            }
        };
    }

    /**
     * Both callers pass row.storyId as lessonContent and as lessonContent1. The action shares the
     * lesson together with that show.
     */
    private View.OnClickListener createBindShowToLessonAction(final BaseActivity activity, final eContentType contentType, final String lessonContent, final String lessonContent1) {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ClickTracker.onClick(v);
                LessonShareAction qaVideoShare = new LessonShareAction(null, getLessonId(), getContentType(), getTitle(), contentType, lessonContent, lessonContent1);
                qaVideoShare.execute(activity);
            }
        };
    }

    /**
     * Sends the show to a class through ShareAction2 with type EduShow.
     */
    private View.OnClickListener createShareShowToClassAction(final BaseActivity activity, final String showId) {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ClickTracker.onClick(v);
                ShareAction2 shareAction2 = new ShareAction2(eContentType.EduShow, getTitle(), showId);
                shareAction2.share(activity);
            }
        };
    }

    /**
     * Registers for request code 93: a Boolean true shows the popup, false hides it, and any other
     * data, or a cleared scoreDialog, is ignored.
     */
    private void showRedFlowerListen(BaseActivity activity) {
        activity.registerListeners(new ResultCallback() {
            @Override
            public void onResult(int requestCode, Object data) {
                if (data != null) {
                    if (data instanceof Boolean) {
                        boolean state = ((Boolean) data).booleanValue();
                        if (scoreDialog != null) {
                            if (state) {
                                scoreDialog.show();
                            } else {
                                scoreDialog.hide();
                            }
                        }
                    }
                }
            }
        }, 93);
    }

    /**
     * Teacher popup for 30 stars. The callers pass the bind-to-lesson action as browseBookLister,
     * the class share as shareToClassListener and the story share as bindShowToLessonListener. The
     * class button is left out in attainment style. The last button and the close listener, which
     * sends event 152, are added only when sharing is not hidden.
     */
    private void showRewardPageToTeacher(final BaseActivity activity, View.OnClickListener browseBookLister, View.OnClickListener shareToClassListener, View.OnClickListener bindShowToLessonListener) {

        PopupBuilder.Builder builder = new PopupBuilder.Builder()
                .setTitle(ResourceUtils2.getString(R.string.description_j_jie))
                .setStarArgu(SStarArgu.createRecord(getLessonId(), eContentType.EduLesson, eSCoreType.AgcShow))
                .setStarCount(30)
                .setGiveStar(!mRecordStarGiven)
                .setTeacherMode(true)
                .addButton(R.drawable.ls_popup_book_btn, R.string.description_tbdyw, browseBookLister);

        if(!AppContext.subjectConfig.isAttainmentStyle()) {
            builder.addButton(R.drawable.ls_popup_class_btn, R.string.description_send_class, shareToClassListener);
        }
        if (!AppContext.isShareHidden()) {
                builder.addButton(R.drawable.ls_popup_share_btn, R.string.button_f_xiang, bindShowToLessonListener).
                        setCloseListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ClickTracker.onClick(v);
                                scoreDialog = null;
                                AppContext.ui.onEvent.send(152, null);
                            }
                        });
            }


        scoreDialog = builder.build(activity);

        showRedFlowerListen(activity);
    }


    /**
     * Only teachers replace anything; others continue at once. The show to replace is mMyShow when
     * known, otherwise the local record's story id. It is replaced by the local record's story as
     * EduShow. Both callers go on to updateScore whatever flag this reports.
     */
    private void checkEduShowReplaceAgcShow(final Activity activity, final FinishCallback callback) {
        if (!AppContext.userContext.isTeacher()) {
            callback.onFinish(true);
            return;
        }

        String agcShowId = "";
        if (mMyShow != null) {
            agcShowId = mMyShow.id;
        } else {
            agcShowId = getStoryId();
        }

        // A null id means there is no earlier result to replace, which counts as success.
        if (agcShowId != null) {
            ServiceApi.mediaService.replaceShow(agcShowId, mLocalRecord.getStoryId(), eContentType.EduShow, getLesson().getTitle(), null, eOpenMode.isOxfordType(mOpenMode) ? eContentAttributionType.interestingReadingCourse : null, new ServiceCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse response, Exception exception) {
                    // checkOrToast shows the given message on failure, and the flag reflects its
                    // check.
                    if (ResponseChecker2.checkOrToast(activity, response, exception, ResourceUtils2.getString(R.string.tst_q_qiu))) {
                        callback.onFinish(true);
                    } else {
                        callback.onFinish(false);
                    }
                }
            });
        } else {
            callback.onFinish(true); // 没有原来的成绩，那么就不用替换
        }
    }

    @Override
    public boolean isRecorded() {
        // Each progress flag reads the UserLessonExtra for the cover's lesson id; a missing extra
        // means false.
        UserLessonExtra x = AppContext.lessonManager.getExtra(this.mLessonCover.getLessonId());
        return x != null && x.isRecorded;
    }

    @Override
    public boolean isReadWorded() {
        UserLessonExtra x = AppContext.lessonManager.getExtra(this.mLessonCover.getLessonId());
        return x != null && x.isReadWorded;
    }

    public boolean hasGuideReading() {
        UserLessonExtra x = AppContext.lessonManager.getExtra(this.mLessonCover.getLessonId());
        return x != null && x.hasGuideReading;
    }

    public boolean hasRelated() {
        UserLessonExtra x = AppContext.lessonManager.getExtra(this.mLessonCover.getLessonId());
        return x != null && x.hasRelated;
    }

    @Override
    public boolean isWordExercised() {
        UserLessonExtra x = AppContext.lessonManager.getExtra(this.mLessonCover.getLessonId());
        return x != null && x.isWordExercised;
    }

    @Override
    public boolean isDubbinged() {
        UserLessonExtra x = AppContext.lessonManager.getExtra(this.mLessonCover.getLessonId());
        return x != null && x.isdubbinged;
    }

    @Override
    public boolean isVideoed() {
        UserLessonExtra x = AppContext.lessonManager.getExtra(this.mLessonCover.getLessonId());
        return x != null && x.isVideoed;
    }

    @Override
    public boolean isReaded() {
        UserLessonExtra x = AppContext.lessonManager.getExtra(this.mLessonCover.getLessonId());
        return x != null && x.isReaded;
    }

    @Override
    public boolean isPractised() {
        UserLessonExtra x = AppContext.lessonManager.getExtra(this.mLessonCover.getLessonId());
        return x != null && x.isPractised;
    }

    @Override
    public boolean isExercised() {
        UserLessonExtra x = AppContext.lessonManager.getExtra(this.mLessonCover.getLessonId());
        return x != null && x.isExercised;
    }

    @Override
    public boolean isLocked() {
        UserLessonExtra x = AppContext.lessonManager.getExtra(this.mLessonCover.getLessonId());
        if (x != null) {
            return x.isLocked;
        }
        return true;
    }

    public boolean isRelatedLock() {
        // Also defaults to locked when no extra row exists.
        UserLessonExtra x = AppContext.lessonManager.getExtra(this.mLessonCover.getLessonId());

        if (x != null) {
            return x.isRelatedLock;
        }
        return true;
    }

    @Override
    public boolean unlock() {
        // Only an existing extra is changed and saved; the method returns true even when none was
        // found.
        UserLessonExtra x = AppContext.lessonManager.getExtra(this.mLessonCover.getLessonId());
        if (x != null) {
            x.isLocked = false;
            UserLessonExtraRow.saveToDB(x);
        }

        return true;
    }

    @Override
    public void playVideo(BaseActivity activity, FinishCallback callback) {

        // Stops the shared audio player first. Online with a URL it opens TxVideoPLayerActivity
        // and falls back to playVideoOldWay on error; otherwise it goes straight to the fallback.
        if (hasVideo()) {
            AppContext.audioPlayer.stop();
            if(AppContext.app.isOnline() && !TextUtils.isEmpty(getVideoUrl())){
                TxVideoPLayerActivity.startBook(activity, this, new VideoPlayerListener() {
                    @Override
                    public void onError() {
                        playVideoOldWay(activity);
                    }
                });
            } else {
                playVideoOldWay(activity);
            }
        }

    }

    /**
     * Same flow as playVideo, but passes flag through to startBookVideo.
     */
    public void playVideo(BaseActivity activity, boolean flag, FinishCallback callback) {

        if (hasVideo()) {
            AppContext.audioPlayer.stop();
            if(AppContext.app.isOnline() && !TextUtils.isEmpty(getVideoUrl())){
                TxVideoPLayerActivity.startBookVideo(activity, this, flag, new VideoPlayerListener() {
                    @Override
                    public void onError() {
                        playVideoOldWay(activity);
                    }
                });
            } else {
                playVideoOldWay(activity);
            }
        }

    }

    public void shareStoryBase(BaseActivity activity, boolean isEduShow, boolean isClassDemo) {
        // Teachers share as EduShow and students as EduStory.
        final eContentType contentType = AppContext.userContext.isTeacher() ? eContentType.EduShow : eContentType.EduStory;
        if (isEduShow) {
            boolean haveNewShow = false;
            // haveNewShow is true only for a lessonRecord load whose latest story date DateUtils
            // reports as expired, matching willCreateNewStoryWhenUpload.
            if (this.mLoadStoryType == eLoadStoryType.lessonRecord && this.mLessonStoryUpdateTime != null) {
                haveNewShow = DateUtils.instance.isExpired(this.mLessonStoryUpdateTime);
            }

            if(AppContext.userContext.isTeacher()) {
                // Class demos use the lesson-show share with the lesson's content type; otherwise
                // the plain share dialog is shown. Both use the local record's story id.
                if(isClassDemo){
                    ReportDialogHelper.showLessonShowShare(activity, this.getLessonId(), getLessonContentType(),this.mLocalRecord.getStoryId(), this.getTitle(), this.getCoverUrl(), UserNameUtils.getDisplayName(AppContext.userContext.profile.toSUser()),
                            eContentType.EduShow, ResourceUtils2.getString(R.string.description_j_jie),  AppContext.subjectConfig.isHasAchievement(), "");
                }else {
                    ReportDialogHelper.showShareDialog(activity, this.mLocalRecord.getStoryId(), this.getTitle(), this.getCoverUrl(), UserNameUtils.getDisplayName(AppContext.userContext.profile.toSUser()), eContentType.EduShow, ResourceUtils2.getString(R.string.description_j_jie),
                            AppContext.subjectConfig.isHasAchievement(), "");
                }
            }else {
                ReportDialogHelper.showStoryShare(activity,haveNewShow, this.mLocalRecord.getRow(), this.mLesson, contentType);
            }
        } else {
            // When isEduShow is false, the plain lesson share from the superclass is used.
            super.shareLesson(activity);
        }
    }

    public void shareDubbing(BaseActivity activity) {
        MyProfile profile = AppContext.userContext.profile;
        // The nickname is preferred; a null nickname falls back to the username.
        String publiserName = profile.nickname == null ? profile.username : profile.nickname;
        // Uses mDubContentId, which setDubbed fills after the dubbing upload succeeds.
        ReportDialogHelper.showDubbingShare(activity, mDubContentId, this.mLesson.getTitle(),
                this.mLesson.getCoverUrl(), eContentType.Dubbing, publiserName, ResourceUtils2.getString(R.string.description_sppy),
                AppContext.subjectConfig.isHasAchievement(), AppContext.userContext.isTeacher(), "");
    }

    @Override
    public void downloadStroy(boolean isDraft, final eLoadStoryType loadStoryType, final ProgressListener progressListener, final UploadCallback<BookItem> callback) {

        // One session is shared by the lesson, story and show downloads started below.
        final DownloadSession session = new DownloadSession(this, "downloadStroy", 30 * 1000);

        // Re-reads the local record so the branches below test the current on-device state.
        this.mLocalRecord = AppContext.userContext.localRecordList.get(mBookMediaId, mLessonId, this.mContentType, this.mStoryId);

        final DataLoader loader = new DataLoader("downloadStroy");


        final FinishCallback waitLesson = loader.addTask("waitLesson");
        // Uses the cover's version, or 0 without a cover. On success the cover learns whether the
        // lesson has audio and pictures.
        super.downloadLesson(isDraft, (this.mLessonCover != null) ? (this.mLessonCover.getVersion()) : 0, session, progressListener, new UploadCallback<BVStoryLesson>() {
            @Override
            public void onResult(boolean successed, BVStoryLesson object) {
                if (successed) {
                    mLessonCover.updateContent(object.hasAudio(), object.hasPictures());
                }
                waitLesson.onFinish(successed);
            }
        });
        this.mLoadStoryType = loadStoryType;
        // Cleared here; only the student branch sets it again from the server story date.
        this.mLessonStoryUpdateTime = null;
        if (loadStoryType == eLoadStoryType.lessonRecord) {
            // This reduces to: there is no local record, or the one present is not pending upload.
            // A recording still waiting to upload is therefore never replaced by the server copy.
            if (!mLocalRecord.isRecordExist() || (mLocalRecord.isRecordExist() && !mLocalRecord.isPendingUploadRecord())) {
                if (AppContext.userContext.isTeacher()) {
                    final FinishCallback waitRecord = loader.addTask("waitRecord");
                    // Teachers fetch their latest show. It is remembered in mMyShow only when it
                    // is an AgcShow, for checkEduShowReplaceAgcShow to replace later.
                    ServiceApi.mediaService.getMyLatestShowOfLesson(this.getLessonId(), getContentType(), new ServiceCallback<GetShowDetailResponse>() {
                        @Override
                        public void onResponse(GetShowDetailResponse response, Exception e1) {
                            if (response != null && response.isSucess() && response.showDetails != null) {
                                if(response.showDetails.contentType == eContentType.AgcShow){
                                    mMyShow = response.showDetails;
                                } else {
                                    mMyShow = null;
                                }
                                AppContext.lessonManager.markRecorded(BVStoryBook.this.getLessonId(), true);
                                ApiLogicErrorLog errorLog = null;
                                // These checks only report mismatches (no user, another user,
                                // another lesson) to the log service. The show is still downloaded
                                // afterwards.
                                if (response.showDetails.user == null) {
                                    errorLog = new ApiLogicErrorLog();
                                    errorLog.setMessage("讲解用户为空");
                                }
                                else if (!AppContext.userContext.isMe(response.showDetails.user.userId)) {
                                    errorLog = new ApiLogicErrorLog();
                                    errorLog.setMessage("不是我的讲解");
                                }
                                else if (!BVStoryBook.this.getLessonId().equals(response.showDetails.lessonId)) {
                                    errorLog = new ApiLogicErrorLog();
                                    errorLog.setMessage("不是同一个lesson的讲解");
                                }
                                if (errorLog != null) {
                                    errorLog.setResponse("getMyLatestShowOfLesson", response);
                                    errorLog.addLog("lessonId", getLessonId());
                                    ServiceApi.logService.report(errorLog);
                                }
                                loadRecordFromShow(response.showDetails, session, progressListener, waitRecord);
                            } else {
                                // No show on the server is not an error; the task finishes with
                                // true.
                                waitRecord.onFinish(true);
                            }
                        }
                    });
                } else {
                    final FinishCallback waitRecord = loader.addTask("waitRecord");
                    // Students fetch their latest story. Its date drives
                    // willCreateNewStoryWhenUpload and haveNewShow.
                    ServiceApi.mediaService.getMyLatestStoryOfLesson(this.getLessonId(), session, new ServiceCallback<StoryInfoResponse>() {

                        @Override
                        public void onResponse(StoryInfoResponse response, Exception e1) {
                            if (response != null && response.isSucess() && response.story != null) {

                                mLessonStoryUpdateTime = response.story.date;
                                AppContext.lessonManager.markRecorded(BVStoryBook.this.getLessonId(), true);
                                ApiLogicErrorLog errorLog = null;
                                if (!AppContext.userContext.isMe(response.story.userId)) {
                                    errorLog = new ApiLogicErrorLog();
                                    errorLog.setMessage("不是我的录音");
                                } else if (!BVStoryBook.this.getLessonId().equals(response.story.lessonId)) {
                                    errorLog = new ApiLogicErrorLog();
                                    errorLog.setMessage("不是同一个lesson的录音");
                                }
                                if (errorLog != null) {
                                    errorLog.setResponse("getMyLatestStoryOfLesson", response);
                                    errorLog.addLog("lessonId", getLessonId());
                                    ServiceApi.logService.report(errorLog);
                                }
                                loadRecordFromStory(response.story, session, progressListener, waitRecord);
                            } else {

                                // No story, or a failed call, still finishes the task with true.
                                waitRecord.onFinish(true);
                            }
                        }
                    });
                }
            }

        } else if (loadStoryType == eLoadStoryType.storyRecord && !TextUtils.isEmpty(mLocalRecord.getRow().storyId)) {

            if (this.mLocalRecord.getContentType() == eContentType.EduStory) {
                final FinishCallback waitRecord = loader.addTask("waitRecord");
                GlobalConfig.storyCache.getStory(
                       mLocalRecord.getRow().storyId,
                        ResourceUtils2.getString(R.string.message_tst_get_record),
                        session,
                        new ResultCallback2<SStoryFull>() {
                            @Override
                            public void onResult(SStoryFull story) {
                                if (story != null) {
                                    loadRecordFromStory(story, session, progressListener, waitRecord);
                                } else {

                                    // A story that cannot be found fails the whole load, while a
                                    // missing show (below) does not.
                                    waitRecord.onFinish(false);
                                }
                            }
                        }
                );
            } else if (this.mLocalRecord.getContentType() == eContentType.EduShow) {
                // read the recorded show
                final FinishCallback waitRecord = loader.addTask("waitRecord");

                GlobalConfig.showCache.getShow(
                        mLocalRecord.getRow().storyId,
                        ResourceUtils2.getString(R.string.message_tst_get_courseshow),
                        session,
                        new ResultCallback2<SShowDetails>() {
                    @Override
                    public void onResult(SShowDetails show) {
                        if (show != null) {
                            loadRecordFromShow(show, session, progressListener, waitRecord);
                        } else {

                            waitRecord.onFinish(true);
                        }
                    }
                });
            }
        }
        // Fires once every registered task has finished and hands the loader's flag and this book
        // to the caller.
        loader.onAllFinished(new FinishCallback() {
            @Override
            public void onFinish(boolean successed) {
                callback.onResult(successed, BVStoryBook.this);
            }
        });
    }
    @Override
    public void shareStory(BaseActivity activity, boolean canSaveLocal) {
        // canSaveLocal becomes shareStoryBase's isEduShow argument, and the share is always
        // treated as a class demo.
        shareStoryBase(activity, canSaveLocal, true);
    }

    @Override
    public void uploadStory(final BaseActivity activity, boolean canSaveLocal, final FinishCallback finishCallback) {
        final LocalRecordRow row = mLocalRecord.getRow();

        final eContentType contentType = AppContext.userContext.isTeacher() ? eContentType.EduShow : eContentType.EduStory;

        // 只有录音状态不一样的时候才改变
        if (!(row.uploaded && row.contentType == contentType)) {
            ShowPercentProgress progress = new ShowPercentProgress(activity);
            progress.setTexts(R.string.description_scz_so, 0);
            progress.showDelayed();

            // canSaveLocal travels as shareShow and decides whether the teacher reward popup
            // appears.
            ProgressFinishListener finishListener = new ProgressFinishListener(this, activity, finishCallback, progress, canSaveLocal, row);
            // School users always reuse the row's story id. Other users drop it when the row holds
            // an AgcShow. Either is then replaced by null when willCreateNewStoryWhenUpload is
            // true.
            String storyId = (AppContext.userContext.isSchoolUser()) ? row.storyId : (row.contentType == eContentType.AgcShow) ? null : row.storyId;
            DubData.upload(null, true, contentType, willCreateNewStoryWhenUpload() ? null : storyId,
                    row.lessonId, mLesson.getTitle(), row.record, row.times, (eOpenMode.isOxfordType(mOpenMode) ? eContentAttributionType.interestingReadingCourse : null),
                    new UploadStoryListener(this, progress.getProgressManager(), row, contentType, activity, finishListener));
        } else {

            if (contentType == eContentType.EduShow) {
                ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.messgae_tst_explained_uploaded), Toast.LENGTH_SHORT).show();
            } else {
                ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_record_has_upload), Toast.LENGTH_SHORT).show();
            }

            finishCallback.onFinish(true);
        }
    }

    @Override
    public void uploadStory(final BaseActivity activity, boolean showScore, final ResultCallback2<BVLessonResult> callback) {
        // Stored so the shared post-upload code knows whether to show the score popup.
        this.showScore = showScore;
        final LocalRecordRow row = mLocalRecord.getRow();

        final eContentType contentType = AppContext.userContext.isTeacher() ? eContentType.EduShow : eContentType.EduStory;

        // Already uploaded with this role's type: it toasts and reports success without uploading
        // again.
        if (row.uploaded && row.contentType == contentType) {
            ToastUtils.makeText(activity, ResourceUtils2.getString(contentType == eContentType.EduShow ? R.string.messgae_tst_explained_uploaded : R.string.message_tst_record_has_upload), Toast.LENGTH_SHORT).show();
            callback.onResult(new BVLessonResult(true));
        } else {
            activity.showProgressOnUi();
            String storyId = (AppContext.userContext.isSchoolUser()) ? row.storyId : (row.contentType == eContentType.AgcShow) ? null : row.storyId;
            // Unlike the FinishCallback overload, this path skips the replace, score and popup
            // steps. The result succeeds when a new story id comes back.
            DubData.uploadForResult(null, true, contentType, willCreateNewStoryWhenUpload() ? null : storyId,
                    row.lessonId, mLesson.getTitle(), row.record, row.times, (eOpenMode.isOxfordType(mOpenMode) ? eContentAttributionType.interestingReadingCourse : null), null,
                    new AssignedSharesCallback<String, eContentType>() {
                        @Override
                        public void onResult(String newStoryId, eContentType uploadedType) {
                            activity.dismissLoading();
                            callback.onResult(new BVLessonResult(newStoryId != null, contentType, newStoryId, uploadedType));
                        }
                    });
        }
    }

    @Override
    public SUgcTimeline getUgcTimeline() {
        // Without a full lesson there is no timeline.
        if (this.mLesson == null)
            return null;
        return super.getUgcTimeline();
    }

    public List<XmlOssUploader.XmlOssFile> getXmlOssFilePath() {
        return xmlOssFilePath;
    }

    public void setXmlOssFilePath(List<XmlOssUploader.XmlOssFile> xmlOssFilePath) {
        this.xmlOssFilePath = xmlOssFilePath;
    }

    /**
     * Set by callers and cleared after a successful upload and score submission.
     */
    private List<XmlOssUploader.XmlOssFile> xmlOssFilePath;

    /**
     * Runs after UploadStoryListener and continues in order: replace the teacher's old show,
     * submit mScore, then update the UI and the row. Failure at the upload or score step hides the
     * progress and reports false.
     */
    private static class ProgressFinishListener implements FinishCallback {
        private BaseActivity activity;
        private FinishCallback finishCallback;
        private LocalRecordRow row;
        private ShowPercentProgress progress;
        private boolean shareShow;
        private BVStoryBook book;

        public ProgressFinishListener(BVStoryBook book,BaseActivity activity, FinishCallback finishCallback, ShowPercentProgress progress, boolean shareShow, LocalRecordRow row) {
            this.activity = activity;
            this.finishCallback = finishCallback;
            this.progress = progress;
            this.shareShow = shareShow;
            this.row = row;
            this.book = book;
        }

        @Override
        public void onFinish(boolean successed) {

            if (!successed) {

                progress.hideDialog();

                this.finishCallback.onFinish(false);
            } else {
                // The replace result is ignored; scoring continues either way.
                book.checkEduShowReplaceAgcShow(this.activity, new FinishCallback() {
                    @Override
                    public void onFinish(boolean replaced) {
                        book.updateScore(book.mScore, new FinishCallback() {
                            @Override
                            public void onFinish(boolean success) {

                                if (success) {
                                    progress.hideDialog();

                                    AppContext.lessonManager.markRecorded(book.mLessonCover.getLessonId(), true);
                                    // Event 32 goes out once the score has been accepted, before
                                    // any popup.
                                    AppContext.ui.onEvent.send(32, null);
                                    // Popups appear only when showScore was requested and the
                                    // recording is not a follow-read. Teachers see the reward page
                                    // only when shareShow is set; students always get the score
                                    // page.
                                    if ((book.showScore) && book.mRecordMode != ePhotoShowRecordMode.followReadRecord) {
                                        if (AppContext.userContext.isTeacher()) {

                                            final eContentType contentType = eContentType.EduShow;
                                            String lessonContent = row.storyId;
                                            View.OnClickListener createBindShowToLessonAction = book.createBindShowToLessonAction(activity, contentType, row.storyId, lessonContent);
                                            View.OnClickListener shareClassAction = book.createShareShowToClassAction(activity, row.storyId);
                                            View.OnClickListener btnForHmaAction = book.creaateShareStoryAction(activity);
                                            if (shareShow) {
                                                book.showRewardPageToTeacher(activity, createBindShowToLessonAction, shareClassAction, btnForHmaAction);
                                            }
                                        } else {
                                            book.achivePageBackAction(activity, book.mScore);
                                        }
                                    }
                                    if (row != null) {
                                        // Marking the row uploaded makes the next uploadStory with
                                        // the same type skip re-uploading.
                                        row.uploaded = true;
                                        row.saveToDB();
                                    }
                                    if (finishCallback != null) {
                                        // Upload state is cleared only when a caller callback
                                        // exists, and the callback is then told true.
                                        book.mStoryRecordUrl = null;
                                        book.xmlOssFilePath = null; //清空
                                        finishCallback.onFinish(true);
                                    }
                                } else {

                                    progress.hideDialog();

                                    if (finishCallback != null) {
                                        finishCallback.onFinish(false);
                                    }
                                }
                            }
                        });
                    }
                });
            }
        }


    }



    @Override
    public boolean showRecordInPhotoshow() {
        return mShowRecordInPhotoshow;
    }


    /**
     * Uploads the recording file under fakeStoryId and fakeContentType, or skips that step when
     * mStoryRecordUrl shows an earlier upload. It then runs the same replace, score and popup
     * chain as ProgressFinishListener, without the shareShow check.
     */
    public void uploadRecordingFileAndAnserRecord(final BaseActivity activity, final ShowPercentProgress progress, final String fakeStoryId,
                                                  final eContentType fakeContentType, final FinishCallback finishCallback) {
        final LocalRecordRow row = mLocalRecord.getRow();
        progress.setTexts(R.string.description_scz_so, 0);
        progress.showDelayed();

        final eContentType contentType = AppContext.userContext.isTeacher() ? eContentType.EduShow : eContentType.EduStory;
        // Shared continuation for both the skip path and the upload listener below.
        final FinishCallback uploadFinishCallback = new FinishCallback() {
            @Override
            public void onFinish(boolean success) {
                if (success) {
                    // 上传成功之后，要把showId和同一个lesson的旧成绩替换
                    checkEduShowReplaceAgcShow(activity, new FinishCallback() {
                        @Override
                        public void onFinish(boolean replaced) {
                            updateScore(mScore, new FinishCallback() {
                                @Override
                                public void onFinish(boolean scored) {
                                    // The progress is hidden and event 32 is sent whether or not
                                    // the score was accepted.
                                    progress.hideDialog();

                                    AppContext.lessonManager.markRecorded(mLessonCover.getLessonId(), true);
                                    AppContext.ui.onEvent.send(32, null);
                                    if (scored) {
                                        if (showScore && mRecordMode != ePhotoShowRecordMode.followReadRecord) {
                                            if (AppContext.userContext.isTeacher()) {
                                                final eContentType contentType = eContentType.EduShow;
                                                String lessonContent = row.storyId;
                                                View.OnClickListener createBindShowToLessonAction = createBindShowToLessonAction(activity, contentType, row.storyId, lessonContent);
                                                View.OnClickListener shareClassAction = createShareShowToClassAction(activity, row.storyId);
                                                View.OnClickListener btnForHmaAction = creaateShareStoryAction(activity);
                                                showRewardPageToTeacher(activity, createBindShowToLessonAction, shareClassAction, btnForHmaAction);
                                            } else {
                                                achivePageBackAction(activity, mScore);
                                            }
                                        }
                                        // Here the row is marked uploaded only when a caller
                                        // callback exists.
                                        if (finishCallback != null) {
                                            row.uploaded = true;
                                            row.saveToDB();
                                            mStoryRecordUrl = null;
                                            setXmlOssFilePath(null); //清空
                                            finishCallback.onFinish(true);
                                        }
                                    } else {
                                        progress.hideDialog();

                                        if (finishCallback != null) {
                                            finishCallback.onFinish(false);
                                        }
                                    }
                                }
                            });
                        }
                    });

                } else {
                    progress.hideDialog();

                    if (finishCallback != null) {
                        finishCallback.onFinish(false);
                    }
                }
            }
        };

        // A URL from an earlier upload means the file is already on the server. Only the content
        // type and toast are updated before scoring.
        if (!TextUtils.isEmpty(getStoryRecordUrl())) {
            this.mContentType = contentType;

            if (!eOpenMode.isOxfordType(this.mOpenMode)) {
                ToastUtils.makeText(activity, ResourceUtils2.getString((contentType == eContentType.EduShow) ? R.string.message_tst_upload_explained_success : R.string.message_tst_record_upload_success), Toast.LENGTH_SHORT).show();
            }
            uploadFinishCallback.onFinish(true);
        } else {
            // Same bookkeeping as UploadStoryListener: move the file to the URL-derived path,
            // update and save the row, file the lesson audio and send event 31.
            DubData.uploadRecordFile(null, row.record, contentType, fakeStoryId, fakeContentType, row.lessonId, row.times,
                    (eOpenMode.isOxfordType(this.mOpenMode) ? eContentAttributionType.interestingReadingCourse : null),
                    new DubData.UploadListener(progress.getProgressManager()) {

                        @Override
                        public void onUploaded(String storyId, String storyUrl, String errorMsg) {
                            Log.d("zx", "UploadStoryListener");
                            if (storyId != null && storyUrl != null) {
                                mStoryRecordUrl = storyUrl;
                                row.record = AppContext.fileStorage.moveRecord(storyUrl, row.record, false);
                                row.storyId = storyId;
                                row.contentType = contentType;
                                row.saveToDB();
                                eLessonAudioType lessonAudioType = (contentType == eContentType.EduShow) ? eLessonAudioType.EduShow : eLessonAudioType.EduStory;
                                LessonAudioRow.save(lessonAudioType, storyId, row.lessonId, row.record, row.times);
                                mContentType = contentType;

                                if (!eOpenMode.isOxfordType(mOpenMode)) {
                                    ToastUtils.makeText(activity, ResourceUtils2.getString((contentType == eContentType.EduShow) ? R.string.message_tst_upload_explained_success : R.string.message_tst_record_upload_success), Toast.LENGTH_SHORT).show();
                                }

                                AppContext.ui.onEvent.send(31, new SelectedContent(contentType, storyId, storyUrl, row.record, row.times));
                                uploadFinishCallback.onFinish(true);
                            } else {
                                progress.hideDialog();

                                if (!TextUtils.isEmpty(errorMsg)) {
                                    ToastUtils.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
                                }
                                uploadFinishCallback.onFinish(false);
                            }
                        }
                    });
        }
    }

    @Override
    public void setPlayAudio(BaseActivity activity, boolean mIsPlay) {
        // Reports PlayAudio with the current evaluation type and score, giving the star only the
        // first time.
        if (mIsPlay) {
            onFinish(activity, null, getContentType(), null, null, null, null, null, eSCoreType.PlayAudio, false, !this.mPlayAudioStarGiven, this.mEvalutionType, this.mScore);
            mPlayAudioStarGiven = true;
        }
    }

    @Override
    public void setReaded(BaseActivity activity, boolean isRecord) {

        if (isRecord) {
            // Follow-read sessions report the stored recording and times with type followRead.
            // Other sessions report Play with no evaluation and a score of 0.
            if (this.mRecordMode == ePhotoShowRecordMode.followReadRecord) {
                onFinish(activity, null, getContentType(), this.mLocalRecord.getRecord(), this.mLocalRecord.getTimes(), null, null, null, eSCoreType.followRead, false, !this.mReadStarGiven, this.mEvalutionType, this.mScore);
            } else {
                // The record flag is true only when recording is allowed and either the subject
                // config has recording work or the user is a teacher. The last flag is true only
                // for Agc content with a material library configured.
                onFinish(activity, null, getContentType(),
                        null, null, null, null, null, eSCoreType.Play,
                        mCanRecord && (AppContext.subjectConfig.hasRecordingWork || AppContext.userContext.isTeacher()), !this.mReadStarGiven, eEvalutionType.notSuport, 0, AppContext.subjectConfig.myMaterialLibrary != null && getContentType() == eContentType.Agc);
            }
        }
        // The read star is spent even when isRecord is false, so a later call gives no star.
        mReadStarGiven = true;

    }

    public void setPractised(BaseActivity activity, boolean isRecord, String exerciseId) {
        if (isRecord) {
            // Reported only when isRecord is true, but the practise star is spent either way.
            onFinish(activity, null, getContentType(), null, null, null, null, null, eSCoreType.Practise, true, !this.mPractiseStarGiven, eEvalutionType.notSuport, 0);
        }
        mPractiseStarGiven = true;

        // Practice is stored locally only when both the media id and the lesson id are non-empty.
        if (!TextUtils.isEmpty(this.getMediaId()) && !TextUtils.isEmpty(this.getID())) {
            AppContext.lessonManager.markPractised(this.getID(), exerciseId, true);
        }
    }

    @Override
    public List<String> getTexts() {
        if (this.mLesson != null) {
            return this.mLesson.getTexts();
        }
        return null;
    }

    @Override
    public List<String> getTransTexts() {
        if (this.mLesson != null) {
            return this.mLesson.getTransTexts();
        }
        return null;
    }

    @Override
    public List<String> getValidTexts() {
        if (this.mLesson != null) {
            return this.mLesson.getValidTexts();
        }
        return null;
    }

    @Override
    public List<String> getValidTransTexts() {
        if (this.mLesson != null) {
            return this.mLesson.getValidTransTexts();
        }
        return null;
    }

    /**
     * Returns the index of the first point-read item on the page with non-empty orgText. For
     * example, items with orgText "", null and "Hi" give 2. A missing page, no items, no text or
     * any exception gives 0.
     */
    @Override
    public int getNewPointReadModeEffectiveIndex(int pageIndex) {
        int mNewPointReadModeEffectiveIndex = 0;
        try {

            ArrayList<SPagePointRead> mPagePointReads = getPagePointReads();
            if (mPagePointReads != null && mPagePointReads.size() > pageIndex) {
                if (mPagePointReads.get(pageIndex).getItems() != null) {
                    for (int i = 0; i < mPagePointReads.get(pageIndex).getItems().size(); i++) {

                        if (!TextUtils.isEmpty(mPagePointReads.get(pageIndex).getItems().get(i).orgText)) {
                            mNewPointReadModeEffectiveIndex = i;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mNewPointReadModeEffectiveIndex;
    }

    @Override
    public String getMediaId() {
        return mBookMediaId;
    }


    @Override
    public String getRecord() {
        return this.mLocalRecord != null ? this.mLocalRecord.getRecord() : null;
    }

    @Override
    public int[] getRecordTimes() {
        return this.mLocalRecord != null ? this.mLocalRecord.getTimes() : null;
    }

    @Override
    public boolean isPendingUploadRecord() {
        return this.mLocalRecord != null && this.mLocalRecord.isPendingUploadRecord();
    }

    @Override
    public boolean hasRecord() {
        // A record counts only when both the file path and its timing data are set.
        return (mLocalRecord.getRecord() != null && mLocalRecord.getTimes() != null);
    }

    public void delLocalRecord() {
        // Deletes the audio file first, then removes the record entry.
        if (mLocalRecord.isRecordExist()) {
            FileUtils.delete(mLocalRecord.getRecord());
            mLocalRecord.delRecord();
        }
    }

    public void resetLocalRecord() {
        // Re-reads the record with the same key the constructors used, dropping any in-memory
        // replacement.
        mLocalRecord = AppContext.userContext.localRecordList.get(mBookMediaId, mLessonId, this.mContentType, this.mStoryId);
    }

    @Override
    public boolean setRecord(BaseActivity activity, ePhotoShowRecordMode recordMode, String url, int[] times, List<String> evaluteTexts, List<String> texts, eEvalutionType eEvalutionType, int score, List<AnswerListener> answerListenerList) {
        // Forwards with increaseStar true. The texts argument is passed on as the evaluation
        // audios.
        return setRecord(activity, recordMode, url, times, evaluteTexts, texts, eEvalutionType, score, answerListenerList, true);
    }

    @Override
    public boolean setRecord(BaseActivity activity, ePhotoShowRecordMode recordMode, String url, int[] times, List<String> evaluteTexts
            , List<String> evaluteAudios, eEvalutionType eEvalutionType, int score, List<AnswerListener> answerListenerList, boolean increaseStar) {

        // Stores the evaluation state, then copies the recording into the record's default file
        // plus the source's extension. An old copy at that path is deleted first.
        this.mRecordMode = recordMode;
        this.mEvalutionType = eEvalutionType;
        mCheckEvaluateResults = new CheckEvaluateResults(answerListenerList, evaluteTexts, evaluteAudios);
        this.mScore = score;
        this.mEvaluteAudios = evaluteAudios;
        String recordUrl = mLocalRecord.getDefaultRecordFile();
        String ext = FileUtils.getExtension(url);
        recordUrl += ext;
        FileUtils.delete(recordUrl);
        // increaseStar is handed to FileUtils.copy as its third argument.
        if (FileUtils.copy(url, recordUrl, increaseStar)) {
            mLocalRecord.setRecord(recordUrl, times);

            mLocalRecord.saveToDB();


            // Offline, the result is reported at once, with no stars, and with a score only if
            // every item was evaluated. Online, nothing is reported here.
            if (!AppContext.app.isOnline())
            {
                onFinish(activity, null, getContentType(), recordUrl, times, null, null, null,
                        recordMode == ePhotoShowRecordMode.followReadRecord ? eSCoreType.followRead : eSCoreType.Record,
                        false, false, mEvalutionType, mCheckEvaluateResults.isEvaluatedAll() ? mScore : 0);
            }
            return true;
        }

        // A failed copy drops this lesson's entry from the local record list and clears the
        // in-memory record; false tells the caller nothing was saved.
        AppContext.userContext.localRecordList.remove(mLocalRecord.getRow().lessonId);
        this.mLocalRecord.setRecord(null, null);

        return false;
    }

    public String getStoryId() {
        // The story id comes from the local record, not from mStoryId.
        return this.mLocalRecord.getStoryId();
    }

    @Override
    public void setEvaluateResult(int score, List<AnswerListener> answerListenerList, List<String> evaluateResults, List<String> evaluateAudios) {
        // Replaces evaluation results without touching the recording.
        this.mCheckEvaluateResults = new CheckEvaluateResults(answerListenerList, evaluateResults, evaluateAudios);
        this.mScore = score;
        this.mEvaluteAudios = evaluateAudios;
    }

    public void setDubbed(BaseActivity activity, String mediaId, String lessonId, boolean isShowScore, List<AnswerListener> answerListenerList, List<String> evaluateResults, List<String> evaluateAudios) {
       // Forwards with no callback. The arguments named mediaId and evaluateResults arrive as
       // videoPath and validIds.
       setDubbed(activity, mediaId, lessonId, isShowScore, answerListenerList, evaluateResults, evaluateAudios, null);
    }

    @Override
    public void setDubbed(final BaseActivity activity, String videoPath, String lessonId, boolean isShowScore
            , List<AnswerListener> answerListenerList, List<String> validIds, List<String> evaluateUrls
            , AssignedSharesCallback<String, eEvaluateType> callback) {
        // Uploads the dubbing video with progress. It then registers the dubbing, submits mScore
        // as a Dubbing score and spends the read star. Each failure toasts, and the callback is
        // invoked only once the score submission has answered.
        final ShowPercentProgress progress = new ShowPercentProgress(activity);
        progress.setTexts(R.string.description_scz_so, 0);
        progress.showDelayed();
        LSLogUtils.d("视频配音开始上传文件：" + videoPath);
        DCPService.sUploadService.uploadContent(eUploadFileType.video, com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType.Dubbing, videoPath,
                (percent, loaded, total) -> {
                    progress.getProgressManager().onProgress(percent, loaded, total);
                }, (success, dubbingVideoUrl) -> {

                    progress.hideDialog();
                    LSLogUtils.d("视频配音开始上传文件结束是否成功：" + success);
                    if (success) {
                        // The timeline arguments get the uploaded video URL, and their id is
                        // overwritten with lessonId.
                        STimelineArgu args = createTimeArgu();
                        args.dubbingVideoUrl = dubbingVideoUrl;
                        args.id = lessonId;
                        setTimeArgu(args, id -> {
                            LSLogUtils.d("视频配音setTimeArgu结束contentId：" + id);
                            mDubContentId = id;
                            // A null id means registration failed, so no score is submitted.
                            if (mDubContentId != null) {

                                AppContext.ui.onEvent.send(32, null);

                                updateScore(mDubContentId, mScore, (success1) -> {

                                    // isShowScore is only logged; the callback fires whatever the
                                    // score result.
                                    LSLogUtils.d("视频配音updateScore结束：" + success1 + "，showScore:" + isShowScore);
                                    mReadStarGiven = true;

                                    if (callback != null) {
                                        callback.onResult(mDubContentId, eEvaluateType.PageRead);
                                    }
                                });
                            } else {

                                ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tst_commit_fail_again));
                            }
                        });
                    } else {

                        ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tst_commit_fail_again));
                    }
                });
    }

    public void setScore(int score) {
        this.mScore = score;
    }

    public void setMyRecordShow(SShow myShow) {
        this.mMyShow = myShow;
    }
    @Override
    public SShow getMyShow() {
        return this.mMyShow;
    }

    public void setTaskDone() {
        this.isTaskDone = true;
    }

    public void setTaskUnDone() {
        this.isTaskDone = false;
    }

    public boolean isTaskDone() {
        return isTaskDone;
    }

    public boolean isHasNextVideo() {
        return hasNextVideo;
    }

    public void setHasNextVideo(boolean hasNextVideo) {
        this.hasNextVideo = hasNextVideo;
    }

    public boolean isPlayNextVideo() {
        return playNextVideo;
    }

    public void setPlayNextVideo(boolean playNextVideo) {
        this.playNextVideo = playNextVideo;
    }

    public String getDubContentId() {
        return mDubContentId;
    }

    @Override
    public boolean isWatchVideo() {
        return isWatchVideoTask;
    }
    public void setWatchVideoTask(boolean watchVideoTask) {
        isWatchVideoTask = watchVideoTask;
    }

    public void setVideoPlayed(BaseActivity activity) {
        // Shares mReadStarGiven with setReaded, so watching the video and reading give one star
        // between them.
        onFinish(activity, null, getContentType(), null, null, null, null, null, eSCoreType.PlayVideo, true, !this.mReadStarGiven, eEvalutionType.notSuport, 0);
        mReadStarGiven = true;
    }

    public void setVideoPlayed(BaseActivity activity, int star) {
        // Same as above, passing star through to onFinish.
        onFinish(activity, null, getContentType(), null, null, null, null, null, eSCoreType.PlayVideo, true, !this.mReadStarGiven, eEvalutionType.notSuport, 0, star);
        mReadStarGiven = true;
    }

    /**
     * Only school users submit scores; everyone else succeeds at once. A submission also needs a
     * story id, a content type on the record row and score >= 0; otherwise it succeeds without
     * calling the server, so a score of -1 counts as done.
     */
    public void updateScore(int score, final FinishCallback finishCallback) {
        if (!AppContext.userContext.isSchoolUser()) {
            finishCallback.onFinish(true);
        } else {
            if (mLocalRecord.getRow().storyId != null && mLocalRecord.getRow().contentType != null && score >= 0) {
                ServiceApi.scoreService.submitScore(mLocalRecord.getRow().storyId, mLocalRecord.getRow().contentType, score, new ServiceCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, Exception exception) {
                        if (response != null && response.isSucess()) {
                            finishCallback.onFinish(true);
                        } else {
                            finishCallback.onFinish(false);
                        }
                    }
                });
            } else {
                finishCallback.onFinish(true);
            }
        }
    }
    /**
     * Unlike the overload above, a negative score reports false, and success requires a successful
     * response.
     */
    public void updateScore(String contentId, int score, final FinishCallback finishCallback) {
        if (score>=0) {
            ServiceApi.scoreService.submitScore(
                    contentId,
                    eContentType.Dubbing,
                    score,
                    (baseResponse, e) -> finishCallback.onFinish(baseResponse != null && baseResponse.isSucess()));
        } else {
            finishCallback.onFinish(false);
        }
    }

    public void setLectureDone(final BaseActivity activity, final FinishCallback callback) {
    }

    public void checkLessonCache(FinishCallback callback) {
        // Checks the cache of the cover's lesson through the lesson manager, which answers via
        // callback.
        AppContext.lessonManager.checkLessonCache(mLessonCover.getLessonId(), callback);
    }

    public int getPlayBtnIcon() {
        return 0;
    }

    @Override
    public boolean hasDubbing() {
        // Dubbing support comes from the cover only.
        return mLessonCover != null && mLessonCover.hasDubbing();
    }

    @Override
    public boolean hasGate() {
        return mLessonCover.hasGate();
    }

    @Override
    public boolean isShowScore() {
        return mIsShowScore;
    }

    // 最近一次录音已过期时，上传会新建录音
    @Override
    public boolean willCreateNewStoryWhenUpload() {
        // Example: a lessonRecord load whose story date DateUtils reports as expired returns true,
        // so the uploads pass a null story id. A storyRecord load, or no date, returns false.
        if (mLoadStoryType == eLoadStoryType.lessonRecord && mLessonStoryUpdateTime != null) {
            return DateUtils.instance.isExpired(mLessonStoryUpdateTime);
        }
        return false;
    }

    public void setCanRecord(boolean canRecord) {
        this.mCanRecord = canRecord;
    }

    public void setContentIndexes(int[] contentIndexes) {
        this.mContentIndexes = contentIndexes;
    }

    @Override
    public void setOpenMode(eOpenMode openMode) {
        this.mOpenMode = openMode;
    }

    @Override
    public eOpenMode getOpenMode() {
        return this.mOpenMode;
    }

    @Override
    public String getPaidBookType() {
        return null;
    }

    public void setContentType(eContentType mContentType) {
        this.mContentType = mContentType;
    }

    public String getStoryRecordUrl() {
        return mStoryRecordUrl;
    }

    public boolean ismIsShowScore() {
        return mIsShowScore;
    }

    public void setStoryId(String mStoryId) {
        this.mStoryId = mStoryId;
    }

    public int getProgress() {
        return this.mLessonCover != null ? this.mLessonCover.getProgress() : 0;
    }

    public int getStoryBookIndex() {
        return storyBookIndex;
    }

    public void setStoryBookIndex(int storyBookIndex) {
        this.storyBookIndex = storyBookIndex;
    }

    public int getCategoryBookIndex() {
        return categoryBookIndex;
    }

    public void setCategoryBookIndex(int categoryBookIndex) {
        this.categoryBookIndex = categoryBookIndex;
    }

    public LocalRecordRow getLocalRecordRow() {
        return this.mLocalRecord == null ? null : this.mLocalRecord.getRow();
    }

    public String getmStoryId() {
        return mStoryId;
    }

    public boolean isExamine() {
        return isExamine;
    }

    public void setExamine(boolean examine) {
        isExamine = examine;
    }

    @Override
    public void setBookModel() {
        // From now on the result popup's return button sends event 152 instead of finishing the
        // activity.
        this.isScoreShowCloseBtn = true;
    }

    boolean isTaskDone;//判断该任务是否已做过
    /**
     * Both indexes start at -1 and change only through their setters.
     */
    int categoryBookIndex = -1;
    int storyBookIndex = -1;
    private boolean isExamine = false;


    boolean isFirst;
    boolean isLast;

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


    private boolean mFromCreation = false;

    public boolean isFromCreation() {
        return mFromCreation;
    }

    public void setFromCreation(boolean mFromCreation) {
        this.mFromCreation = mFromCreation;
    }

    /**
     * Builds Dubbing timeline arguments from this book. The book media id and lesson id must be
     * decimal integer strings, because Integer.valueOf throws NumberFormatException otherwise.
     */
    public STimelineArgu createTimeArgu() {
        STimelineArgu x;
        x = new STimelineArgu();

        x.bookId = Integer.valueOf(this.getBookMediaId());
        x.lessonId = Integer.valueOf(this.getLessonId());

        x.contentType = eContentType.Dubbing;
        x.title = this.getTitle();
        x.videoUrl = this.getVideoUrl();
        x.videoId = this.getVideoVid();
        x.snapshotUrl = this.getCoverUrl();

        return x;
    }

    private void setTimeArgu(STimelineArgu args, final ResultCallback2<String> finishCallback) {

        // Reports the new dubbing id. A failed check or a response without dubbingVideo reports
        // null, which setDubbed treats as failure.
        ServiceApi.socialService.addDubbing(args, (baseResponse, e13) -> {
            if (ResponseChecker2.check(baseResponse, e13, ResourceUtils2.getString(R.string.description_hqsj))) {
                if (baseResponse.dubbingVideo != null) {
                    finishCallback.onResult(baseResponse.dubbingVideo.id);
                } else {
                    finishCallback.onResult(null);
                }
            } else {
                finishCallback.onResult(null);
            }
        });
    }
}
