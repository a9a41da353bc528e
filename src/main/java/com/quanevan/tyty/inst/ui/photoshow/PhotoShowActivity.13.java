package com.quanevan.tyty.inst.ui.photoshow;

import a5.MicNotifier;

import a8.PendingDialog;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import b9.AudioPlaybackListener;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SShow;
import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.service.media.model.evaluate.eEvaluateType;
import com.quanevan.service.social.model.eOpenMode;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.KidsSetting;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.tyty.common.model.bookview.BookInfo;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.bookview.task.ChainedTask;
import com.quanevan.tyty.common.model.bookview.task.HomeworkTask;
import com.quanevan.tyty.common.model.photoshow.PhotoAudioPlayer;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowAudioType;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowPlayMode;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowRecordMode;
import com.quanevan.tyty.common.model.photoshow.ePointReadMode;
import com.quanevan.tyty.common.tools.ActivityHost;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.SyncLearningSwitchBookActivity;
import dialog.ConfirmDialog;
import com.quanevan.tyty.inst.ui.homework.HomeworkCallbacks;

import i8.ActivityEventListener;

import n1.ClickTracker;

import oa.WindowUtils;

import oi.PageState;
import oi.PhotoShowArgs;
import oi.PlayerTrack;
import oi.PhotoPlayerView;

import pi.AudioRecordHelper;
import pi.PageController;
import pi.PhotoShowView;
import pi.PlayerConfig;
import dialog.ConfirmDialog2;
import xp.ResourceUtils;

import z8.AudioTargetHost;
import z8.AudioEventListener;
import z8.ButtonPlayIndicator;
import z8.MultiAudioPlayer;
import z8.TranscodedDocument;

public class PhotoShowActivity extends BaseActivity implements AudioEventListener, AudioTargetHost, PhotoShowView, ActivityHost, AudioPlaybackListener, ActivityEventListener, RecordBarSubview.RecordBarListener,
        ShowController.SubviewListener {
    private static int sInstanceCount;
    private boolean hideRecord;
    private eBVShowType showType;
    private eBVShowType currentShowType;
    private BookContent bookView;
    private PhotoPlayerView binding;
    private PlayerTrack playerTrack;
    private String homeworkId;
    private boolean fromHomework;
    private boolean autoPlay;
    private boolean fromSyncLearning;
    private boolean isPreview;
    private ShowController showController;
    private boolean loopOriginal;
    private boolean saveProgress;
    private long openTime;
    private SShow initialShow;
    private SShow initialMyShow;
    private SShow show;
    private boolean showUpdated;
    private SShow myShow;
    private String sourceTag;
    private Lesson lesson;
    public boolean finishedReading;
    private Lesson subLesson;
    private ShowPercentProgress percentProgress;
    private String taskId;
    private boolean uploading;
    private boolean showAnswer;
    private PendingDialog speedDialog;
    private eVoiceAssessType voiceAssessType;
    private ValueAnimator animator;
    public ePhotoShowRecordMode recordMode;
    private PlayerConfig playerConfig;
    private PageController pageController;
    private AudioRecordHelper recorder;
    private MultiAudioPlayer<ePhotoShowAudioType> audioManager;
    private HomeworkCallbacks homeworkCallbacks;
    private String recordPath;
    private ConfirmDialog outTimeDialog;
    private final String TAG = IntentUtils.getTag(PhotoShowActivity.class);
    private final String evaluateCacheKey;
    private float speed;
    private boolean orientationUnlocked;
    private boolean audioFinished;
    private Handler handler;
    boolean recordSaved;
    private boolean noAutoPlay;
    private boolean fromClass;
    private int recordIconRes;
    private int playIconRes;
    private int pagingIconRes;
    private ePhotoShowPlayMode playMode;
    private ePreferOrientation preferOrientation;
    private PageState pageState;
    private int selectedIndex;
    private int pendingPage;
    private boolean autoTurnPage;
    private int savedOrientation;

    @Override
    protected void onCreate(Bundle bundle) {
        // Keeps the screen on for the whole session, since playback and recording run without
        // touches.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(bundle);
        sInstanceCount++;
        setContentView(WindowUtils.pickLayout(R.layout.activity_player, R.layout.activity_player_port));
        // The active player is cleared on create and on destroy.
        AppContext.state.activePlayer = null;
        playerTrack = new PlayerTrack();
        PhotoShowArgs args = new PhotoShowArgs();
        args.readFrom(getIntent());
        isPreview = args.isPreview;
        BookContent content = args.bookSource.createPhotoshow();
        // Invalid content ends onCreate early, so bookView, audioManager, recorder and the rest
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
        (playerConfig = new PlayerConfig()).lessonId = content.getLessonId();
        PlayerConfig config = playerConfig;
        config.isTaskContent = content instanceof HomeworkTask;
        config.validPages = content.getValidPages();
        // A null picture list counts as 0 pictures.
        playerConfig.pictureCount = content.getTotalPictures() != null ? content.getTotalPictures().size() : 0;
        config = playerConfig;
        config.listener = this;
        config.activity = mActivity;
        voiceAssessType = args.voiceAssessType;
        homeworkId = args.homeworkId;
        fromHomework = args.fromHomework;
        // Opening from sync learning closes the still-active book switcher so it does not stay
        // underneath this player.
        if (fromSyncLearning = args.fromSyncLearning) {
            BaseActivity activity = AppContext.services.activityStack.find(SyncLearningSwitchBookActivity.class);
            if (activity != null && activity.isActive()) {
                activity.finish();
            }
        }
        sourceTag = args.sourceTag;
        // Explain mode is for teachers outside preview; Oxford open modes keep the record icons
        // even in explain mode.
        playerConfig.explainMode = AppContext.user.isTeacher() && !isPreview;
        if (playerConfig.explainMode && !eOpenMode.isOxfordType(content.getOpenMode())) {
            recordIconRes = R.drawable.ls_explain_btn_photoshow;
            playIconRes = WindowUtils.pickDrawable(R.drawable.checkbox_play_course_ware, R.drawable.checkbox_play_course_ware_portrait);
            playerConfig.buttonText = ResourceUtils.getString(R.string.description_j_jie);
            playerConfig.buttonValue = 100;
            pagingIconRes = R.drawable.ls_paging_explain_btn;
        } else {
            recordIconRes = R.drawable.ls_microphone;
            playIconRes = R.drawable.checkbox_play_record;
            playerConfig.buttonText = ResourceUtils.getString(R.string.button_l_yin);
            playerConfig.buttonValue = 100;
            pagingIconRes = R.drawable.ls_paging_record_btn;
        }
        initPages(content.getPicturesCount());
        (audioManager = new MultiAudioPlayer<>()).setSpeed(speed);
        audioManager.setEventListener(this);
        audioManager.setHost(this);
        config = playerConfig;
        config.enabled = false;
        config.playerView = binding;
        config.audioManager = audioManager;
        // Shown only for out-of-time books when the user has not opted out; confirming starts
        // playback from the beginning.
        if (content instanceof BVStoryBook && ((BVStoryBook) content).getOpenMode() == eOpenMode.outTime
                && !AppContext.settings.not_showAgain_outtime_review) {
            (outTimeDialog = new ConfirmDialog(getActivityContext())).setMessage(ResourceUtils.getString(R.string.message_exercise_out_time_only_review));
            outTimeDialog.setCheckText(ResourceUtils.getString(R.string.button_zdl));
            outTimeDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onClick() {
                    if (audioManager != null) {
                        audioManager.playFrom(0);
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
        if (content instanceof ChainedTask) {
            ChainedTask task = (ChainedTask) content;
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
            openTime = AppContext.services.timeService.currentTime();
        } else {
            // The message embeds playerConfig.buttonText, so the icon and text branch above must
            // run before this point.
            showMessageDialog(ResourceUtils.getString(R.string.title_ccl),
                    String.format(ResourceUtils.getString(R.string.message_dig_lesson_can_not_please_call_administrator), playerConfig.buttonText,
                    content.getLessonId()), ResourceUtils.getString(R.string.button_q_ding), new ConfirmDialog2.OnButtonClickListener() {
                @Override
                public void onClick(View view) {
                    closeOnError();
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
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        break;
                    case portrait:
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        break;
                    default:
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        break;
                }
            } else {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                orientationUnlocked = true;
            }
        }
        AppContext.state.orientationMonitor.setListener(this);
        // Views are built before the loaded content is bound to them.
        initViews();
        bindContent(bookView);
    }

    @Override
    protected void onDestroy() {
        if (saveProgress) {
            // Progress with a media id is stored as "lessonId,page" under the media key, e.g.
            // lesson L1 on page 3 gives "L1,3"; a finished book stores "L1,0" so it reopens at the
            // start.
            BookInfo info = bookView;
            if (info != null) {
                boolean empty = TextUtils.isEmpty(info.getMediaId());
                if (!empty) {
                    String current = bookView.getLessonId() + "," + binding.viewPager.getCurrentItem();
                    String value = finishedReading ? bookView.getLessonId() + ",0" : current;
                    AppContext.settings.saveByKey(getMediaProgressKey(), value);
                } else {
                    // Without a media id only the page index is stored, reset to 0 once reading
                    // has finished.
                    int currentItem = binding.viewPager.getCurrentItem();
                    int page = !finishedReading ? currentItem : 0;
                    AppContext.settings.saveByKey(getPageProgressKey(), page);
                }
            }
        }
        if (showController != null) {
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
        MultiAudioPlayer<ePhotoShowAudioType> player = audioManager;
        if (player != null) {
            // Detaching the listener keeps late audio events from reaching this destroyed
            // activity.
            player.setEventListener(null);
            audioManager.setHost(this);
        }
        audioManager = null;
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
        MultiAudioPlayer<ePhotoShowAudioType> player = audioManager;
        if (player != null) {
            player.stop(false);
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
        if (!isFinishing() && isRecording() && getActivityContext() != null) {
            MicNotifier.show(getActivityContext(), String.format(ResourceUtils.getString(R.string.description_microphone_use_for_app), AppContext.state.appName));
        }
    }

    @Override
    public void onAudioFinished() {
        AudioRecordHelper recorder1 = recorder;
        // The record bar follows the recorder: it stays in recording state if the mic is still
        // capturing when playback ends.
        if (recorder1 != null && recorder1.isRecording()) {
            binding.recordBar.setRecordStatus(RecordBarSubview.eRecordBarStatus.recording);
        } else {
            binding.recordBar.setRecordStatus(RecordBarSubview.eRecordBarStatus.stop);
        }
        // The replay is posted rather than started inside this completion callback; each loop also
        // marks the page as read again.
        if (loopOriginal && audioManager.getCurrentType() == ePhotoShowAudioType.original) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (bookView != null) {
                        PhotoShowActivity.this.playAudio(ePhotoShowAudioType.original);
                        markPageRead();
                        bookView.setReaded(PhotoShowActivity.this.mActivity, false);
                    }
                }
            });
        } else {
            binding.setPlayState(false);
            audioFinished = true;
            // Auto-advance happens only in Play mode, outside FollowRead, after original audio,
            // and when autoplay was not disabled.
            if (currentShowType == eBVShowType.Play && bookView != null && playMode != ePhotoShowPlayMode.FollowRead
                    && audioManager.getCurrentType() == ePhotoShowAudioType.original && !noAutoPlay) {
                turnToNextPage(autoTurnPage);
                // Current type was original when the check above passed, so this only fires if
                // turnToNextPage switched playback to courseware.
                if (audioManager.getCurrentType() == ePhotoShowAudioType.courseware) {
                    binding.onCoursewareFinished();
                }
            }
        }
    }

    /**
     * Defaults to WholeRead; continueRecord, a null record mode or any read mode other than
     * pointRead and pageRead all keep that default.
     */
    public eEvaluateType getEvaluateType() {
        ePointReadMode mode = pageState.getMode();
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
                view.refreshPage(view.currentPageView, false);
                PageState state = pageState;
                int pointCount = state.pointCount;
                if (pointCount == 0) {
                    binding.recordBar.updatePageIndicator(0, pointCount);
                } else {
                    // The indicator is 1-based, e.g. pointIndex 0 of 5 points shows 1 of 5; a page
                    // with no points shows 0 of 0.
                    binding.recordBar.updatePageIndicator(state.pointIndex + 1, pointCount);
                }
            } else if (pageState.getMode() == pointRead) {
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
        ConfirmDialog2 dialog = new ConfirmDialog2(mActivity);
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
                PhotoShowActivity.this.removeDialog(di);
            }
        });
        dialog.show();
    }

    @Override
    public String getBookTitle() {
        BookInfo info = bookView;
        if (info != null) {
            return info.getTitle();
        }
        return null;
    }

    @Override
    public void stopPlaying() {
        audioManager.stop(false);
        binding.recordBar.setRecordStatus(RecordBarSubview.eRecordBarStatus.stop);
    }

    public void showSpeedDialog() {
        // Created once and reused; a dialog already on screen is not shown again.
        if (speedDialog == null) {
            PhotoShowActivity activity = this;
            speedDialog = new PendingDialog(this, value -> activity.setPlaySpeed(value));
        }
        if (!speedDialog.isShowing()) {
            speedDialog.show();
        }
    }

    @Override
    public void onOrientationChanged(int orientation, boolean updated) {
        // One-shot: once orientationUnlocked is set, later orientation events are ignored.
        if (isActive() && !orientationUnlocked) {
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
                // togglePlay(courseware) drives it.
                PhotoAudioPlayer player = new PhotoAudioPlayer(subLesson.getAudio(), subLesson.getTimes(), 0);
                player.setIndicator(new ButtonPlayIndicator(binding.explainAudioButton));
                player.setAutoPlay(true);
                audioManager.addPlayer(ePhotoShowAudioType.courseware, player);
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
                        togglePlay(ePhotoShowAudioType.courseware);
                    }
                });
            }
        } else {
            Lesson mainLesson = lesson;
            if (mainLesson != null && mainLesson.getContentType() == eContentType.AgcShow) {
                if (lesson.hasAudioOnly()) {
                    PhotoAudioPlayer player = new PhotoAudioPlayer(lesson.getAudio(), lesson.getTimes(), 0);
                    player.setIndicator(new ButtonPlayIndicator(binding.audioButton));
                    player.setAutoPlay(true);
                    audioManager.addPlayer(ePhotoShowAudioType.courseware, player);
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
                            togglePlay(ePhotoShowAudioType.courseware);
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
}
