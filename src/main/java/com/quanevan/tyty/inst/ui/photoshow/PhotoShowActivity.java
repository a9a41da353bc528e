package com.quanevan.tyty.inst.ui.photoshow;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.content.res.ColorStateList;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.ali.oss.eUploadFileType;
import com.quanevan.common.app.eLan;
import com.quanevan.common.cominterface.eChoice;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.Services;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.model.eSCoreType;
import com.quanevan.service.media.model.AgcAudioItem;
import com.quanevan.service.media.model.BookTitleAndLessonIdBean;
import com.quanevan.service.media.model.CreateContentResponse;
import com.quanevan.service.media.model.SElmTask;
import com.quanevan.service.media.model.SPagePointRead;
import com.quanevan.service.media.model.SPointReadItem;
import com.quanevan.service.media.model.SShow;
import com.quanevan.service.media.model.eInComeEnum;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.service.media.model.evaluate.eEvaluateType;
import com.quanevan.service.social.model.AgcResponse;
import com.quanevan.service.social.model.GateWordsBean;
import com.quanevan.service.social.model.GateWordsResponse;
import com.quanevan.service.social.model.SAgcAudio;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.service.social.model.eOpenMode;
import com.quanevan.service.user.model.BgmModel;
import com.quanevan.service.user.model.SOpus;
import com.quanevan.service.user.model.SongModel;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.activity.TxVideoPLayerActivity;
import com.quanevan.tyty.common.adapter.ImageViewPagerAdapter;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.app.KidsSetting;
import com.quanevan.tyty.common.customView.HackyViewPager;
import com.quanevan.tyty.common.customView.LoadingDialog.BookLoadingProgress;
import com.quanevan.tyty.common.customView.LoadingDialog.LoadingDialogView;
import com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.tyty.common.model.bookview.BVLessonResult;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.bookview.eEvalutionType;
import com.quanevan.tyty.common.model.bookview.ePlayerStatus;
import com.quanevan.tyty.common.model.bookview.eScoreActionType;
import com.quanevan.tyty.common.model.bookview.task.BVBaseTask;
import com.quanevan.tyty.common.model.bookview.task.AnswerTask;
import com.quanevan.tyty.common.model.bookview.task.BookTaskItem;
import com.quanevan.tyty.common.model.bookview.task.PictureTask;
import com.quanevan.tyty.common.model.bookview.task.RecordTask;
import com.quanevan.tyty.common.model.photoshow.PhotoAudioPlayer;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowAudioType;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowPlayMode;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowRecordMode;
import com.quanevan.tyty.common.model.photoshow.ePointReadMode;
import com.quanevan.tyty.common.provider.table.LessonAudioRow;
import com.quanevan.tyty.common.provider.table.TaskStoryRow;
import com.quanevan.tyty.common.provider.table.eLessonAudioType;
import com.quanevan.tyty.common.tools.ActivityHost;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.tools.LayoutConfig;
import com.quanevan.tyty.common.tools.NumberUtils;
import com.quanevan.tyty.common.tools.share.ShareParamter;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.ExamUrlUtils;
import com.quanevan.tyty.inst.activity.ExerciseActivity;
import com.quanevan.tyty.inst.activity.PageTurningPointActivty;
import com.quanevan.tyty.inst.activity.SyncLearningSwitchBookActivity;
import com.quanevan.tyty.inst.activity.main.ReadPointModeSettingActivity;
import com.quanevan.tyty.inst.customView.MedialSelector.CameraActivity;
import com.quanevan.tyty.inst.customView.MedialSelector.MediaSelector;
import com.quanevan.tyty.inst.customView.TimeSeekBar;
import com.quanevan.tyty.inst.ui.Oxford.OxfordModuleListActivity;
import com.quanevan.tyty.inst.ui.books.dialog.PointReadSearchWordsDialog;
import com.quanevan.tyty.inst.ui.opw.ui.dialog.SelectSpeedDialog;
import com.quanevan.tyty.inst.ui.common.tools.solvent.RecordingVideoActivity;
import com.quanevan.tyty.inst.ui.common.tools.solvent.VideoShow;
import com.quanevan.tyty.inst.ui.common.tools.solvent.VideoShowDelegate;
import com.quanevan.tyty.inst.ui.homework.HomeworkCallbacks;
import com.quanevan.tyty.inst.ui.homework.custom.CreateAgcActivity;
import com.quanevan.tyty.inst.ui.homework.custom.ExplainDialog;
import com.quanevan.tyty.inst.ui.homework.custom.HomeworkCustomHelper;
import com.quanevan.tyty.inst.ui.homework.custom.UploadRequest;
import com.quanevan.tyty.inst.ui.homework.dialog.SelectBgmDialog;
import com.quanevan.tyty.inst.ui.word.assign.StudyWordActivity;
import com.zhy.autolayout.AutoRelativeLayout;

import a5.DataLoader;
import a5.PermissionHelper;
import actions.ActionKeys;
import answering.AnswerHandler;
import audio.AudioManager2;
import z8.AudioTargetHost;
import anim.OriginalPlayAnim;
import audio.PageData;
import audio.PageSet;
import z8.ProgressController;
import audio.RecordEntity;
import audio.TranscodedDocument;
import pageaudio.AudioPage;
import b5.AudioTarget;
import callback.ResultCallback;
import callback.UploadCallback;
import da.ResourceLoader;
import density.DensityUtils;
import dialog.ConfirmDialog;
import dialog.ConfirmDialog2;
import download.ProgressListener;
import event.ActionEvent;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.photoview.OnViewTapListener;
import helper.ToastUtils;
import i8.ActivityEventListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ScaleLayout.iPointReadBtnListener;
import listener.ScaleListener;
import login.LoginChecker;
import m7.VideoPlayerListener;
import oa.DrawableSelector;
import oa.LayoutSelector;
import oi.EvaluateReporter;
import oi.PhotoShowArgs;
import photoplayer.PageState;
import photoplayer.PhotoPlayerView;
import photoplayer.PlayerTrack;
import photoplayer.RecyclerAdapterCallback;
import pi.BookViewHolder;
import z8.PageController;
import pi.PhotoShowView;
import pointread.AudioPlaybackListener;
import playback.OriginalPlayback;
import playback.PageLimitedPlayback;
import playback.PointReadPlayback;
import resource.ResourceUtils;
import resources.ResourceUtils2;
import model.AnswerListener;
import model.DubResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.iflytek.common.iEvaluateResult;
import screen.ScreenAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.photoshow.iOrientationListener;
import r7.ViewPagerScroller;
import share.ReportDialogHelper;
import share.ShareType;
import showpage.AudioRecordHelper;
import tracking.ClickTracker;
import upload.AssignedSharesCallback;
import upload.FinishCallback;
import upload.ResultCallback2;
import upload.SpeedFinishCallback;
import users.UserNameUtils;
import a5.ClickGuard;
import utils.FileUtils;
import y9.DateFormatUtils;
import z8.AudioPlayer;
import audio.AudioPlayer2;
import audioview.PageView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Activity that shows a picture book with original audio playback, recording, point-read and
 * evaluation. It also decides what leaving the screen requires.
 */
public class PhotoShowActivity extends BaseActivity implements PageController, AudioTargetHost, PhotoShowView, ActivityHost, LayoutConfig,
        AudioPlaybackListener, ActivityEventListener, RecordBarSubview.PhotoShowCallback, ShowController.SubviewListener, iOrientationListener {
    private PhotoPlayerView binding;
    private ShowController bookTitleHelper;
    private static int createCount;
    private boolean isPageRecordDone;
    private eBVShowType showType2;
    private eBVShowType showType;
    private HomeworkCallbacks homeworkHelper;
    private AudioRecordHelper audioController;
    private ConfirmDialog groupController;
    private SelectBgmDialog bgmDialog;
    private ExplainDialog explainDialog;
    private eVoiceAssessType voiceAssessType;
    private AudioRecordHelper pageRecorder;
    private final String logTag = IntentUtils.getTag(PhotoShowActivity.class);
    private BookContent bookView;
    private final String cacheKey = "重录";
    private boolean isRecordingStarted;
    private float speed = 1.f;
    private boolean isMuted = false;
    private boolean audioFinished = false;
    private Handler handler = new Handler();
    boolean isPaused = false;
    boolean isFollowStarted = false;
    private boolean isLessonLoaded;
    private int pageCount = 0;
    private boolean autoPlay = false;
    private boolean audioEnabled = true;
    private int pagingIconRes = 0;
    private int currentPageIndex = 0;
    private boolean hasTask = false;
    private ePhotoShowPlayMode playMode = ePhotoShowPlayMode.Listen;
    private ePreferOrientation preferOrientation = ePreferOrientation.sensor;
    private boolean hasRecord = false;
    private PageState pageState = new PageState();
    /**
     * Filled by checkAudioReady: maps an audio page index to its first unrecorded record slot.
     */
    Map<Integer, Integer> pendingPoints = new HashMap<>();
    /**
     * Filled by checkAudioReady: audio indices of the current page with no result yet.
     */
    Map<Integer, Integer> pageReadPages = new HashMap<>();
    private RecordWithPauseStatus recordStatus = RecordWithPauseStatus.stop;
    private int lastIndex = 0;
    private String lastEvaluateText;
    private int currentMode = 999;
    private boolean autoStartFollow = true;
    private int lastAnswerIndex = -1;
    public ePhotoShowRecordMode recordMode;
    private ResultCallback2<BVLessonResult> resultCallback = this::onRecordResult;
    private boolean isCompleted;
    private boolean isFinished;
    private boolean isPointReading;
    private long startTime;
    private boolean autoNext;
    private AudioRecordHelper audioPlayerHelper;
    private String bookPath;
    private boolean needRefresh;
    private boolean isGuideShown;
    private SShow agcShow;
    private SShow lastAgcShow;
    private SShow originalShow;
    private SShow recordShow;
    private boolean isShowChanged;
    private String showId;
    public boolean hasChanges;
    private Lesson lesson;
    private Lesson nextLesson;
    private String lessonId;
    private boolean isSaveScheduled;
    private boolean isAgcShow;
    private boolean uploadRetry;
    private FinishCallback finishCallback;
    private ValueAnimator progressAnimator;
    private AudioManager2<ePhotoShowAudioType> audioPlayers;
    private OriginalPlayback originalPlayback;
    private PhotoAudioPlayer pageReadPlayer;
    private PhotoAudioPlayer secondaryReadPlayer;
    private RecordTask recordTask;
    private DataLoader dataLoader;
    private BookViewHolder audioState;
    private AudioRecordHelper recorder;
    private LoadingDialogView loadingDialog;
    private String assetName;
    private PlayerTrack lastReadStats;
    private boolean isLoading;
    private ProgressController lessonStore;
    private SShow show;
    public boolean autoLocate;
    private Lesson secondLesson;
    private boolean canRecord;
    private int continueRecordIconRes;
    private int playRecordIconRes;
    private int pageRecordIconRes;
    Map<Integer, Integer> scorePlayLength;
    private int pageIndex;
    private AudioPlayer originalAudioTrack;
    private boolean isPlayRecorded;
    private String uploadPath;
    private AudioPlayer audioPlayer;
    private String recordFileName;
    private boolean finishing;
    private ResourceLoader resourceLoader;
    private ShowPercentProgress percentProgress;
    private boolean showSubtitle;
    private eBVShowType currentShowType;
    private boolean isPreviewing;
    private boolean exitAllowed;
    private boolean exitingPointRead;
    private boolean waitingChoice;
    private boolean needsUpload;
    private long startTimeMillis;
    private SShow myRecordShow;
    private SShow pendingShow;
    private SShow currentShow;
    private float displayScale;
    private boolean pendingRefresh;
    private boolean readOnLastPage;
    private String lessonName;
    private AudioPlayer playbackView;
    private PlayerTrack playerTrack;
    private boolean recordStarted;
    private static int sInstanceCount;
    private boolean hideRecord;
    private String homeworkId;
    private boolean fromHomework;
    private boolean fromSyncLearning;
    private boolean isPreview;
    private boolean loopOriginal;
    private boolean saveProgress;
    private long openTime;
    private SShow initialShow;
    private SShow initialMyShow;
    private boolean showUpdated;
    private SShow myShow;
    private String sourceTag;
    public boolean finishedReading;
    private Lesson subLesson;
    private String taskId;
    private boolean uploading;
    private boolean showAnswer;
    private SelectSpeedDialog speedDialog;
    private ValueAnimator animator;
    private PageController pageController;
    private HomeworkCallbacks homeworkCallbacks;
    private String recordPath;
    private ConfirmDialog outTimeDialog;
    private final String TAG = IntentUtils.getTag(PhotoShowActivity.class);
    private boolean orientationUnlocked;
    boolean recordSaved;
    private boolean noAutoPlay;
    private boolean fromClass;
    private int recordIconRes;
    private int playIconRes;
    private int selectedIndex;
    private int pendingPage;
    private boolean autoTurnPage;
    private int savedOrientation = -1;
    private boolean audioEnabled1;
    private ConfirmDialog confirmDialog;
    private ResultCallback2<BVLessonResult> lessonResultCallback;
    /** A record mode is being switched; the record page view waits until it is done. */
    private boolean switchingMode;

    private enum ePreferOrientation {
        landscape,
        portrait,
        sensor
    }

    /**
     * The states of the pause-capable recording flow: playing the original, playing back the
     * recording, recording, and the stopped and paused states.
     */
    public enum RecordWithPauseStatus {
        playingOriginal,
        playingRecord,
        recording,
        stop,
        pause,
        stopRecord
    }

    /** Recorded files per page or point (null when none exists) and the matching texts. */
    private static class EvaluateLists {
        private List<String> firstList;
        private List<String> pointResults;

        static List getFirstList(EvaluateLists lists) {
            return lists.firstList;
        }

        static List getPointResults(EvaluateLists lists) {
            return lists.pointResults;
        }

        static void setFirstList(EvaluateLists lists, List firstList) {
            lists.firstList = firstList;
        }

        static void setPointResults(EvaluateLists lists, List pointResults) {
            lists.pointResults = pointResults;
        }
    }

    /**
     * Converts a recorded file to 22050 Hz wav and uploads the wav, or uploads the original path
     * if conversion returns -1. The result always reaches the caller's callback.
     */
    static class AudioConvertTask implements Runnable {
        final PhotoShowActivity activity;
        final String path;
        final eUploadFileType fileType;
        final eContentType contentType;
        final UploadCallback<String> callback;

        @Override
        public void run() {
            // The name is the text between the last '/' and the last '.', so "/rec/a1.amr" gives
            // "a1" and the output becomes wavDir + "a1.wav".
            String name = this.path.substring(this.path.lastIndexOf("/") + 1, this.path.lastIndexOf("."));
            final String wavName = AppConfig.flags.wavDir + name + ".wav";
            // The converter is shared through AppConfig.flags, so it is reset before every
            // conversion.
            AppConfig.flags.converter.reset();
            // Conversion to 22050 Hz wav failed: upload the original file instead
            if (AppConfig.flags.converter.convert(this.path, 22050, wavName) == -1) {
                // Both uploads are posted to the UI thread with runOnUiThread, whatever thread
                // this conversion ran on.
                this.activity.runOnUiThread(new FallbackUploadTask(this));
            } else {
                this.activity.runOnUiThread(new WavUploadTask(this, wavName));
            }
        }

        AudioConvertTask(PhotoShowActivity photoShowActivity, String path, eUploadFileType fileType, eContentType contentType, UploadCallback<String> callback) {
            this.activity = photoShowActivity;
            this.path = path;
            this.fileType = fileType;
            this.contentType = contentType;
            this.callback = callback;
        }

        /**
         * Uploads the unconverted file at task.path when conversion fails.
         */
        static class FallbackUploadTask implements Runnable {
            final AudioConvertTask task;

            @Override
            public void run() {
                this.task.activity.uploadFile(this.task.fileType, this.task.path, this.task.contentType, new ProgressRelay(), new CompletionRelay());
            }

            FallbackUploadTask(AudioConvertTask task) {
                this.task = task;
            }


            /**
             * Ignores the progress string it receives and reports under task.path, which here is
             * the file actually being uploaded.
             */
            class ProgressRelay implements ProgressListener {
                ProgressRelay() {
                }

                @Override
                public void onProgress(String progress, long currentSize, long totalSize) {
                    FallbackUploadTask.this.task.activity.percentProgress.getProgressManager().onProgress(FallbackUploadTask.this.task.path, currentSize, totalSize);
                }
            }


            /**
             * Passes the upload result straight to the caller's callback, unchanged.
             */
            class CompletionRelay implements UploadCallback<String> {
                CompletionRelay() {
                }

                @Override
                public void onResult(boolean success, String result) {
                    FallbackUploadTask.this.task.callback.onResult(success, result);
                }
            }
        }

        /**
         * Uploads the converted wav at wavPath. It keeps the task so progress and results stay
         * tied to the original recording.
         */
        static class WavUploadTask implements Runnable {
            final String wavPath;
            final AudioConvertTask task;

            @Override
            public void run() {
                this.task.activity.uploadFile(this.task.fileType, this.wavPath, this.task.contentType, new ProgressRelay(), new CompletionRelay());
            }

            WavUploadTask(AudioConvertTask task, String path) {
                this.task = task;
                this.wavPath = path;
            }


            class ProgressRelay implements ProgressListener {
                ProgressRelay() {
                }

                @Override
                public void onProgress(String progress, long currentSize, long totalSize) {
                    // Progress is reported under the original file's path
                    WavUploadTask.this.task.activity.percentProgress.getProgressManager().onProgress(WavUploadTask.this.task.path, currentSize, totalSize);
                }
            }


            class CompletionRelay implements UploadCallback<String> {
                CompletionRelay() {
                }

                @Override
                public void onResult(boolean success, String result) {
                    WavUploadTask.this.task.callback.onResult(success, result);
                }
            }
        }
    }

    /**
     * Asks for CAMERA permission before opening the camera. A denied request does nothing further.
     */
    static class CameraPermissionClickListener implements View.OnClickListener {
        final PhotoShowActivity activity;
        final VideoShow video;

        @Override
        public void onClick(View v) {
            ClickTracker.onClick(v);
            PermissionHelper.instance.request(this.activity.getActivity2(), new String[]{"android.permission.CAMERA"}, new CameraPermissionResultListener());
        }

        CameraPermissionClickListener(PhotoShowActivity photoShowActivity, VideoShow videoShow) {
            this.activity = photoShowActivity;
            this.video = videoShow;
        }


        class CameraPermissionResultListener implements FinishCallback {
            CameraPermissionResultListener() {
            }

            @Override
            public void onFinish(boolean result) {
                if (result) {
                    // Recording uses the camera's default duration and maximum size.
                    CameraActivity.startCameraForResult(CameraPermissionClickListener.this.activity.getActivity2(), CameraActivity.getDefaultDuration(), CameraActivity.getDefaultMaxSize(), new CameraVideoCallback());
                }
            }


            class CameraVideoCallback implements ResultCallback2<String> {
                CameraVideoCallback() {
                }

                @Override
                public void onResult(String videoPath) {
                    // A null path means nothing was recorded, so the current video is left
                    // unchanged.
                    if (videoPath != null) {
                        CameraPermissionClickListener.this.video.videoPath = videoPath;
                        // Playback here passes true. The plain record button passes false for the
                        // same kind of result.
                        CameraPermissionClickListener.this.activity.createAgcFromVideo(CameraPermissionClickListener.this.video, true);
                    }
                }
            }
        }
    }

    /**
     * Opens the camera directly with no permission request, and plays the result with false.
     */
    static class CameraRecordClickListener implements View.OnClickListener {
        final PhotoShowActivity activity;
        final VideoShow video;

        @Override
        public void onClick(View v) {
            ClickTracker.onClick(v);
            CameraActivity.startCameraForResult(this.activity.getActivity2(), CameraActivity.getDefaultDuration(), CameraActivity.getDefaultMaxSize(), new CameraRecordCallback());
        }

        CameraRecordClickListener(PhotoShowActivity photoShowActivity, VideoShow videoShow) {
            this.activity = photoShowActivity;
            this.video = videoShow;
        }


        class CameraRecordCallback implements ResultCallback2<String> {
            CameraRecordCallback() {
            }

            @Override
            public void onResult(String videoPath) {
                if (videoPath != null) {
                    CameraRecordClickListener.this.video.videoPath = videoPath;
                    CameraRecordClickListener.this.activity.createAgcFromVideo(CameraRecordClickListener.this.video, false);
                }
            }
        }
    }

    /**
     * Handles the outcome of a submit. Success is forwarded as true. Any other outcome shows a
     * dialog offering to record again. A null callback is allowed on every path.
     */
    static class ConfirmSubmitListener implements FinishCallback {
        final PhotoShowActivity activity;
        final FinishCallback callback;
        final boolean state;

        @Override
        public void onFinish(boolean result) {
            if (result) {
                if (this.callback != null) {
                    this.callback.onFinish(true);
                }
                return;
            }
            // The title is filled in with the presenter's name.
            String title = String.format(ResourceUtils2.getString(R.string.title_tjsb_enq_s), this.activity.getBookTitle());
            ConfirmDialog2 confirmDialog = new ConfirmDialog2(this.activity.getActivity2());
            confirmDialog.setTitle(title);
            confirmDialog.setMessage(ResourceUtils2.getString(R.string.message_dig_confirm_submit_record_again));
            confirmDialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), new CancelClickListener());
            confirmDialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), new RetakeClickListener());
            confirmDialog.show();
        }

        ConfirmSubmitListener(PhotoShowActivity photoShowActivity, FinishCallback finishCallback, boolean withRecord) {
            this.activity = photoShowActivity;
            this.callback = finishCallback;
            this.state = withRecord;
        }


        /**
         * Cancelling reports false to the callback and does not record again.
         */
        class CancelClickListener implements ConfirmDialog2.OnViewClickListener {
            CancelClickListener() {
            }

            @Override
            public void onClick(View v) {
                if (ConfirmSubmitListener.this.callback != null) {
                    ConfirmSubmitListener.this.callback.onFinish(false);
                }
            }
        }


        class RetakeClickListener implements ConfirmDialog2.OnViewClickListener {
            RetakeClickListener() {
            }

            @Override
            public void onClick(View v) {
                // The lock is released before saveRecord runs again with the original
                // state and callback, so the retry starts unlocked.
                ConfirmSubmitListener.this.activity.releaseLock();
                ConfirmSubmitListener.this.activity.saveRecord(ConfirmSubmitListener.this.state, ConfirmSubmitListener.this.callback);
            }
        }
    }

    /**
     * Picks an existing video limited to the camera's default maximum size, then plays it with
     * false.
     */
    static class VideoPickClickListener implements View.OnClickListener {
        final PhotoShowActivity activity;
        final VideoShow video;

        @Override
        public void onClick(View v) {
            ClickTracker.onClick(v);
            MediaSelector.getInstance().setMaxSize(CameraActivity.getDefaultMaxSize()).selectVideo(this.activity.getActivity2(), new VideoPickCallback());
        }

        VideoPickClickListener(PhotoShowActivity photoShowActivity, VideoShow videoShow) {
            this.activity = photoShowActivity;
            this.video = videoShow;
        }


        class VideoPickCallback implements ResultCallback2<String> {
            VideoPickCallback() {
            }

            @Override
            public void onResult(String videoPath) {
                // A null path means the pick was cancelled, so the current video is left
                // unchanged.
                if (videoPath != null) {
                    VideoPickClickListener.this.video.videoPath = videoPath;
                    VideoPickClickListener.this.activity.createAgcFromVideo(VideoPickClickListener.this.video, false);
                }
            }
        }
    }

    /**
     * Same selection as VideoPickClickListener, but the chosen video is played with true.
     */
    static class VideoSelectClickListener implements View.OnClickListener {
        final PhotoShowActivity activity;
        final VideoShow video;

        @Override
        public void onClick(View v) {
            ClickTracker.onClick(v);
            MediaSelector.getInstance().setMaxSize(CameraActivity.getDefaultMaxSize()).selectVideo(this.activity.getActivity2(), new VideoSelectCallback());
        }

        VideoSelectClickListener(PhotoShowActivity photoShowActivity, VideoShow videoShow) {
            this.activity = photoShowActivity;
            this.video = videoShow;
        }


        class VideoSelectCallback implements ResultCallback2<String> {
            VideoSelectCallback() {
            }

            @Override
            public void onResult(String videoPath) {
                if (videoPath != null) {
                    VideoSelectClickListener.this.video.videoPath = videoPath;
                    VideoSelectClickListener.this.activity.createAgcFromVideo(VideoSelectClickListener.this.video, true);
                }
            }
        }
    }

    /**
     * Works out which parts of the current page still lack follow-read results and stores them in
     * pageReadPages or pendingPoints. It returns true when any remain, meaning more audio is
     * needed.
     */
    private boolean checkAudioReady() {
        boolean needAudio = false;
        eEvaluateType evaluateType = getEvaluateType();
        // Only PageRead and PointRead are checked. Any other evaluation type returns false and
        // leaves both maps unchanged.
        switch (evaluateType) {
            case PageRead:
                SparseIntArray message = binding.evaluation.pageResults;
                Map<Integer, Integer> evaluation = new HashMap<>();
                int msgSize = message.size();
                PageSet pageSet = pageRecorder.getCurrentPage().getContent();
                int audioCount = pageSet.audioCount;

                // Every audio index of the page starts out pending, and each one that already has
                // a result is dropped. For example, audioCount 3 with results for 0 and 2 leaves
                // {1: 1}.
                for (int i = 0; i < audioCount; i++) {
                    evaluation.put(i, 1);
                }

                for (int i = 0; i < msgSize; i++) {
                    evaluation.remove(message.keyAt(i));
                }
                pageReadPages = evaluation;
                needAudio = !evaluation.isEmpty();
                break;
            case PointRead:
                Map<Integer, Integer> pointRead = new HashMap<>();
                ArrayList<AudioPage> datas = new ArrayList<>();
                PageSet ps = null;
                if (recordMode == ePhotoShowRecordMode.pageRecord) {
                    ps = pageRecorder.getCurrentPage().getContent();
                    datas = ps.getAudioPages();
                } else {
                    PageData data = audioController.getCurrentPage();
                    // Without a current page nothing is checked. True is returned and
                    // pendingPoints keeps its previous content.
                    if (data == null) {
                        return true;
                    }
                    ps = data.getContent();
                    datas = audioController.getCurrentPage().getContent().getAudioPages();
                }
                SparseIntArray msg = binding.evaluation.pointCounts;

                int dataSize = datas.size();

                for (int i = 0; i < dataSize; i++) {
                    AudioPage data = datas.get(i);
                    // pointCounts returns 0 for an index with no entry, so an audio page with no
                    // counted points is never marked pending.
                    int count = msg.get(i);
                    if (count == 0) {
                        continue;
                    }
                    // With fewer counted points than stored records, the first null record is
                    // pending. If none is null, the pending slot is records.size(), one past the
                    // last stored record. For example, count 2 with records [r, null, r] gives {i:
                    // 1}.
                    if (count < data.getRecords().size()) {
                        boolean partialCompletion = false;
                        for (int k = 0; k < data.getRecords().size(); k++) {
                            if (data.getRecords().get(k)==null) {
                                // containsKey keeps only the first missing slot for each audio
                                // page.
                                if (!pointRead.containsKey(i)) {
                                    pointRead.put(i, k);
                                    partialCompletion = true;
                                }
                            }
                        }
                        if (!partialCompletion && !pointRead.containsKey(i)) {
                            pointRead.put(i, data.getRecords().size());
                        }
                    } else {
                        // Otherwise the pending slot is the first of the first count slots that is
                        // null or lies past the stored records. For example, count 3 with records
                        // [r, r] gives {i: 2}.
                        for (int k = 0; k < count; k++) {
                            if (k < data.getRecords().size()) {
                                if (data.getRecords().get(k)==null) {
                                    if (!pointRead.containsKey(i)) {
                                        pointRead.put(i, k);
                                    }
                                }
                            } else {
                                if (!pointRead.containsKey(i)) {
                                    pointRead.put(i, k);
                                }
                            }
                        }
                    }
                }
                // Audio indices counted in audioCount but absent from the page list have no
                // records at all, so they are pending from slot 0.
                if (ps != null) {
                    if (ps.audioCount != datas.size()) {
                        for (int i = datas.size(); i < ps.audioCount; i++) {
                            if (!pointRead.containsKey(i)) {
                                pointRead.put(i, 0);
                            }
                        }
                    }
                }
                // In resume mode only points that pageState can locate are kept. Entries for which
                // findIndex returns -1 are removed.
                if (isResumeMode()) {
                    Iterator<Map.Entry<Integer, Integer>> iter = pointRead.entrySet().iterator();
                    while(iter.hasNext()) {
                        Map.Entry<Integer, Integer> entry = iter.next();
                        if (pageState.findIndex(entry.getKey(), entry.getValue())==-1) {
                            iter.remove();
                        }
                    }
                }
                pendingPoints = pointRead;
                needAudio = !pointRead.isEmpty();
                break;
        }
        return needAudio;
    }

    /**
     * 统计有效页的音频总时长
     */
    private int getValidAudioTime() {
        int count = 0;
        try {
            if (bookView.getValidPages() != null && bookView.getAudioTimes() != null) {
                // audioTimes is read as cumulative times: a page's length is its entry minus the
                // previous entry, and page 0 is its own entry. For example, times [3, 7, 12] with
                // valid pages [0, 2] gives 3 + 5 = 8.
                for (int index = bookView.getValidPages().length - 1; index >= 0; index--) {
                    int page = bookView.getValidPages()[index];
                    if (page > 0) {
                        count += bookView.getAudioTimes()[page] - bookView.getAudioTimes()[page - 1];
                    } else {
                        count += bookView.getAudioTimes()[0];
                    }
                }
            } else {
                // Without a valid page list, the last cumulative entry is taken as the total. A
                // null or empty array leaves 0.
                if (bookView.getAudioTimes() != null && bookView.getAudioTimes().length > 0)
                    count = bookView.getAudioTimes()[bookView.getAudioTimes().length - 1];
            }
        } catch (Exception e) {
        }
        return count;
    }

    /**
     * 选择讲解模式, 模式5时直接进入
     */
    private void showExplainModeDialog() {
        int mode = currentMode;
        // Mode 5 skips the dialog.
        if (mode == 5) {
            setMode(mode);
            return;
        }
        ExplainDialog dialog = new ExplainDialog(getActivity2(), ScreenAdapter.scale(676));
        explainDialog = dialog;
        dialog.setDialogTitle(ResourceUtils2.getString(R.string.title_select_explain_mode));
        // The video option replaces the audio option for AGC shows or when video explaining is
        // enabled.
        if (!isAgcShow && !AppContext.subjectConfig.hasVideoExplain) {
            setupSoundMenu(dialog);
        } else {
            setupSpMenu(dialog);
        }
        // AGC shows get the AGC option. Oxford-type open modes get neither the AGC nor the
        // standard option.
        if (isAgcShow) {
            setupLpMenu(dialog);
        } else if (!eOpenMode.isOxfordType(bookView.getOpenMode())) {
            setupRecordMenu(dialog);
        }
        dialog.show();
    }

    private boolean isEvaluationEnabled() {

        // && binds before ||, and both bind before ?:. Evaluation is therefore off for a teacher
        // recording a non-task book, and always off with the AI Chinese flag. Otherwise it needs
        // the session to allow evaluation, the book to support it and voiceAssessType to be ok.
        boolean status = AppContext.session.isTeacher() && showType == eBVShowType.Record && !(bookView instanceof BVBaseTask)
                || (AppContext.subjectConfig.hasAiChinese())
                ? false : AppContext.session.canEvaluate() && bookView.suportEvaluate() && voiceAssessType == eVoiceAssessType.ok;
        return status;

    }

    /**
     * 考试页面
     */

    private void openExamPage() {
        String examUrl = AppContext.session.isTeacher() ? ExamUrlUtils.buildPreviewCompleteUrl(bookView.getExamUrl(), true, bookView.isExercised())
                : ExamUrlUtils.buildCompleteExamUrl(bookView.getExamUrl(), bookView.isExercised());
        examUrl += ExamUrlUtils.exerciseOriginParam(eInComeEnum.MATERIALS_EXERCISE);
        ActivityLauncher.ActivityResultCallback callback = new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                // Only result code 10 marks the lesson exam as passed; other results change
                // nothing.
                if (resultCode == 10) {
                    AppContext.lessonManager.markExercised(bookView.getLessonId(), true);
                }
            }
        };

        ExerciseActivity.start(getResultHelper(), new ExerciseActivity.Parameter(examUrl, eContentType.Exam), callback);

    }

    /**
     * Playback stops first. Continuous recording is uploaded, with auto-next off for Oxford-type
     * open modes, while other modes only finish the record manager.
     */
    private void stopPlaybackForRecord() {
        audioPlayers.stop();
        if (recordMode == ePhotoShowRecordMode.continueRecord) {
            upload(!eOpenMode.isOxfordType(bookView.getOpenMode()), null);
        } else {
            if (recorder != null) {
                recorder.finish(null);
            }
        }
    }

    /**
     * 请求本课的闯关单词
     */
    private void requestGateWords() {
        // The request carries just this lesson's id.
        ArrayList<String> stringArrayList = new ArrayList<>(1);
        stringArrayList.add(bookView.getLessonId());
        ServiceApi.wordService.getGateWords(stringArrayList, (gateWordsResponse, e) -> loadGateWords(gateWordsResponse, e));
    }

    /**
     * Central play/pause toggle. The highlight and any running recording are stopped first, so
     * playback never overlaps a recording. Every path clears audioFinished.
     */
    private ePlayAction handlePlayAction(ePhotoShowAudioType type) {
        binding.stopHighlight();
        if (recorder != null && recorder.isRecording()) {
            recorder.stop();
        }

        // Switching player type always restarts playback. If the previous audio had finished, it
        // starts from page 0's audio index instead of the current page.
        if (type != audioPlayers.getCurrentType()) {
            resumeRecordingIfNeeded();
            setAudioPlayerType(type, false);
            audioPlayers.playPage(toAudioIndex(audioFinished ? 0 : pageState.pageIndex));
            audioFinished = false;
            return ePlayAction.replayPage;
        }

        if (audioPlayers.isPlaying()) {
            audioPlayers.pause(false);

            binding.setPlaying(false);
            audioFinished = false;
            onPlaybackPaused();
            return ePlayAction.pause;
        }
        resumeRecordingIfNeeded();
        // 该audio已经暂停了
        if ((audioPlayers.getCurrentPage() == binding.getCurrentPage()) && !audioFinished && !audioPlayers.isFinished()) {
            audioPlayers.resume();
            audioFinished = false;
            return ePlayAction.resume;
        }

        // A finished auto-play run starts again from page 0; otherwise the current page is
        // replayed.
        audioPlayers.playPage(toAudioIndex(audioFinished && audioPlayers.isAutoPlay() ? 0 : pageState.pageIndex));
        audioFinished = false;
        return ePlayAction.replayPage;

    }

    /**
     * Speed is reapplied after setType so the selected player runs at the current speed. With
     * audioPlayers null this does nothing.
     */
    private void setAudioPlayerType(ePhotoShowAudioType type, boolean andPlay) {
        if (audioPlayers != null) {
            audioPlayers.switchType(type, andPlay);
            audioPlayers.setSpeed(speed);
        }
    }

    private void playOriginalAudio() {
        AudioPlayer player = audioPlayers.getPlayer(ePhotoShowAudioType.original);
        if (player != null) {
            // Auto-play stays off once isFinished is set.
            player.setAutoPlay(!isFinished);
            handlePlayAction(ePhotoShowAudioType.original);
        }
    }

    /**
     * Installs the player for the given point-read mode in the original slot, wiring the record
     * bar's playback listener first. When no player is picked, the slot keeps its current player.
     */
    private void setPointReadPlayback(ePointReadMode readMode) {
        AudioPlayer player = null;
        if (readMode == ePointReadMode.pointRead) {
            originalPlayback.setAudioListener(binding.recordBar.getPlaybackListener());
            player = originalPlayback;
        } else if (readMode == ePointReadMode.pageRead) {
            if (pageReadPlayer != null) {
                pageReadPlayer.setAudioListener(binding.recordBar.getPlaybackListener());
                player = pageReadPlayer;
            }
        } else {
            if (pageReadPlayer != null) {
                pageReadPlayer.setAudioListener(binding.recordBar.getPlaybackListener());
                player = secondaryReadPlayer;
            }
        }

        if (player != null) {
            audioPlayers.addPlayer(ePhotoShowAudioType.original, player);
        }
    }

    private void bindActionButtons(BookContent bookContent) {
        // Nothing is bound without a book path and content. Each tab and its button share
        // visibility and click handling.
        if (!TextUtils.isEmpty(bookPath) && bookContent != null) {

            if (bookContent.hasPictures()) {
                binding.picturesTab.setVisibility(View.VISIBLE);
                binding.picturesButton.setVisibility(View.VISIBLE);
            } else {
                binding.picturesTab.setVisibility(View.GONE);
                binding.picturesButton.setVisibility(View.GONE);
            }
            binding.picturesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    AppContext.feedback.play();
                    // Switching to picture play happens only after confirmExit reports true.
                    confirmExit(getActivity2(), new FinishCallback() {
                        @Override
                        public void onFinish(boolean result) {
                            if (result)
                                switchToPlayMode();
                        }
                    });
                }
            });

            binding.picturesTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    AppContext.feedback.play();
                    confirmExit(getActivity2(), new FinishCallback() {
                        @Override
                        public void onFinish(boolean result) {
                            if (result)
                                switchToPlayMode();
                        }
                    });
                }
            });
            // Recording is offered only when the book allows it and the user is a teacher, in a
            // speech class, or a student with recording work enabled. Teachers get the explain
            // label.
            if (bookContent.canUserRecord() & (AppContext.session.isTeacher() || AppContext.subjectConfig.isSpeechClass() || (AppContext.session.isStudent() && AppContext.subjectConfig.hasRecordingWork))
            ) {
                binding.recordTab.setVisibility(View.VISIBLE);
                binding.recordButton.setVisibility(View.VISIBLE);
                if (AppContext.session.isTeacher()) {
                    ResourceUtils2.setText(binding.recordTabText, R.string.button_jiang_jie);
                    ResourceUtils2.setText(binding.recordButtonText, R.string.button_jiang_jie);
                } else {
                    ResourceUtils2.setText(binding.recordTabText, R.string.button_ly);
                    ResourceUtils2.setText(binding.recordButtonText, R.string.button_ly);
                }
            } else {
                binding.recordTab.setVisibility(View.GONE);
                binding.recordButton.setVisibility(View.GONE);
            }
            binding.recordTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    AppContext.feedback.play();
                    switchToRecordMode();
                }
            });
            binding.recordButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    AppContext.feedback.play();
                    switchToRecordMode();
                }
            });

            if (bookContent.hasVideo()) {
                binding.videoTab.setVisibility(View.VISIBLE);
                binding.videoButton.setVisibility(View.VISIBLE);
            } else {
                binding.videoTab.setVisibility(View.GONE);
                binding.videoButton.setVisibility(View.GONE);
            }
            binding.videoTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    AppContext.feedback.play();
                    bookContent.playVideo(activity, null);
                }
            });
            binding.videoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    AppContext.feedback.play();
                    bookContent.playVideo(activity, null);
                }
            });
            if (bookContent.hasExamine()) {
                binding.examTab.setVisibility(View.VISIBLE);
                binding.examButton.setVisibility(View.VISIBLE);
            } else {
                binding.examTab.setVisibility(View.GONE);
                binding.examButton.setVisibility(View.GONE);
            }
            if (bookContent.hasGate()) {
                binding.gateTab.setVisibility(View.VISIBLE);
                binding.gateButton.setVisibility(View.VISIBLE);
            } else {
                binding.gateTab.setVisibility(View.GONE);
                binding.gateButton.setVisibility(View.GONE);
            }

            binding.examButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    AppContext.feedback.play();
                    openExamPage();
                }
            });
            binding.examTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    AppContext.feedback.play();
                    openExamPage();
                }
            });

            binding.gateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    AppContext.feedback.play();
                    requestGateWords();
                }
            });
            binding.gateTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    AppContext.feedback.play();
                    requestGateWords();
                }
            });
        }
    }

    /**
     * Page changes are refused while recording; false tells the caller the page did not change.
     */
    private boolean goToPage(int index) {
        if (recorder != null && recorder.isRecording()) {
            return false;
        }
        if (originalPlayback != null) {
            // The original playback is moved to the new page before the view is.
            originalPlayback.seekToPage(index);
        }
        binding.setCurrentPage(index);
        if (recorder != null) {
            // Recorder state is reset on each page, and the recorded mark is re-read from
            // pageState.
            recorder.reset();
            binding.recordBar.setRecorded(isRecorded(pageState.pageIndex, pageState.pointIndex));
        }


        // Every page change returns to the original audio without starting it.
        setAudioPlayerType(ePhotoShowAudioType.original, false);
        if (originalPlayback != null) {
            originalPlayback.select(pageState.pageIndex, pageState.pointIndex);
        }
        return true;
    }

    private void saveRecording(String audioFile, int[] rect,
                               List<String> recordTimes, List<String> byteProgresses, boolean success, FinishCallback callback) {
        // Evaluation is marked as supported only for students with a ready task.
        eEvalutionType type = (AppContext.session.isStudent() && isTaskReady()) ? eEvalutionType.support : eEvalutionType.notSuport;

        if (bookView.setRecord(activity, recordMode, audioFile, rect, recordTimes, byteProgresses, type,
                isEvaluationEnabled() ? binding.evaluation.getScore() : 0,
                binding.evaluation.getScores(), success)) {
            playRecord();
            // The audio is marked finished so the next play request starts over rather than
            // resuming.
            audioFinished = true;
            if (recordMode == ePhotoShowRecordMode.continueRecord) {
                binding.setRecording(false, true);
            } else if (recordMode == ePhotoShowRecordMode.followReadRecord) {
                resetPlayback(autoStartFollow);

            } else {
                // Other modes upload immediately; auto-next is on only when no callback was
                // supplied.
                upload(callback==null, callback);
            }

        } else {
            // A failed save still plays an earlier record when one exists, then reports the
            // failure with the book title. Nothing is uploaded.
            if (bookView.hasRecord()) {
                playRecord();
            }

            if (recordMode == ePhotoShowRecordMode.continueRecord) {
                binding.setRecording(false, true);
            } else if (recordMode == ePhotoShowRecordMode.followReadRecord) {
                resetPlayback(autoStartFollow);

            }
            showLongToastSafely(String.format(ResourceUtils2.getString(R.string.message_tst_save_fail_enq_s),
                    bookTitleHelper.title));
        }
    }

    /**
     * Only one upload runs at a time. A repeated call is rejected and its callback receives false.
     */
    private void uploadStoryRecord(final boolean autoNext, @Nullable final FinishCallback finishCallback) {
        if (!tryAcquireLock()) {
            if (finishCallback != null) {
                finishCallback.onFinish(false);
            }
            LSLogUtils.d("recordLog", "PhotoShowActivity用户进行了多次点击upload");
            return;
        }
        if (isAgcShow) {
            // AGC shows are submitted separately and release the lock in their own completion
            // callback.
            submitAgcShow(bookView.getRecord(), bookView.getRecordTimes(), true, new FinishCallback() {
                @Override
                public void onFinish(boolean result) {
                    AppContext.statistics.report(27);
                    releaseLock();
                }
            });
            return;
        }

        // Kept for onUploadFinished, which resultCallback forwards the upload result to.
        uploadRetry = autoNext;
        this.finishCallback = finishCallback;
        // Progress is restored only when no save is already scheduled.
        if (!isSaveScheduled) {
            restoreProgress();
        }

        getPercentProgress();

        percentProgress.setTexts(R.string.description_scz_so, 0);
        percentProgress.showDelayed();
        bookView.uploadStory(this, autoNext, resultCallback);
    }

    /**
     * 录音评测结果返回后更新对应的音频视图
     */
    private void applyRecordResult(int page, int index, AnswerListener answerListener, int duration) {
        // The view is cast to PageView and its recording flag cleared before any result is shown.
        PageView currentAudioView = (PageView) binding.getAudioView(page, index);
        currentAudioView.recording = false;
        if (bookTitleHelper != null) {
            AnswerHandler answerHandler = bookTitleHelper.pageView.answerHandler;
            if (answerHandler != null) {
                // The answer handler only receives results for the page and index currently
                // selected.
                if (page == pageState.pageIndex && index == pageState.pointIndex) {
                    answerHandler.handle(answerListener);
                }
            }
        }
        if (answerListener != null) {
            // While recording continues, the answer goes to the follow-read bar; otherwise the
            // record bar result is made visible. A null answerListener shows nothing.
            if (recorder != null && recorder.isRecording()) {
                binding.showAnswer(page, index, answerListener);
            } else {
                binding.recordBar.setScoreShown(true);
                binding.showAnswer(page, index, answerListener);
            }

        }

    }

    /**
     * A new DataLoader replaces any previous one on each call. If the upload succeeds but
     * uploadPath is still null, the caller gets false and no toast is shown.
     */
    private void uploadAgcShow(String recordPath, FinishCallback callback) {
        dataLoader = new DataLoader("agcshow");
        uploadPath = null;
        percentProgress = new ShowPercentProgress(getActivity2());
        percentProgress.setText(ResourceUtils2.getString(R.string.description_scz_shang), "");
        percentProgress.showDelayed();
        UploadRequest uploadRequest = new UploadRequest();
        uploadAudio(recordPath, uploadRequest);
        uploadHomeworkFiles(uploadRequest, eContentType.AgcShow);
        dataLoader.onAllFinished(new FinishCallback() {
            @Override
            public void onFinish(boolean success) {
                // The progress dialog is dismissed on both the success and failure paths.
                percentProgress.hideDialog();
                if (success) {
                    if (uploadPath == null) {
                        callback.onFinish(false);
                        return;
                    }
                    callback.onFinish(true);
                } else {
                    ToastUtils.showToast(getActivity2(), ResourceUtils2.getString(R.string.message_tst_network_low_upload_fail), Toast.LENGTH_SHORT);
                    callback.onFinish(false);
                }
            }
        });
    }

    /**
     * Returns false when the script line is null or empty, not only when it is missing.
     */
    private boolean hasPageText() {
        int contentIndex = SElmTask.getContentIndexsPage(audioState.validPages, pageState.pageIndex);
        int lineIndex = pageState.lineIndex;
        String text = recorder.getScript().getLineText(contentIndex, lineIndex);
        return !TextUtils.isEmpty(text);
    }

    private void uploadFiles(eUploadFileType filetype, String path, eContentType elmtype, UploadCallback<String> callback) {
        // A null path or a file missing on disk fails at once with an empty url. Nothing is
        // uploaded or converted in that case.
        if (path == null || !new File(path).exists()) {
            LSLogUtils.d("photoShowActivity uploadFiles 要上传的文件可能为空 " + path);
            callback.onResult(false, "");
            return;
        }

        // The extension match ignores case. Files ending in .amr, .flac, .ape, .ogg or .wma go to
        // AudioConvertTask on a new thread instead of being uploaded directly. In that case the
        // callback comes from that task, not from this method.
        if (path.toLowerCase().endsWith(".amr")
                || path.toLowerCase().endsWith(".flac")
                || path.toLowerCase().endsWith(".ape")
                || path.toLowerCase().endsWith(".ogg")
                || path.toLowerCase().endsWith(".wma")) {
            new Thread(new AudioConvertTask(this, path, filetype, elmtype, callback)).start();
        } else {
            uploadFile(filetype, path, elmtype, new ProgressListener() {
                @Override
                public void onProgress(String objectName, long currentSize, long totalSize) {
                    // Progress is reported under the local path, not the objectName given by the
                    // uploader.
                    percentProgress.getProgressManager()
                            .onProgress(path, currentSize, totalSize);
                }
            }, new UploadCallback<String>() {
                @Override
                public void onResult(boolean bOk, String url) {
                    callback.onResult(bOk, url);
                }
            });
        }
    }

    /**
     * Requires a duration strictly greater than 30, so exactly 30 counts as too short. It returns
     * false when the controller or its recorder is null.
     */
    private boolean isRecordLongEnough() {
        if (recorder != null) {
            if (recorder.getDuration() > 30) {
                return true;
            }
        }
        return false;
    }

    private void startRecord() {
        binding.recordBar.updateStatus(RecordBarSubview.eRecordBarStatus.recording);
        // When page recording is disabled in settings, only a dialog is shown. The controller is
        // not started and the mode is not switched.
        if (!AppConfig.flags.pageRecordSupported) {
            showMessageDialog(ResourceUtils2.getString(R.string.title_t_shi), ResourceUtils2.getString(R.string.message_dig_phone_not_support_record_page_use_continue_record), ResourceUtils2.getString(R.string.button_q_ding), null);
            return;
        }
        setAudioPlayerType(null, false);
        // Recording ends by itself only in pointRead mode. In other modes it must be stopped
        // explicitly.
        boolean autoEndRecord = pageState.getPointReadMode() == ePointReadMode.pointRead;
        binding.startRecord();
        switchRecordMode(ePhotoShowRecordMode.pageRecord);
    }

    private void submitContent(final eContentType type, final String localFilePath,
                               final FinishCallback callback) {
        // EduShow reports success at once, without looking for XML paths or uploading.
        if (type == eContentType.EduShow) {
            callback.onFinish(true);
            return;
        }
        Map<String, String> xmlPathMap = null;
        boolean xmlOk = false;
        eEvaluateType evaluateType = getEvaluateType();

        List<i9.XmlOssUploader.XmlOssFile> ossFilePathArray = null;
        // If bookView is both a RecordTask and a BVStoryBook, the BVStoryBook paths win because
        // they are read second.
        if (bookView instanceof RecordTask) {
            ossFilePathArray = ((RecordTask) bookView).getXmlOssFilePath();
        }
        if (bookView instanceof BVStoryBook) {
            ossFilePathArray = ((BVStoryBook) bookView).getXmlOssFilePath();
        }
        if (ossFilePathArray != null && ossFilePathArray.size() > 0) {
            xmlOk = true;
        }
        // A null or empty path list falls through to fetching XML paths by contentId. With
        // duplicate keys in the list, the later entry overwrites the earlier one in the map.
        if (xmlOk) {
            xmlPathMap = new HashMap<String, String>();
            for (i9.XmlOssUploader.XmlOssFile x : ossFilePathArray) {
                xmlPathMap.put(x.key, x.path);
            }
            uploadShow(type, localFilePath, xmlPathMap, new FinishCallback() {
                @Override
                public void onFinish(boolean success) {
                    callback.onFinish(success);
                }
            });
        } else {
            EvaluateReporter.uploadRecords(audioState.contentId, evaluateType, type,
                    map -> uploadWithParams(type, localFilePath, callback, map));
        }
    }

    private void continueRecord() {
        // The mode is switched even when there is no recorder to start.
        switchRecordMode(ePhotoShowRecordMode.continueRecord);
        if (recorder != null) {
            recorder.startRecord(getActivity2(), null);
        }
    }

    private void resumeRecordIfReady() {
        // The evaluate result is saved only when a result exists, a recorder exists and evaluation
        // is enabled. Playback is stopped in every case.
        if (audioState.task.evaluateResult != null && recorder != null
                && isEvaluationEnabled()) saveEvaluateResult();
        stopPlaybackForRecord();
    }

    private void hideControls() {
        binding.topView.setVisibility(View.GONE);
        binding.bottomView.setVisibility(View.GONE);
        binding.toolsView.setVisibility(View.GONE);
        binding.overlayView.setVisibility(View.GONE);
    }

    private void updateRecordPageView() {
        if (!isViewReady() || isSwitchingMode()) return;
        if (binding.pagerAdapter == null) return;

        // Pause and stopRecord leave the page as it is. Recording stops the page. Every other
        // status, including null, starts it.
        if (recordStatus == RecordWithPauseStatus.pause
                || recordStatus == RecordWithPauseStatus.stopRecord) {
            return;
        }
        if (recordStatus == RecordWithPauseStatus.recording) {
            binding.pagerAdapter.onPageStop(findPointReadLayout());
        } else {
            binding.pagerAdapter.onPageStart(findPointReadLayout());
        }
    }

    private void removeRecordPageView() {
        if (!isViewReady() || isSwitchingMode()) return;
        if (binding.pagerAdapter == null) return;
        binding.pagerAdapter.onPageEnd(findPointReadLayout());
    }

    private void pickVideo() {
        MediaSelector.getInstance().setMaxSize(CameraActivity.getDefaultMaxSize())
                .start(getActivity2(), new ResultCallback2<String>() {
                    @Override
                    public void onResult(String s) {
                        // A null path from the selector leaves the current video untouched.
                        if (s != null) {
                            VideoShow vs = createVideoShow();
                            vs.videoPath = s;
                            createAgcFromVideo(vs, true);
                        }
                    }
                });
    }

    private void setupListeners() {
        layoutWholeProgress();
        layoutBottomBar();
        binding.playerBar.setOnSeekBarChangeListener(
                new TimeSeekBar.SeekBarChangeAdapter() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        // Only drags by the user move the player. Programmatic progress updates
                        // are just logged.
                        if (fromUser) {
                            ePhotoShowAudioType playerType = audioPlayers.getCurrentType();
                            if (playerType == ePhotoShowAudioType.original) {
                                z8.AudioPlayer player = audioPlayers.getPlayer(ePhotoShowAudioType.original);
                                if (player != null) {
                                    // PhotoAudioPlayer is paused so it can
                                    // resume from the new position later. AudioPlayer2 is
                                    // stopped instead. Other player classes are not sought.
                                    if (player instanceof PhotoAudioPlayer) {
                                        player.pausePlaying(false);
                                        player.seekToTime(progress);
                                    } else if (player instanceof AudioPlayer2) {
                                        player.stop();
                                        player.seekToTime(progress);
                                    }
                                }
                            } else if (playerType == ePhotoShowAudioType.courseware) {
                                z8.AudioPlayer player = audioPlayers.getPlayer(ePhotoShowAudioType.courseware);
                                if (player != null) {
                                    if (player instanceof PhotoAudioPlayer) {
                                        player.pausePlaying(false);
                                        player.seekToTime(progress);
                                    }
                                }
                            } else if (playerType == ePhotoShowAudioType.record) {
                                z8.AudioPlayer player = audioPlayers.getPlayer(ePhotoShowAudioType.record);
                                if (player != null) {
                                    if (player instanceof PhotoAudioPlayer) {
                                        player.pausePlaying(false);
                                        player.seekToTime(progress);
                                    }
                                }
                            }

                        } else {
                            Log.i("tan__", "--onProgress--" + progress + "==" + fromUser);
                        }
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        Log.i("tan_", "--onStopTrackingTouch--");
                        // This resumes the same player kinds that the drag handler paused or
                        // stopped. Any other current type, including null, leaves playback as it
                        // is.
                        ePhotoShowAudioType playerType = audioPlayers.getCurrentType();
                        if (playerType == ePhotoShowAudioType.original) {
                            z8.AudioPlayer player = audioPlayers.getPlayer(ePhotoShowAudioType.original);
                            if (player != null) {
                                if (player instanceof PhotoAudioPlayer) {
                                    player.play();
                                } else if (player instanceof AudioPlayer2) {
                                    player.play();
                                }
                            }
                        } else if (playerType == ePhotoShowAudioType.courseware) {
                            z8.AudioPlayer player = audioPlayers.getPlayer(ePhotoShowAudioType.courseware);
                            if (player != null) {
                                if (player instanceof PhotoAudioPlayer) {
                                    player.play();
                                }
                            }
                        } else if (playerType == ePhotoShowAudioType.record) {
                            z8.AudioPlayer player = audioPlayers.getPlayer(ePhotoShowAudioType.record);
                            if (player != null) {
                                if (player instanceof PhotoAudioPlayer) {
                                    player.play();
                                }
                            }
                        }
                    }
                });
        binding.playerBar.setPlayButtonOnClickListener(v -> onPlayButtonClick(v)
        );

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Leaving point-read mode goes back to page reading instead of closing the screen
                if (pageState.getPointReadMode() == ePointReadMode.pointRead
                        && PhotoShowActivity.this.isFollowRead()
                        && !TextUtils.isEmpty(PhotoShowActivity.this.getSessionId())) {
                    ResourceUtils2.setImage(binding.backButton, R.drawable.photoshow_back);
                    pageState.defaultIndex = bookView
                            .getDefaultIndex(binding.viewPager.getCurrentItem());
                    if (PhotoShowActivity.this.getShowType() == eBVShowType.Play) {
                        if (audioPlayerHelper != null) {
                            PhotoShowActivity.this.exitingPointRead = true;
                            audioPlayerHelper.stop();
                            binding.recordBar.setVisibility(View.GONE);
                        }
                    } else {
                        if (binding != null) {
                            PhotoShowActivity.this.onPointReadModeChanged(ePointReadMode.pageRead, false);
                            binding.hidePointRead();
                            PhotoShowActivity.this.initAudioPlayers();
                            binding.refreshPage();
                        }
                    }
                    // Each controller and the helper is released and then nulled, so later null
                    // checks treat it as gone. The helper is checked again here because the Play
                    // branch above only stopped it.
                    if (audioController != null) {
                        audioController.release();
                        audioController = null;
                    }
                    if (PhotoShowActivity.this.pageRecorder != null) {
                        PhotoShowActivity.this.pageRecorder.release();
                        PhotoShowActivity.this.pageRecorder = null;
                    }
                    if (audioPlayerHelper != null) {
                        audioPlayerHelper.release();
                        audioPlayerHelper = null;
                    }
                    recorder = null;
                    // The scroll target is the binding's pageIndex, not this activity's pageIndex
                    // field.
                    binding.scrollToPage(binding.getCurrentPage(), true);
                } else {
                    PhotoShowActivity activity = PhotoShowActivity.this;
                    // Closing needs a confirmation. The screen finishes only when isOk is true,
                    // and the analytics report is sent after finishing, only for Oxford-type open
                    // modes.
                    activity.confirmExit(activity.getActivity(), new FinishCallback() {
                        @Override
                        public void onFinish(boolean isOk) {
                            if (isOk) {
                                finish();
                                if (eOpenMode.isOxfordType(bookView.getOpenMode())) {
                                    AppContext.app.analytics.report(124);
                                }
                            }
                        }
                    });
                }
            }
        });
        binding.speedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                PhotoShowActivity.this.showSpeedDialog();
            }
        });
        // Each child is tagged with its position, but the click passes the view id, not the tag,
        // to onRadioChecked.
        for (int i = 0; i < binding.modeGroup.getChildCount(); i++) {
            View child = binding.modeGroup.getChildAt(i);
            child.setTag(i);
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    int checkedid = v.getId();
                    PhotoShowActivity.this.onRadioChecked(checkedid);
                }
            });
        }


        binding.uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // The click is tracked before the fast-click guard, so rapid repeats are still
                // tracked. The upload runs only when the guard lets the tap through, and it stops
                // all playback first.
                if (ClickGuard.isFastClick(v)) return;
                LSLogUtils.d("recordLog", "点击上传录音");
                binding.stopAll();
                PhotoShowActivity.this.upload(true, null);
            }
        });

        binding.finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                PhotoShowActivity.this.finishAudioPlay();
            }
        });
        binding.finishIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                PhotoShowActivity.this.finishAudioPlay();
            }
        });

        setButtonImage(binding.playRecordButton, playIconRes);
        binding.playRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // With the menu shown, the page recording plays instead of the whole recording.
                if (PhotoShowActivity.this.isMenuShown()) {
                    PhotoShowActivity.this.handlePlayAction(ePhotoShowAudioType.pagerecord);
                } else {
                    PhotoShowActivity.this.handlePlayAction(ePhotoShowAudioType.record);
                }
            }
        });


        binding.coursewareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Current playback stops before courseware audio starts, and the play views are
                // updated only after that.
                binding.stopPlay();
                PhotoShowActivity.this.handlePlayAction(ePhotoShowAudioType.courseware);
                binding.updatePlayViews(showType,
                        playMode, false, true);

            }
        });
        binding.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // The state change and highlight run before the fast-click guard, so they happen
                // on every tap. Only the resume/reset below is guarded.
                PhotoShowActivity.this.currentMode = 999;

                binding.highlight(binding.rerecordButton);
                if (ClickGuard.isFastClick(v)) return;
                // Recording counts as in progress only in task mode with a Record show type while
                // submitRecNotFinished() is false. Recording resumes only if the audio is ready;
                // otherwise the page state is reset.
                boolean onRecording = isBaseTask() && getShowType() == eBVShowType.Record
                        && !AppContext.subjectConfig.submitRecNotFinished();
                if (onRecording) {
                    if (PhotoShowActivity.this.checkAudioReady()) {
                        PhotoShowActivity.this.resumeRecording();
                    } else {
                        PhotoShowActivity.this.resetPageState();
                    }
                } else {
                    PhotoShowActivity.this.resetPageState();
                }
            }
        });

        binding.doneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Unlike the done button, this has no fast-click guard or highlight. It forces a
                // reset before each reset call, and it refreshes the record views afterwards only
                // when the binding reports recordChanged.
                boolean onRecording = isBaseTask() && getShowType() == eBVShowType.Record
                        && !AppContext.subjectConfig.submitRecNotFinished();
                if (onRecording) {
                    if (PhotoShowActivity.this.checkAudioReady()) {
                        PhotoShowActivity.this.resumeRecording();
                    } else {
                        binding.setForceReset(true);
                        PhotoShowActivity.this.resetPageState();
                    }
                } else {
                    binding.setForceReset(true);
                    PhotoShowActivity.this.resetPageState();
                }
                if (binding.recordChanged) {
                    PhotoShowActivity.this.updateRecordPageView();
                }
            }
        });

        ResourceUtils2.setImage(binding.continueRecordButton, recordIconRes);

        binding.continueRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                PhotoShowActivity activity = PhotoShowActivity.this;
                // autoLocate is cleared first, so it stays off even when the tap only resets an
                // active recording and returns.
                activity.autoLocate = false;
                if (activity.isRecording()) {
                    resetPlayback(false);
                    return;
                }
                // Offline, a story book gets onPageLoaded instead of
                // continue-record mode. record is called only when an audio player exists.
                if (!AppContext.flags.isOnline() && bookView instanceof BVStoryBook) {
                    PhotoShowActivity.this.onPageLoaded();
                } else {
                    PhotoShowActivity.this.switchRecordMode(ePhotoShowRecordMode.continueRecord);
                    if (recorder != null) {
                        recorder.record(PhotoShowActivity.this.getActivity(), null);
                    }
                }
            }
        });

        binding.rerecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                binding.highlight(binding.doneButton);
                if (PhotoShowActivity.this.isRecording()) {
                    resetPlayback(false);
                    return;
                }
                // This is the same access gate as continue record, but here recording starts right
                // after the page is reloaded.
                if (!AppContext.flags.isOnline() && bookView instanceof BVStoryBook) {
                    PhotoShowActivity.this.onPageLoaded();
                    binding.startRecord();
                } else if (recorder != null) {
                    // A BookContentHolder asks for confirmation first. A null choice clears the
                    // waiting flag and resets the point-read marks without recording. A choice of
                    // yes or no starts recording. Any other value leaves the waiting flag as it
                    // is.
                    if (recorder.getRecordMode() == ePhotoShowRecordMode.pageRecord) {
                        recorder
                                .confirmRerecord(getActivity(), new ResultCallback2<eChoice>() {
                            @Override
                            public void onResult(eChoice choice) {
                                if (choice == null) {
                                    PhotoShowActivity.this.waitingChoice = false;
                                    binding.pointReadView
                                            .reset(findPointReadLayout(), false);
                                    binding.pointReadView
                                            .clearMarks(findPointReadLayout());
                                    binding.pointReadView
                                            .refresh(findPointReadLayout());
                                } else {
                                    boolean onRecording = isBaseTask() && getShowType() == eBVShowType.Record
                                            && !AppContext.subjectConfig.submitRecNotFinished();
                                    if (onRecording) {
                                        // Session results are cleared for any non-null choice, but
                                        // only in task Record mode, before the yes/no check.
                                        binding.answerHandler.session.results.clear();
                                    }
                                    // Only "no" resets progress to 0. That branch also refreshes
                                    // the marks after a 300 ms delay, while "yes" refreshes them
                                    // at once.
                                    if (choice == eChoice.no) {
                                        binding.setProgress(0);
                                    }
                                    if (choice == eChoice.yes || choice == eChoice.no) {
                                        PhotoShowActivity.this.waitingChoice = false;
                                        recordStatus = RecordWithPauseStatus.recording;
                                        PhotoShowActivity activity = PhotoShowActivity.this;
                                        // The recordMode field is applied as it stands, so
                                        // rerecording keeps the mode already chosen.
                                        activity.switchRecordMode(activity.recordMode);
                                        binding.startRecord();
                                        if (choice == eChoice.yes) {
                                            binding.pointReadView
                                                    .reset(findPointReadLayout(), false);
                                            binding.pointReadView
                                                    .clearMarks(findPointReadLayout());
                                            binding.pointReadView
                                                    .refresh(findPointReadLayout());
                                        } else {
                                            handler.postDelayed(() -> refreshPointReadViews(), 300);
                                        }


                                    }
                                }
                            }


                            private void refreshPointReadViews() {
                                binding.pointReadView
                                        .reset(findPointReadLayout(), false);
                                binding.pointReadView
                                        .clearMarks(findPointReadLayout());
                                binding.pointReadView
                                        .refresh(findPointReadLayout());
                            }
                        });
                    } else {
                        PhotoShowActivity activity = PhotoShowActivity.this;
                        activity.switchRecordMode(activity.recordMode);
                        // Only an AudioRecordHelper gets a callback, and it clears the waiting
                        // flag on null, yes or no. Other players record with no callback.
                        if (recorder.getRecordMode() == ePhotoShowRecordMode.continueRecord) {
                            recorder.record(getActivity(), new ResultCallback2<eChoice>() {
                                @Override
                                public void onResult(eChoice choice) {
                                    if (choice == null) {
                                        PhotoShowActivity.this.waitingChoice = false;
                                    } else {
                                        if (choice == eChoice.yes || choice == eChoice.no) {
                                            PhotoShowActivity.this.waitingChoice = false;
                                        }
                                    }
                                }
                            });
                        } else {
                            recorder.record(getActivity(), null);
                        }

                        // startRecord is called right after record is requested, without waiting
                        // for the callback's choice.
                        binding.startRecord();
                    }

                }

                // This delete runs on every rerecord tap that did not return early for an active
                // recording. It runs even when no audio player exists, and regardless of the
                // confirmation choice.
                FileUtils.deletePath(String.format("%s/photoShow", AppContext.app.rootDir));

                LSLogUtils.saveRecordError("重录");
            }
        });

        binding.startRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (recorder != null) {
                    recorder.record(getActivity(), null);
                }

            }
        });


        binding.finishFollowReadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // When the login check fails, nothing else runs.
                if (!LoginChecker.check(binding.finishFollowReadButton,
                        R.id.photoshow_finish_follow_read)) {
                    return;
                }
                if (audioPlayerHelper != null) {
                    audioPlayerHelper.stop();
                    binding.recordBar.setVisibility(View.GONE);
                }
                // The scroll back to the page happens only when a session id is present.
                if (!TextUtils.isEmpty(PhotoShowActivity.this.getSessionId())) {
                    binding.scrollToPage(binding.getCurrentPage(), true);
                }
            }
        });
        PhotoShowActivity activity = this;
        binding.moreButton.setOnClickListener(v -> activity.onMoreClick(v));

        setButtonImage(binding.pageRecordButton, pagingIconRes);
        binding.pageRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                PhotoShowActivity activity = PhotoShowActivity.this;
                activity.autoLocate = false;
                // The bar enters page-record mode before the device check, so it stays in that
                // mode even when the alert returns early.
                activity.binding.recordBar.setPageRecordMode(true);
                if (!AppContext.app.pageRecordSupported) {
                    showMessageDialog(ResourceUtils2.getString(R.string.title_t_shi),
                            ResourceUtils2.getString(R.string.message_dig_phone_not_support_record_page_use_continue_record),
                            ResourceUtils2.getString(R.string.button_q_ding), null);
                    return;
                }
                PhotoShowActivity.this.prepareRecord(null, false);
                binding.answerHandler
                        .start(true, pageState.getPointReadMode() == ePointReadMode.pointRead);
                PhotoShowActivity.this.switchRecordMode(ePhotoShowRecordMode.pageRecord);
            }
        });
        binding.pointRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                PhotoShowActivity activity = PhotoShowActivity.this;
                activity.autoLocate = false;
                // The busy check returns before the bar mode changes. Like the page-record button,
                // this ends in the pageRecord record mode. It switches to point read only when
                // needPointRead is set.
                if (activity.isBusy()) {
                    return;
                }
                binding.recordBar.setPageRecordMode(false);
                if (!AppContext.app.pageRecordSupported) {
                    showMessageDialog(ResourceUtils2.getString(R.string.title_t_shi),
                            ResourceUtils2.getString(R.string.message_dig_phone_not_support_record_page_use_continue_record),
                            ResourceUtils2.getString(R.string.button_q_ding), null);
                    return;
                }
                binding.answerHandler
                        .start(true, pageState.getPointReadMode() == ePointReadMode.pointRead);
                if (pageState.needPointRead) {
                    onPointReadModeChanged(ePointReadMode.pointRead, true);
                }
                PhotoShowActivity.this.switchRecordMode(ePhotoShowRecordMode.pageRecord);

            }
        });


        binding.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                binding.stopAll();

                // Playback stops before the checks, even when sharing is refused. The order is:
                // read-only gives a message; auto-play with a show shares that show; an
                // unsubmitted RecordTask gives a tip; otherwise the share screen opens.
                if (PhotoShowActivity.this.isReadOnly()) {
                    showMessage(ResourceUtils2.getString(R.string.title_ylmsxbnfx));
                } else if (autoPlay && agcShow != null) {
                    ReportDialogHelper.showShareDialog(getActivity2(), agcShow, false);
                } else {
                    if (bookView instanceof RecordTask
                            && !((RecordTask) bookView).isDone()) {
                        showTip(ResourceUtils2.getString(R.string.message_tst_submit_homework_later_share));

                    } else {
                        PhotoShowActivity activity = PhotoShowActivity.this;
                        activity.shareStoryOf(activity.getActivity2(), showType == eBVShowType.Record, false);
                        // After opening the share screen, Play mode pauses playback and other
                        // modes stop recording.
                        if (showType == eBVShowType.Play) {
                            binding.pausePlay();
                        } else {
                            binding.stopRecord(false, false);
                        }
                    }
                }
            }
        });

        binding.shareReportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // The auto-play show comes first. Next is the lesson's page. The active show is the
                // fallback.
                if (autoPlay && agcShow != null) {
                    ReportDialogHelper.showShareDialog(getActivity(), agcShow, false);
                } else if (lesson != null) {
                    ReportDialogHelper.showShare(getActivity(), lesson, AppContext.user.isTeacher(), true);
                } else {
                    ReportDialogHelper.showShareDialog(getActivity(), PhotoShowActivity.this.getAgcShow(), false);
                }
            }
        });

        binding.switchPointReadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Point read requires a login check and a non-busy state. Switching to page read
                // below checks login only.
                if (LoginChecker.check(binding.switchPointReadButton,
                        R.id.photoshow_folowread_switch_point_read)) {
                    if (isBusy()) {
                        return;
                    }
                    binding.recordBar.setPageRecordMode(false);
                    PhotoShowActivity.this.enterPointReadMode(ePointReadMode.pointRead, true, true);
                }
            }
        });
        binding.switchPageReadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (LoginChecker.check(binding.switchPageReadButton,
                        R.id.photoshow_folowread_switch_page_read)) {
                    binding.recordBar.setPageRecordMode(true);
                    PhotoShowActivity.this.enterPointReadMode(ePointReadMode.pageRead, true, true);
                }
            }
        });
        binding.originalPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                PhotoShowActivity activity = PhotoShowActivity.this;
                activity.replayAudio(new OriginalPlayAnim(activity.binding.originalPlayButton));
            }
        });
        binding.originalPlayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                PhotoShowActivity activity = PhotoShowActivity.this;
                activity.replayAudio(new OriginalPlayAnim(activity.binding.originalPlayIcon));
            }
        });

        binding.myRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                PhotoShowActivity.this.refreshExtraViews();

                PhotoShowActivity.this.handlePlayAction(ePhotoShowAudioType.record);
            }
        });


        binding.toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                PhotoShowActivity activity = PhotoShowActivity.this;
                // The flag is true only when an audio player exists and already has a record.
                setOrientationFlag(activity,
                        activity.audioPlayer != null && recorder.hasRecord());
            }
        });
        binding.toggleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                PhotoShowActivity activity = PhotoShowActivity.this;
                setOrientationFlag(activity,
                        activity.audioPlayer != null && recorder.hasRecord());
            }
        });
    }

    /**
     * 音频模式菜单：录音、音频
     */
    private void setupSoundMenu(ExplainDialog dialog) {
        dialog.addSection(R.string.description_ypms)
                .addButton(R.string.description_l_yin, R.drawable.kjlx_ly, view -> this.onRecordClick(view))
                .addButton(R.string.description_yin_pin, R.drawable.kjlx_yp, view -> this.onPhotoClick(view));
    }

    /**
     * 初始化翻页组件
     */
    private void setupViewPager() {
        try {
            // The ViewPager's private "mScroller" field is swapped for a ViewPagerScroller so
            // every page turn takes 400 ms with acceleration. If reflection fails, the exception
            // is only printed and the default scroller stays in place.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            ViewPagerScroller newScroller = new ViewPagerScroller(this.binding.viewPager.getContext(), new AccelerateInterpolator());
            newScroller.setScrollDuration(400);
            mScroller.set(this.binding.viewPager, newScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.binding.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            /**
             * 翻页事件完成后的回调
             */
            @Override
            public void onPageSelected(int position) {
                // This looks up the page view tagged with the selected index as it stands before
                // setProgressIndex runs below. The overlay is detached from the page being left
                // before the new position is recorded.
                binding.pageOverlay.detachFrom((RelativeLayout) binding.viewPager.findViewWithTag(selectedIndex));
                PhotoShowActivity.this.selectedIndex = position;
                PhotoShowActivity.this.updateRecordPageView();
                binding.updatePage(false, position);
                // Point-read and audio handling is skipped when only valid pages are shown and
                // that list is still null. The page number, bottom controls and barrage below
                // still refresh.
                if (!binding.isValidPagesOnly() || bookView.getValidPages() != null) {
                    pageState.pageIndex = position;
                    pageState.pointIndex = bookView.getDefaultIndex(position);
                    // During synced playback that is active, the player drives point selection.
                    // The page turn only selects the default point when that is not the case.
                    if (!isPlaybackActive() || !isSyncedPlayback()) {
                        binding.selectPointRead(pageState.pointIndex, false);
                        if (PhotoShowActivity.this.getPlaylistPresenter() != null) {
                            PhotoShowActivity.this.getPlaylistPresenter().selectItem(pageState.pointIndex);
                        }
                    }
                    binding.refreshPageViews();
                    if (recorder != null) {
                        recorder.resetPage();
                    }
                    isPaused = false;
                    boolean isPlaying = false;
                    if (showType == eBVShowType.Record) {
                        if (recorder != null && recorder.isRecording()) {
                            if (PhotoShowActivity.this.isMenuShown()) {
                                // With the menu open, any move away from the recording page is
                                // undone.
                                if (position != recorder.getRecordingPage()) {
                                    binding.goToPage(recorder.getRecordingPage());
                                }
                            }
                            // 不能翻回正在录制的页之前
                            else {
                                // Moving forward while recording is allowed and moves the page
                                // tracker. Moving backward snaps back to the recording page.
                                if (position < recorder.getRecordingPage()) {
                                    binding.goToPage(recorder.getRecordingPage());
                                } else {
                                    recorder.getPageTracker().setPage(position);
                                }
                            }
                        }
                        else {
                            // When not recording, audio counts as playing only if the menu is
                            // hidden. With the menu open, all record buttons are turned off.
                            if (!PhotoShowActivity.this.isMenuShown()) {
                                isPlaying = audioPlayers.isPlaying();
                            } else {
                                binding.setRecordButtons(false, false, false);
                            }
                        }
                    } else {
                        // In follow-read play mode, point or page reading counts as playing even
                        // when the audio manager is idle. This keeps reading going onto the next
                        // page.
                        isPlaying = ((pageState.getPointReadMode() == ePointReadMode.pointRead
                                || pageState.getPointReadMode() == ePointReadMode.pageRead) && playMode == ePhotoShowPlayMode.FollowRead);
                        if (!isPlaying) {
                            isPlaying = audioPlayers != null && audioPlayers.isPlaying();
                        }
                    }

                    if (audioPlayers != null) {
                        ePhotoShowAudioType playType = audioPlayers.getCurrentType();
                        // 回放类音频在翻页后不继续播放
                        isPlaying = isPlaying && !(
                                playType == ePhotoShowAudioType.replay_courseware ||
                                        playType == ePhotoShowAudioType.replay_original ||
                                        playType == ePhotoShowAudioType.replay_record);
                        // Audio stops in any of these cases: synced playback is not active,
                        // nothing was playing, or the new page has no audio and the audio is not
                        // continuous. Otherwise playback restarts from the new page.
                        if ((isSyncedPlayback() && !isPlaybackActive()) || !isPlaying || !(audioPlayers.hasPage(position) || audioPlayers.isContinuous())) {
                            audioPlayers.stop();
                            binding.recordBar.updateStatus(RecordBarSubview.eRecordBarStatus.stop);
                        } else {
                            audioPlayers.playPage(position);
                        }
                    }

                    View currentActive = binding.getCurrentPageView();
                    if (currentActive != null) {
                        binding.highlightPoint(pageState.pageIndex, pageState.pointIndex, currentActive);
                    }
                }
                binding.updatePageNumber();
                if (showType == eBVShowType.Play) {
                    binding.setupBottomControls(false, true, playMode);
                } else if (canRecord() && showType == eBVShowType.Record) {
                    if (recorder != null) {
                        // Continuous recording enables the segment control only if segment
                        // recording is allowed. Page recording always enables it. Any other record
                        // mode leaves the controls as they were.
                        if (recorder.getRecordMode() == ePhotoShowRecordMode.continueRecord) {
                            binding.setupBottomControls(isSegmentRecordAllowed(), false, playMode);
                        } else if (recorder.getRecordMode() == ePhotoShowRecordMode.pageRecord) {
                            binding.setupBottomControls(true, false, playMode);
                        }
                    } else {
                        binding.setupBottomControls(false, false, playMode);
                    }
                }
                binding.recordBar.refreshBarrage();
            }

            /**
             * 翻页事件状态变更的回调（滚动、切换、停止）
             */
            @Override
            public void onPageScrollStateChanged(int state) {
                // Scroll state is only logged at verbose level; page changes are handled in
                // onPageSelected.
                Log.v(logTag, String.format("setOnPageChangeListener %d", state));
            }

            /**
             * 翻页事件滚动中的回调
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.v(logTag, String.format("onPageScrolled %d, %f, %d", position, positionOffset, positionOffsetPixels));
            }
        });
    }

    /**
     * 录音菜单
     */
    private void setupRecordMenu(ExplainDialog dialog) {
        dialog.addSection(R.string.description_record_mode)
                .addButton(R.string.button_page_record, R.drawable.kjlx_ly, view -> this.onOptionClick(view))
                .addButton(R.string.button_l_yin, R.drawable.kjlx_ly, view -> this.onTab5Click(view));
    }

    /**
     * 布局全进度条
     */
    private void layoutWholeProgress() {
        // The whole-progress bar is placed only when the feature is on and the book has some
        // record, audio, lesson or media content.
        if (AppConfig.features.hasWholeProgress && (bookView.hasRecord() || hasAudioContent() || isLessonAgcMedia() || bookView.hasVideo())) {
            AutoRelativeLayout.LayoutParams lpPage = new AutoRelativeLayout.LayoutParams(AppConfig.ui.layout.getSizeScaler().scaleWidth(120), AutoRelativeLayout.LayoutParams.WRAP_CONTENT);
            lpPage.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lpPage.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lpPage.bottomMargin = AppConfig.ui.layout.getMarginScaler().scaleHeight(23);
            binding.wholeProgressContainer.setLayoutParams(lpPage);
            setThemeColor(binding.wholeProgressBar, R.color.ls_color_theme);
        }
    }

    /**
     * 按模式执行对应操作，未知模式时显示模式说明
     */
    private void setMode(int index) {
        // Indexes 1 to 7 are stored and run their action. Any other index is stored as 999 and
        // opens the mode explanation instead.
        switch (currentMode = index) {
            case 1:
                requestRecordPermission();
                break;
            case 2:
                selectLocalAudio();
                break;
            case 3:
                openCamera();
                break;
            case 4:
                pickVideo();
                break;
            case 5:
                continueRecord();
                break;
            case 6:
                startRecord();
                break;
            case 7:
                startRecordingVideo();
                break;
            default:
                currentMode = 999;
                showExplainModeDialog();
                break;
        }
    }

    private void setupLpMenu(ExplainDialog dialog) {
        dialog.addSection(R.string.description_lpms)
                .addButton(R.string.button_bbjj, R.drawable.kjlx_lp, view -> this.onTab7Click(view));
    }

    /**
     * 视频模式菜单：拍摄、视频
     */
    private void setupSpMenu(ExplainDialog dialog) {
        dialog.addSection(R.string.description_spms)
                .addButton(R.string.description_p_she, R.drawable.kjlx_ps, view -> this.onTab3Click(view))
                .addButton(R.string.description_s_pin, R.drawable.kjlx_sp, view -> this.onTab4Click(view));
    }

    /**
     * 布局底部导航
     */
    private void layoutBottomBar() {
        boolean pendingRecord = bookView.isPendingUploadRecord();
        // Nothing is laid out when recording is not possible. In landscape the menu is also left
        // as is when there is no pending record and no audio or lesson media.
        if (isLandscape()) {
            if (canRecord) {
                if (pendingRecord || hasAudioContent() || isLessonAgcMedia()) {
                    AutoRelativeLayout.LayoutParams lpBottomMenu = new AutoRelativeLayout.LayoutParams(AppConfig.ui.layout.getSizeScaler().scaleWidth(800), AppConfig.ui.layout.getSizeScaler().scaleHeight(40));
                    lpBottomMenu.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    if (pendingRecord) {
                        lpBottomMenu.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    } else if (hasAudioContent() || isLessonAgcMedia()) {
                        lpBottomMenu.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        // The right margin is 90 when both audio and lesson media exist, and 185
                        // when only one does, before scaling.
                        lpBottomMenu.rightMargin = AppConfig.ui.layout.getMarginScaler().scaleWidth(hasAudioContent() && isLessonAgcMedia() ? 90 : 185);
                    }
                    lpBottomMenu.bottomMargin = AppConfig.ui.layout.getMarginScaler().scaleWidth(25);
                    binding.bottomMenu.setLayoutParams(lpBottomMenu);
                }
            }
        } else {
            if (canRecord) {
                // In portrait, the menu is hidden when both audio and lesson media exist and no
                // record is pending.
                if (hasAudioContent() && isLessonAgcMedia() && !pendingRecord) {
                    binding.bottomMenu.setVisibility(ViewGroup.GONE);
                } else {
                    AutoRelativeLayout.LayoutParams lpBottomMenu = new AutoRelativeLayout.LayoutParams(AppConfig.ui.layout.getSizeScaler().scaleWidth(410), AppConfig.ui.layout.getSizeScaler().scaleHeight(40));
                    lpBottomMenu.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    // The menu is centered when a record is pending or when there is no media.
                    // Otherwise it is right-aligned with a margin of 90.
                    if (pendingRecord) {
                        lpBottomMenu.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    } else if (!hasAudioContent() && !isLessonAgcMedia()) {
                        lpBottomMenu.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    } else {
                        lpBottomMenu.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        lpBottomMenu.rightMargin = AppConfig.ui.layout.getMarginScaler().scaleWidth(90);
                    }
                    lpBottomMenu.bottomMargin = AppConfig.ui.layout.getMarginScaler().scaleWidth(25);
                    binding.bottomMenu.setLayoutParams(lpBottomMenu);
                }
            }
        }
    }

    /**
     * 布局待上传录音
     */
    private void layoutPendingUploadBar() {
        if (canRecord && (bookView.isPendingUploadRecord() || hasAudioContent())) {
            // The cast requires bottomMenu to already hold AutoRelativeLayout params. The existing
            // rules are kept and changed in place.
            AutoRelativeLayout.LayoutParams lpBottomMenu = (AutoRelativeLayout.LayoutParams) binding.bottomMenu.getLayoutParams();
            // Clearing the right alignment lets the centering rule below take effect, because the
            // rules are added to the existing params.
            lpBottomMenu.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            lpBottomMenu.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lpBottomMenu.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lpBottomMenu.bottomMargin = AppConfig.ui.layout.getMarginScaler().scaleWidth(25);
            binding.bottomMenu.setLayoutParams(lpBottomMenu);
            // layoutWholeProgress checks its own feature and content conditions, so the bar may
            // still stay unchanged.
            layoutWholeProgress();
        }
    }

    private void initPlayer(final int index) {
        binding = new PhotoPlayerView();
        binding.hasBookPath = !TextUtils.isEmpty(bookPath);
        binding.init(getActivity2(), new RecyclerAdapterCallback(this));
        binding.recordBar.setCallback(this);
        binding.recordBar.setRefreshListener(() -> refreshRecordPage());
        binding.recordBar.setStatusListener((status, canScroll) -> onRecordBarStatus(status, canScroll));
        // Page state is reset before it is handed to the binding, so setupViewPager and
        // setupControls see mode index at position 0, page 0.
        pageState.mode = index;
        pageState.position = 0;
        pageState.pageIndex = 0;
        binding.pageState = pageState;

        setupViewPager();
        binding.refreshControls();

        putListener(ActionKeys.LOAD_BOOK, new ResultCallback() {
            @Override
            public void onResult(int nResId, Object objContent) {
                // Any other payload, including null, closes the activity.
                if (objContent != null && objContent instanceof BookContent) {
                    PhotoShowActivity.this.loadContent((BookContent) objContent, showType);
                } else {
                    finish();
                }
            }
        });

        putListener(152, new ResultCallback() {
            @Override
            public void onResult(int nResId, Object objContent) {
                // Each controller is released and then nulled, so a repeat of this event skips the
                // ones already gone.
                if (shouldResetPage()) {
                    ResourceUtils2.setImage(binding.backButton, R.drawable.photoshow_back);
                    pageState.pageIndex = bookView.getDefaultIndex(binding.viewPager.getCurrentItem());
                }

                if (audioController != null) {
                    audioController.release();
                    audioController = null;
                }

                if (PhotoShowActivity.this.pageRecorder != null) {
                    PhotoShowActivity.this.pageRecorder.release();
                    PhotoShowActivity.this.pageRecorder = null;
                }

                if (audioPlayerHelper != null) {
                    audioPlayerHelper.release();
                    audioPlayerHelper = null;
                }

                // Audio state is cleared and page-read mode restored before pages are rebuilt, so
                // initAudioPlayers starts from a clean state.
                recorder = null;
                onPointReadModeChanged(ePointReadMode.pageRead, false);
                binding.resetPages();
                initAudioPlayers();
                binding.refresh();
                // Redraws the page the binding was already on, not the first page.
                binding.showPage(binding.getCurrentPage(), true);
            }
        });

        lessonStore = new ProgressController(getActivity2());
        lessonStore.start();

        putListener(29, new ResultCallback() {
            @Override
            public void onResult(int nResId, final Object objContent) {
                if (bookView != null && objContent instanceof ActionEvent) {
                    ActionEvent shareEvent = (ActionEvent) objContent;
                    // A logged-in user with an active show shares that show's content id.
                    // Otherwise the lesson id is used. With neither, the event's activity is
                    // opened instead.
                    if (AppContext.session.isLoggedIn() && PhotoShowActivity.this.getAgcShow() != null) {
                        ReportDialogHelper.showShareDialog(getActivity2(), PhotoShowActivity.this.getAgcShow().contentId, bookView.getTitle(), bookView.getCoverUrl(), UserNameUtils.getDisplayName(AppContext.session.profile.toSUser()), eContentType.AgcShow, ResourceUtils2.getString(R.string.description_j_jie), AppContext.subjectConfig.isHasAchievement(), "");
                    } else if (lesson != null) {
                        ReportDialogHelper.showShareDialog(getActivity2(), lesson.getLessonId(), bookView.getTitle(), bookView.getCoverUrl(), UserNameUtils.getDisplayName(AppContext.session.profile.toSUser()), eContentType.AgcShow, ResourceUtils2.getString(R.string.description_j_jie), AppContext.subjectConfig.isHasAchievement(), "");
                    } else
                        PhotoShowActivity.this.shareStoryOf(shareEvent.activity, showType == eBVShowType.Record, true);
                }
            }
        });

        putListener(30, new ResultCallback() {
            @Override
            public void onResult(int nResId, Object objContent) {
                if (bookView != null && objContent != null && objContent instanceof ActionEvent) {
                    ActionEvent uploadDataEvent = (ActionEvent) objContent;
                    PhotoShowActivity.this.bindActionButtons(bookView);
                    bookView.uploadStory(uploadDataEvent.activity, false, new FinishCallback() {
                        @Override
                        public void onFinish(boolean success) {
                            // The event's callback is optional and gets the upload result
                            // unchanged.
                            if (uploadDataEvent.callback != null)
                                uploadDataEvent.callback.onFinish(success);
                        }
                    });
                }
            }
        });

        putListener(36, new ResultCallback() {
            @Override
            public void onResult(int nResId, Object objContent) {
                if (bookView != null) {
                    // Only acts while audio is playing: playback stops and record mode is entered
                    // with the current record mode.
                    if (recorder != null && recorder.isPlaying()) {
                        recorder.stop();
                        switchRecordMode(getRecordMode());
                    }
                }
            }
        });

        putListener(60, new ResultCallback() {
            @Override
            public void onResult(int nResId, Object objContent) {
                if (objContent instanceof HomeworkCallbacks) {
                    homeworkHelper = (HomeworkCallbacks) objContent;
                    String contentId = homeworkHelper.contentId;
                    String id = homeworkHelper.agcShowId;
                    // A secondary show is created only when the helper carries a content id, and
                    // an existing one is overwritten in place.
                    if (contentId != null) {
                        if (PhotoShowActivity.this.myRecordShow == null)
                            PhotoShowActivity.this.myRecordShow = new SShow();
                        PhotoShowActivity.this.myRecordShow.contentId = contentId;
                        PhotoShowActivity.this.myRecordShow.id = id;
                    }

                    SShow activeShow = PhotoShowActivity.this.getAgcShow();
                    // With no active show, both ids are passed as null.
                    shareAgcShow(getActivity2(), activeShow != null ? activeShow.id : null, activeShow != null ? activeShow.contentId : null, true);
                }
            }
        });

        putListener(63, new ResultCallback() {
            @Override
            public void onResult(int nResId, Object objContent) {
                finish();
            }
        });

        putListener(82, new ResultCallback() {
            @Override
            public void onResult(int nResId, Object objContent) {
                if (isActivityAlive() && objContent != null && objContent instanceof ActionEvent) {
                    ActionEvent activityEvent = (ActionEvent) objContent;
                    PhotoShowActivity.this.shareToDiscover(activityEvent.activity);
                }
            }
        });

        putListener(163, new ResultCallback() {
            @Override
            public void onResult(int nResId, Object objContent) {
                if (PhotoShowActivity.this.bookTitleHelper != null)
                    PhotoShowActivity.this.bookTitleHelper.refresh();
                PhotoShowActivity.this.refreshShowTypeView();
            }
        });

        putListener(164, new ResultCallback() {
            @Override
            public void onResult(int nResId, Object objContent) {
                // Ignored after finishing starts or when the payload is not a Boolean.
                if (!isFinishing() && objContent instanceof Boolean)
                    isLessonLoaded = (boolean) objContent;
            }
        });

        putListener(79, new ResultCallback() {
            @Override
            public void onResult(int nResId, Object objContent) {
                if (PhotoShowActivity.this.bookTitleHelper != null)
                    PhotoShowActivity.this.bookTitleHelper.refresh();
                PhotoShowActivity.this.refreshShowTypeView();
            }
        });
    }

    private void playVideo(String videoUrl, String title, eContentType contentType) {
        // An empty url opens nothing.
        if (!TextUtils.isEmpty(videoUrl))
            TxVideoPLayerActivity.startVideoFull(getActivity2(), null, videoUrl, title, null, false, false, false, new VideoPlayerListener() {
                @Override
                public void onError() {
                    super.onError();
                }
            }, contentType, false);
    }

    private void uploadAudio(String path, UploadRequest audioUploader) {
        // Skipped for an empty path or a missing file. The stored upload path changes only on
        // success, so a failed upload keeps the previous one.
        if (!TextUtils.isEmpty(path) && FileUtils.exists(path)) {
            audioUploader.upload(eUploadFileType.normalFile, path, dataLoader.addTask("AUDIOFILE"), new UploadCallback<String>() {
                @Override
                public void onResult(boolean success, String o) {
                    if (success) PhotoShowActivity.this.uploadPath = o;
                }
            });
        }
    }

    private void endReadSession() {
        if (!isCompleted) {
            playerTrack.setFinished(false);
            if (bookView != null) {
                // Saved under the content id, whereas recordProgress saves under the lesson id.
                playerTrack.save(bookView.getContentId(), bookView.getContentType());
            }
        }
    }

    private void checkEndSession() {
        // Only for Play mode on the last page of a book without audio. Books with audio never end
        // the session here.
        if (showType2 == eBVShowType.Play && binding.isAtEnd() && !bookView.hasAudio() && !isCompleted) {
            endReadSession();
        }
    }

    /**
     * False when there is no show, and true when the book lists no valid pages. Otherwise the
     * first listed valid page must not exceed the last index where filenames change, so with {3,
     * 3, 5, 5} a first valid page of 2 passes and 3 fails.
     */
    private boolean hasValidPage(int[] filenames) {
        if (show == null)
            return false;

        if (bookView.getValidPages() == null || bookView.getValidPages().length == 0)
            return true;

        int maxValidPage = bookView.getValidPages()[0];

        // last index whose page differs from the one before it, or 0
        int effectivePages = 0;
        // Walks from the end and stops at the first change, so {3, 3, 5, 5} gives 2, while an
        // all-equal or one-element array, or an empty one, leaves it at 0.
        for (int i = filenames.length - 1; i >= 0; i--) {
            if (i > 0 && filenames[i] != filenames[i - 1]) {
                effectivePages = i;
                break;
            }
        }

        return maxValidPage <= effectivePages;
    }

    private void restoreProgress() {
        // A no-op without a player or a current track. The track duration is recorded as progress.
        if (audioPlayer != null) {
            if (audioPlayer.hasAudio())
                recordProgress(audioPlayer.getDuration());
        }
    }

    /**
     * Whitespace-only entries do not count, and a null text list gives false.
     */
    private boolean hasText() {
        if (bookView == null || bookView.getTexts() == null) {
            return false;
        }

        for (String text : bookView.getTexts()) {
            if (text != null && !TextUtils.isEmpty(text.trim()))
                return true;
        }

        return false;
    }

    /**
     * Nothing is saved once completed or for values of zero or less. The value goes to
     * setDuration, and callers pass audio durations, not page numbers.
     */
    private void recordProgress(int lastPage) {
        if (!isCompleted) {
            if (lastPage > 0) {
                isSaveScheduled = true;
                playerTrack.setDuration(lastPage);
                // Snapshot taken before save. submitReadStats reports these figures, and it falls
                // back to zeros until a positive value has come through here.
                lastReadStats = new PlayerTrack(playerTrack.getReadCount(), playerTrack.getPageCount(), playerTrack.getReadTime(), playerTrack.getRecordCount(), playerTrack.getRecordTime());
                playerTrack.save(bookView.getLessonId(), bookView.getContentType());
            }
        }
    }

    private void updateRecordBar() {
        // With no book path or no book view, existing marks are left untouched.
        if (!TextUtils.isEmpty(bookPath)) {
            if (bookView != null) {
                // Called with -1 first, then once for each completed task.
                binding.markFinished(-1);
                if (bookView.isReaded()) {
                    binding.markFinished(0);
                }

                if (bookView.isRecorded()) {
                    binding.markFinished(1);
                }

                if (bookView.isVideoed()) {
                    binding.markFinished(2);
                }

                if (bookView.isExercised()) {
                    binding.markFinished(3);
                }

                if (bookView.isReadWorded()) {
                    binding.markFinished(4);
                }
            }
        }
    }

    private void submitAgcShow(final String audioPath, final int[] filenames, final boolean permissionFree, final FinishCallback evaluateCallback) {
        // When canRecord is false nothing runs, and evaluateCallback is never called.
        if (canRecord) {
            final int times = IntentUtils.getDuration(audioPath);
            // Progress is recorded before the request, so it is saved whether or not the server
            // call succeeds.
            recordProgress(times);

            String lessonId = getCurrentLesson() != null ? getCurrentLesson().getLessonId() : null;

            // An existing lesson id updates that AGC; without one a new AGC is created.
            if (!TextUtils.isEmpty(lessonId)) {

                ServiceApi.social.updateAgc(eContentType.AgcShow, eAgcType.common, lessonId, bookView.getTitle(), AppContext.subjectConfig.myMaterialLibrary == null, new ResponseCallback<AgcResponse>() {
                    @Override
                    public void onResponse(AgcResponse response, Exception e) {
                        if (ResponseChecker2.check(getActivity2(), response, e, ResourceUtils2.getString(R.string.tst_c_jian), false, false)) {

                            PhotoShowActivity.this.submitAgcResponse(response, audioPath, filenames, permissionFree, evaluateCallback);

                            if (lesson == null) {
                                lesson = new Lesson(response.content.toLesson());
                            }
                        } else {
                            if (evaluateCallback != null)
                                evaluateCallback.onFinish(false);
                        }
                    }
                });
            } else {
                // In this branch the lesson is set before onAgcCreated runs, so that call already
                // sees it. The update branch above calls onAgcCreated first and sets the lesson
                // afterwards.
                ServiceApi.social.createAgc(eContentType.AgcShow, bookView.getTitle(), AppContext.subjectConfig.myMaterialLibrary == null, new ResponseCallback<AgcResponse>() {
                    @Override
                    public void onResponse(AgcResponse response, Exception e) {
                        if (ResponseChecker2.check(getActivity2(), response, e, ResourceUtils2.getString(R.string.tst_c_jian), false, false)) {

                            if (lesson == null) {
                                lesson = new Lesson(response.content.toLesson());
                            }

                            PhotoShowActivity.this.submitAgcResponse(response, audioPath, filenames, permissionFree, evaluateCallback);
                        } else {
                            if (evaluateCallback != null)
                                evaluateCallback.onFinish(false);
                        }
                    }
                });
            }
        }
    }

    /**
     * The file is deleted before the record is reset, while getRecord still returns its path.
     * Removing the source stops the old record from playing.
     */
    private void deleteRecord() {
        FileUtils.delete(bookView.getRecord());
        bookView.resetRecord();
        audioPlayers.remove(ePhotoShowAudioType.record);
    }

    private void playRecord(final String recordUrl, int[] filenames) {
        // A no-op for an empty url or null filenames. Any earlier record source is replaced.
        if (!TextUtils.isEmpty(recordUrl) && filenames != null) {
            AudioPlayer audioSource = new PhotoAudioPlayer(recordUrl, filenames, 0);
            audioSource.setAudioTarget(new OriginalPlayAnim(binding.playAnimView));
            audioSource.setAutoPlay(true);

            audioPlayers.addPlayer(ePhotoShowAudioType.record, audioSource);
            binding.setPlaying(false);
            // Marks the audio finished and turns off auto-advance and recording while the new
            // record is kept.
            audioFinished = true;
            setButtonImage(binding.uploadButton, R.drawable.ls_upload_again_btn);
            saveRecording(recordUrl, filenames, null, null, false, null);
            binding.setRecordEnabled(false);
            autoNext = false;
        }
    }

    private void resetSession() {
        startTime = AppContext.services.clock.now();
        bookView.resetGiveStar();
    }

    private void uploadShow(eContentType contentType, final String audioPath, Map<String, String> userData, final FinishCallback evaluateCallback) {
        // Both branches dereference evaluateCallback for BVStoryBook and RecordTask books, so it
        // must be non-null for those types.
        EvaluateReporter.submit(getEvaluateType(), contentType, audioPath, userData, new FinishCallback() {
            @Override
            public void onFinish(boolean success) {
                if (!success) {
                    percentProgress.hideDialog();

                    // For a RecordTask, failure does not reach evaluateCallback. Playback is
                    // cleared and the failure dialog is shown instead.
                    if (bookView instanceof RecordTask) {
                        PhotoShowActivity.this.resetPlayback(false);
                        RecordTask recordTask = (RecordTask) bookView;
                        recordTask.showUploadFailed(getActivity2(), resultCallback);
                    }
                    if (bookView instanceof BVStoryBook) {
                        evaluateCallback.onFinish(false);
                    }
                } else {
                    if (bookView instanceof RecordTask) {
                        // The caller is told of success before the task runs its own success
                        // handling.
                        evaluateCallback.onFinish(true);
                        RecordTask recordTask = (RecordTask) bookView;
                        recordTask.onUploadSuccess();
                    }
                    if (bookView instanceof BVStoryBook) {
                        evaluateCallback.onFinish(true);
                    }
                }
            }
        });
    }

    private void onRecordClick(View view) {
        ClickTracker.onClick(view);
        setMode(1);
    }

    private void submitReadStats() {
        // Only RecordTask books report stats.
        if (bookView instanceof RecordTask) {
            RecordTask recordTask = (RecordTask) bookView;
            recordTask.saveReadStats(bookView.getContentId(), audioState.id, pageState.getPointReadMode(),
                    lastReadStats != null ? lastReadStats.getReadCount() : 0,
                    lastReadStats != null ? lastReadStats.getPageCount() : 0,
                    lastReadStats != null ? lastReadStats.getReadTime() : 0L,
                    lastReadStats != null ? lastReadStats.getRecordCount() : 0,
                    lastReadStats != null ? lastReadStats.getRecordTime() : 0L);
        }
    }

    private VideoShow createVideoShow() {
        VideoShow videoShow = new VideoShow();
        videoShow.sourceContentId = bookView.getLessonId();
        videoShow.lessonVersion = bookView.getLessonVersion();
        videoShow.title = bookView.getTitle();
        videoShow.sourceContentType = bookView.getContentType();
        // Both casts here and below assume bookView is a BVStoryBook, and any other type throws
        // ClassCastException. A story id means an EduShow, its absence an AgcShow.
        videoShow.showId = getAgcShow() == null ? ((BVStoryBook) bookView).getStoryId() : getAgcShow().id;
        videoShow.showContentType = ((BVStoryBook) bookView).getStoryId() == null ? eContentType.AgcShow : eContentType.EduShow;
        if (getAgcShow() != null) {
            // An EduShow carries no AGC content id, only its show id.
            videoShow.agcShowContentId = getAgcShow().contentType == eContentType.EduShow ? null : getAgcShow().contentId;
            videoShow.agcShowId = getAgcShow().id;
        } else if (bookView instanceof BVStoryBook && ((BVStoryBook) bookView).getStoryId() != null) {
            videoShow.agcShowContentId = ((BVStoryBook) bookView).getStoryId();
        }
        return videoShow;
    }

    private void onPhotoClick(View view) {
        ClickTracker.onClick(view);
        setMode(2);
    }

    private void pickLocalFile(final HomeworkCustomHelper.AudioSubmitCallback callback) {
        List<SongModel> medias = MediaSelector.getInstance().getSongs(getActivity2());
        Log.d(logTag, "本地文件集合--" + new Gson().toJson(medias));
        HomeworkCustomHelper helper = new HomeworkCustomHelper(getActivity2(), medias);
        helper.setCallback(new HomeworkCustomHelper.AudioSubmitCallback() {
            // Only a selection is forwarded, and cancel or dismiss do nothing. The outer callback
            // may be null.
            @Override
            public void onSongSelected(SongModel model) {
                if (callback != null)
                    callback.onSongSelected(model);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onClose() {
            }
        });
        helper.show();
    }

    private void onOptionClick(View view) {
        ClickTracker.onClick(view);
        setMode(6);
    }

    /**
     * Order of calls: the AGC content is updated first, and only on success is the course show
     * created or updated. The callback may be null. When it is set, it is called exactly once on
     * every path, with false if any step fails.
     */
    private void saveAgcContent(final AgcResponse agcResponse, final String audioUrl, final int[] breakpoins, final upload.FinishCallback callback) {
        ServiceApi.social.updateAgcContent(agcResponse.content.contentType, agcResponse.content.id, bookView.getCoverUrl(),
                null, null, null, uploadPath, IntentHelper.intArrayToString(breakpoins), agcResponse.content.title, new ResponseCallback<AgcResponse>() {
                    @Override
                    public void onResponse(AgcResponse response, Exception ex) {
                        boolean result = ResponseChecker2.checkWithToast(PhotoShowActivity.this.getActivity2(), response, ex, ResourceUtils2.getString(R.string.description_bjzynr));
                        if (result) {
                            // The local record is stored before the course-show request. A later
                            // failure there still leaves the book showing this audio and
                            // breakpoints.
                            bookView.setRecord(getActivity2(), ePhotoShowRecordMode.continueRecord, audioUrl, breakpoins, null, null, null, 0, null);
                            // An empty audio URL here means no course show exists yet. It is
                            // created, and its id is stored below so that the next save takes the
                            // update branch.
                            if (TextUtils.isEmpty(PhotoShowActivity.this.showId)) {
                                ServiceApi.mediaService.createShow(agcResponse.content.id, agcResponse.content.contentType, bookView.getTitle(),
                                        bookView.getLessonId(), bookView.getContentType(), new ResponseCallback<CreateContentResponse>() {
                                            @Override
                                            public void onResponse(CreateContentResponse createContentResponse, Exception ex) {
                                                boolean flag = ResponseChecker2.check(createContentResponse, ex,
                                                        ResourceUtils2.getString(com.quanevan.service.R.string.message_tst_create_courseshow));
                                                if (flag) {
                                                    // Storing the new id must happen before sharing, so
                                                    // the update branch is used on later saves.
                                                    PhotoShowActivity.this.showId = createContentResponse.id;
                                                    shareAgcShow(PhotoShowActivity.this.getActivity2(), createContentResponse.id, agcResponse.content.id, true);
                                                }
                                                if (callback != null) {
                                                    callback.onFinish(flag);
                                                }
                                            }
                                        });

                            } else {
                                ServiceApi.mediaService.replaceShow(PhotoShowActivity.this.showId, agcResponse.content.id,
                                        agcResponse.content.contentType, bookView.getTitle(), null, null, new ResponseCallback<BaseResponse>() {

                                            @Override
                                            public void onResponse(BaseResponse response, Exception ex) {
                                                boolean flag = ResponseChecker2.check(response, ex,
                                                        ResourceUtils2.getString(com.quanevan.service.R.string.message_tst_create_courseshow));
                                                if (flag) {
                                                    shareAgcShow(PhotoShowActivity.this.getActivity2(), PhotoShowActivity.this.showId,
                                                            agcResponse.content.id, true);
                                                }
                                                if (callback != null) {
                                                    callback.onFinish(flag);
                                                }
                                            }
                                        });
                            }
                        } else {
                            if (callback != null) {
                                callback.onFinish(false);
                            }
                        }
                    }
                });
    }

    /**
     * The read time is enough when the span from startTime to now covers getValidAudioTime(). Only
     * an uncompleted book ends its read session and is marked read, so repeated submits do not
     * mark it twice.
     */
    private void handleSubmitState(boolean isFinished, boolean playMusic) {
        boolean canSubmitHW = TranscodedDocument.isReadTimeEnough(startTime, AppContext.session.clock.now(), getValidAudioTime());
        if (canSubmitHW) {
            // 预览模式不能提交作业
            if (isLoading) {
                showToastSafely(ResourceUtils2.getString(R.string.message_tst_preview_mode_cannt_commit_task));
            } else if (!isCompleted) {
                endReadSession();
                bookView.setReaded(activity, isFinished);
            }
        } else {
            // 音乐图书或歌曲图书 提交 不提示已读时长不够
            if (AppContext.subjectConfig.hasSheetMusicContent || AppContext.subjectConfig.hasSongLibrary
                    || AppContext.subjectConfig.isProgressFollowSubject()) {
                if (!isCompleted) {
                    endReadSession();
                }
            } else {
                // Follow-read recording falls back to Listen before the toast, so the user is no
                // longer in a recording state.
                if (recordMode == ePhotoShowRecordMode.followReadRecord) {
                    switchPlayMode(ePhotoShowPlayMode.Listen, false, playMusic);
                }

                // Posting defers the toast until after the current handler work, including the
                // mode switch above, has run.
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(PhotoShowActivity.this.activity, ResourceUtils2.getString(R.string.message_tst_read_time_too_short_unfinish), Toast.LENGTH_SHORT);
                    }
                });
            }
        }
    }

    private void onTab5Click(View v) {
        ClickTracker.onClick(v);
        setMode(5);
    }

    /**
     * Nothing happens unless a recording exists for the current page and point. The content index
     * comes from the task's content indexes, not straight from the page index.
     */
    private void showEvaluateDialog() {
        int index = SElmTask.getContentIndexsPage(audioState.validPages, pageState.pageIndex);
        int subIndex = pageState.pointIndex;
        String recordFile = recorder.getPageData().getPointRecordPath(index, subIndex);
        if (recordFile == null) {
            return;
        }
        pageview.PageView pageView = new pageview.PageView();
        pageView.evaluating = true;
        // The request id ties the asynchronous result back to this evaluation. It is passed on to
        // applyRecordResult.
        pageView.requestId = pageView.hashCode();
        binding.updateEvaluateState(index, subIndex, pageView);

        if (audioState != null) {
            if (binding.evaluateView != null) {
                // The loading dialog is created once and reused. It is dismissed when the result
                // arrives.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialogView(this);
                }
                binding.evaluation.evaluate(getRecordEvaluateType(), index, subIndex, recordFile, result -> onPageSelectedResult(index, subIndex, pageView, result));
            }
        }
    }

    private void onTab7Click(View v) {
        ClickTracker.onClick(v);
        setMode(7);
    }

    /**
     * Everything stops first and the original audio type is restored, so each mode starts from the
     * same player state.
     */
    private void switchPlayMode(ePhotoShowPlayMode mode, boolean preserveOriginPos, boolean playMusic) {
        playMode = mode;

        binding.stopAll();

        ePhotoShowAudioType type = ePhotoShowAudioType.original;
        setAudioPlayerType(type, false);
        AudioPlayer player = audioPlayers.getPlayer(type);

        int pageIndex = binding.viewPager.getCurrentItem();
        switch (mode) {
            case Read: {
                autoNext = false;
                ePointReadMode pointReadMode = ePointReadMode.continueRead;
                onPointReadModeChanged(pointReadMode, playMusic);
                player.setPlayMode(ePhotoShowPlayMode.Read);
                player.setAutoPlay(false);
                setPointReadPlayback(pointReadMode);
                // With preserveOriginPos set, playback resumes at the current page. Otherwise the
                // player only seeks there without playing.
                if (preserveOriginPos) {
                    audioPlayers.playPage(pageIndex);
                } else {
                    audioPlayers.seekToPage(pageIndex);
                }

                // Read and Listen leave any recording mode and hide its views.
                recordMode = null;
                binding.hideRecordViews();
            }
            break;
            case Listen: {
                autoNext = false;
                ePointReadMode pointReadMode = ePointReadMode.continueRead;
                onPointReadModeChanged(pointReadMode, playMusic);
                player.setPlayMode(ePhotoShowPlayMode.Listen);
                // Music and song subjects show the music animation; all others show the listen
                // animation.
                player.setAudioTarget(new OriginalPlayAnim((AppContext.subjectConfig.hasSheetMusicContent || AppContext.subjectConfig.hasSongLibrary) ? binding.musicAnim : binding.listenAnim));
                player.setAutoPlay(true);
                setPointReadPlayback(pointReadMode);
                if (preserveOriginPos) {
                    player.playPage(pageIndex);
                } else {
                    player.seekToPage(pageIndex);
                }

                recordMode = null;
                binding.hideRecordViews();
            }
            break;
            // Auto-play is turned off before the audio type switches to followRead.
            case FollowRead: {
                autoNext = true;

                player.setPlayMode(ePhotoShowPlayMode.Listen);
                player.setAutoPlay(false);
                setAudioPlayerType(ePhotoShowAudioType.followRead, false);

                if (pageState.hasPoints) {
                    // 如果有页标识点就进入点读
                    if (checkFirstReadPoint()) {
                        // Returning here skips disabling play and entering follow-read recording.
                        return;
                    }

                    // Passing false for playMusic keeps the mode-change toast from showing.
                    enterPointReadMode(ePointReadMode.pointRead, preserveOriginPos, false);
                } else {
                    // 默认进入跟读页
                    onPointReadModeChanged(ePointReadMode.pageRead, playMusic);
                }

                binding.setPlayEnabled(false);
                switchRecordMode(ePhotoShowRecordMode.followReadRecord);
            }
            break;
        }
    }

    private void showRecordOptions() {
        final VideoShow show = new VideoShow();
        show.sourceContentId = bookView.getLessonId();
        show.title = bookView.getTitle();
        show.sourceContentType = bookView.getContentType();
        if (getAgcShow() != null) {
            // Shows of type EduShow get no content id. Without a current show, a story book's
            // story id is used when it has one.
            show.agcShowContentId = getAgcShow().contentType == eContentType.EduShow ? null : getAgcShow().contentId;
            show.agcShowId = getAgcShow().id;
        } else if (bookView instanceof BVStoryBook && ((BVStoryBook) bookView).getStoryId() != null) {
            show.agcShowContentId = ((BVStoryBook) bookView).getStoryId();
        }
        // The dialog width is the design value 676, scaled by DensityUtils for the screen.
        final ExplainDialog dialog = new ExplainDialog(getActivity2(), DensityUtils.scale(676));
        dialog.addSection(R.string.description_spms)
                .addButton(R.string.description_p_she, R.drawable.kjlx_ps, new CameraRecordClickListener(this, show))
                .addButton(R.string.description_s_pin, R.drawable.kjlx_sp, new VideoPickClickListener(this, show));
        dialog.addSection(R.string.description_ypms)
                .addButton(R.string.description_l_yin, R.drawable.kjlx_ly, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                PermissionHelper.INSTANCE.request(getActivity2(), new String[]{Manifest.permission.RECORD_AUDIO}, new upload.FinishCallback() {
                    @Override
                    public void onFinish(boolean result) {
                        if (result) {
                            setViewVisible(binding.bottomLayout, false);
                            binding.readLayout.setVisibility(View.GONE);
                            binding.explainLayout.setVisibility(View.GONE);
                            recordMode = ePhotoShowRecordMode.continueRecord;
                            // Recording starts only if an audio player exists. The dialog closes
                            // only after the audio permission is granted.
                            if (recorder != null)
                                recorder.startRecord(getActivity2(), null);
                            dialog.dismiss();
                        }
                    }
                });
            }
        })
                .addButton(R.string.description_yin_pin, R.drawable.kjlx_yp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                pickLocalFile(new HomeworkCustomHelper.AudioSubmitCallback() {
                    @Override
                    public void onSongSelected(SongModel songModel) {
                        // The record mode is set directly, not through switchRecordMode, and
                        // playback is stopped before the file is checked.
                        recordMode = ePhotoShowRecordMode.continueRecord;
                        audioPlayers.stop();
                        Log.i("submitAudio", "--fileurl-->" + songModel.getFileUrl() + "==name-->" + songModel.getFileName());
                        // The selected file must exist locally.
                        if (!TextUtils.isEmpty(songModel.getFileUrl()) && FileUtils.exists(songModel.getFileUrl())) {
                            binding.explainLayout.setVisibility(View.GONE);
                            binding.bottomLayout.setVisibility(View.GONE);
                            // 根据page 确定 跳出
                            if (bookView.getPicturesCount() > 1) {
                                PageTurningPointActivty.startImmediate(getActivity2(), songModel, new Gson().toJson(bookView.getPictures()), true, new ActivityLauncher.ActivityResultCallback() {
                                    @Override
                                    public void onActivityResult(int resultCode, Intent data) {
                                        // The dialog closes whatever the result code.
                                        dialog.dismiss();
                                        if (resultCode == RESULT_OK) {
                                            SAgcAudio sAgcAudio = IntentUtils.getExtra(data, SAgcAudio.class);
                                            Log.i("submitAudio", "--" + sAgcAudio.audioUrl + "--" + sAgcAudio.breakpoint);
                                            // Both an audio URL and a breakpoint string are
                                            // required. The string is split into ints.
                                            if (!TextUtils.isEmpty(sAgcAudio.audioUrl) && null != sAgcAudio.breakpoint)
                                                PhotoShowActivity.this.playRecord(sAgcAudio.audioUrl, IntentHelper.parseTimes(sAgcAudio.breakpoint));
                                            else
                                                showLongToastSafely(ResourceUtils2.getString(R.string.message_tst_select_audio_fail));
                                        }
                                    }
                                });
                            } else {
                                // A single-picture book uses one breakpoint equal to the audio's
                                // duration. If getAudioDuration returns 42000, the breakpoints are
                                // {42000}.
                                int[] newBreakpoins = {IntentUtils.getAudioDuration(songModel.getFileUrl())};
                                PhotoShowActivity.this.playRecord(songModel.getFileUrl(), newBreakpoins);
                            }
                        } else {
                            showLongToastSafely(ResourceUtils2.getString(R.string.message_tst_select_audio_fail));
                        }
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onClose() {

                    }
                });
            }
        });
        dialog.addSection(R.string.description_lpms)
                .addButton(R.string.button_bbjj, R.drawable.kjlx_lp, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tracking.ClickTracker.onClick(v);
                        RecordingVideoActivity.startWithShow(getActivity2(), show);
                    }
                });

        dialog.show();
        dialog.setDialogTitle(ResourceUtils2.getString(R.string.title_select_explain_mode));
    }

    private void onTab4Click(View v) {
        ClickTracker.onClick(v);
        setMode(4);
    }

    /**
     * applyReadMode always receives true here, whatever playMusic is. playMusic only controls the
     * toast below.
     */
    private void enterPointReadMode(ePointReadMode pointRead, boolean preserveOriginPos, boolean playMusic) {
        onPointReadModeChanged(pointRead, true);

        // 恢复断点
        if (pointRead == ePointReadMode.pointRead) {
            // 局部页 按 标注的断点播放
            if (pageState.isPointSelected()) {
                // A selected point takes priority. Otherwise playback starts at the book's default
                // point for the page.
                originalPlayback.setStartPoint(pageState.pointIndex);
            } else {
                originalPlayback.setStartPoint(bookView.getDefaultIndex(pageState.pageIndex));
            }
        }

        if (playMusic) {
            if (pointRead == ePointReadMode.pointRead) {
                showLongToastSafelyRes(R.string.message_enter_point_read_mode);
            } else {
                showLongToastSafelyRes(R.string.message_enter_continue_read_mode);
            }
        }

        // 停止录音器播放
        if (recorder != null) {
            // The recorder's own playback is stopped so it does not overlap the original audio.
            recorder.stopPlay();
        }

        setPointReadPlayback(pointRead);
        setAudioPlayerType(ePhotoShowAudioType.original, true);
        if (preserveOriginPos) {
            audioPlayers.playPage(pageState.pageIndex);
        }

        // The play button is enabled only when a recorder exists and reports something playable.
        final boolean autoPlay = (recorder != null && recorder.isPlayable());
        binding.setPlayEnabled(autoPlay);
    }

    private void showUnfinishedPagesDialog() {
        final eEvaluateType evaluateType = getEvaluateType();
        List<Map.Entry<Integer, Integer>> pageList = null;

        String content = ResourceUtils2.getString(R.string.page_preview_no_allfinsh_record_title);
        StringBuilder builder = new StringBuilder();

        boolean enableButton = true;
        int textColor = R.color.text_stress_color_red;

        // Any other evaluation type leaves the page list null and the content empty.
        switch (evaluateType) {
            case PointRead: // 点读
                // Sorting by page and then by point puts the entries in reading order. For
                // example, (2,1), (0,3), (2,0) becomes (0,3), (2,0), (2,1).
                pageList = new ArrayList<Map.Entry<Integer, Integer>>(pendingPoints.entrySet());
                Collections.sort(pageList, new Comparator<Map.Entry<Integer, Integer>>() {
                    @Override
                    public int compare(Map.Entry<Integer, Integer> o1, Map.Entry<Integer, Integer> o2) {
                        return o1.getKey().equals(o2.getKey()) ? o1.getValue() - o2.getValue() : o1.getKey() - o2.getKey();
                    }
                });

                // While point reading is incomplete, the confirm button is disabled, the text is
                // gray, and no pages are listed.
                if (isPointReadIncomplete()) {
                    enableButton = false;
                    textColor = R.color.ls_color_gray;
                    content = ResourceUtils2.getString(R.string.message_page_hmlwsyy_msg);
                    builder.append(ResourceUtils2.getString(R.string.message_page_hmlwsyy_msg));
                } else {
                    for (Map.Entry<Integer, Integer> entry : pageList) {
                        // 停留在最后一个未点读的页面
                        pageState.moveTo(entry.getKey(), entry.getValue());
                        // Keys are zero-based page indexes. Key 0 is shown as page 1.
                        builder.append(String.format(ResourceUtils2.getString(R.string.description_d_ye_enq_s), entry.getKey() + 1)).append("、");
                    }
                    // This relies on at least one entry having been appended. It drops the
                    // trailing 、 separator.
                    builder.deleteCharAt(builder.length() - 1);
                }
                break;
            case PageRead: {
                // These pages appear in the map's iteration order, not sorted.
                for (Map.Entry<Integer, Integer> entry : pageReadPages.entrySet()) {
                    builder.append(String.format(ResourceUtils2.getString(R.string.description_d_ye_enq_s), entry.getKey() + 1)).append("、");
                }
                builder.deleteCharAt(builder.length() - 1);
                break;
            }
            default:
                break;
        }


        // A final copy is needed so the click listener can capture the list.
        final List<Map.Entry<Integer, Integer>> finalPageList = pageList;
        final ConfirmDialog dialog = new ConfirmDialog(this.getActivity2());
        dialog.show();
        dialog.setConfirmEnabled(enableButton);
        dialog.setCancelOnTouchOutside(false);
        dialog.setTitle(content);
        dialog.setMessageColor(textColor);
        dialog.setMessage(builder.toString());
        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), new ConfirmDialog2.OnViewClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_jxly), new ConfirmDialog2.OnViewClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                switch (evaluateType) {
                    case PointRead: // 点读
                        // The list is null for PageRead and empty when nothing is pending. The
                        // jump goes to the first entry, the lowest unread page and point.
                        if (finalPageList != null && finalPageList.size() > 0) {
                            Map.Entry<Integer, Integer> entry = finalPageList.get(0);
                            binding.viewPager.setCurrentItem(entry.getKey(), true);
                            PhotoShowActivity.this.isPlayable(pageState.pageIndex, entry.getValue());
                        }
                        break;
                    case PageRead: {
                        // The target page comes from the score's page number text, not from
                        // pageReadPages.
                        int index = NumberUtils.toInt(binding.evaluation.pageNumber);
                        binding.viewPager.setCurrentItem(index, true);
                    }
                    break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        });
    }

    private void onTab3Click(View v) {
        ClickTracker.onClick(v);
        setMode(3);
    }

    /**
     * recordMode is set and the players are stopped before the null check. So null clears the mode
     * and stops audio, but skips the record-bar refresh.
     */
    private void switchRecordMode(ePhotoShowRecordMode mode) {
        switchingMode = true;
        try {
            applyRecordMode(mode);
        } finally {
            switchingMode = false;
        }
    }

    private void applyRecordMode(ePhotoShowRecordMode mode) {
        hideControls();

        this.recordMode = mode;
        audioPlayers.stop();

        if (mode == null) {
            return;
        }

        //获取原画音频服务
        AudioPlayer player = audioPlayers.getPlayer(ePhotoShowAudioType.original);
        ePhotoShowAudioType type = ePhotoShowAudioType.original;
        switch (mode) {
            case followReadRecord: {
                // Each helper is built once and reused. taskReady is set only when it is created.
                if (audioController == null) {
                    audioController = new AudioRecordHelper(audioState, bookView, this, showType2, binding, ePhotoShowRecordMode.followReadRecord);
                    audioController.setTaskReady(isTaskReady());
                }
                recorder = audioController;
                autoNext = true;

                binding.setEvaluateEnabled(isEvaluationEnabled());
                binding.setPlayEnabled(false);
                // 播放原音频
                if (player != null) {
                    player.setAudioTarget(binding.recordBar.getOriginalPlayAnim());
                    player.setAutoPlay(false);
                }
            }
            break;
            case continueRecord: {
                if (audioPlayerHelper == null) {
                    audioPlayerHelper = new AudioRecordHelper(audioState, bookView, this, showType2, binding, ePhotoShowRecordMode.continueRecord);
                    audioPlayerHelper.setTaskReady(isTaskReady());
                }
                //原声音频
                if (player != null) {
                    player.setAutoPlay(true);
                }

                // Continue-record replaces the original player with originalAudioTrack and turns
                // off auto-advance.
                audioPlayers.addPlayer(type, originalAudioTrack);
                autoNext = false;
                recorder = audioPlayerHelper;
                binding.setEvaluateEnabled(isEvaluationEnabled());
                binding.showRecordState(false, bookView.isPendingUploadRecord());
            }
            break;
            case pageRecord:
                if (pageRecorder == null) {
                    pageRecorder = new AudioRecordHelper(audioState, bookView, this, showType2, binding, ePhotoShowRecordMode.pageRecord);
                    pageRecorder.setTaskReady(isTaskReady());
                }
                recorder = pageRecorder;
                autoNext = true;

                if (player != null) {
                    player.setAudioTarget(binding.recordBar.getOriginalPlayAnim());
                    player.setAutoPlay(false);
                }

                binding.setEvaluateEnabled(isEvaluationEnabled());
                // 原声点读时切换到原版状态
                if (pageState.getPointReadMode() == ePointReadMode.pointRead) {
                    audioPlayers.addPlayer(type, originalPlayback);
                    enterPointReadMode(ePointReadMode.pointRead, false, false);
                    binding.showPointReadMode(ePointReadMode.pointRead);
                }

                binding.setPageRecordEnabled(false);
                break;

        }
        binding.recordBar.refreshAll();
    }

    /**
     * Returns null when no ShowController is set.
     */
    private List<BookTitleAndLessonIdBean> getLessonList() {
        ShowController bkHelper = bookTitleHelper;
        if (bkHelper != null) {
            return bkHelper.getBookTitles();
        }
        return null;
    }

    /**
     * The loading dialog is dismissed first. The result is then applied with the id of the request
     * that produced it.
     */
    private void onPageSelectedResult(int modelIndex, int subModelIndex, pageview.PageView pageView, model.AnswerListener result) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        this.applyRecordResult(modelIndex, subModelIndex, result, pageView.requestId);
    }

    /**
     * Does nothing without a recorder. The score, details and both lists are saved together.
     */
    private void saveEvaluateResult() {
        if (recorder == null) {
            return;
        }

        final EvaluateLists lists = buildPageContent();
        bookView.setEvaluateResult(binding.evaluation.getScore(), binding.evaluation.getScores(), lists.pointResults, lists.firstList);
    }

    /**
     * Dismisses the loading indicator before checking the response, so it closes on failure as
     * well as on success.
     */
    private void loadGateWords(GateWordsResponse resp, Exception e) {
        dismissLoading();
        if (ResponseChecker2.checkResponse(resp, e, resource.ResourceUtils2.getString(R.string.tst_q_qiu))) {
            GateWordsBean bean;
            String wordBookId = null;
            String gateId = null;
            // Only the first gate word is used. A null or empty list leaves both ids null, and
            // nothing more happens.
            if (resp.gateWords != null && !resp.gateWords.isEmpty()) {
                bean = resp.gateWords.get(0);
                wordBookId = bean.wordBookId;
                gateId = bean.gateId;
            }
            // Opens the word study page only when both the word book id and the gate id are
            // non-empty.
            if (!TextUtils.isEmpty(wordBookId) && !TextUtils.isEmpty(gateId)) {
                StudyWordActivity.start(activity, getLessonList(), getBookTitle(), gateId, getCurrentMediaKey(), bookView.getLessonId());
            }
        }
    }

    /***
     * 拍摄相关
     */
    private void createAgcFromVideo(final VideoShow video, boolean isTrickle) {
        // The loader is created on first use and reused by later recordings.
        if (resourceLoader == null) {
            resourceLoader = new ResourceLoader();
        }
        showProgressOnUi();
        // The thumbnail path and the isNew flag are set on the video before the create page opens.
        // If thumbnail creation fails, the loading indicator closes and nothing else happens.
        resourceLoader.createThumbnail(video.videoPath, new AssignedSharesCallback<Boolean, String>() {
            @Override
            public void onResult(Boolean isSuccess, String thumbnailPath) {
                dismissLoading();
                if (isSuccess) {
                    video.thumbnailPath = thumbnailPath;
                    video.isNew = true;
                    CreateAgcActivity.startCreateAgcWithCallback(getActivity2(), new CreateAgcActivity.AgcSource(video, isTrickle), new upload.FinishCallback() {
                        @Override
                        public void onFinish(boolean b) {

                        }
                    });
                }
            }
        });

    }

    private void togglePlayback(View view) {
        tracking.ClickTracker.onClick(view);
        // The button status is set from the state read before toggling: a player that was playing
        // shows as not playing afterwards, and the reverse.
        boolean isPlaying = audioPlayers.isPlaying();
        if (isPlaying) {
            audioPlayers.pause(false);
        } else {
            audioPlayers.resume();
        }
        binding.playerBar.setPlayButtonStatus(!isPlaying);
    }

    private void shareStoryOf(BaseActivity act, boolean isAdd, boolean isShowRead) {
        // Story books take the inverse of isShowRead. Other books ignore it.
        if (bookView instanceof BVStoryBook) {
            ((BVStoryBook) bookView).shareStoryBase(act, isAdd, !isShowRead);
        } else bookView.shareStory(act, isAdd);
    }

    @Override
    public String getBookTitle() {
        BookContent info = bookView;
        if (info != null) {
            return info.getTitle();
        }
        return null;
    }

    private void onCloseClick(View view) {
        tracking.ClickTracker.onClick(view);
        // Leaving the detail view restores the back icon and resets the page index to the book's
        // default for the current pager item.
        if (isDetailShown()) {
            resource.ResourceUtils2.setImage(binding.backButton, R.drawable.photoshow_back);
            //重置状态
            pageState.pageIndex = bookView.getDefaultIndex(binding.viewPager.getCurrentItem());
        }
        // Detaches the page helper's callback and hides the bottom caption.
        if (audioController != null) {
            audioController.setCallback(null);
            binding.recordBar.setBottomCaptionVisibility(View.GONE);
        }
    }

    private void shareToDiscover(BaseActivity activity) {
        List<ShareParamter> list = new ArrayList<>();
        String lsid = null;
        String title = null;
        // The lesson takes precedence. The current show is used only for teachers. Otherwise the
        // share parameter is added with a null id and title.
        if (lesson != null) {
            lsid = lesson.getLessonId();
            title = lesson.getTitle();
        } else if (getAgcShow() != null && AppContext.session.isTeacher()) {
            lsid = getAgcShow().contentId;
            title = getAgcShow().title;
        }
        list.add(new ShareParamter(lsid, title, eContentType.AgcShow, eAgcType.tutorial));
        share.ReportDialogHelper.showAgcShare(activity, false, true, AppContext.session.isTeacher(), false, list, title, null, UserNameUtils.getDisplayName(AppContext.session.profile.toSUser()), eContentType.Agc, resource.ResourceUtils2.getString(ShareType.WORK_TITLE), AppContext.session.isTeacher(), "");
    }

    private void fetchAgcVideo(String agcId) {
        showProgressOnUi();
        ServiceApi.socialService.getAgc(eContentType.AgcShow, agcId, new ResponseCallback<AgcResponse>() {
            @Override
            public void onResponse(AgcResponse resp, Exception e) {
                dismissLoading();
                if (ResponseChecker2.checkResponseWithContext(getApplicationContext(), resp, e, resource.ResourceUtils2.getString(R.string.tst_q_qiu))) {
                    // Submits only when the returned content has a video URL. A missing URL ends
                    // silently after the loading indicator closes.
                    if (resp.content.getVideoUrl() != null) {
                        PhotoShowActivity.this.playVideo(resp.content.getVideoUrl(), bookView.getTitle(), bookView.getContentType());
                    }
                }
            }
        });
    }

    private void onRecordBarStatus(RecordBarSubview.eRecordBarStatus status, boolean practice) {
        if (binding.bottomBar != null && binding.viewPager != null) {
            RecordWithPauseStatus pauseStatus;
            switch (status) {
                case recording:
                    pauseStatus = RecordWithPauseStatus.playingOriginal;
                    break;
                case playingOriginal:
                    pauseStatus = RecordWithPauseStatus.playingOriginal;
                    break;
                case playingRecord:
                    pauseStatus = RecordWithPauseStatus.playingOriginal;
                    break;
                default:
                    if (practice) {
                        pauseStatus = RecordWithPauseStatus.playingOriginal;
                        break;
                    }
                    pauseStatus = RecordWithPauseStatus.playingOriginal;
                    break;
            }
        }
    }

    private void showBgmDialog(boolean isSubmit) {
        // The dialog and its listeners are created once and kept for later calls. Later calls only
        // update the enabled state and show it again.
        if (bgmDialog == null) {
            bgmDialog = new SelectBgmDialog(getActivity2());
            bgmDialog.setOnBgmStartListener(new SelectBgmDialog.OnBgmStartListener() {
                @Override
                public void onStart() {
                    //停止正在播放的音乐
                    if (audioPlayers != null && audioPlayers.isPlaying()) {
                        audioPlayers.stop();
                    }
                }
            });
            bgmDialog.setOnBgmSelectListener(new SelectBgmDialog.OnBgmSelectListener() {
                @Override
                public void onBgmSelected(BgmModel bgm, boolean isManualFinish) {
                    // The recorder is released only when the selection was finished manually.
                    if (isManualFinish && recorder != null) {
                        recorder.release();
                    }
                    // A null selection, or one without a type, clears the background music.
                    // Otherwise the song name follows the app language: Chinese when it is ch,
                    // English for any other value.
                    if (bgm != null && bgm.getBgmType() != null) {
                        binding.setBgmInfo(AppContext.settings.language == eLan.ch ? bgm.getSongName() : bgm.getSongNameEn(), bgm.getBgmCover(bgm.getBgmType()));
                        binding.setBgmDialog(bgmDialog);
                    } else {
                        binding.clearBgm();
                    }

                }
            });
        }
        // Stops the app-wide background music player each time before the dialog is shown.
        AppContext.bgMusic.stop();
        bgmDialog.setBgmEnabled(isSubmit);
        bgmDialog.show();
    }

    private void onRecordResult(final BVLessonResult result) {
        hideLoading();
        if (result.isSuccess()) {
            playRecord();
            if (bookView instanceof RecordTask) {
                binding.setPageVisible(true);
            }
            // Playback is reported only on the first attempt, not on an upload retry. A null
            // content type is reported as EduLesson.
            if (!uploadRetry) {
                AppContext.session.learning.reportPlayed(bookView.getContentId(), bookView.getContentType() == null ? eContentType.EduLesson : bookView.getContentType(), null);
            }
            // Record tasks upload the recording first and the content second. The needs-upload
            // flag is cleared, and message 136 broadcast, only when both succeed. Any failure
            // hides the progress dialog and clears playback.
            if (bookView instanceof RecordTask) {
                ((RecordTask) bookView).uploadRecording(getActivity2(), getPercentProgress(), result.getContentId(), new upload.FinishCallback() {
                    @Override
                    public void onFinish(boolean isSuccess) {
                        if (isSuccess) {
                            PhotoShowActivity.this.submitContent(result.getContentType(), result.getContentId(), new upload.FinishCallback() {
                                @Override
                                public void onFinish(boolean isSuccess) {
                                    if (percentProgress != null)
                                        percentProgress.hideDialog();
                                    if (isSuccess) {
                                        PhotoShowActivity.this.needsUpload = false;
                                        AppContext.app.broadcaster.send(136, null);
                                    } else {
                                        PhotoShowActivity.this.resetPlayback(false);
                                    }
                                }
                            });
                        } else {
                            if (percentProgress != null)
                                percentProgress.hideDialog();
                            PhotoShowActivity.this.resetPlayback(false);
                        }
                    }
                }, new SpeedFinishCallback() {
                    @Override
                    public void onFinish() {
                        if (percentProgress != null)
                            percentProgress.hideDialog();
                        PhotoShowActivity.this.resetPlayback(false);
                        ((RecordTask) bookView).uploadStory(getActivity2(), false, resultCallback);
                    }
                });
            }

            // Story books follow the same two-step upload. On failure they report false through
            // the finish callback instead of clearing playback.
            if (bookView instanceof BVStoryBook) {
                ((BVStoryBook) bookView).uploadRecordingFileAndAnserRecord(getActivity2(), getPercentProgress(), result.getContentId(), result.getContentType(), new upload.FinishCallback() {
                    @Override
                    public void onFinish(boolean b) {
                        if (b) {
                            PhotoShowActivity.this.submitContent(result.getContentType(), result.getContentId(), new upload.FinishCallback() {
                                @Override
                                public void onFinish(boolean b) {
                                    if (percentProgress != null)
                                        percentProgress.hideDialog();
                                    if (b) {
                                        PhotoShowActivity.this.needsUpload = false;
                                        AppContext.app.broadcaster.send(136, null);
                                    } else {
                                        finishCallback.onFinish(false);
                                    }
                                }
                            });

                        } else {
                            if (percentProgress != null)
                                percentProgress.hideDialog();
                            if (bookView instanceof BVStoryBook) {
                                finishCallback.onFinish(false);
                            }
                        }
                    }
                });
            }
        } else {
            // A failed result hides the progress dialog. Record tasks report the point read, and
            // story books report false through the finish callback.
            percentProgress.hideDialog();
            if (bookView instanceof RecordTask)
                submitReadStats();
            if (bookView instanceof BVStoryBook) {
                finishCallback.onFinish(false);
            }
        }
        /*新指点的完成，弹出结果页*/
        if (recordMode == ePhotoShowRecordMode.pageRecord) {
            binding.showRecordPage();
        }/*跟读录制*/ else if (recordMode == ePhotoShowRecordMode.followReadRecord) {
            if (result.isSuccess()) {
                switchPlayMode(ePhotoShowPlayMode.Listen, false);
            } else binding.showFollowRead();
        }

        // Record tasks report success through the finish callback only for a successful result.
        if (bookView instanceof RecordTask && result.isSuccess()) finishCallback.onFinish(result.isSuccess());
        /*牛津要求*/
        if (eOpenMode.isOxfordType(bookView.getOpenMode())) {
            OxfordModuleListActivity.StepResult sr = new OxfordModuleListActivity.StepResult(getActivity2());
            if (AppContext.session.isTeacher()) {
                SShow show = new SShow();
                if (bookView instanceof BVStoryBook) {
                    show.contentId = ((BVStoryBook) bookView).getStoryId();
                    show.id = ((BVStoryBook) bookView).getStoryId();
                    sr.recordUrl = ((BVStoryBook) bookView).getStoryRecordUrl();
                }
                show.contentType = eContentType.EduShow;
                show.mediaId = bookView.getMediaId();
                show.lessonId = bookView.getLessonId();
                show.targetContentId = bookView.getLessonId();
                show.targetContentType = bookView.getContentType();
                show.title = bookView.getTitle();
                show.snapshotUrl = bookView.getCoverUrl();
                show.openMode = bookView.getOpenMode();
                sr.show = show;
            } else {
                SOpus opus = new SOpus();
                if (bookView instanceof BVStoryBook) {
                    opus.id = ((BVStoryBook) bookView).getStoryId();
                    sr.recordUrl = ((BVStoryBook) bookView).getStoryRecordUrl();
                }
                opus.contentType = eContentType.EduStory;
                opus.lessonId = bookView.getLessonId();
                opus.sourceContentId = bookView.getLessonId();
                opus.sourceContentType = bookView.getContentType();
                opus.title = bookView.getTitle();
                opus.snapshotUrl = bookView.getCoverUrl();
                opus.openMode = bookView.getOpenMode();
                sr.opus = opus;
            }
            AppContext.app.broadcaster.send(123, sr);
        }
    }

    /**
     * Defaults to WholeRead; continueRecord, a null record mode or any read mode other than
     * pointRead and pageRead all keep that default.
     */
    public eEvaluateType getEvaluateType() {
        ePointReadMode mode = pageState.getPointReadMode();
        eEvaluateType type = eEvaluateType.WholeRead;
        ePhotoShowRecordMode currentRecordMode = recordMode;
        if (currentRecordMode != ePhotoShowRecordMode.continueRecord) {
            // pageRecord and followReadRecord map the read mode the same way.
            if (currentRecordMode == ePhotoShowRecordMode.pageRecord) {
                if (mode == ePointReadMode.pointRead) {
                    type = eEvaluateType.PointRead;
                } else if (mode == ePointReadMode.pageRead) {
                    type = eEvaluateType.PageRead;
                }
            } else if (currentRecordMode == ePhotoShowRecordMode.followReadRecord) {
                if (mode == ePointReadMode.pointRead) {
                    type = eEvaluateType.PointRead;
                } else if (mode == ePointReadMode.pageRead) {
                    type = eEvaluateType.PageRead;
                }
            }
        }
        return type;
    }

    private void handleIntent(Intent intent, boolean isWake) {
        // When woken, an empty book path ends the activity. Otherwise the page view is shown, and
        // it goes back to the first page only if the RollBackFirstPage extra is true.
        if (isWake) {
            if (TextUtils.isEmpty(bookPath))
                finishWithRetryLog();
            else {
                binding.showPage(binding.getCurrentPage(), true);
                if (intent.getBooleanExtra("RollBackFirstPage", false)) {
                    binding.setPageIndex(0);
                }
            }
        } else {
            // When not woken, the session is reset first. Follow-read mode stops recorder
            // playback, enables point reading, turns autoplay off and restarts the player from
            // page 0. Any other mode starts the original audio.
            resetSession();
            if (playMode == ePhotoShowPlayMode.FollowRead) {
                if (recorder != null) recorder.stopPlayback();
                binding.pointReadView.setPointRead(true, pageState.getPointReadMode() == ePointReadMode.pointRead);
                binding.setAutoPlay(false);
                binding.setPageIndex(0);  /*重置到第一页*/
                binding.resetPlayer();
            } else {
                startPlayback(ePhotoShowAudioType.original);
                binding.showOriginal();
            }
        }
    }

    private void showPointReadSetting() {
        // The first-use flag is cleared and saved before the dialog shows, so it appears only once
        // even if it is dismissed without choosing.
        AppContext.settings.isFirstUseReadPoint = false;
        AppContext.settings.save();
        ConfirmDialog2 dlg = new ConfirmDialog2(getActivity2());
        dlg.setTitle(resource.ResourceUtils2.getString(R.string.title_xgn))
                .setCustomLayoutRes(R.layout.view_stub_pointread_setting)
                .setNegativeButton(resource.ResourceUtils2.getString(R.string.button_notset_now), new ConfirmDialog2.OnViewClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                    }
                })
                .setPositiveButton(resource.ResourceUtils2.getString(R.string.button_qsz), new ConfirmDialog2.OnViewClickListener() {
                    @Override
                    public void onClick(View v) {
                        ReadPointModeSettingActivity.start(getActivity2(), null);
                        dlg.dismiss();
                    }
                });
        dlg.show();
    }

    /**
     * 录制时获取评测类型
     *
     * @return PointRead 指读 PageRead  翻页读 WholeRead
     */
    private eEvaluateType getRecordEvaluateType() {
        ePointReadMode pointReadMode = pageState.getPointReadMode();
        eEvaluateType type = eEvaluateType.WholeRead;
        // Continuous recording, and any mode other than page recording, evaluates as WholeRead.
        // Page recording becomes PointRead or PageRead only for those point-read modes and stays
        // WholeRead for the rest.
        if (recordMode == ePhotoShowRecordMode.continueRecord) {
            type = eEvaluateType.WholeRead;
        } else if (recordMode == ePhotoShowRecordMode.pageRecord) {
            if (pointReadMode == ePointReadMode.pointRead) {
                type = eEvaluateType.PointRead;
            } else if (pointReadMode == ePointReadMode.pageRead) {
                type = eEvaluateType.PageRead;
            }
        }
        return type;
    }

    /*设置播放倍速*/
    private void setSpeed(float speed) {
        // The speed is stored and applied to every player that exists. Null players are skipped
        // and pick up the stored value only if they read it later.
        this.speed = speed;
        showSpeedToast(this.speed);
        if (originalAudioTrack != null) {
            originalAudioTrack.setSpeed(this.speed);
        }
        if (playbackView != null) {
            playbackView.setSpeed(this.speed);
        }
        if (audioPlayers != null) {
            audioPlayers.setSpeed(this.speed);
        }
    }

    /**
     * 替换 重新录制
     */
    private void showReplaceDialog(final boolean isReplace, @Nullable final upload.FinishCallback callback) {

        ConfirmDialog2 dialog = new ConfirmDialog2(getActivity2());
        dialog.setTitle(resource.ResourceUtils2.getString(R.string.title_cxtjzy));
        dialog.setMessage(resource.ResourceUtils2.getString(RecordTask.resubmitMessageId));
        dialog.setNegativeButton(resource.ResourceUtils2.getString(R.string.button_q_xiao), new ConfirmDialog2.OnViewClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling reports false to the callback, when there is one.
                if (callback != null)
                    callback.onFinish(false);
            }
        });
        dialog.setPositiveButton(resource.ResourceUtils2.getString(R.string.button_q_ding), new ConfirmDialog2.OnViewClickListener() {
            @Override
            public void onClick(View v) {
                saveRecord(isReplace, callback);
            }
        });
        dialog.show();
    }

    private void uploadWithParams(final eContentType type, final String cid, final upload.FinishCallback callback, Map map) {
        // A non-empty map has each key and value cast to String, so entries of any other type
        // throw ClassCastException. The resulting params are attached to the book before the show
        // upload.
        if (map != null && map.size() > 0) {
            List<i9.XmlOssUploader.XmlOssFile> list = new ArrayList<>();
            for (Object o : map.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                i9.XmlOssUploader.XmlOssFile param = new i9.XmlOssUploader.XmlOssFile((String) entry.getKey(), (String) entry.getValue());
                list.add(param);
            }
            if (bookView instanceof RecordTask) ((RecordTask) bookView).setXmlOssFilePath(list);
            if (bookView instanceof BVStoryBook) {
                ((BVStoryBook) bookView).setXmlOssFilePath(list);
            }
            uploadShow(type, cid, map, new upload.FinishCallback() {
                @Override
                public void onFinish(boolean b) {
                    callback.onFinish(b);
                }
            });
        } else if (map == null) {
            percentProgress.hideDialog();
            callback.onFinish(false);
            if (bookView instanceof RecordTask) {
                submitReadStats();
                ((RecordTask) bookView).uploadStory(getActivity2(), false, resultCallback);
            }
        } else {
            callback.onFinish(true);
        }
    }

    /*轮训获取可以版本的指读语音的下标
     * */
    private int findNextPlayableIndex(int i) {
        // The loop stops at the first playable index. It also stops at the current index whenever
        // hasNext() reports true.
        for (; i < audioPlayers.getCount(); ++i) {
            if (audioPlayers.isPlayableAt(i)) break;
            if (audioPlayers.hasNext()) break;
        }
        // Running past the end wraps to 0. For example, with 3 players, a start of 1, nothing
        // playable and hasNext() false, i reaches 3 and 0 is returned.
        return i == audioPlayers.getCount() ? 0 : i;
    }

    // Shows the record view for record-type content, the original view otherwise
    private void refreshShowTypeView() {
        // Only the Record show type uses the record view. Every other value, including null, shows
        // the original.
        if (currentShowType == eBVShowType.Record) {
            binding.showRecord();
        } else {
            binding.showOriginal();
        }
    }

    /**
     * Collects, per page or per point depending on the point-read mode, the recorded file paths
     * and the matching texts for evaluation.
     */
    private EvaluateLists buildPageContent() {

        PageData paint = recorder.getPageData();

        List<String> recordFiles = new ArrayList<>();
        List<String> textList = new ArrayList<>();

        boolean hasImage = false;
        if (pageState.getPointReadMode() == ePointReadMode.pointRead) {
            if (bookView.getPagePointReads() != null) {
                for (int i = 0; i < bookView.getPagePointReads().size(); i++) {
                    SPagePointRead pointRead = bookView.getPagePointReads().get(i);
                    if (pointRead.getItems() != null) {
                        for (int j = 0; j < pointRead.getItems().size(); j++) {
                            SPointReadItem item = pointRead.getItems().get(j);
                            // Blurred items add neither a text nor a record slot.
                            if (item.needBlur) continue;
                            String file = paint.getPointRecordPath(i, j);
                            textList.add(item.orgText);
                            // An empty string keeps the slot, so each entry stays at the same
                            // position as its point. A point counts as recorded only when its page
                            // index is set and the file exists on disk.
                            if (TextUtils.isEmpty(pointRead.pageIndex) || file == null || !(new File(file)).exists()) {
                                recordFiles.add("");
                            } else {
                                recordFiles.add(file);
                                hasImage = true;
                            }
                        }
                    } else {
                        // A point read with no items still takes one record slot, looked up as
                        // item 0.
                        String file = paint.getPointRecordPath(i, 0);
                        if (TextUtils.isEmpty(pointRead.pageIndex) || file == null || !(new File(file)).exists()) {
                            recordFiles.add("");
                        } else {
                            recordFiles.add(file);
                            hasImage = true;
                        }
                    }
                }
            }
        } else {
            if (bookView.getTexts() != null) {
                for (int i = 0; i < bookView.getTexts().size(); i++) {
                    String file = paint.getPageRecordPath(i);
                    if (TextUtils.isEmpty(bookView.getTexts().get(i)) || file == null || !(new File(file)).exists()) {
                        recordFiles.add("");
                    } else {
                        recordFiles.add(file);
                        hasImage = true;
                    }
                }

                textList.addAll(bookView.getTexts());
            }
        }
        // Null, rather than a list of empty strings, tells callers that not one recording exists.
        if (!hasImage) {
            recordFiles = null;
        }

        EvaluateLists evaluateLists = new EvaluateLists();
        EvaluateLists.setFirstList(evaluateLists, recordFiles);
        EvaluateLists.setPointResults(evaluateLists, textList);
        return evaluateLists;
    }

    /**
     * Shows a loading indicator until the show's audio is ready or the download fails.
     */
    private void loadShowAudio(SShow show) {
        final BookLoadingProgress progress = new BookLoadingProgress(getActivity2());
        progress.showDelayed();

        // AGC shows download no audio here; only their button is shown.
        if (show.contentType == eContentType.AgcShow) {
            binding.agcShowButton.setVisibility(View.VISIBLE);
            progress.hideDialog();
        } else {
            AppContext.lessonAudioStore.downloadAudio(eLessonAudioType.EduShow, show.id, show.date, progress.getProgressManager(), new UploadCallback<LessonAudioRow>() {
                @Override
                public void onResult(boolean success, final LessonAudioRow row) {
                    progress.hideDialog();
                    if (success) {
                        // Player setup runs through the app handler rather than inside the
                        // download callback.
                        AppContext.app.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                String file = AppContext.fileStorage.getLocalPath(row.audio_url);
                                int[] times = IntentHelper.parseTimes(row.audio_times);
                                // Without stored segment times, the whole file is one segment. A
                                // file of duration 42000 gives {42000}, in the units getDuration
                                // returns.
                                if (times == null || times.length == 0) {
                                    times = new int[]{IntentHelper.getAudioDuration(file)};
                                }
                                // When the ids check fails, no player is added and the play or
                                // record mode is not switched.
                                if (!PhotoShowActivity.this.hasValidPage(times)) return;

                                // Two players share one file and one set of times. Courseware may
                                // auto-play, while the replay player waits to be started. Each
                                // drives its own animation view.
                                PhotoAudioPlayer original = new PhotoAudioPlayer(file, times,
                                        bookView.getValidPages(), 0);
                                original.setAudioTarget(new OriginalPlayAnim(binding.coursewareAnimView));
                                original.setAutoPlay(true);
                                audioPlayers.addPlayer(ePhotoShowAudioType.courseware, original);

                                PhotoAudioPlayer replay = new PhotoAudioPlayer(file, times,
                                        bookView.getValidPages(), 0);
                                replay.setAudioTarget(new OriginalPlayAnim(binding.replayAnimView));
                                replay.setAutoPlay(false);
                                audioPlayers.addPlayer(ePhotoShowAudioType.replay_courseware, replay);

                                if (autoPlay) {
                                    PhotoShowActivity.this.setAudioPlayerType(ePhotoShowAudioType.courseware, false);
                                    audioPlayers.playPage(0);
                                    binding.onPlayStarted();
                                }
                                if (showType == eBVShowType.Play) {
                                    binding.showPlayMode();
                                } else {
                                    binding.showRecordMode();
                                }
                            }
                        });

                    } else {
                        ToastUtils.showToast(PhotoShowActivity.this.getActivity2(), ResourceUtils2.getString(R.string.message_tst_download_explain_fail), Toast.LENGTH_SHORT);
                    }
                }
            });
        }
    }

    private void uploadHomeworkFiles(UploadRequest homework, eContentType contentType) {
        for (final UploadRequest.UploadItem task : homework.getUploadItems()) {
            // Every file is registered with its size before any upload starts, so the progress
            // total covers the whole batch from the first byte.
            percentProgress.getProgressManager().onProgress(task.path, 0L, FileUtils.getFileSize(new File(task.path)));
        }
        for (final UploadRequest.UploadItem task : homework.getUploadItems()) {
            uploadFiles(task.fileType, task.path, contentType, homework.getUploadCallback(task.path));
        }
    }

    private String getCurrentMediaKey() {
        if (bookTitleHelper != null && bookTitleHelper.getCurrentItem() != null) {
            return bookTitleHelper.getCurrentItem().getMediaKey();
        }
        // An empty key is returned when there is no current item.
        return "";
    }

    private void playRecord() {
        // Record times are limited to the valid pages before building the player.
        int[] times = SElmTask.getValidTimes(bookView.getRecordTimes(), bookView.getValidPages());
        PhotoAudioPlayer record = new PhotoAudioPlayer(bookView.getRecord(), times, 0);
        // Recordings still waiting for upload animate a separate view.
        if (bookView.isPendingUploadRecord()) {
            record.setAudioTarget(new OriginalPlayAnim(binding.pendingRecordAnimView));
        } else {
            record.setAudioTarget(new OriginalPlayAnim(binding.recordAnimView));
        }
        record.setPageController(this);
        record.setActivityListener(this);
        audioPlayers.addPlayer(ePhotoShowAudioType.record, record);
    }

    private void submitAgcResponse(AgcResponse response, String cardId, int[] trackTimes, boolean published, FinishCallback callback) {
        // Published responses are uploaded first. The response is handled only after a successful
        // upload, and a failure reports false to the callback when there is one.
        if (published) {
            uploadAgcShow(cardId, new FinishCallback() {
                @Override
                public void onFinish(boolean success) {
                    if (success) {
                        PhotoShowActivity.this.saveAgcContent(response, cardId, trackTimes, callback);
                    } else if (callback != null) {
                        callback.onFinish(false);
                    }
                }
            });
        } else {
            saveAgcContent(response, cardId, trackTimes, callback);
        }
    }

    private void finishWithRetryLog() {
        // createCount is static, so it counts across activity instances. It is logged and reset
        // only once it exceeds 2.
        if (createCount > 2) {
            LSLogUtils.dTagAli("PhotoShowActivity重建", "count：" + createCount);
            createCount = 0;
        }

        finish();
    }

    private void loadContent(BookContent bookView, eBVShowType bvShowType) {
        showType = bvShowType;

        // Previews never restore a saved page.
        if (isPreviewing) {
            isPointReading = false;
        } else {
            // Restoring the last page applies when a book path is set, when not opened from a
            // task, or when the content is not a BookTaskItem.
            isPointReading = !TextUtils.isEmpty(bookPath) || !audioState.isTask || !(bookView instanceof BookTaskItem);
        }

        hasRecord = bookView.hasRecord();
        exitAllowed = false;

        // Counts as a reload only when the lesson id and content id both match the previous
        // content. A reload keeps the existing pager adapter and leaves the ViewPager's adapter as
        // it is.
        boolean reload = this.bookView != null && this.bookView.getLessonId().equals(bookView.getLessonId()) && this.bookView.getContentId().equals(bookView.getContentId());

        this.bookView = bookView;

        // Restore the last viewed page stored for this media or lesson
        int defaultIndex = 0;
        if (isPointReading) {
            if (!TextUtils.isEmpty(bookView.getMediaId())) {
                String cacheId = AppContext.preferences.getStringValueByKey(buildMediaIdKey());
                // The cached value has the form "lessonId,index". For example, "L7,3" restores
                // page 3, but only when the current lesson id is "L7". Integer.valueOf throws on a
                // non-numeric index.
                if (cacheId != null && cacheId.contains(",")) {
                    String[] sArray = cacheId.split(",");
                    if (sArray.length > 1 && sArray[0].equals(this.bookView.getLessonId())) {
                        defaultIndex = Integer.valueOf(sArray[1]);
                    }
                }
            } else if (AppContext.preferences.geIntValueByKey(buildLessonKey()) > 0) {
                defaultIndex = AppContext.preferences.geIntValueByKey(buildLessonKey());
            }
        }

        // jumpToLast overrides any restored index with the last picture. With 5 pictures it gives
        // index 4, and with no pictures it gives 0. The flag is cleared near the end of this
        // method.
        if (bookTitleHelper != null && bookTitleHelper.jumpToLast) {
            if (this.bookView.getPicturesBitmap() != null) {
                defaultIndex = this.bookView.getPicturesBitmap().size() - 1;
            } else {
                defaultIndex = 0;
            }
        }

        if (!TextUtils.isEmpty(bookPath)) {
            this.bookView.setBookModel();
        }

        if (this.bookView instanceof BVStoryBook) {
            ((BVStoryBook) this.bookView).setMyRecordShow(myRecordShow);
        }
        showType2 = bvShowType;
        binding.bindContent(this.bookView);

        pageState.pointReadEnabled = this.bookView.hasPointReads();
        // In limited mode, point reading is turned off for record shows unless content is loading.
        if (AppContext.userSession.isPreviewUser() && !isLoading) {
            pageState.pointReadEnabled &= (showType2 != eBVShowType.Record);
        }
        // Every load starts in page-read mode, whatever mode was active before.
        onPointReadModeChanged(ePointReadMode.pageRead, false);
        pageState.pageCount = this.bookView.getPicturesCount();
        pageState.startIndex = 0;
        pageState.defaultIndex = this.bookView.getDefaultIndex(0);
        binding.resetPages();

        if (this.bookView != null) {
            lessonStore.setLessonId(this.bookView.getLessonId());
        }

        if (BVBaseTask.class.isInstance(bookView)) {
            BookTaskItem pictureTask = (BVBaseTask) this.bookView;

            // Loading puts the task into preview mode, and a task counts as active only when it is
            // not in preview.
            hasTask = !(pictureTask.mIsPreviewMode = isLoading);

            setButtonImage(binding.submitButton, R.drawable.ls_submit_btn);
            binding.setSubmitEnabled(pictureTask.isAnswerValid());
        } else {
            binding.setSubmitEnabled(false);
            hasTask = false;
            setButtonImage(binding.submitButton, R.drawable.ls_upload_btn);
        }

        initAudioPlayers();

        binding.setEvaluationEnabled(isEvaluationEnabled());

        if (!reload) {
            binding.pagerAdapter = new ImageViewPagerAdapter(activity, this, this.bookView.getPicturesBitmap() == null ? new ArrayList() : this.bookView.getPicturesBitmap(),
                    this.bookView.getPagePointReads(), this);
        }
        // Listeners are set again on every load, including reloads, so they act on the current
        // content.
        binding.pagerAdapter.setScaleListener(new ScaleListener() {
            @Override
            public void onWordSelected(String word) {
                PointReadSearchWordsDialog.show(PhotoShowActivity.this.getActivity2(), word);
            }
        });
        binding.pagerAdapter.setTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float fromX, float fromY) {
                binding.toggleControls();
            }
        });
        binding.pagerAdapter.setPointBtnListener(new iPointReadBtnListener() {
            @Override
            public boolean onClickItem(int showIndex) {
                PhotoShowActivity.this.selectedIndex = PhotoShowActivity.this.getCurrentIndex();
                // A point tap is refused when the page is outside the visible range starting at
                // the point-read start index.
                if (!PhotoShowActivity.this.isItemVisible(pageState.startIndex, showIndex)) {
                    return false;
                }
                return PhotoShowActivity.this.isPlayable(pageState.pageIndex, showIndex);
            }
        });

        binding.pagerAdapter.setFullscreen(this.bookView.hasCustomPointRead());
        if (!reload) {
            binding.viewPager.setAdapter(binding.pagerAdapter);
        }

        binding.viewPager.setCurrentItem(defaultIndex, false);

        binding.refreshControls();

        binding.videoExplainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                PhotoShowActivity.this.openVideoExplain();
            }
        });

        // Only non-AGC shows fetch audio. AGC shows get their button below instead.
        if (show != null && show.contentType != eContentType.AgcShow)
            loadShowAudio(show);

        if (secondLesson != null || lesson != null) {
            setupLessonButtons();
        }

        setupListeners();

        if (show != null && show.contentType == eContentType.AgcShow) {
            binding.agcShowButton.setVisibility(View.VISIBLE);
            binding.agcShowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    fetchAgcVideo(PhotoShowActivity.this.getAgcShow().contentId);
                }
            });
        } else {
            binding.agcShowButton.setVisibility(View.GONE);
        }

        if (audioState.isHomework && bvShowType == eBVShowType.Record) {
            if (AppContext.config.hasVideoExplain) {
                binding.videoExplainButton.setVisibility(View.VISIBLE);
            } else {
                binding.videoExplainButton.setVisibility(View.GONE);
            }

            // For homework records, the record-show button takes the place of the AGC show button.
            if (this.bookView.showRecordInPhotoshow() && hasAgcShowContent()) {
                binding.recordShowButton.setVisibility(View.VISIBLE);
                binding.agcShowButton.setVisibility(View.GONE);
                binding.recordShowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        fetchAgcVideo(PhotoShowActivity.this.getAgcShow().contentId);
                    }
                });
            }
            if (hasAgcShowContent() && AppContext.userSession.isCurrentUser(getAgcShow().user)) {
                binding.recordActionButton.setVisibility(View.VISIBLE);
            } else if (lesson != null && lesson.getContentType() == eContentType.AgcShow) {
                binding.recordActionButton.setVisibility(View.VISIBLE);
            }
        }

        if (bvShowType == eBVShowType.Play) {
            setSpeed(this.speed);
            if (autoPlay && show != null) {
                binding.showPlayMode();
            } else {
                binding.setPlayState(true);
                binding.showPlayMode();
                // The courseware player is used once the page recording is done; otherwise the
                // original player is used. Autoplay happens only when that player exists.
                if (audioPlayers.getPlayer(this.isPageRecordDone ? ePhotoShowAudioType.courseware : ePhotoShowAudioType.original) != null) {
                    setAudioPlayerType(this.isPageRecordDone ? ePhotoShowAudioType.courseware : ePhotoShowAudioType.original, false);
                    if (this.bookView instanceof BVStoryBook) {
                        // Out-of-time story books do not start playing while the group dialog is
                        // showing.
                        if (((BVStoryBook) this.bookView).getOpenMode() != eOpenMode.outTime ||
                                groupController == null || !groupController.isShowing()) {
                            // The pager is moved before playback, so the audio and the visible
                            // page start on the same index.
                            if (defaultIndex > 0) {
                                binding.viewPager.setCurrentItem(defaultIndex, false);
                            }
                            audioPlayers.playPage(defaultIndex);
                        }
                    } else {
                        if (defaultIndex > 0) {
                            binding.viewPager.setCurrentItem(defaultIndex, false);
                        }
                        audioPlayers.playPage(defaultIndex);
                    }
                    binding.onPlayStarted();
                } else if (bookView instanceof PictureTask) {
                    BookTaskItem pictureTask = (PictureTask) bookView;
                    isFinished = eTaskType.read == pictureTask.getTaskType() || eTaskType.read == pictureTask.getTaskType();
                }
            }
        } else {
            binding.showRecordPage(defaultIndex);
            binding.refreshControls();
            binding.showRecordMode();

            // Users who can record do not need the entry button.
            if (canRecord) {
                binding.recordEntryButton.setVisibility(View.GONE);
            }
        }

        audioState.evaluationEnabled = isEvaluationEnabled();
        audioState.audioTimes = this.bookView.getAudioTimes();

        // A pending upload is handled only while online. An offline recording asks whether to
        // submit now; any other pending recording is deleted and the record view reset.
        if (this.bookView.isPendingUploadRecord() && AppContext.flags.isOnline()) {
            if (this.bookView.isRecordOffline()) {
                ConfirmDialog2 dialog = new ConfirmDialog2(activity);
                dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
                dialog.setMessage(String.format(ResourceUtils2.getString(R.string.message_find_offline_confirm_submit_now_enq_s), audioState.recordLabel));
                dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), new ConfirmDialog2.OnViewClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancelling, like a failed submit, refreshes the background music before
                        // the layout is updated.
                        PhotoShowActivity.this.refreshBgm();
                        PhotoShowActivity.this.layoutPendingUploadBar();
                    }
                });
                dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), new ConfirmDialog2.OnViewClickListener() {
                    @Override
                    public void onClick(View view) {
                        saveRecord(false, new FinishCallback() {
                            @Override
                            public void onFinish(boolean success) {
                                if (success) {
                                    PhotoShowActivity.this.layoutPendingUploadBar();
                                } else {
                                    PhotoShowActivity.this.refreshBgm();
                                    PhotoShowActivity.this.layoutPendingUploadBar();
                                }
                            }
                        });
                    }
                });
                dialog.show();
            } else {
                deleteRecord();
                resetRecordView();
            }

        }
        if (binding.viewPager.getVisibility() == View.GONE) {
            binding.viewPager.setVisibility(View.VISIBLE);
        }
        if (binding.bottomBar.getVisibility() == View.GONE) {
            binding.bottomBar.setVisibility(View.VISIBLE);
        }

        if (binding != null) {
            binding.topBar.setVisibility(View.VISIBLE);
            binding.controlBar.setVisibility(View.VISIBLE);
        }

        if (binding.recordHint != null && !isLandscape() && binding.showRecordHint) {
            binding.recordHint.setVisibility(View.VISIBLE);
        }

        // Loading is dismissed and the swipe barrier set only when a title helper exists. Clearing
        // jumpToLast stops the next load from jumping to the end again.
        if (bookTitleHelper != null) {
            dismissLoading();
            binding.viewPager.setBarrier(bookTitleHelper.getLeftBarrier(), bookTitleHelper.getRightBarrier());
            bookTitleHelper.jumpToLast = false;
        }

        updateRecordBar();
    }

    private void confirmSubmitAssignment(boolean needRecord, FinishCallback callback) {
        ConfirmDialog2 dialog = new ConfirmDialog2(getActivity2());
        // A score is shown only for ready tasks with a long enough recording; it is the last
        // evaluation's score.
        if (isBaseTask() && isTaskReady()) {
            if (isRecordLongEnough()) {
                dialog.setMessage(String.format(ResourceUtils2.getString(R.string.message_dig_submit_assignment_have_score_tip_s),
                        Integer.valueOf(binding.getScore())));
            } else {
                dialog.setMessage(ResourceUtils2.getString(R.string.message_dig_submit_assignment_no_score_tip_s));
            }
        } else {
            dialog.setMessage(R.string.message_dig_submit_assignment_no_score_tip);
        }
        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), new ConfirmDialog2.OnViewClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling reports false so the caller can stop its flow.
                if (callback != null) {
                    callback.onFinish(false);
                }
            }
        });
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), new ConfirmDialog2.OnViewClickListener() {
            @Override
            public void onClick(View view) {
                saveRecord(needRecord, callback);
            }
        });
        dialog.show();
    }

    @Override
    public boolean isPageChangeAllowed(int from, int to) {
        // A page change is allowed only when the current entity is a page-limited playback that
        // permits it; every other case refuses.
        AudioRecordHelper player = recorder;
        if (player != null) {
            RecordEntity entity = player.getCurrentEntity();
            if (entity != null && entity instanceof PageLimitedPlayback) {
                return ((PageLimitedPlayback) entity).allowsPageChange(from, to);
            }
        }
        return false;
    }

    @Override
    public void onPlayComplete(int page) {
        // In Play mode, auto-playing stops when the player is not set to auto-play. Otherwise it
        // stops when autoNext is set or the finished page is the last picture; for example, with
        // 10 pictures that is page 9. If bookView is null, only autoNext decides.
        boolean targetRecord2 =
                showType == eBVShowType.Play ?
                        !this.audioPlayers.isAutoPlay()
                        : autoNext || (this.bookView != null && page == this.bookView.getPicturesCount() - 1);

        if (targetRecord2) {
            binding.setAutoPlaying(false);
        }

        // The record bar follows the recorder, so a recording still running keeps the bar in its
        // recording state after playback ends.
        if (this.recorder != null && this.recorder.isRecording()) {
            this.binding.recordBar.updateStatus(RecordBarSubview.eRecordBarStatus.recording);
        } else {
            this.binding.recordBar.updateStatus(RecordBarSubview.eRecordBarStatus.stop);
        }
        binding.playerBar.setPlayButtonStatus(false);
    }

    /**
     * Audio players are deactivated first so nothing keeps playing behind a confirmation dialog.
     * callback receives true to leave and false to stay.
     */
    public void confirmExit(BaseActivity activity, final FinishCallback callback) {
        if (audioPlayers != null) {
            audioPlayers.pause(false);
        }

        checkEndSession();

        boolean isFinished = false;
        int leftNum = 0;
        // Set when the task still has cycles left and leaving needs a confirmation
        boolean isPendingTaskDoneUpload = false;
        // bookView is read by the pending-upload check further down whatever hasTask is, so it
        // must be set before confirmExit runs. Only spell, read and watchVideo tasks in Play mode
        // count cycles here.
        if (hasTask && !bookView.isDone() && bookView instanceof BVBaseTask) {
            BVBaseTask task = (BVBaseTask) bookView;
            if (showType == eBVShowType.Play && (task.getTaskType() == eTaskType.spell
                    || task.getTaskType() == eTaskType.read
                    || task.getTaskType() == eTaskType.watchVideo)) {
                int cycleDone = TaskStoryRow.exist(task.getID()) ?
                        TaskStoryRow.getDoneTiems(task.getID()) : 0;

                // A cycle is counted on exit only when the task has no audio and the book was read
                // to the end. For example, with cycle 3 and 2 done, this makes 3, marks the task
                // finished and leaves leftNum at 0. Any other case is left for a confirmation with
                // leftNum = cycle - done.
                if (!task.hasAudio() && this.binding.isReadToEnd()) {
                    cycleDone++;
                    if (cycleDone >= task.getElement().task.cycle) {
                        isFinished = true;
                    }
                    TaskStoryRow.updateLeftCycle(task.getID(), cycleDone);
                    // The row is updated before the event is posted, so listeners see the new
                    // count.
                    AppContext.AppFlags.eventCenter.post(ActionKeys.TASK_DONE_UPDATED, null);
                } else {
                    isPendingTaskDoneUpload = true;
                }
                leftNum = task.getElement().task.cycle - cycleDone;
            }
        }

        boolean hasUnSubmitRec = false;
        boolean hasUnSubmitPageRec = false;
        if (recorder != null) {
            hasUnSubmitRec = (this.recorder.getPageData() != null
                    && this.recorder.getPageData().hasUnsubmitted());

            // A page recording only counts when there is no unsubmitted continuous recording, so
            // at most one of the two recorder flags is set. It also requires a logged-in session
            // and no load in progress.
            hasUnSubmitPageRec = this.recorder.getPageRecord() != null
                    && this.recorder.getPageRecord().hasAudio()
                    && recordMode == ePhotoShowRecordMode.pageRecord
                    && !hasUnSubmitRec
                    && AppContext.Session.isLoggedIn()
                    && !isLoading;
        }

        // A pending upload replaces the page-recording flag even without a recorder. It can also
        // clear the flag when logged out or while loading.
        if (bookView.isPendingUploadRecord()) {
            hasUnSubmitPageRec = AppContext.Session.isLoggedIn()
                    && !isLoading;
        }

        // The branches are checked in order and only the first match acts: continuous recording,
        // then page recording, then unfinished task cycles, then a finished task. If nothing is
        // pending, the activity exits at once.
        if (hasUnSubmitRec) {
            // Homework in Record mode with submitRecNotFinished off gets its own dialogs. With no
            // recorder, no dialog is shown and callback is not invoked.
            boolean needClothPage = this.isHomework()
                    && this.getShowType() == eBVShowType.Record
                    && (!AppContext.subjectConfig.submitRecNotFinished());
            if (needClothPage) {
                if (recorder != null) {
                    if (recorder.isRecording()) {
                        final ConfirmDialog2 dialog = new ConfirmDialog2(activity);
                        dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));

                        dialog.setMessage(String.format(
                                ResourceUtils2.getString(R.string.message_alt_warning_recording_enq),
                                ResourceUtils2.getString(R.string.button_l_yin)));

                        // Confirm here calls finish() directly rather than the callback. Cancel
                        // only dismisses, so callback is never invoked on this path.
                        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding),
                                new ConfirmDialog2.OnViewClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        PhotoShowActivity.this.finish();
                                    }
                                });

                        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao),
                                new ConfirmDialog2.OnViewClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                        dialog.show();

                    } else {
                        final ConfirmDialog2 dialog = new ConfirmDialog2(activity);
                        dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));

                        dialog.setMessage(String.format(
                                ResourceUtils2.getString(R.string.message_dig_has_not_submit_homework_confirm_submit),
                                ResourceUtils2.getString(R.string.button_l_yin)
                        ));

                        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding),
                                new ConfirmDialog2.OnViewClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        PhotoShowActivity.this.finish();
                                    }
                                });

                        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao),
                                new ConfirmDialog2.OnViewClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                        dialog.show();
                    }
                }
            } else if (isLoading) {
                // While loading, the recording is discarded and the exit goes ahead without
                // asking.
                if (this.recorder != null) {
                    this.recorder.discard();
                }
                callback.onFinish(true);
            } else {
                // Cancel reports false so the caller stays. Confirm discards the player returned
                // by getAudioPlayer, if any, before reporting true.
                final ConfirmDialog2 dialog = new ConfirmDialog2(activity);
                dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));

                // The title comes from audioState, so audioState must be set whenever an
                // unsubmitted recording exists.
                dialog.setMessage(
                        String.format(
                                ResourceUtils2.getString(R.string.message_dig_doing_confirm_exit_enq_s),
                                this.audioState.title));

                dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao),
                        new ConfirmDialog2.OnViewClickListener() {
                            @Override
                            public void onClick(View view) {
                                callback.onFinish(false);
                            }
                        });

                dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding),
                        new ConfirmDialog2.OnViewClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (recorder != null) {
                                    recorder.discard();
                                }
                                callback.onFinish(true);
                            }
                        });
                dialog.show();
            }
        } else if (hasUnSubmitPageRec) {

            boolean needClothPage = this.isHomework()
                    && this.getShowType() == eBVShowType.Record
                    && (!AppContext.subjectConfig.submitRecNotFinished());
            if (needClothPage) {
                if (recorder != null) {
                    if (recorder.isRecording()) {
                        final ConfirmDialog2 dialog = new ConfirmDialog2(activity);
                        dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));

                        dialog.setMessage(String.format(
                                ResourceUtils2.getString(R.string.message_alt_warning_recording_enq),
                                ResourceUtils2.getString(R.string.button_l_yin)));

                        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding),
                                new ConfirmDialog2.OnViewClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        PhotoShowActivity.this.finish();
                                    }
                                });

                        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao),
                                new ConfirmDialog2.OnViewClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                        dialog.show();

                    } else {
                        final ConfirmDialog2 dialog = new ConfirmDialog2(activity);
                        dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));

                        dialog.setMessage(String.format(
                                ResourceUtils2.getString(R.string.message_dig_has_not_submit_homework_confirm_submit),
                                ResourceUtils2.getString(R.string.button_l_yin)
                        ));

                        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding),
                                new ConfirmDialog2.OnViewClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        PhotoShowActivity.this.finish();
                                    }
                                });

                        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao),
                                new ConfirmDialog2.OnViewClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                        dialog.show();
                    }
                }
            } else if (isLoading) {
                if (this.recorder != null) {
                    this.recorder.discard();
                }
                callback.onFinish(true);
            } else {
                final ConfirmDialog2 dialog = new ConfirmDialog2(activity);
                dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));

                dialog.setMessage(
                        String.format(
                                ResourceUtils2.getString(R.string.message_dig_has_not_submit_homework_confirm_submit),
                                this.audioState.title));

                dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao),
                        new ConfirmDialog2.OnViewClickListener() {
                            @Override
                            public void onClick(View view) {
                                callback.onFinish(false);
                            }
                        });

                dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding),
                        new ConfirmDialog2.OnViewClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Unlike the continuous-recording branch, confirm reports true
                                // without discarding anything, so the page recording is left in
                                // place.
                                callback.onFinish(true);
                            }
                        });
                dialog.show();
            }

        } else if (isPendingTaskDoneUpload) {
            boolean needClothPage = this.isHomework()
                    && this.getShowType() == eBVShowType.Record
                    && (!AppContext.subjectConfig.submitRecNotFinished());
            if (needClothPage) {
                if (recorder != null) {
                    if (recorder.isRecording()) {
                        final ConfirmDialog2 dialog = new ConfirmDialog2(activity);
                        dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));

                        dialog.setMessage(String.format(
                                ResourceUtils2.getString(R.string.message_alt_warning_recording_enq),
                                ResourceUtils2.getString(R.string.button_l_yin)));

                        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding),
                                new ConfirmDialog2.OnViewClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        PhotoShowActivity.this.finish();
                                    }
                                });

                        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao),
                                new ConfirmDialog2.OnViewClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                        dialog.show();

                    } else {
                        final ConfirmDialog2 dialog = new ConfirmDialog2(activity);
                        dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));

                        dialog.setMessage(String.format(
                                ResourceUtils2.getString(R.string.message_dig_has_not_submit_homework_confirm_submit),
                                ResourceUtils2.getString(R.string.button_l_yin)
                        ));

                        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding),
                                new ConfirmDialog2.OnViewClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        PhotoShowActivity.this.finish();
                                    }
                                });

                        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao),
                                new ConfirmDialog2.OnViewClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                        dialog.show();
                    }
                }
            } else if (isLoading) {
                if (this.recorder != null) {
                    this.recorder.discard();
                }
                callback.onFinish(true);
            } else {
                final ConfirmDialog2 dialog = new ConfirmDialog2(activity);
                dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
                // A count greater than 1 is shown in the message; with 1 or fewer left, the
                // generic text is used. For example, leftNum 2 shows "2", while leftNum 1 shows
                // the generic text.
                if (leftNum > 1) {
                    dialog.setMessage(String.format(ResourceUtils2.getString(R.string.message_task_no_all_done), leftNum));
                } else {
                    dialog.setMessage(ResourceUtils2.getString(R.string.description_unfinished_task_outtip));
                }

                dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding),
                        new ConfirmDialog2.OnViewClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (recorder != null) {
                                    recorder.discard();
                                }
                                callback.onFinish(true);
                            }
                        });

                dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao),
                        new ConfirmDialog2.OnViewClickListener() {
                            @Override
                            public void onClick(View view) {
                                callback.onFinish(false);
                            }
                        });
                dialog.show();
            }
        } else if (isFinished) {
            // The cast below holds because isFinished is only set after the instanceof BVBaseTask
            // check. On the last page (current == count - 1, e.g. page 9 of 10), setReaded marks
            // the book, and this path does not call callback itself.
            if (readOnLastPage && this.binding.getCurrentPage() == this.binding.getPageCount() - 1) {
                this.bookView.setReaded(this.activity, autoStartFollow);
            } else {
                ((BVBaseTask) this.bookView)
                        .updateSimpleDone(activity, callback);
            }
        } else {
            callback.onFinish(true);
        }
    }

    /**
     * Toggles playback of the page recording. A pause shows the paused point-read layout, records
     * the pause status and sets the record bar to stop.
     */
    @Override
    public void onRecordPlayClick(){
        if(pageState.pointReadEnabled && !isPointReadHidden() ) binding.pointReadBar.showLayout(this.findPointReadLayout(),true);
        ePlayAction action = handlePlayAction(ePhotoShowAudioType.pagerecord);
        if(action == ePlayAction.pause ){
            binding.pointReadBar.pauseLayout(this.findPointReadLayout());
            recordStatus = RecordWithPauseStatus.pause;
        }else{
            binding.pointReadBar.playLayout(this.findPointReadLayout());
            recordStatus = RecordWithPauseStatus.playingRecord;
        }
        RecordBarSubview.eRecordBarStatus status = action == ePlayAction.pause ? RecordBarSubview.eRecordBarStatus.stop : RecordBarSubview.eRecordBarStatus.playingRecord;

        binding.recordBar.updateStatus(status);
    }

    /**
     * Does nothing unless there is point-read content or a translation mode. A translation toggles
     * the translation view. Otherwise the evaluation dialog opens only for a finished, evaluable
     * recording with page text, and every other case toggles the caption.
     */
    @Override
    public void onScoreClick() {
        if (!hasPointReadContent() && !binding.recordBar.hasTranslationMode()){
            return;
        }

        RecordBarSubview recordMusicPage = binding.recordBar;
        if (getEvaluateTransText() != null) {
            recordMusicPage.toggleTrans();
        }else{
            if (recorder!= null && recorder.getPageData() != null && !recorder.isRecording()  && isEvaluationEnabled() && hasPageText()) {
                showEvaluateDialog();
            }else{
                recordMusicPage.toggleCaption();
            }
        }
    }

    /**
     * Called when a recording ends. It either finishes an evaluation, submits a continuous
     * recording with its per-item audio, or stops the recorder and resets according to the mode.
     */
    @Override
    public void onRecordFinished(ePhotoShowRecordMode recordMode, boolean hasRecord, boolean continueEvaluate, FinishCallback callback) {
        this.updateRecordPageView();

        // Scores are reloaded only for a ready task finishing a continuous recording that produced
        // audio.
        if (isTaskReady()) {
            if (hasRecord && recordMode == ePhotoShowRecordMode.continueRecord) {
                this.binding.loadScores(this.bookView);
            }
        }

        // With no recording, AgcShow content shows its panel. Other content may offer the previous
        // show, but only outside homework, in Record mode and when recording is allowed.
        if (!hasRecord) {
            if (this.show != null && this.show.contentType == eContentType.AgcShow) {
                this.binding.agcPanel.setVisibility(View.VISIBLE);
            } else {
                if (this.audioState.canRecord && this.showType == eBVShowType.Record && this.bookView.showRecordInPhotoshow()) {
                    if (this.myShow != null) {
                        if (!isHomework()) {
                            this.binding.previousShowView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
        this.binding.setAutoPlaying(false);
        this.audioFinished = true;
        this.setButtonImage(this.binding.recordAgainButton, R.drawable.ls_record_again_btn);

        // The evaluation path only clears the recording state and shows the score. It never
        // submits or calls callback.
        if (this.binding.inEvaluation) {
            this.binding.setRecording(false);
            if (isEvaluationEnabled()) {
                this.binding.loadScores(this.bookView);
                this.binding.showScore(this.binding.getScore());
            }
            this.autoNext = false;
        } else if (continueEvaluate && hasRecord) {
            // Without a recorder, this returns before submitting, and callback is not invoked.
            if (this.recorder == null) {
                return;
            }

            PageData pageData = this.recorder.getPageData();
            int[] score = pageData.getScores();
            String recFilePath = pageData.getFilePath();
            // If shouldSubmit rejects the recording by file, scores, valid audio time or score
            // limit, the record bar is reset and callback is not invoked.
            boolean doSubmit = IntentUtils.shouldSubmit(this.activity, recFilePath, score,
                    this.getValidAudioTime(), this.audioState.scoreLimit);
            if (!doSubmit) {
                this.binding.resetRecordBar(false,bookView.isPendingUploadRecord());
                return;
            }

            // audioPaths holds one slot per item, with "" where no recording file exists, so each
            // path stays at the same index as its text. The lists are only passed on if at least
            // one real file was found.
            List<String> audioPaths = new ArrayList<>();
            List<String> audioTexts = new ArrayList<>();

            boolean hasPointRead = false;
            if (this.pageState.getPointReadMode() == ePointReadMode.pointRead) {
                if (bookView.getPagePointReads() == null) {
                } else {
                    for (int i = 0; i < bookView.getPagePointReads().size(); i++) {
                        SPagePointRead pr = bookView.getPagePointReads().get(i);

                        if (pr.getItems() != null) {
                            for (int j = 0; j < pr.getItems().size(); j++) {
                                SPointReadItem pv = pr.getItems().get(j);
                                // Items with needBlur are skipped in both lists.
                                if (!pv.needBlur) {
                                    String path = pageData.getPointRecordPath(i, j);
                                    audioTexts.add(pv.orgText);
                                    // A path counts only if the page has a pageIndex and the file
                                    // exists on disk.
                                    if(!TextUtils.isEmpty(pr.pageIndex) && path !=null && new File(path).exists()) {
                                        audioPaths.add(path);
                                        hasPointRead = true;
                                    }else{
                                        audioPaths.add("");
                                    }
                                }
                            }
                        } else {
                            // A page without items adds one path slot, taken from item 0, and no
                            // text.
                            String path = pageData.getPointRecordPath(i, 0);
                            if(!TextUtils.isEmpty(pr.pageIndex) && path !=null && new File(path).exists()) {
                                audioPaths.add(path);
                                hasPointRead = true;
                            }else{
                                audioPaths.add("");
                            }
                        }
                    }
                }
            } else {
                if (bookView.getTexts() == null) {
                } else {
                    for (int i = 0; i < bookView.getTexts().size(); i++) {
                        String path = pageData.getPageRecordPath(i);
                        // In text mode, each text gets a path slot, and an empty text always gets
                        // "". All texts, empty ones included, are added afterwards so indices
                        // match.
                        if(!TextUtils.isEmpty(bookView.getTexts().get(i)) && path !=null && new File(path).exists()) {
                            audioPaths.add(path);
                            hasPointRead = true;
                        }else{
                            audioPaths.add("");
                        }
                    }
                }
                audioTexts.addAll(bookView.getTexts());
            }

            // Paths are passed only when hasPointRead is true; otherwise null is sent with the
            // whole recording file.
            this.saveRecording(recFilePath, score, audioTexts, hasPointRead ? audioPaths : null, true, callback);
            this.binding.setRecording(false);

            this.autoNext = false;
        } else {
            if (this.recorder != null) {
                this.recorder.stop();
            }

            AudioPlayer autoStartPlayer = this.audioPlayers.getPlayer(ePhotoShowAudioType.original);

            switch (recordMode) {
                case pageRecord:
                    this.binding.resetPage();

                    if (autoStartPlayer != null) {
                        autoStartPlayer.setAudioTarget(new OriginalPlayAnim(binding.playAnimView));
                        autoStartPlayer.setAutoPlay(true);
                    }

                    // callback is optional in every record mode and is checked before use.
                    if (callback != null) {
                        callback.onFinish(true);
                    }
                    break;
                case continueRecord:
                    // With a pending upload, the record bar is kept rather than the page reset.
                    // The animation is only attached when the page is reset, but auto-play is
                    // turned on in both cases.
                    if(bookView.isPendingUploadRecord()){
                        this.binding.resetRecordBar(false, true);
                    }else {
                        this.binding.resetPage();
                        if (autoStartPlayer != null) {
                            autoStartPlayer.setAudioTarget(new OriginalPlayAnim(binding.playAnimView));
                        }
                    }
                    if (autoStartPlayer != null) {
                        autoStartPlayer.setAutoPlay(true);
                    }
                    if (callback != null) {
                        callback.onFinish(true);
                    }
                    break;
                case followReadRecord:
                    // autoStartFollow is honoured only when there is no callback; a caller with a
                    // callback always gets false.
                    this.resetPlayback(callback == null ? autoStartFollow : false);

                    if (callback != null) {
                        callback.onFinish(true);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The ShowController and everything tied to the title, bars and pager are set up only when
     * bookPath is non-empty. The controller is created once and reused, with its show type
     * refreshed on every call.
     */
    public void initViews() {
        if (!TextUtils.isEmpty(bookPath)) {
            if (bookTitleHelper == null) {
                bookTitleHelper = new ShowController(this.getShowType(), this);
            }
            bookTitleHelper.setShowType(getShowType());
            bookTitleHelper.init(this, audioState.mediaId, bookPath, binding.titleContainer);
            // The menu button gets a listener only when the controller resolved a current book.
            if (bookTitleHelper.getCurrentBook() != null) {
                if (binding.menuButton != null) {
                    binding.menuButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.onClick(v);
                            binding.closePanels();
                            PhotoShowActivity.this.bookTitleHelper.toggleMenu();
                        }
                    });
                }
            }

            if (binding.titleText != null) {
                binding.titleText.setText(getBookTitle());
            }
            if (binding.switchBookButton != null) {
                // The button is visible only after recording has started, though its listener is
                // attached either way.
                binding.switchBookButton.setVisibility(isRecordingStarted ? View.VISIBLE : View.GONE);
                binding.switchBookButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        SyncLearningSwitchBookActivity.start(PhotoShowActivity.this.getActivity2(),
                                PhotoShowActivity.this.getSessionId(),
                                PhotoShowActivity.this.getCurrentFileName());
                    }
                });
            }
            // In landscape the portrait bar is INVISIBLE and so keeps its layout space, while the
            // landscape bar in portrait is GONE.
            if (isLandscape()) {
                binding.portraitBar.setVisibility(View.INVISIBLE);
                binding.landscapeBar.setVisibility(View.VISIBLE);
            } else {
                binding.landscapeBar.setVisibility(View.GONE);
                binding.portraitBar.setVisibility(View.VISIBLE);
            }
            // Show mode is 0 for Play and 1 for every other show type.
            binding.setShowMode(showType == eBVShowType.Play ? 0 : 1);
            // The bar controller is bound to the portrait bar in both orientations.
            binding.barController.bind(binding.portraitBar);
            binding.viewPager.setEnableListening(true);
            // Swipes past the first or last page are passed on to the subview controller when it
            // exists.
            binding.viewPager.setOnLastSlidingListener(new HackyViewPager.OnLastSlidingListener() {
                @Override
                public void onFirstSliding(HackyViewPager viewPager) {
                    if (PhotoShowActivity.this.bookTitleHelper != null) {
                        PhotoShowActivity.this.bookTitleHelper.slideBack(viewPager);
                    }
                }

                @Override
                public void onLastSliding(HackyViewPager viewPager) {
                    if (PhotoShowActivity.this.bookTitleHelper != null) {
                        PhotoShowActivity.this.bookTitleHelper.slideForward(viewPager);
                    }
                }
            });
        }

        // Unlike the button above, this title listener does not depend on bookPath. It is attached
        // only after recording has started.
        if(binding.switchBookTitle != null && isRecordingStarted) {
            binding.switchBookTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    SyncLearningSwitchBookActivity.start(PhotoShowActivity.this.getActivity2(),
                            PhotoShowActivity.this.getSessionId(),
                            PhotoShowActivity.this.getCurrentFileName());
                }
            });
        }

        // The controller exists only if an earlier or current call had a bookPath; without it, no
        // paging barriers are set.
        if (bookTitleHelper != null) {
            binding.viewPager.setBarrier(
                    this.bookTitleHelper.getLeftBarrier(),
                    this.bookTitleHelper.getRightBarrier()
            );
        }
    }

    /**
     * Picks the text to score by mode. In point-read mode it is the current item's text. Otherwise
     * it is the page's point-read text when the book has custom point reads, or the page
     * evaluation text if not. Any exception yields null, so callers must treat null as "nothing to
     * evaluate".
     */
    @Override
    public String getEvaluateText() {
        try {
            if (pageState.getPointReadMode() == ePointReadMode.pointRead) {
                return bookView.getPointReadEvaluateText(pageState.pageIndex, pageState.pointIndex);
            } else {
                if (bookView.hasCustomPointRead()) {
                    String text = bookView.getValidPointReadEvaluateText(pageState.pageIndex);
                    return text;
                } else {
                    String text = bookView.getPageEvaluate(pageState.pageIndex);
                    return text;
                }
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Mirrors getEvaluateText with the same three-way choice, but returns translations. Any
     * exception also yields null.
     */
    @Override
    public String getEvaluateTransText() {
        try {
            if (pageState.getPointReadMode() == ePointReadMode.pointRead) {
                return bookView.getPointReadEvaluateTransText(pageState.pageIndex, pageState.pointIndex);
            } else {
                if (bookView.hasCustomPointRead()) {
                    String text = bookView.getValidPointReadEvaluateTransText(pageState.pageIndex);
                    return text;
                } else {
                    String transText = bookView.getPageTransTextEvaluate(pageState.pageIndex);
                    return transText;
                }
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * In point-read mode this is true only for an existing item with non-empty orgText that is not
     * blurred. Page-read mode defers to lesson-evaluate support for the current page.
     */
    @Override
    public boolean hasPointReadContent() {
        if (pageState.getPointReadMode() == ePointReadMode.pointRead) {
            if (bookView != null) {
                SPagePointRead pointRead = bookView.getPointReadAtPage(pageState.pageIndex);
                SPointReadItem item;
                if (pointRead != null
                        && (item = pointRead.getItemAtIndex(pageState.pointIndex)) != null && !TextUtils.isEmpty(item.orgText)
                        && !item.needBlur) {
                    return true;
                }
            }
            return false;
        }
        return bookView.suportLessonEvaluate(binding.getPageIndex());
    }

    /**
     * Text-to-speech is needed only in Play mode when there are texts but no audio.
     */
    @Override
    public boolean needsTextToSpeech() {
        return showType == eBVShowType.Play && bookView.getTexts() != null && bookView.getTexts().size() > 0
                && bookView.getAudio() == null;
    }

    /**
     * Requires Play or Record mode, the session's translation flag, and non-empty lists of both
     * texts and translations.
     */
    @Override
    public boolean hasTranslatedTexts() {
        if (showType == eBVShowType.Play || showType == eBVShowType.Record) {
            if (AppContext.session.institution.isHasShowLessonTranslation()) {
                if (bookView != null && bookView.getTexts() != null && bookView.getTexts().size() > 0
                        && bookView.getTransTexts() != null && bookView.getTransTexts().size() > 0) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Does nothing unless lastEvaluateView exists. The 0-100 values are never read; the animator
     * only serves as a 2000 ms timer that shows the hint on start and hides it on end.
     */
    @Override
    public void showHint(String text) {
        if (binding.lastEvaluateView != null) {
            binding.evaluateTextView.setText(text);
            // Built once and reused, so only one end listener is ever attached.
            if (progressAnimator == null) {
                progressAnimator = ValueAnimator.ofInt(0, 100);
                progressAnimator.setDuration(2000);
                progressAnimator.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        binding.lastEvaluateView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        binding.lastEvaluateView.setVisibility(View.GONE);
                    }
                });
            }
            // On Android, cancelling fires onAnimationEnd and hides the view. The following start
            // shows it again, so a new hint always gets the full 2 seconds.
            if (progressAnimator.isRunning()) {
                progressAnimator.cancel();
            }
            progressAnimator.start();
        }
    }

    /**
     * recordStatus and lastIndex track the point-read record button. The stop and done animations
     * run only if the user is still on the index where the previous click happened.
     */
    @Override
    public void onRecordClick() {
        if (recorder == null) {
            return;
        }
        if (binding.pointReadController != null) {
            if (recorder.isRecording()) {
                recordStatus = RecordWithPauseStatus.stopRecord;
                if (lastIndex == getCurrentIndex()) {
                    binding.pointReadController.stopRecordAnim(findPointReadLayout());
                    binding.pointReadController.showRecordDone(findPointReadLayout());
                }
            } else {
                binding.pointReadController.setPlayingState(findPointReadLayout());
                binding.pointReadController.showRecording(findPointReadLayout());
                recordStatus = RecordWithPauseStatus.recording;
            }
            // Remembered so the next click can tell whether the page or item has changed since
            // this one.
            lastIndex = getCurrentIndex();
            if (recorder == null) {
                return;
            }
            // Replay is offered only when this click did not start a recording.
            if (isRecordShown() && !isTaskFinished()) {
                binding.pointReadController.setReplayEnabled(findPointReadLayout(),
                        recordStatus != RecordWithPauseStatus.recording);
            }
        }
        recorder.toggle(getActivity2(), null);
    }

    /**
     * Shows the explanation when the subject has video explanations and either the user owns the
     * current show and has finished recording, or the lesson is AgcShow. In all other cases it
     * depends on whether the user has their own recording.
     */
    public boolean canShowExplain() {
        if (AppContext.subjectModel.hasVideoExplain) {
            if (getAgcShow() != null && AppContext.session.isCurrentUser(getAgcShow().user) && bookView.hasRecord()) {
                return true;
            }
            if (lesson != null && lesson.getContentType() == eContentType.AgcShow) {
                return true;
            }
        }
        return myRecordShow != null;
    }

    /**
     * Switches to the original type first, so the seek is applied to the original player.
     */
    public void syncOriginalToPage() {
        if (audioPlayers.getCurrentType() != ePhotoShowAudioType.original) {
            setAudioPlayerType(ePhotoShowAudioType.original, false);
        }
        audioPlayers.seekToPage(toAudioIndex(binding.getPageIndex()));
        audioFinished = false;
    }

    @Override
    public int getPageDuration(int page) {
        if (audioPlayers != null) {
            return audioPlayers.getPageDuration(pageState.pageIndex);
        }
        return 0;
    }

    /**
     * Called when the book content changes. It clears the saved point-read path and stops every
     * player, including the shared AppContext.audioPlayer, before new content loads. This keeps
     * old audio from playing over the new pages.
     */
    @Override
    public void onBookViewChanged(BookContent bookView, SShow show, eBVShowType type) {

        if (bookTitleHelper != null) {
            bookTitleHelper.setShowType(type);
        }
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
        if (isPointReading && this.bookView != null && !TextUtils.isEmpty(bookPath)) {
            AppContext.kidsSetting.saveByKey(buildMediaIdKey(), "");
        }

        // Both pairs start equal: myRecordShow/pendingShow and show/currentShow.
        // switchToRecordMode clears the first of each pair, and switchToPlayMode restores them
        // from pendingShow and currentShow.
        this.myRecordShow = bookView.getMyShow();
        this.show = show;
        this.pendingShow = this.myRecordShow;
        this.currentShow = show;

        audioPlayers.clear();
        audioPlayers.stop();
        AppContext.audioPlayer.stop();

        audioFinished = false;
        recordMode = null;
        // The holder is reused across book changes, and every field is overwritten here.
        if (audioState == null) {
            audioState = new BookViewHolder();
        }
        audioState.lessonId = bookView.getLessonId();
        audioState.contentId = bookView.getContentId();
        audioState.title = bookView.getTitle();
        audioState.isHomework = fromHomework;
        audioState.canRecord = canRecord;
        audioState.isTask = bookView instanceof BVBaseTask;
        audioState.validPages = bookView.getValidPages();
        // When there is no picture list, the count is 0.
        audioState.totalPictures = bookView.getTotalPictures() != null ? bookView.getTotalPictures().size() : 0;
        loadContent(bookView, type);
        bindActionButtons(this.bookView);
        binding.refresh();
    }

    /**
     * Any tab change clears exitAllowed. The Read, Listen and Follow tabs require a login check,
     * but the long-press original button does not.
     */
    void onRadioChecked(int id) {
        exitAllowed = false;
        if (id == R.id.player_radio_read) {
            // 阅读
            if (!LoginChecker.check(findViewTyped(id), id)) {
                return;
            }
            binding.setAudioListenMode(false);
            switchPlayMode(ePhotoShowPlayMode.Read, true);

        } else if (id == R.id.player_radio_listen) {
            // 倾听
            if (!LoginChecker.check(findViewTyped(id), id)) {
                return;
            }
            binding.setAudioListenMode(true);
            // Tapping Listen while already in Listen toggles the original audio instead of
            // restarting the mode.
            if (playMode != ePhotoShowPlayMode.Listen) {
                switchPlayMode(ePhotoShowPlayMode.Listen, true);

            } else {
                handlePlayAction(ePhotoShowAudioType.original);
                binding.updatePlayMode(showType, playMode, isOriginalEnabled(), false);
            }
        } else if (id == R.id.photoshow_player_original_long) {
            binding.setOriginalPlaying(true);
            handlePlayAction(ePhotoShowAudioType.original);
            binding.updatePlayMode(showType, playMode, isOriginalEnabled(), false);
        } else if (id == R.id.player_radio_follow) {
            if (!LoginChecker.check(findViewTyped(id), id)) {
                return;
            }
            if (isTaskFinished()) {
                ResourceUtils2.setBackground(binding.activity, R.drawable.ls_ox_bg_finish);
            }
            switchPlayMode(ePhotoShowPlayMode.FollowRead, false);
        }
    }

    /**
     * Ignored while recording. At the last item (index total - 1) nothing changes.
     */
    @Override
    public void onNextClick() {
        if (recorder != null && recorder.isRecording()) {
            return;
        }
        if (pageState.pointIndex < pageState.pointCount - 1) {
            pageState.pointIndex++;
            pageState.resetForPage();
            // The indicator is 1-based: index 2 of total 5 shows 3/5.
            binding.recordBar.setPageIndicator(pageState.pointIndex + 1, pageState.pointCount);
            binding.recordBar.refreshAll();
            // Recording is stopped, and whether recording is allowed is re-checked for the new
            // page and item.
            if (recorder != null) {
                recorder.stopRecording();
                binding.recordBar.setRecordEnabled(canRecordAt(pageState.pageIndex, pageState.pointIndex));
            }
            // Returns to the original track, and the point-read playback moves to the new page and
            // item.
            setAudioPlayerType(ePhotoShowAudioType.original, false);
            if (originalPlayback != null) {
                originalPlayback.updatePosition(pageState.pageIndex, pageState.pointIndex);
            }
        }
    }

    /**
     * If playback is running and no finish is already in progress, the audio is marked finished
     * and its state submitted. Otherwise only recordMode is cleared. Either way the view returns
     * to Listen in page-read mode, with recording off and auto-next on.
     */
    public void resetPlayback(boolean stopAllAudios) {
        if (binding.isPlaybackRunning() && !finishing) {
            audioFinished = true;
            handleSubmitState(stopAllAudios, false);
        } else {
            recordMode = null;
        }
        finishing = false;
        switchPlayMode(ePhotoShowPlayMode.Listen, false, false);
        setRecordEnabled(ePointReadMode.pageRead, false);
        binding.setPointReadMode(ePointReadMode.pageRead);
        binding.setAutoNextEnabled(true);
        binding.refreshPage(binding.getCurrentPage(), true);
    }

    /**
     * handlePlayAction reports whether this click paused or started the original. The layout,
     * recordStatus and record bar are all set to match.
     */
    @Override
    public void onOriginalPlayClick() {
        if (isRecordShown() && !isTaskFinished()) {
            binding.pointReadController.setReplayEnabled(findPointReadLayout(), true);
        }
        ePlayAction action = handlePlayAction(ePhotoShowAudioType.original);
        if (action == ePlayAction.pause) {
            binding.pointReadController.showPaused(findPointReadLayout());
            recordStatus = RecordWithPauseStatus.pause;
        } else {
            binding.pointReadController.setPlayingState(findPointReadLayout());
            recordStatus = RecordWithPauseStatus.playingOriginal;
        }
        binding.recordBar.updateStatus(action == ePlayAction.pause ? RecordBarSubview.eRecordBarStatus.stop
                : RecordBarSubview.eRecordBarStatus.playingOriginal);
    }

    /**
     * Uploading is refused while loading or in preview mode, and the callback gets false. In
     * preview mode a StepResult event is also posted so the module list can react.
     */
    public void upload(final boolean hasDialog, @Nullable final FinishCallback callback) {
        if (isLoading || eOpenMode.isOxfordPreview(bookView.getOpenMode())) {
            showToastSafely(ResourceUtils2.getString(R.string.title_ylmsxbnsch));
            if (callback != null) {
                callback.onFinish(false);
            }
            LSLogUtils.d("recordLog", "PhotoShowActivity\u9884\u89c8\u6a21\u5f0f\u4e0d\u80fd\u4e0a\u4f20");
            if (eOpenMode.isOxfordPreview(bookView.getOpenMode())) {
                AppContext.hub.eventBus.post(123,
                        new OxfordModuleListActivity.StepResult(getActivity2()));
            }
            return;
        }
        // Record task with a valid answer content id. When continuing a recording, the user must
        // confirm first. Otherwise the upload goes straight through uploadAfterCheck.
        if (bookView instanceof RecordTask) {
            LSLogUtils.d("recordLog", "\u5f55\u97f3\u4f5c\u4e1a\u51c6\u5907\u4e0a\u4f20,BVStoryRecordTask");
            if (((RecordTask) bookView).isAnswerValid()) {
                if (recordMode == ePhotoShowRecordMode.continueRecord) {
                    ConfirmDialog2 confirmDialog = new ConfirmDialog2(getActivity2());

                    // The score appears in the message only when the task is ready and the
                    // recording is long enough. binding's score is used when it is above 0;
                    // otherwise the score view's value is used.
                    if(isTaskReady()) {
                        if(isRecordLongEnough()) {
                            confirmDialog.setMessage(String.format(ResourceUtils2.getString(R.string.message_dig_submit_assignment_have_score_tip_s),
                                    binding.getScoreValue() > 0 ? binding.getScoreValue() : binding.getScore()));
                        } else {
                            confirmDialog.setMessage(ResourceUtils2.getString(R.string.message_dig_submit_assignment_no_score_tip_s));
                        }
                    }else {
                        confirmDialog.setMessage(R.string.message_dig_submit_assignment_no_score_tip);
                    }


                    // Cancelling reports false, so the caller knows nothing was uploaded.
                    confirmDialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), new ConfirmDialog2.OnViewClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callback != null) {
                                callback.onFinish(false);
                            }
                        }
                    });
                    confirmDialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), new ConfirmDialog2.OnViewClickListener() {
                        @Override
                        public void onClick(View v) {
                            PhotoShowActivity.this.saveRecord(hasDialog, callback);
                        }
                    });
                    confirmDialog.show();

                }

                else {
                    saveRecord(hasDialog, callback);
                }
            } else {
                // The answer content id is not valid. Continuing goes through
                // confirmSubmitAssignment; any other state starts recording.
                if (recordMode == ePhotoShowRecordMode.continueRecord) {
                    confirmSubmitAssignment(hasDialog, callback);
                } else {
                    saveRecord(hasDialog, callback);
                }
            }
        } else if (AppContext.session.isLoggedIn() && hasRecord
                && !bookView.willCreateNewStoryWhenUpload()) {
            ConfirmDialog2 confirmDialog = new ConfirmDialog2(getActivity2());
            confirmDialog.setTitle(ResourceUtils2.getString(R.string.title_cxtjly));
            confirmDialog.setMessage(ResourceUtils2.getString(RecordTask.resubmitMessageId));
            confirmDialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao),
                    new ConfirmDialog2.OnViewClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callback != null) {
                                callback.onFinish(false);
                            }
                        }
                    });
            confirmDialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding),
                    new ConfirmDialog2.OnViewClickListener() {
                        @Override
                        public void onClick(View v) {
                            PhotoShowActivity.this.saveRecord(hasDialog, callback);
                        }
                    });
            confirmDialog.show();

        } else {
            saveRecord(hasDialog, callback);
        }
    }

    /**
     * Restores the shows saved in onBookViewChanged. Saved point-read progress is reset: the path
     * is cleared when there is a bookPath, otherwise the index is set to 0. Audio is stopped
     * before the content reloads, and page 0 is shown.
     */
    public void switchToPlayMode() {
        if (bookTitleHelper != null) {
            bookTitleHelper.setShowType(eBVShowType.Play);
        }
        if (isPointReading && bookView != null) {
            if (!TextUtils.isEmpty(bookPath)) {
                AppContext.kidsSetting.saveByKey(buildMediaIdKey(), "");
            } else {
                AppContext.kidsSetting.saveByKey(buildLessonKey(), 0);

            }
        }
        myRecordShow = pendingShow;
        show = currentShow;
        recordMode = null;
        audioPlayers.clear();
        audioPlayers.stop();
        AppContext.audioPlayer.stop();

        audioFinished = false;
        loadContent(bookTitleHelper.getModel().getContent(), eBVShowType.Play);
        binding.refresh();
        binding.showPage(0);
    }

    /**
     * Clears both shows so record mode starts without an existing recording. The point-read
     * progress reset is the same as in switchToPlayMode, and page 1 is shown.
     */
    public void switchToRecordMode() {
        if (bookTitleHelper != null) {
            bookTitleHelper.setShowType(eBVShowType.Record);
        }
        if (isPointReading && bookView != null) {
            if (!TextUtils.isEmpty(bookPath)) {
                AppContext.kidsSetting.saveByKey(buildMediaIdKey(), "");
            } else {
                AppContext.kidsSetting.saveByKey(buildLessonKey(), 0);

            }
        }
        myRecordShow = null;
        show = null;
        recordMode = null;
        loadContent(bookTitleHelper.getModel().getContent(), eBVShowType.Record);
        binding.refresh();
        binding.showPage(1);
    }

    /**
     * On the last valid page, all audio stops and the method returns early, leaving auto-next and
     * the record bar untouched. For example, with 5 valid pages this happens from page 4 onward.
     */
    @Override
    public void onPageFinished(int page) {
        resetPageState();
        binding.playerBar.setPlayButtonStatus(false);
        boolean stopAutoNext = true;
        if (bookView != null && bookView.getValidPages() != null && audioPlayers != null
                && page >= bookView.getValidPages().length - 1) {
            audioPlayers.stop();
            return;
        }
        // In Play mode, auto-next stops only when the player is not auto-playing. In other modes
        // with autoNext off, auto-next is kept unless the finished page is the last picture. With
        // autoNext on, stopAutoNext stays true.
        if (showType == eBVShowType.Play) {
            stopAutoNext = !audioPlayers.isAutoPlay();
        } else if (!autoNext) {
            if (bookView == null || page != bookView.getPicturesCount() - 1) {
                stopAutoNext = false;
            }
        }
        if (stopAutoNext) {
            binding.setAutoNextEnabled(false);
        }
        // The record bar reflects whether the recorder is still running after the page ends.
        if (recorder != null && recorder.isRecording()) {
            binding.recordBar.updateStatus(RecordBarSubview.eRecordBarStatus.recording);
        } else {
            binding.recordBar.updateStatus(RecordBarSubview.eRecordBarStatus.stop);
        }
    }

    /**
     * The book is bound to pageState whether or not the guide appears. Returns true only when the
     * guide was shown, which happens on first use with an English subject.
     */
    public boolean checkFirstReadPoint() {
        pageState.bindBook(bookView);
        if (AppContext.kidsSetting.isFirstUseReadPoint && AppContext.subjectModel.isEnglishSubject()) {
            showPointReadSetting();
            return true;
        }
        return false;
    }

    public void pauseIfPlaying() {
        if (audioPlayers != null) {
            if (audioPlayers.isPlaying()) {
                audioPlayers.pause(false);
            }
        }
    }

    /**
     * Releases the previous recorder before rebuilding players, and resets autoNext.
     */
    void initAudioPlayers() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        autoNext = false;
        int interval = bookView.getPageInterval();

        // The record player exists only in Record mode with both a recording and its times. It
        // receives 0 where the original players receive the page interval.
        if (showType == eBVShowType.Record && bookView.hasRecord() && bookView.getRecord() != null
                && bookView.getRecordTimes() != null) {
            AudioPlayer recordPlayer = new PhotoAudioPlayer(bookView.getRecord(), bookView.getRecordTimes(),
                    bookView.getValidPages(), 0);
            /** 播放过程跟随 */
            recordPlayer.setAudioTarget(new OriginalPlayAnim(binding.recordPlayView));
            audioPlayers.addPlayer(ePhotoShowAudioType.record, recordPlayer);
        }

        bookView.checkStory();
        if (bookView.hasAudio()) {
            // agc课文特殊处理
            if (bookView.getContentType() == eContentType.Agc) {
                if (bookView.getAgcAudioItems() != null && bookView.getAgcAudioItems().size() > 0) {
                    // A single Agc item with a breakpoint string is split into page points. Two
                    // separate instances are built over the same URL, one for replay and one for
                    // original playback.
                    if (bookView.getAgcAudioItems().size() == 1 && bookView.getAgcAudioItems().get(0).singleItemBreakPoint != null) {
                        AgcAudioItem audioItem = bookView.getAgcAudioItems().get(0);
                        int[] pagePoints = IntentHelper.parseTimes(audioItem.singleItemBreakPoint);
                        playbackView = new PhotoAudioPlayer(audioItem.audioUrl, pagePoints, 0);
                        originalAudioTrack = new PhotoAudioPlayer(audioItem.audioUrl, pagePoints, 0);
                    } else {
                        playbackView = new AudioPlayer2(bookView.getAgcAudioItems(), interval);
                        originalAudioTrack = new AudioPlayer2(bookView.getAgcAudioItems(), interval);
                    }
                    // Replay waits for an explicit play, while the original auto-plays.
                    playbackView.setAutoPlay(false);
                    playbackView.setAudioTarget(new OriginalPlayAnim(binding.replayView));
                    audioPlayers.addPlayer(ePhotoShowAudioType.replay_original, playbackView);
                    originalAudioTrack.setAutoPlay(true);
                    // Song subjects (sheet music or song library) use the song target in Play mode
                    // and the record target in Record mode. Other subjects use the play target or
                    // an animation on sheetView.
                    originalAudioTrack.setAudioTarget(showType == eBVShowType.Play ? (AppContext.subjectModel.hasSheetMusicContent || AppContext.subjectModel.hasSongLibrary ? binding.songTarget : binding.playTarget):
                            (AppContext.subjectModel.hasSheetMusicContent || AppContext.subjectModel.hasSongLibrary ? binding.recordTarget : (AudioTarget) new OriginalPlayAnim(binding.sheetView)));
                    audioPlayers.addPlayer(ePhotoShowAudioType.original, originalAudioTrack);
                    if (AppContext.subjectModel.hasSheetMusicContent || AppContext.subjectModel.hasSongLibrary) {
                        binding.sheetHint.setVisibility(View.GONE);
                        binding.sheetView.setVisibility(View.GONE);
                        binding.songView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Agc content without items gets only an original player, and only when an
                    // audio URL exists. No replay player is built.
                    if (!TextUtils.isEmpty(bookView.getAudio())) {
                        originalAudioTrack = new PhotoAudioPlayer(bookView.getAudio(), bookView.getAudioTimes(),
                                bookView.getValidPages(), interval);
                        originalAudioTrack.setAudioTarget(showType == eBVShowType.Play ? (AppContext.subjectModel.hasSheetMusicContent || AppContext.subjectModel.hasSongLibrary ? binding.songTarget :  binding.playTarget):
                                (AppContext.subjectModel.hasSheetMusicContent || AppContext.subjectModel.hasSongLibrary ? binding.recordTarget : (AudioTarget) new OriginalPlayAnim(binding.sheetView)));
                        audioPlayers.addPlayer(ePhotoShowAudioType.original, originalAudioTrack);
                        if (AppContext.subjectModel.hasSheetMusicContent || AppContext.subjectModel.hasSongLibrary) {
                            binding.sheetHint.setVisibility(View.GONE);
                            binding.sheetView.setVisibility(View.GONE);
                            binding.songView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                playbackView = new PhotoAudioPlayer(bookView.getAudio(), bookView.getAudioTimes(),
                        bookView.getValidPages(), interval);
                playbackView.setAutoPlay(false);
                playbackView.setAudioTarget(new OriginalPlayAnim(binding.replayView));
                audioPlayers.addPlayer(ePhotoShowAudioType.replay_original, playbackView);

                originalAudioTrack = new PhotoAudioPlayer(bookView.getAudio(), bookView.getAudioTimes(),
                        bookView.getValidPages(), interval);

                /** 播放过程跟随 */
                originalAudioTrack
                        .setAudioTarget(showType == eBVShowType.Play ? binding.playTarget : (AudioTarget) new OriginalPlayAnim(binding.sheetView));
                audioPlayers.addPlayer(ePhotoShowAudioType.original, originalAudioTrack);
            }
            // Speed is applied after construction to whichever players exist.
            if(originalAudioTrack!=null) {
                originalAudioTrack.setSpeed(speed);
            }
            if (playbackView != null) {
                playbackView.setSpeed(speed);
            }
        }
        // Point-read playback is built from the book audio whether or not hasAudio passed, and its
        // animation runs in the record bar.
        if (bookView.hasPointReads()) {
            originalPlayback = new OriginalPlayback(bookView.getAudio(), bookView.getAudioTimes(),
                    bookView.getPagePointReads());
            originalPlayback.setAudioTarget(binding.recordBar.getOriginalPlayAnim());
        }
    }

    /**
     * Stops all playback and any running recording first, then replays the current audio type
     * through its replay_ counterpart. Types other than original, courseware and record are kept
     * as they are. With no current type nothing is played.
     */
    public void replayAudio(AudioTarget target) {
        binding.stopAll();

        if (recorder != null && recorder.isRecording()) {
            recorder.stopRecording();
        }

        ePhotoShowAudioType replayAudioType = audioPlayers.getCurrentType();
        if (replayAudioType != null) {
            switch (replayAudioType) {
                case original:
                    replayAudioType = ePhotoShowAudioType.replay_original;
                    break;

                case courseware:
                    replayAudioType = ePhotoShowAudioType.replay_courseware;
                    break;

                case record:
                    replayAudioType = ePhotoShowAudioType.replay_record;
                    break;

            }
            AudioPlayer audioPlayer = audioPlayers.getPlayer(replayAudioType);
            if (audioPlayer != null) {
                audioPlayer.setAudioTarget(target);
                audioPlayer.setAutoPlay(false);
            }

            // Falls back only when the replay player has no audio on this page and none at all.
            // Original audio wins over courseware; with neither, the replay type is kept.
            if (audioPlayer == null || (!audioPlayer.hasPageAudio(binding.getCurrentPage()) && !audioPlayer.hasAudio())) {
                // 如果录音播放器没有那一页的录音，就使用第一个
                if (hasOriginalAudio()) {
                    replayAudioType = ePhotoShowAudioType.replay_original;
                }
                else if (hasCoursewareAudio()) {
                    replayAudioType = ePhotoShowAudioType.replay_courseware;
                }
            }

            setAudioPlayerType(replayAudioType, false);
            audioPlayers.playPage(binding.getCurrentPage());
        }
    }

    /**
     * Resumes point reading only when it can be resumed and is not already active, so an active
     * session is never resumed twice.
     */
    public void resumeAudioIfNeeded() {
        if (canResumePointRead() && !isPointReadActive()) {
            binding.pointReadView.resume();
        }
    }

    /**
     * 绘本阅读，播放原音
     */
    void startPlayback(ePhotoShowAudioType type) {

        //重置语音组件
        if (showType2 != eBVShowType.Play) {
            showType2 = eBVShowType.Play;
            initAudioPlayers();
            binding.showPlayMode();
        }

        audioFinished = false;
        setAudioPlayerType(type, false);
        audioPlayers.playPage(0);

        playerTrack.setPlaying(true);
    }

    @Override
    public void updateControlBars(boolean show) {
        if (binding != null) {
            binding.pointReadContainer.setVisibility(View.GONE);
            binding.topBar.setVisibility(show ? View.GONE : View.VISIBLE);
            binding.bottomBar.setVisibility(show ? View.GONE : View.VISIBLE);
            binding.sideBar.setVisibility(show ? View.GONE : View.VISIBLE);
            binding.pageBar.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * False for a null book, an empty text list, no text, or evaluation turned off.
     */
    public boolean isEvaluable() {
        return bookView != null
                && (bookView.getTexts() != null && bookView.getTexts().size() > 0)
                && hasText()
                && isEvaluationEnabled();
    }

    /**
     * Finishes at once when there is no task, no book, a done book, or a book that is not a
     * BVBaseTask. Only spell, read and watchVideo tasks in Play mode can be reported unfinished.
     */
    public void checkTaskBeforeFinish(final BaseActivity activity, final upload.FinishCallback callback) {

        if (!hasTask || bookView == null || bookView.isDone() || !com.quanevan.tyty.common.model.bookview.task.BVBaseTask.class.isInstance(bookView)) {
            callback.onFinish(true);
            return;
        }

        boolean unfinished = false;
        int leftTimes = 0;
        com.quanevan.tyty.common.model.bookview.task.BVBaseTask task = (com.quanevan.tyty.common.model.bookview.task.BVBaseTask) bookView;
        if (showType2 == eBVShowType.Play
                && (task.getTaskType() == eTaskType.spell || task.getTaskType() == eTaskType.read
                || task.getTaskType() == eTaskType.watchVideo)) {
            int doneTimes = 0;

            if (TaskStoryRow.exist(task.getID())) {
                doneTimes = TaskStoryRow.getDoneTiems(task.getID());
            }

            // 没有录音的任务听完一遍就算完成一次
            if (!task.hasAudio() && binding.isListenDone()) {
                doneTimes += 1;
                int requestTimes = task.getElement().task.cycle;
                TaskStoryRow.updateLeftCycle(task.getID(), doneTimes);

                AppContext.managers.eventCenter.post(ActionKeys.TASK_CYCLE_UPDATED, null);
                unfinished = false;
            }
            else {
                unfinished = true;
            }

            // Remaining cycles are the task cycle minus the done count. With a cycle of 3 and 1
            // stored, 2 are left and the count message is shown. With 1 or fewer left, the plain
            // unfinished message is used.
            leftTimes = task.getElement().task.cycle - doneTimes;
        }
        else {
            unfinished = false;
        }
        if (unfinished) {
            ConfirmDialog dialog = new ConfirmDialog(activity);
            dialog.setTitle(ResourceUtils.getString(R.string.title_t_shi));
            if (leftTimes > 1) {
                dialog.setMessage(String.format(ResourceUtils.getString(R.string.message_task_no_all_done), leftTimes));
            }
            else {
                dialog.setMessage(ResourceUtils.getString(R.string.description_unfinished_task_outtip));
            }
            dialog.setPositiveButton(ResourceUtils.getString(R.string.button_q_ding), new ConfirmDialog.OnViewClickListener() {
                @Override
                public void onClick(View v) {
                    // Leaving anyway stops any recording before reporting success. The negative
                    // button reports false so the caller stays.
                    if (recorder != null) {
                        recorder.stopRecording();
                    }
                    callback.onFinish(true);
                }
            });
            dialog.setNegativeButton(ResourceUtils.getString(AppContext.subjectConfig.hasPractice ? R.string.description_watch_again : R.string.description_read_again), new ConfirmDialog.OnViewClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onFinish(false);
                }
            });
            dialog.show();
        }
        else {
            callback.onFinish(true);
        }
    }

    @Override
    public void onPrevClick() {
        // Page changes are ignored while recording. On the first page, index 0, nothing happens.
        if (recorder != null && recorder.isRecording()) {
            return;
        }

        if (pageState.pointIndex > 0) {
            pageState.pointIndex--;
            // The indicator is 1-based, so point 0 shows 1 of the page's points.
            pageState.resetForPage();
            binding.recordBar.setPageIndicator(pageState.pointIndex + 1, pageState.pointCount);
            binding.recordBar.refreshAll();

            // The recorder is reset on every page change, and recording is re-enabled or disabled
            // for the new page.
            if (recorder != null) {
                recorder.reset();
                binding.recordBar.setRecordEnabled(canRecordAt(pageState.pageIndex, pageState.pointIndex));
            }

            setAudioPlayerType(ePhotoShowAudioType.original, false);
            if (originalPlayback != null) {
                originalPlayback.playPoint(pageState.pageIndex, pageState.pointIndex);
            }
        }
    }

    public void shareAgcShow(Activity activity, String hisText, String title, boolean hisIsBook) {
        // Does nothing without a score launcher. bookView must be non-null here. Event 60 is
        // posted before the score screen opens.
        if (AppContext.evaluation.submitter != null) {
            submit.EvaluationParam params = new submit.EvaluationParam();
            params.scoreCoreType = eSCoreType.AgcShow;
            params.contentType = eContentType.AgcShow;
            params.lessonId = bookView.getLessonId();
            params.hisText = hisText;
            params.hisTitle = title;
            params.title = bookView.getTitle();
            params.canShare = false;
            params.hisIsBook = hisIsBook;
            params.evalutionType = eEvalutionType.notSuport;
            params.showRanking = false;
            params.fromTask = false;

            AppContext.managers.eventCenter.post(60, "");
            AppContext.evaluation.submitter.submit(activity, params);
        }
    }

    public boolean isItemVisible(int pageIndex, int itemIndex) {

        // An item is hidden only when its page entry in a custom point read list has needBlur.
        // pageIndex must lie inside that list, or get throws.
        if (bookView.hasCustomPointRead()) {
            ArrayList<SPagePointRead> pagePointReads = bookView.getPagePointReads();
            if (pagePointReads != null) {
                SPagePointRead pageRead = pagePointReads.get(pageIndex);
                if (pageRead != null) {
                    return !pageRead.getItemAtIndex(itemIndex).needBlur;
                }
            }
        }

        return true;
    }

    @Override
    public boolean isPointReadActive() {
        // In the old point read mode point reading never counts as active.
        if (AppContext.subjectConfig.isNewPointReadMode()) {
            return pageState != null && pageState.isActive();
        }
        else {
            return false;
        }
    }

    @Override
    public void finish() {

        AppContext.audioPlayer.stop();

        // Recording is left running while point reading.
        if (!isPointReading) {
            if (recorder != null) recorder.stopRecording();
        }

        // Helpers are nulled after release, so a repeated finish skips them.
        if (audioState != null) {
            audioState.release();
            audioState = null;
        }

        if (audioPlayerHelper != null) {
            audioPlayerHelper.release();
            audioPlayerHelper = null;
        }

        if (audioController != null) {
            audioController.release();
            audioController = null;
        }

        // The book's own state is cleaned up only when the book exists and its content is
        // valid. The activity is closed in every case.
        if (bookView != null && bookView.isContentValid()) {

            if (pageRecorder != null) {
                pageRecorder.release();
            }
            recorder = null;

            // In preview, a record still pending upload is deleted locally and the record state is
            // reset, so a preview keeps no record.
            if (AppContext.session.isPreviewUser() && bookView != null && bookView.hasRecord()) {
                if (bookView instanceof BVStoryBook && bookView.isPendingUploadRecord()) {
                    ((BVStoryBook) bookView).delLocalRecord();
                }
                bookView.resetRecord();
            }

            // Event 32 is posted only if something was played.
            if (playerTrack.hasPlayed()) {
                AppContext.managers.eventCenter.post(32, null);
            }

            if (AppContext.session.isPreviewUser() && bookView.hasRecord()) {
                if (bookView.isPendingUploadRecord()) {
                    FileUtils.delete(bookView.getRecord());
                }
                bookView.resetRecord();
            }
        }
        super.finish();
    }

    @Override
    public boolean hasCoursewareAudioAtPage() {
        AudioPlayer audioPlayer = audioPlayers.getPlayer(ePhotoShowAudioType.courseware);
        if (audioPlayer != null) {
            return audioPlayer.hasPageAudio(binding.getCurrentPage());
        }
        return false;

    }

    @Override
    public boolean hasRecord() {
        AudioPlayer audioPlayer = null;
        // In page and follow-read record modes the recorder's own player is checked first. The
        // group's record player is the fallback.
        if (recordMode == ePhotoShowRecordMode.pageRecord || recordMode == ePhotoShowRecordMode.followReadRecord) {
            audioPlayer = (recorder != null ? recorder.getRecordPlayer() : null);
        }

        if (audioPlayer == null) {
            audioPlayer = (audioPlayers != null ? audioPlayers.getPlayer(ePhotoShowAudioType.record) : null);
        }

        if (audioPlayer != null && audioPlayer.hasAudio()) {
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public void onPageActive(int pageIndex) {
        // In dynamic point read mode the page is not moved here. The record bar still shows
        // recording or stop for the new page.
        if (pageIndex != binding.getCurrentPage()) {
            // 非动态点读模式，则直接调整当前的页码并刷新
            if (!isPointReadActive() || pageState.getPointReadMode() != ePointReadMode.pointRead) {
                binding.setCurrentPage(pageIndex);
                binding.refreshPage();
            }

            if (recorder != null && recorder.isRecording()) {
                binding.recordBar.updateStatus(RecordBarSubview.eRecordBarStatus.recording);
            }
            else {
                binding.recordBar.updateStatus(RecordBarSubview.eRecordBarStatus.stop);
            }
        }

        binding.playerBar.setPlayButtonStatus(true);
    }

    @Override
    public void onProgressUpdate(int pageTime, int currTime, int totalTime, ePlayerStatus status, boolean canSet) {
        if (bookView != null) {
            boolean hasBookRecord = bookView.isPendingUploadRecord();
            if (AppContext.subjectConfig.hasWholeProgress && (hasAudioContent() || hasBookRecord || isLessonAgcMedia() || bookView.hasVideo())) {

                boolean visible = true;
                // In portrait, with audio and lesson media but no pending record, the progress bar
                // stays hidden.
                if (!isLandscape() && hasAudioContent() && isLessonAgcMedia() && !hasBookRecord) {
                    // 竖屏且只有音频和课程媒体时不显示进度条
                    visible = false;
                }

                setViewVisible(binding.playerBar, visible);
                if (visible) {
                    // When canSet is true the seek bar and times are left untouched.
                    if (!canSet) {
                        binding.playerBar.setSeekbar(currTime, totalTime);
                        // The shown start time is clamped to the total: 65000 of 60000 shows
                        // 60000.
                        binding.playerBar.setStartTime(DateFormatUtils.formatTime(currTime > totalTime ? totalTime : currTime));
                        binding.playerBar.setTotalTime(DateFormatUtils.formatTime(totalTime));
                    }
                }
            }
        }
        else {
            setViewVisible(binding.playerBar, false);
        }

        if (status == ePlayerStatus.Pause) {
            // 音频播放暂停
            if (bgmDialog != null) {
                bgmDialog.pauseBgm();
            }

        }
        else if (status == ePlayerStatus.Stop) {
            // 音频播放结束
            if (bgmDialog != null) {
                bgmDialog.stopBgm();
            }
        }
    }

    @Override
    public boolean hasRecordAtPoint() {
        AudioPlayer recordPlayer = (recorder != null ? recorder.getRecordPlayer() : null);
        if (recordPlayer != null) {
            // Outside point read mode records are looked up by book index. In point read mode a
            // PointReadPlayback must hold audio for the exact book and page index.
            if (pageState.getPointReadMode() != ePointReadMode.pointRead) {
                return recordPlayer.hasPageAudio(pageState.pageIndex);
            }
            else {
                if (recordPlayer instanceof PointReadPlayback) {
                    PointReadPlayback pointPlayer = (PointReadPlayback) recordPlayer;
                    return pointPlayer.hasPointAudio(pageState.pageIndex, pageState.pointIndex);
                }
            }
        }

        return false;
    }

    @Override
    public boolean hasOriginalAudioAtPage() {
        if (audioPlayers == null) {
            return false;
        }

        AudioPlayer audioPlayer = audioPlayers.getPlayer(ePhotoShowAudioType.original);
        if (audioPlayer != null) {
            return audioPlayer.hasPageAudio(pageState.pageIndex);
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs for every result, even one without data.
        updateRecordBar();

        if (data == null) return;
        String status = data.getStringExtra("actiontype");
        if (status == null) return;
        // valueOf throws for a name that is not an eScoreActionType constant.
        final eScoreActionType action = eScoreActionType.valueOf(status);
        if (action == null) return;

        switch (action) {
            case PlayLesson:
                isLessonLoaded = false;
                resetSession();
                // Follow-read restarts from the first page and returns before the normal playback
                // below.
                if (playMode == ePhotoShowPlayMode.FollowRead) {
                    if (recorder != null) recorder.pause();
                    int index = 0;
                    binding.pointReadView.setPointRead(true, pageState.getPointReadMode() == ePointReadMode.pointRead);
                    binding.setFollowReadVisible(false);
                    binding.setCurrentPage(index);
                    binding.startFollowRead();
                    return;
                }

                startPlayback(ePhotoShowAudioType.original);
                binding.showPlayMode();
                break;

            case LoopPlay:
                //循环听读
                isLessonLoaded = false;
                resetSession();
                // Loop play allows exiting, switches to continuous reading and listens from the
                // first page with the record bar hidden.
                exitAllowed = true;
                if (playMode == ePhotoShowPlayMode.FollowRead) {
                    binding.pointReadView.setPointRead(true, pageState.getPointReadMode() == ePointReadMode.pointRead);
                }
                if (recorder != null) recorder.pause();

                setPointReadPlayback(ePointReadMode.continueRead);

                int pageIndex = 0;
                binding.setCurrentPage(pageIndex);
                switchPlayMode(ePhotoShowPlayMode.Listen, true);
                binding.recordBar.setVisibility(View.GONE);
                break;
            case ShareRecord:
                shareStoryOf(getActivity2(), true, true);
                break;
            case GoNext:
                resetSession();
                // Posts the last evaluation text when it is non-empty, otherwise this activity,
                // before finishing.
                AppContext.managers.eventCenter.post(ActionKeys.GO_NEXT, !TextUtils.isEmpty(lastEvaluateText) ? lastEvaluateText : this);
                finish();
                break;
            case BackToBookView:
                if (homeworkHelper != null) {
                    AppContext.managers.eventCenter.post(27, null);
                    AppContext.managers.eventCenter.post(64, homeworkHelper);
                }

                // Finishing is left to the task check callback, which may keep the activity open.
                checkTaskBeforeFinish(getActivity2(), success -> onTaskCheckFinished(data, success));

                break;

            case Record:
                isLessonLoaded = false;

                // 录制新的作品
                showType = eBVShowType.Record;
                resetSession();
                if (recorder != null) recorder.pause();
                // 录制回来之后，滚动页面至第一页
                int pageIndex2 = 0;
                binding.setCurrentPage(pageIndex2);
                // Players are rebuilt and continuous point reading set only when entering Record
                // mode.
                if (showType2 != eBVShowType.Record) {
                    showType2 = eBVShowType.Record;

                    initAudioPlayers();

                    onPointReadModeChanged(ePointReadMode.continueRead, true);
                    binding.showRecordMode();
                }

                playerTrack.setPlaying(false);
                if (bookTitleHelper != null) bookTitleHelper.updateShowType(getShowType(), true);

                // showType2 is always Record at this point, so playType is always 1.
                int playType = showType2 == eBVShowType.Play ? 0 : 1;
                binding.setShowMode(playType);
                break;

            case UploadRecord:
                upload(false, null);
                break;
            case PlayRecord:
                // A record is played only in Record mode, starting from page 0.
                if (showType2 == eBVShowType.Record && audioPlayers != null) {
                    setAudioPlayerType(ePhotoShowAudioType.record, false);
                    audioPlayers.playPage(0);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Landscape is set before the bars and progress are laid out again. The point read view is
        // then reattached to the layout for the new orientation.
        binding.setLandscape(isLandscape);

        layoutBottomBar();
        layoutWholeProgress();

        if (binding.pointReadContainer != null) {
            binding.pointReadView.attach(findPointReadLayout());
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Keeps the screen on for the whole session, since playback and recording run without
        // touches.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(bundle);
        sInstanceCount++;
        setContentView(LayoutSelector.select(R.layout.activity_player, R.layout.activity_player_port));
        // The active player is cleared on create and on destroy.
        AppContext.state.activePlayer = null;
        playerTrack = new PlayerTrack();
        PhotoShowArgs args = new PhotoShowArgs();
        args.readFrom(getIntent());
        isPreview = args.isPreview;
        BookContent content = args.bookSource.createPhotoshow();
        // Invalid content ends onCreate early, so bookView, audioPlayers, recorder and the rest
        // stay null; onDestroy and the other callbacks must tolerate every one of them being
        // unset.
        if (!content.isContentValid()) {
            LSLogUtils.dAli("\u6253\u5f00\u4e00\u4e2a\u65e0\u6548\u5185\u5bb9");
            finish();
            return;
        }
        content.checkValidPage();
        showType = args.showType;
        SShow firstShow = show = args.show;
        SShow secondShow = myShow = args.myShow;
        noAutoPlay = args.noAutoPlay;
        autoTurnPage = args.autoTurnPage;
        lesson = args.lesson;
        subLesson = args.subLesson;
        showAnswer = args.showAnswer;
        taskId = args.taskId;
        fromClass = args.fromClass;
        hideRecord = args.hideRecord;
        initialMyShow = secondShow;
        initialShow = firstShow;
        (audioState = new BookViewHolder()).lessonId = content.getLessonId();
        audioState.isTask = content instanceof BVBaseTask;
        audioState.validPages = content.getValidPages();
        // A null picture list counts as 0 pictures.
        audioState.totalPictures = content.getTotalPictures() != null ? content.getTotalPictures().size() : 0;
        voiceAssessType = args.voiceAssessType;
        homeworkId = args.homeworkId;
        fromHomework = args.fromHomework;
        // Opening from sync learning closes the still-active book switcher so it does not stay
        // underneath this player.
        if (fromSyncLearning = args.fromSyncLearning) {
            AppContext.services.activityTracker.finishActivity(SyncLearningSwitchBookActivity.class);
        }
        sourceTag = args.sourceTag;
        // Explain mode is for teachers outside preview; Oxford open modes keep the record icons
        // even in explain mode.
        audioState.explainMode = AppContext.user.isTeacher() && !isPreview;
        if (audioState.explainMode && !eOpenMode.isOxfordType(content.getOpenMode())) {
            recordIconRes = R.drawable.ls_explain_btn_photoshow;
            playIconRes = DrawableSelector.forOrientation(R.drawable.checkbox_play_course_ware, R.drawable.checkbox_play_course_ware_portrait);
            audioState.recordLabel = ResourceUtils.getString(R.string.description_j_jie);
            pagingIconRes = R.drawable.ls_paging_explain_btn;
        } else {
            recordIconRes = R.drawable.ls_microphone;
            playIconRes = R.drawable.checkbox_play_record;
            audioState.recordLabel = ResourceUtils.getString(R.string.button_l_yin);
            pagingIconRes = R.drawable.ls_paging_record_btn;
        }
        initPlayer(content.getPicturesCount());
        (audioPlayers = new AudioManager2<>()).setSpeed(speed);
        audioPlayers.setPageController(this);
        audioPlayers.setActivityListener(this);
        // Shown only for out-of-time books when the user has not opted out; confirming starts
        // playback from the beginning.
        if (content instanceof BVStoryBook && ((BVStoryBook) content).getOpenMode() == eOpenMode.outTime
                && !AppContext.settings.not_showAgain_outtime_review) {
            (outTimeDialog = new ConfirmDialog(getActivity2())).setMessage(ResourceUtils.getString(R.string.message_exercise_out_time_only_review));
            outTimeDialog.setCheckText(ResourceUtils.getString(R.string.button_zdl));
            outTimeDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onClick() {
                    if (audioPlayers != null) {
                        audioPlayers.playPage(0);
                    }
                    // The checkbox saves the opt-out immediately so the dialog is not shown again.
                    if (outTimeDialog.isChecked()) {
                        KidsSetting settings = AppContext.settings;
                        settings.not_showAgain_outtime_review = true;
                        settings.save();
                    }
                }
            });
            outTimeDialog.show();
        }
        if (content instanceof BookTaskItem) {
            BookTaskItem task = (BookTaskItem) content;
            task.setHasNextTask(args.hasNextTask);
            task.setLast(args.isLastTask);
        }
        int[] audioTimes;
        boolean canOpen;
        // Only Record mode checks the audio timings; missing timings (null) still open, while
        // non-null timings that fail validation block the lesson.
        if (showType == eBVShowType.Record && (audioTimes = content.getAudioTimes()) != null && !TranscodedDocument.isValid(audioTimes)) {
            canOpen = false;
        } else {
            canOpen = true;
        }
        if (canOpen) {
            autoPlay = args.autoPlay;
            loadContent(content, showType);
            // The open time is recorded only when content actually loads.
            openTime = AppContext.services.clock.currentTimeMillis();
        } else {
            // The message embeds audioState.recordLabel, so the icon and text branch above must
            // run before this point.
            showMessageDialog(ResourceUtils.getString(R.string.title_ccl),
                    String.format(ResourceUtils.getString(R.string.message_dig_lesson_can_not_please_call_administrator), audioState.recordLabel,
                    content.getLessonId()), ResourceUtils.getString(R.string.button_q_ding), new ConfirmDialog2.OnButtonClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        // Tablets, and callers that ask to keep the orientation, skip this block entirely.
        if (!args.keepOrientation && !AppContext.isTablet()) {
            // An enabled monitor with no locked orientation (-1) follows the content's preferred
            // orientation; otherwise rotation is freed and marked unlocked so onOrientationChanged
            // stops acting.
            if (AppContext.state.orientationMonitor.isEnabled() && AppContext.state.orientationMonitor.getLockedOrientation() == -1) {
                // preferOrientation must be non-null here, since the log line dereferences it
                // before the switch.
                Log.v("Photoshow", "change prefer: " + preferOrientation.toString());
                switch (preferOrientation) {
                    case landscape:
                        getActivity2().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        break;
                    case portrait:
                        getActivity2().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        break;
                    default:
                        getActivity2().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        break;
                }
            } else {
                getActivity2().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                orientationUnlocked = true;
            }
        }
        AppContext.state.orientationMonitor.setListener(getActivity2(), this);
        // Views are built before the loaded content is bound to them.
        initViews();
        bindActionButtons(bookView);
    }

    @Override
    protected void onDestroy() {
        for (ConfirmDialog2 dialog : openDialogs) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        openDialogs.clear();
        if (saveProgress) {
            // Progress with a media id is stored as "lessonId,page" under the media key, e.g.
            // lesson L1 on page 3 gives "L1,3"; a finished book stores "L1,0" so it reopens at the
            // start.
            BookContent info = bookView;
            if (info != null) {
                boolean empty = TextUtils.isEmpty(info.getMediaId());
                if (!empty) {
                    String current = bookView.getLessonId() + "," + binding.viewPager.getCurrentItem();
                    String value = finishedReading ? bookView.getLessonId() + ",0" : current;
                    AppContext.settings.saveByKey(buildMediaIdKey(), value);
                } else {
                    // Without a media id only the page index is stored, reset to 0 once reading
                    // has finished.
                    int currentItem = binding.viewPager.getCurrentItem();
                    int page = !finishedReading ? currentItem : 0;
                    AppContext.settings.saveByKey(buildLessonKey(), page);
                }
            }
        }
        if (bookTitleHelper != null) {
            AppContext.state.eventBus.post(25, null);
        }
        // Nulling bookView here also turns the looped replay posted from onAudioFinished into a
        // no-op, because that runnable checks bookView before doing anything.
        bookView = null;
        AppContext.state.activePlayer = null;
        AudioRecordHelper recorder1 = recorder;
        if (recorder1 != null) {
            // The recorder is stopped before release, then cleared so hasRecordedAudio falls back
            // to bookView.
            recorder1.stop();
            recorder.release();
            recorder = null;
        }
        AudioManager2<ePhotoShowAudioType> player = audioPlayers;
        if (player != null) {
            // Detaching the listeners keeps late audio events from reaching this destroyed
            // activity.
            player.setPageController(null);
            player.setActivityListener(null);
        }
        audioPlayers = null;
        ValueAnimator valueAnimator = animator;
        if (valueAnimator != null) {
            if (valueAnimator.isRunning()) {
                animator.cancel();
            }
            animator = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Captured here so onResume can request the same orientation again.
        savedOrientation = getRequestedOrientation();
        AudioManager2<ePhotoShowAudioType> player = audioPlayers;
        if (player != null) {
            player.stop();
            // Stopping audio also resets the play button, so a resumed screen never shows a stale
            // playing state.
            binding.setPlayState(false);
        }
        // Track activity follows Play mode only, paired with the same check in onResume.
        if (currentShowType == eBVShowType.Play) {
            playerTrack.setActive(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the orientation captured in onPause; -1 (SCREEN_ORIENTATION_UNSPECIFIED) leaves
        // the current request alone.
        int orientation = savedOrientation;
        if (orientation != -1) {
            setRequestedOrientation(orientation);
        }
        if (currentShowType == eBVShowType.Play) {
            playerTrack.setActive(true);
        }
        // The event is posted only when the app asks for a resume notification.
        if (AppContext.notifyOnResume) {
            AppContext.state.eventBus.post(81, null);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen while still recording, without finishing, shows a notice that the
        // microphone is in use by this app.
        if (!isFinishing() && isRecording() && getActivity2() != null) {
            ToastUtils.toastShort(getActivity2(), String.format(ResourceUtils.getString(R.string.description_microphone_use_for_app), AppContext.state.appName));
        }
    }

    @Override
    public void onPlaybackFinished() {
        AudioRecordHelper recorder1 = recorder;
        // The record bar follows the recorder: it stays in recording state if the mic is still
        // capturing when playback ends.
        if (recorder1 != null && recorder1.isRecording()) {
            binding.recordBar.updateStatus(RecordBarSubview.eRecordBarStatus.recording);
        } else {
            binding.recordBar.updateStatus(RecordBarSubview.eRecordBarStatus.stop);
        }
        // The replay is posted rather than started inside this completion callback; each loop also
        // marks the page as read again.
        if (loopOriginal && audioPlayers.getCurrentType() == ePhotoShowAudioType.original) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (bookView != null) {
                        PhotoShowActivity.this.startPlayback(ePhotoShowAudioType.original);
                        markPageRead();
                        bookView.setReaded(PhotoShowActivity.this.getActivity2(), false);
                    }
                }
            });
        } else {
            binding.setPlayState(false);
            audioFinished = true;
            // Auto-advance happens only in Play mode, outside FollowRead, after original audio,
            // and when autoplay was not disabled.
            if (currentShowType == eBVShowType.Play && bookView != null && playMode != ePhotoShowPlayMode.FollowRead
                    && audioPlayers.getCurrentType() == ePhotoShowAudioType.original && !noAutoPlay) {
                turnToNextPage(autoTurnPage);
                // Current type was original when the check above passed, so this only fires if
                // turnToNextPage switched playback to courseware.
                if (audioPlayers.getCurrentType() == ePhotoShowAudioType.courseware) {
                    binding.onCoursewareFinished();
                }
            }
        }
    }

    @Override
    public void onPointReadModeChanged(ePointReadMode mode, boolean notifyView) {
        if (supportsPointRead()) {
            if (notifyView) {
                if (binding.pointReadHint.getVisibility() == View.VISIBLE) {
                    binding.pointReadHint.setVisibility(View.GONE);
                }
                if (binding.pointReadGuide.getVisibility() == View.VISIBLE) {
                    binding.pointReadGuide.setVisibility(View.GONE);
                }
            } else if (binding.pointReadHint.getVisibility() == View.GONE) {
                PhotoPlayerView view = binding;
                if (view.pointReadHintEnabled) {
                    view.pointReadHint.setVisibility(View.VISIBLE);
                }
            }
            // The effective index is taken from the current page before the mode switch below, so
            // the new mode starts on the matching page or point.
            pageState.effectiveIndex = bookView.getNewPointReadModeEffectiveIndex(binding.viewPager.getCurrentItem());
            ePointReadMode pointRead = ePointReadMode.pointRead;
            if (mode == pointRead) {
                binding.enterPointRead(mode);
                // Point read is always shown in landscape.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                pageState.reset(bookView);
                PhotoPlayerView view = binding;
                view.refreshPage(view.getCurrentPage(), false);
                PageState state = pageState;
                int pointCount = state.pointCount;
                if (pointCount == 0) {
                    binding.recordBar.setPageIndicator(0, pointCount);
                } else {
                    // The indicator is 1-based, e.g. pointIndex 0 of 5 points shows 1 of 5; a page
                    // with no points shows 0 of 0.
                    binding.recordBar.setPageIndicator(state.pointIndex + 1, pointCount);
                }
            } else if (pageState.getPointReadMode() == pointRead) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                binding.exitPointRead();
            }
        } else {
            pageState.effectiveIndex = bookView.getDefaultIndex(binding.viewPager.getCurrentItem());
        }
        pageState.setMode(mode);
        if (notifyView) {
            binding.updatePointReadMode(mode);
        }
    }

    public void showSpeedToast(float value) {
        // Exact float comparison works because these speeds are exact binary fractions; any other
        // value falls back to the 1x text.
        if (value == 0.5F) {
            ResourceUtils.showToast(binding.rootView, R.string.title_one_half_speed);
        } else if (value == 0.75F) {
            ResourceUtils.showToast(binding.rootView, R.string.title_three_quarters_speed);
        } else if (value == 1.0F) {
            ResourceUtils.showToast(binding.rootView, R.string.title_one_speed);
        } else if (value == 1.25F) {
            ResourceUtils.showToast(binding.rootView, R.string.title_one_quarter_speed);
        } else if (value == 1.5F) {
            ResourceUtils.showToast(binding.rootView, R.string.title_sesquim_speed);
        } else if (value == 2.0F) {
            ResourceUtils.showToast(binding.rootView, R.string.title_two_speed);
        } else {
            ResourceUtils.showToast(binding.rootView, R.string.title_one_speed);
        }
    }

    /**
     * The dialog is registered with addDialog and removed on either button or cancel; a null
     * title, message or listener is skipped.
     */
    public void showMessageDialog(String title, String message, String buttonText, ConfirmDialog2.OnButtonClickListener listener) {
        ConfirmDialog2 dialog = new ConfirmDialog2(getActivity2());
        if (title != null) {
            dialog.setTitle(title);
        }
        if (message != null) {
            dialog.setMessage(message);
        }
        addDialog(dialog);
        dialog.setPositiveButton(buttonText, new ConfirmDialog2.OnButtonClickListener() {
            @Override
            public void onClick(View view) {
                PhotoShowActivity.this.removeDialog(dialog);
                ConfirmDialog2.OnButtonClickListener callback = listener;
                if (callback != null) {
                    callback.onClick(view);
                }
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface di) {
                PhotoShowActivity.this.removeDialog(dialog);
            }
        });
        dialog.show();
    }

    @Override
    public void stopPlaying() {
        audioPlayers.stop();
        binding.recordBar.updateStatus(RecordBarSubview.eRecordBarStatus.stop);
    }

    public void showSpeedDialog() {
        // Created once and reused; a dialog already on screen is not shown again.
        if (speedDialog == null) {
            speedDialog = new SelectSpeedDialog(getActivity2(), (index, value) -> setSpeed(value));
        }
        if (!speedDialog.isShowing()) {
            speedDialog.show();
        }
    }

    @Override
    public void onOrientationChanged(int orientation, boolean updated) {
        // One-shot: once orientationUnlocked is set, later orientation events are ignored.
        if (isActivityAlive() && !orientationUnlocked) {
            Log.v("Photoshow", String.format("ori: %d updated %s", Integer.valueOf(orientation), updated ? "true" : "false"));
            // Rotation stays locked only while point read is supported and landscape is preferred.
            if (!supportsPointRead() || !isLandscapePreferred()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                orientationUnlocked = true;
            }
        }
    }

    public void setupLessonButtons() {
        // A sub-lesson takes precedence over the main lesson, and only AgcShow content gets these
        // buttons.
        Lesson extra = subLesson;
        if (extra != null && extra.getContentType() == eContentType.AgcShow) {
            if (subLesson.hasAudioOnly()) {
                // The courseware player is registered under the courseware type with autoplay, so
                // handlePlayAction(courseware) drives it.
                PhotoAudioPlayer player = new PhotoAudioPlayer(subLesson.getAudio(), subLesson.getTimes(), 0);
                player.setAudioTarget(new OriginalPlayAnim(binding.explainAudioButton));
                player.setAutoPlay(true);
                audioPlayers.addPlayer(ePhotoShowAudioType.courseware, player);
            }
            setViewVisible(binding.explainVideoButton, subLesson.hasVideo());
            if (subLesson.hasVideo()) {
                binding.explainVideoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickTracker.onClick(view);
                        playVideo(subLesson.getVideoUrl(), subLesson.getTitle(), subLesson.getContentType());
                    }
                });
            }
            if (subLesson.hasAudioOnly()) {
                binding.explainAudioButton.setVisibility(View.VISIBLE);
                binding.explainAudioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickTracker.onClick(view);
                        binding.setAutoPlayOriginal(false);
                        handlePlayAction(ePhotoShowAudioType.courseware);
                    }
                });
            }
        } else {
            Lesson mainLesson = lesson;
            if (mainLesson != null && mainLesson.getContentType() == eContentType.AgcShow) {
                if (lesson.hasAudioOnly()) {
                    PhotoAudioPlayer player = new PhotoAudioPlayer(lesson.getAudio(), lesson.getTimes(), 0);
                    player.setAudioTarget(new OriginalPlayAnim(binding.audioButton));
                    player.setAutoPlay(true);
                    audioPlayers.addPlayer(ePhotoShowAudioType.courseware, player);
                }
                setViewVisible(binding.videoButton, lesson.hasVideo());
                if (lesson.hasVideo()) {
                    binding.videoButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ClickTracker.onClick(view);
                            playVideo(lesson.getVideoUrl(), lesson.getTitle(), lesson.getContentType());
                        }
                    });
                }
                if (lesson.hasAudioOnly()) {
                    setViewVisible(binding.audioButton, true);
                    binding.audioButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ClickTracker.onClick(view);
                            binding.setAutoPlayOriginal(false);
                            handlePlayAction(ePhotoShowAudioType.courseware);
                            // Only the main lesson's audio button refreshes the button bar after
                            // toggling.
                            binding.updateButtons(currentShowType, playMode, false, true);
                        }
                    });
                }
            }
        }
    }

    public void showMenuBar() {
        // The menu bar appears only in landscape-preferred layouts without point read.
        if (isLandscapePreferred() && !supportsPointRead()) {
            binding.menuBar.show();
        }
    }

    public ShowPercentProgress getPercentProgress() {
        // Created on first use and reused afterwards.
        if (percentProgress == null) {
            percentProgress = new ShowPercentProgress(this);
        }
        return percentProgress;
    }

    @Override
    public boolean hasRecordedAudio() {
        // A live recorder decides; without one, a record still waiting for upload in bookView
        // counts as recorded audio.
        if (recorder != null) {
            return recorder.getRecord() != null && recorder.getRecord().hasAudio();
        }
        return (bookView != null && bookView.isPendingUploadRecord());
    }

    private boolean supportsLessonEvaluate(int index) {
        // False when no content is loaded.
        BookContent content = bookView;
        return content != null && content.suportLessonEvaluate(index);
    }

    /**
     * True when either the main show or the user's own recorded show is an AGC show. The main show
     * is checked first.
     */
    private boolean hasAgcShow() {
        SShow current = show;
        if (current == null || current.contentType != eContentType.AgcShow) {
            SShow other = myRecordShow;
            if (other == null || other.contentType != eContentType.AgcShow) {
                return false;
            }
        }
        return true;
    }

    private void requestRecordPermission() {
        // Recording mode is entered only after the microphone permission is granted.
        PermissionHelper.instance.request(getActivity2(), new String[]{"android.permission.RECORD_AUDIO"}, new FinishCallback() {
            @Override
            public void onFinish(boolean granted) {
                if (granted) {
                    setViewVisible(binding.recordLayout, false);
                    // The action and bottom bars take no space while continuous
                    // recording runs.
                    binding.actionLayout.setVisibility(View.GONE);
                    binding.bottomLayout.setVisibility(View.GONE);
                    switchRecordMode(ePhotoShowRecordMode.continueRecord);
                    // The recorder may not exist yet. In that case only the views and the mode are
                    // switched.
                    if (recorder != null) {
                        recorder.prepare(getActivity2(), null);
                    }
                    // The dialog is closed only when permission is granted. On denial it stays
                    // open and nothing else changes.
                    if (explainDialog != null) {
                        explainDialog.dismiss();
                    }
                }
            }
        });
    }

    private void selectLocalAudio() {
        pickLocalFile(new HomeworkCustomHelper.AudioSubmitCallback() {
            @Override
            public void onSongSelected(SongModel model) {
                // The mode is set before the file is checked, so it stays continueRecord even when
                // the selection fails with a toast.
                recordMode = ePhotoShowRecordMode.continueRecord;
                audioPlayers.stop();
                Log.i("submitAudio", "--fileurl-->" + model.getFileUrl() + "==name-->" + model.getFileName());
                // The path must be non-empty and must also exist on disk. A URL that is not a
                // local file is rejected here.
                if (!TextUtils.isEmpty(model.getFileUrl()) && FileUtils.exists(model.getFileUrl())) {
                    binding.bottomLayout.setVisibility(View.GONE);
                    binding.recordLayout.setVisibility(View.GONE);
                    // The page list is passed as JSON so the next screen can show each picture
                    // while the user marks where pages turn.
                    if (bookView.getPicturesCount() > 1) {
                        // With several pages the user marks the page-turning points first
                        PageTurningPointActivty.startImmediate(getActivity2(), model,
                                new Gson().toJson(bookView.getPictures()),
                                true, new ActivityLauncher.ActivityResultCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                                // The dialog is closed before the result is checked, so it closes
                                // on success, failure and cancel alike.
                                if (explainDialog != null) {
                                    explainDialog.dismiss();
                                }
                                // Any other result, including a
                                // cancelled page-turning screen, only closes the explain dialog and
                                // shows no toast.
                                if (resultCode == Activity.RESULT_OK) {
                                    SAgcAudio audio = IntentUtils.getExtra(data, SAgcAudio.class);
                                    Log.i("submitAudio", "--" + audio.audioUrl + "--" + audio.breakpoint);
                                    if (!TextUtils.isEmpty(audio.audioUrl)) {
                                        String breakpoint = audio.breakpoint;
                                        // The audio URL must be non-empty and the breakpoint
                                        // string present. Otherwise playback is skipped and the
                                        // failure toast below is shown.
                                        if (breakpoint != null) {
                                            playRecord(audio.audioUrl, IntentHelper.parseTimes(breakpoint));
                                            return;
                                        }
                                    }
                                    showToast(ResourceUtils.getString(R.string.message_tst_select_audio_fail));
                                }
                            }
                        });
                    } else {
                        String fileUrl = model.getFileUrl();
                        // A single page needs no page-turning points. The one breakpoint is the
                        // whole file's duration, so that page stays shown until the audio ends.
                        int[] breakpoints = {IntentUtils.getDuration(fileUrl)};
                        playRecord(fileUrl, breakpoints);
                    }
                    return;
                }
                showToast(ResourceUtils.getString(R.string.message_tst_select_audio_fail));
            }

            @Override
            public void onCancel() {}

            @Override
            public void onClose() {}
        });
    }

    private void uploadFile(eUploadFileType fileType, String path, eContentType contentType,
                            ProgressListener progressListener, UploadCallback<String> callback) {
        ServiceApi.uploader.uploadFile(fileType, contentType.toString(), path, progressListener, callback);
    }

    private boolean isLessonAgcMedia() {
        return lesson != null && lesson.getContentType() == eContentType.AgcShow
                && (lesson.hasAudioOnly() || lesson.hasVideo());
    }

    private boolean hasAgcShowContent() {
        // hasAgcShow runs first, so getAgcShow returns a non-null AGC show here. Only its content
        // id still needs checking.
        return hasAgcShow() && !TextUtils.isEmpty(getAgcShow().contentId);
    }

    private void startRecordingVideo() {
        RecordingVideoActivity.startWithShow(getActivity2(), createVideoShow());
    }

    private void openCamera() {
        // The camera opens only after the camera permission is granted.
        PermissionHelper.instance.request(getActivity2(), new String[]{"android.permission.CAMERA"}, new FinishCallback() {
            @Override
            public void onFinish(boolean granted) {
                if (granted) {
                    CameraActivity.startCameraForResult(getActivity2(), CameraActivity.getDefaultDuration(), CameraActivity.getDefaultMaxSize(),
                            new ResultCallback2<String>() {
                        @Override
                        public void onResult(String videoPath) {
                            // A null path means no video came back from the camera, and nothing is
                            // played.
                            if (videoPath != null) {
                                VideoShow videoShow = createVideoShow();
                                videoShow.videoPath = videoPath;
                                createAgcFromVideo(videoShow, true);
                            }
                        }
                    });
                }
            }
        });
    }

    private void saveRecord(boolean withRecord, FinishCallback callback) {
        // withRecord is passed both to the upload and to the callback, so both act on the same
        // choice.
        uploadStoryRecord(withRecord, new ConfirmSubmitListener(this, callback, withRecord));
    }

    private boolean isCustomTask() {
        BookContent content = bookView;
        return content != null && content instanceof AnswerTask;
    }

    private boolean isLandscape() {
        // Portrait and undefined orientations both
        // count as not landscape.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private void refreshExtraViews() {}

    private void handleSubmitState(boolean flag) {
        handleSubmitState(flag, true);
    }

    private void switchPlayMode(ePhotoShowPlayMode mode, boolean flag) {
        switchPlayMode(mode, flag, true);
    }

    private Lesson getCurrentLesson() {
        Lesson current = lesson;
        // The first lesson takes precedence. Null is returned only when both lessons are null.
        return current == null ? secondLesson : current;
    }

    // The main show when it is an AGC show, otherwise the other one
    private SShow getAgcShow() {
        SShow current = show;
        // This may return null, or a show that is not an AGC show, when neither field holds one.
        // Callers check hasAgcShow first.
        return current == null || current.contentType != eContentType.AgcShow ? myRecordShow : current;
    }

    private void releaseViews() {
        binding.pointReadView.detach(findPointReadLayout());
    }

    private RelativeLayout findPointReadLayout() {
        // Each page view is tagged with its page index, so the current page is found by that tag.
        // The cast result is null when no view has the tag.
        return (RelativeLayout) binding.viewPager.findViewWithTag(pageState.pageIndex);
    }

    private SShow getMyRecordShow() {
        return myRecordShow;
    }

    @Override
    public boolean hasOriginalAudio() {
        return audioPlayers.getPlayer(ePhotoShowAudioType.original) != null;
    }

    public String buildMediaIdKey() {
        // The user id is part of the key, so the same media gets a separate stored value for each
        // user.
        return "Lesson_MediaId_" + AppContext.AppSession.current.userId + bookView.getMediaId();
    }

    @Override
    public boolean isSecondLessonAudioOnly() {
        return (secondLesson != null)
                && (secondLesson.getContentType() == eContentType.AgcShow)
                && secondLesson.hasAudioOnly();
    }

    @Override
    public AnswerListener getAnswerModel() {
        // Answers are addressed by page and sub-page, so the same page can hold several answer
        // models.
        return binding.getAnswer(pageState.pageIndex, pageState.pointIndex);
    }

    public boolean hasAudioContent() {
        if (bookView.hasAudio()) {
            // The audio flag alone is not enough. There must also be an audio path or at least one
            // AGC audio item.
            if (!TextUtils.isEmpty(bookView.getAudio()) || (bookView.getAgcAudioItems() != null && bookView.getAgcAudioItems().size() > 0)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasActiveAudio() {
        return isAudioPlaying();
    }

    @Override
    public boolean hasLessonVideo() {
        return (lesson != null)
                && (lesson.getContentType() == eContentType.AgcShow)
                && lesson.hasVideo();
    }

    @Override
    public boolean isAudioEnabled() {
        return audioEnabled1;
    }

    @Override
    public boolean hasAgcShowId(){
        return (show != null)
                && (show.contentType == eContentType.AgcShow)
                && (show.contentId != null);
    }

    @Override
    public void attachPointReadLayout() {
        binding.pointReadView.attach(findPointReadLayout());
    }

    @Override
    public boolean isBaseTask() {
        return bookView instanceof BVBaseTask;
    }

    @Override
    public boolean canRecordInPhotoshow() {
        // Recording is never offered in the Play show type, even when the content allows
        // recording.
        return  (bookView != null)
                && bookView.showRecordInPhotoshow()
                && showType != eBVShowType.Play;
    }

    @Override
    public ePhotoShowRecordMode getRecordMode() {
        return recordMode;
    }

    public boolean isAudioPlaying(){
        // Each step is null-checked, so this returns false when no recorder or player exists yet.
        return (recorder != null)
                && (recorder.getCurrentPlayer() != null)
                && recorder.getCurrentPlayer().isPlaying();
    }

    @Override
    public int getCurrentIndex() {
        return pageState.pointIndex;
    }

    @Override
    public boolean isPointReadMode() {
        return pageState.getPointReadMode() == ePointReadMode.pointRead;
    }

    @Override
    public void onSpeakClick() {
        resetPlayback(true);
    }

    @Override
    public void onBackPressed() {
        // The activity finishes only when the user confirms. A declined dialog leaves everything
        // as it was.
        confirmExit(getActivity2(), new FinishCallback() {
            @Override
            public void onFinish(boolean success) {
                if (success) {
                    finishWithRetryLog();
                }
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public boolean isLoadingNow() {
        return isLoading;
    }

    @Override
    public eBVShowType getShowType() {
        return showType2;
    }

    @Override
    public boolean canShowRecordBar(){
        // Unlike canRecordInPhotoshow, this does not null-check bookView, so it must only be
        // called once content is loaded.
        return bookView.showRecordInPhotoshow()
                && (show != null)
                && (show.contentType == eContentType.AgcShow);
    }

    @Override
    public void refreshRecordPage(){
        updateRecordPageView();
    }

    @Override
    public void onPageScrolled(int position) {

    }

    @Override
    public boolean hasCoursewareAudio() {
        return audioPlayers.getPlayer(ePhotoShowAudioType.courseware) != null;
    }

    @Override
    public ePhotoShowPlayMode getPlayMode(){
        return playMode;
    }

    @Override
    public boolean hasLessonAudioOnly() {
        return (lesson != null)
                && (lesson.getContentType() == eContentType.AgcShow)
                && lesson.hasAudioOnly();
    }

    public String buildLessonKey() {
        // The user id is part of the key, so the same lesson gets a separate stored value for each
        // user.
        return "Lesson_" + AppContext.AppSession.current.userId + bookView.getLessonId();
    }

    // ---- The page controller, profile host, activity host, layout config and record bar callbacks ----

    @Override
    public void onPageChanged(int page) {
        onPageActive(page);
    }

    @Override
    public void onPagePaused(int page) {
        binding.setPlaying(false);
    }

    @Override
    public void onStopped() {
        onPlayComplete(audioPlayers != null ? audioPlayers.getCurrentPage() : binding.getCurrentPage());
    }

    @Override
    public void onProfileSwitched(int profileId, boolean shouldSwitchToPreference) {
        // Lets the sensor decide orientation after a profile switch.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    public boolean isSupportNewPointReadMode() {
        return AppContext.subjectConfig.isNewPointReadMode();
    }

    @Override
    public void closeRecordPlay() {
        stopPlaying();
    }

    @Override
    public String getCurText() {
        return getEvaluateText();
    }

    @Override
    public String getCurTransText() {
        return getEvaluateTransText();
    }

    @Override
    public boolean isRecordingStatus() {
        return isRecording();
    }

    @Override
    public boolean hasRecordThisPageItem() {
        return hasRecordAtPoint();
    }

    @Override
    public boolean supportEvaluateThisPageItem() {
        return supportsLessonEvaluate(pageState.pageIndex);
    }

    @Override
    public int getScore(int pageIndex) {
        return binding.getScore();
    }

    @Override
    public iEvaluateResult evaluateResultThisPageItem() {
        AnswerListener answer = getAnswerModel();
        return answer instanceof iEvaluateResult ? (iEvaluateResult) answer : null;
    }

    @Override
    public boolean canPlay() {
        return hasActiveAudio();
    }

    @Override
    public boolean canRecord() {
        return canRecordInPhotoshow();
    }

    @Override
    public boolean isSingleItem() {
        return bookView != null && bookView.getPicturesCount() == 1;
    }

    @Override
    public String getCurrentText() {
        return getEvaluateText();
    }

    @Override
    public String getTranslationText() {
        return getEvaluateTransText();
    }

    @Override
    public String getTitleText() {
        return getBookTitle();
    }

    @Override
    public boolean supportsTranslation() {
        return hasTranslatedTexts();
    }

    @Override
    public boolean isCompactMode() {
        return !isLandscape();
    }

    @Override
    public boolean isCaptionAlwaysShown() {
        return showSubtitle;
    }

    /** The text, translation and score of the point in play once it is recorded; null before. */
    @Override
    public DubResult getCurrentResult() {
        return hasRecordAtPoint() ? new DubResult(getEvaluateText(), getEvaluateTransText(), binding.getScore()) : null;
    }

    @Override
    public boolean isPlayable(int currentPage, int position) {
        return audioPlayers != null && audioPlayers.hasPage(currentPage);
    }

    // ---- The player's state under the names its pieces ask for ----

    /** A recorder is recording. */
    public boolean isRecording() {
        return recorder != null && recorder.isRecording();
    }

    /** The book was opened for a task (it carries the task's id), so its recording is evaluated. */
    private boolean isTaskReady() {
        return !TextUtils.isEmpty(taskId);
    }

    private boolean isTaskFinished() {
        return isCompleted;
    }

    private boolean isHomework() {
        return fromHomework;
    }

    private boolean isFollowRead() {
        return playMode == ePhotoShowPlayMode.FollowRead;
    }

    private boolean isLandscapePreferred() {
        return preferOrientation == ePreferOrientation.landscape;
    }

    private boolean supportsPointRead() {
        return bookView != null && bookView.hasPointReads();
    }

    private boolean isPlaybackActive() {
        return audioPlayers != null && audioPlayers.isPlaying();
    }

    /** Playback follows the points of the page (continuous reading). */
    private boolean isSyncedPlayback() {
        return pageState.getPointReadMode() == ePointReadMode.continueRead;
    }

    private boolean isOriginalEnabled() {
        return hasOriginalAudio();
    }

    private boolean isRecordShown() {
        return currentShowType == eBVShowType.Record;
    }

    /** Previews are read-only: nothing is shared or submitted. */
    private boolean isReadOnly() {
        return isPreview;
    }

    private boolean isViewReady() {
        return binding != null && binding.viewPager != null;
    }

    private void showToast(String message) {
        ToastUtils.toastShort(getActivity2(), message);
    }

    private void showTip(String message) {
        showToast(message);
    }

    private void showMessage(String message) {
        showMessageDialog(null, message, ResourceUtils2.getString(R.string.button_q_ding), null);
    }

    private void hideLoading() {
        dismissLoading();
    }


    /** The content the sync-learning book switcher opens with: this book's, when it was opened from sync learning. */
    private String getSessionId() {
        return fromSyncLearning && bookView != null ? bookView.getContentId() : null;
    }

    /** The title the sync-learning book switcher shows. */
    private String getCurrentFileName() {
        return getBookTitle();
    }

    /** Point reading shows the page's detail; leaving it returns to the page. */
    private boolean isDetailShown() {
        return pageState.getPointReadMode() == ePointReadMode.pointRead;
    }

    private boolean isMenuShown() {
        return binding.bottomMenu != null && binding.bottomMenu.getVisibility() == View.VISIBLE;
    }


    /** Paused playback stops the reading clock. */
    private void onPlaybackPaused() {
        playerTrack.setPlaying(false);
    }

    private void setButtonImage(View view, int resId) {
        ResourceUtils2.setImage(view, resId);
    }

    /** A progress bar takes the colour as its progress tint; any other view as its background. */
    private void setThemeColor(View view, int colorResId) {
        if (view instanceof ProgressBar) {
            ((ProgressBar) view).setProgressTintList(ColorStateList.valueOf(ResourceUtils2.getColor(colorResId)));
        } else {
            ResourceUtils2.setBackgroundColor(view, colorResId);
        }
    }

    /** The audio page of a shown page: the book's valid pages map shown pages to all pages. */
    private int toAudioIndex(int page) {
        int[] validPages = bookView != null ? bookView.getValidPages() : null;
        if (validPages != null && page >= 0 && page < validPages.length) {
            return validPages[page];
        }
        return page;
    }

    /** Message dialogs still open; onDestroy dismisses them. */
    private final List<ConfirmDialog2> openDialogs = new ArrayList<>();

    private void addDialog(ConfirmDialog2 dialog) {
        openDialogs.add(dialog);
    }

    private void removeDialog(ConfirmDialog2 dialog) {
        openDialogs.remove(dialog);
    }

    /** The player bar's play button plays or pauses the current player through the central toggle. */
    private void onPlayButtonClick(View v) {
        ClickTracker.onClick(v);
        handlePlayAction(audioPlayers.getCurrentType());
    }

    /** Busy while the book loads or a recording runs; mode switches wait until then. */
    private boolean isBusy() {
        return isLoading || isRecording();
    }

    /** The more button opens or closes the tools panel over the pages. */
    private void onMoreClick(View v) {
        ClickTracker.onClick(v);
        boolean show = binding.toolsView.getVisibility() != View.VISIBLE;
        binding.toolsView.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.overlayView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Point reading starts over on the current page: its first point and its point count. */
    private void resetPageState() {
        pageState.reset(bookView);
    }

    /** A paused recording is being taken up again. */
    private boolean isResumeMode() {
        return recordStatus == RecordWithPauseStatus.pause;
    }

    /** A paused recording is ended before another audio plays, so the two never overlap. */
    private void resumeRecordingIfNeeded() {
        if (recordStatus == RecordWithPauseStatus.pause && recorder != null) {
            recorder.stopRecording();
            recordStatus = RecordWithPauseStatus.stop;
        }
    }

    private boolean isRecorded(int page, int point) {
        return recorder != null && recorder.getPageData().getPointRecordPath(page, point) != null;
    }

    /** Recording is possible on the page's point when the reader records and the point shows. */
    private boolean canRecordAt(int page, int point) {
        return canRecordInPhotoshow() && (pageState.getPointReadMode() != ePointReadMode.pointRead
                || isItemVisible(pageState.startIndex, point));
    }

    private boolean isSwitchingMode() {
        return switchingMode;
    }

    /** The finish button ends the playing: every audio stops and the end of playback is handled. */
    private void finishAudioPlay() {
        audioPlayers.stop();
        onPlaybackFinished();
    }

    private void resumeRecording() {
        if (recorder != null) {
            recorder.record(getActivity2(), null);
            recordStatus = RecordWithPauseStatus.recording;
        }
    }

    /** Offline, a story book records page by page on the loaded page. */
    private void onPageLoaded() {
        switchRecordMode(ePhotoShowRecordMode.pageRecord);
    }

    /** Every audio stops before recording; the callback hears that recording may start. */
    private void prepareRecord(FinishCallback callback, boolean andPlay) {
        setAudioPlayerType(null, andPlay);
        if (callback != null) callback.onFinish(true);
    }

    /** A continuous recording may be split into page segments where the device records pages. */
    private boolean isSegmentRecordAllowed() {
        return AppContext.app.pageRecordSupported;
    }

    /** The loaded book's page is kept through the event only while the pager shows it. */
    private boolean shouldResetPage() {
        return bookView != null && binding.viewPager != null;
    }

    /** Point reading is unfinished while a point of the page has no recording yet. */
    private boolean isPointReadIncomplete() {
        return pageState.getPointReadMode() == ePointReadMode.pointRead && !pendingPoints.isEmpty();
    }

    /** The lesson's explain video plays in the video player. */
    private void openVideoExplain() {
        Lesson current = subLesson != null && subLesson.hasVideo() ? subLesson : getCurrentLesson();
        if (current != null && current.hasVideo()) {
            playVideo(current.getVideoUrl(), current.getTitle(), current.getContentType());
        }
    }

    /** The player shows the background music picked for recording, or none. */
    private void refreshBgm() {
        BgmModel bgm = AppConfig.flags.selectedBgm;
        if (bgm != null && bgm.getBgmType() != null) {
            binding.setBgmInfo(AppContext.settings.language == eLan.ch ? bgm.getSongName() : bgm.getSongNameEn(), bgm.getBgmCover(bgm.getBgmType()));
            binding.setBgmDialog(bgmDialog);
        } else {
            binding.clearBgm();
        }
    }

    private void resetRecordView() {
        binding.resetRecordBar(false, bookView != null && bookView.isPendingUploadRecord());
    }

    /** Recording is switched on or off for the reading mode that shows. */
    private void setRecordEnabled(ePointReadMode mode, boolean enabled) {
        if (pageState.getPointReadMode() == mode) {
            binding.recordBar.setRecordEnabled(enabled);
        }
    }

    private boolean canResumePointRead() {
        return pageState.pointReadEnabled && pageState.getPointReadMode() == ePointReadMode.pointRead;
    }

    /** The task check lets the reader close with the caller's result. */
    private void onTaskCheckFinished(Intent data, boolean success) {
        if (success) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /** The played page counts as read in the reading tracker. */
    private void markPageRead() {
        binding.markFinished(0);
    }

    /** With auto turning on, the pager moves on to the next page when there is one. */
    private void turnToNextPage(boolean autoTurn) {
        if (!autoTurn || bookView == null) return;
        int next = binding.getCurrentPage() + 1;
        if (next < bookView.getPicturesCount()) {
            goToPage(next);
        }
    }

    /** The list of the page's points that follows the point being read. */
    private PhotoPlayerView.PointReadView getPlaylistPresenter() {
        return binding.pointReadView;
    }

    /** The point-read bar is hidden while the reader's bars are folded away. */
    private boolean isPointReadHidden() {
        return binding.topView != null && binding.topView.getVisibility() != View.VISIBLE;
    }

    /**
     * The toggle turns the reader between landscape and portrait; the flag notes whether a
     * recording is kept across the turn.
     */
    private void setOrientationFlag(PhotoShowActivity activity, boolean keepRecord) {
        activity.hasRecord = keepRecord;
        activity.preferOrientation = activity.isLandscape() ? ePreferOrientation.portrait : ePreferOrientation.landscape;
        activity.setRequestedOrientation(activity.preferOrientation == ePreferOrientation.landscape
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
