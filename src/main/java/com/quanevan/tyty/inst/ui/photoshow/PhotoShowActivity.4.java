package com.quanevan.tyty.inst.ui.photoshow;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import upload.FinishCallback;
import upload.ResultCallback2;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.cominterface.eChoice;
import com.quanevan.service.media.model.SShow;
import com.quanevan.service.social.model.eOpenMode;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.bookview.task.RecordTask;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowAudioType;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowPlayMode;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowRecordMode;
import com.quanevan.tyty.common.model.photoshow.ePointReadMode;
import com.quanevan.tyty.common.tools.ActivityHost;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.dialog.SelectBgmDialog;
import com.quanevan.tyty.inst.ui.homework.HomeworkCallbacks;

import events.ActivityEventListener;

import java.util.Map;

import listeners.AudioPlaybackListener;

import login.LoginChecker;

import photoview.PlayerTrack;
import photoview.PhotoPlayerView;

import playback.BookContentHolder;
import playback.AudioPlayer;
import playback.PhotoShowView;
import playback.BookViewHolder;
import playback.AudioRecordHelper;

import audio.AudioTargetHost;
import audio.AudioEventListener;
import audio.ProgressController;
import audio.OriginalPlayAnim;

import resources.ResourceUtils2;
import sharing.ShareDialogs;
import tracking.ClickTracker;
import utils.ClickGuard;
import utils.FileUtils;

/**
 * Photo show main screen.
 */
public class PhotoShowActivity extends BaseActivity
        implements AudioEventListener, AudioTargetHost, PhotoShowView, ActivityHost, AudioPlaybackListener,
        ActivityEventListener, RecordBarSubview.PhotoShowCallback, ShowController.SubviewListener {

    private eBVShowType showType;
    private SelectBgmDialog bgmDialog;
    private BookContent bookView;
    private PhotoPlayerView binding;
    private PlayerTrack bookPagerAdapter;
    private PlayerTrack lastReadStats;
    private boolean isCompleted;
    private boolean isLoading;
    private boolean hasTask;
    private long startTime;
    private ProgressController lessonStore;
    private SShow show;
    public boolean autoLocate;
    private Lesson secondLesson;
    private String assetName;
    private boolean audioEnabled;
    public ePhotoShowRecordMode recordMode;
    private BookViewHolder audioState;
    private AudioRecordHelper audioPlayerHelper;
    private BookContentHolder pageRecorder;
    private AudioPlayer recorder;
    private HomeworkCallbacks homeworkHelper;
    private boolean isMuted;
    private boolean canRecord;
    private Handler handler;
    private boolean audioFinished;
    private int continueRecordIconRes;
    private int playRecordIconRes;
    private int pageRecordIconRes;
    private boolean isLessonLoaded;
    private ePhotoShowPlayMode playMode;
    private ePreferOrientation preferOrientation;
    Map<Integer, Integer> scorePlayLength;
    private int pageIndex;

    public enum RecordWithPauseStatus {
        playingOriginal, playingRecord, recording, stop, pause, stopRecord
    }

    /**
     * Wires the click listeners of the screen's controls.
     */
    private void setupListeners() {
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Leaving point-read mode goes back to page reading instead of closing the screen
                if (getPointReadState(PhotoShowActivity.this).currentMode() == ePointReadMode.pointRead
                        && PhotoShowActivity.this.isFollowRead()
                        && !TextUtils.isEmpty(getSessionId(PhotoShowActivity.this))) {
                    ResourceUtils2.setImage(getBinding(PhotoShowActivity.this).backButton, R.drawable.photoshow_back);
                    getPointReadState(PhotoShowActivity.this).defaultIndex = getBookView(PhotoShowActivity.this)
                            .getDefaultIndex(getBinding(PhotoShowActivity.this).viewPager.getCurrentItem());
                    if (PhotoShowActivity.this.getShowType() == eBVShowType.Play) {
                        if (getPlayerHelper(PhotoShowActivity.this) != null) {
                            setExitingPointRead(PhotoShowActivity.this, true);
                            getPlayerHelper(PhotoShowActivity.this).stop(null);
                            getBinding(PhotoShowActivity.this).recordBar.setBarVisibility(View.GONE);
                        }
                    } else {
                        if (getBinding(PhotoShowActivity.this) != null) {
                            PhotoShowActivity.this.switchReadMode(ePointReadMode.pageRead, false);
                            getBinding(PhotoShowActivity.this).hidePointRead();
                            PhotoShowActivity.this.initAudioPlayers();
                            getBinding(PhotoShowActivity.this).refreshPage();
                        }
                    }
                    // Each controller and the helper is released and then nulled, so later null
                    // checks treat it as gone. The helper is checked again here because the Play
                    // branch above only stopped it.
                    if (getPageController(PhotoShowActivity.this) != null) {
                        getPageController(PhotoShowActivity.this).release();
                        setPageController(PhotoShowActivity.this, null);
                    }
                    if (getPlayController(PhotoShowActivity.this) != null) {
                        getPlayController(PhotoShowActivity.this).release();
                        setPlayController(PhotoShowActivity.this, null);
                    }
                    if (getPlayerHelper(PhotoShowActivity.this) != null) {
                        getPlayerHelper(PhotoShowActivity.this).release();
                        setPlayerHelper(PhotoShowActivity.this, null);
                    }
                    setAudioPlayer(PhotoShowActivity.this, null);
                    // The scroll target is the binding's pageIndex, not this activity's pageIndex
                    // field.
                    getBinding(PhotoShowActivity.this).scrollToPage(getBinding(PhotoShowActivity.this).pageIndex, true);
                } else {
                    PhotoShowActivity activity = PhotoShowActivity.this;
                    // Closing needs a confirmation. The screen finishes only when isOk is true,
                    // and the analytics report is sent after finishing, only for Oxford-type open
                    // modes.
                    activity.confirmExit(activity.getActivity(), new FinishCallback() {
                        @Override
                        public void onFinish(boolean isOk) {
                            if (isOk) {
                                finishActivity(PhotoShowActivity.this);
                                if (eOpenMode.isOxfordType(getBookView(PhotoShowActivity.this).getOpenMode())) {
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
                getBinding(PhotoShowActivity.this).stopAll();
                PhotoShowActivity.this.upload(true, null);
            }
        });

        binding.finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                finishAudioPlay(PhotoShowActivity.this);
            }
        });
        binding.finishIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                finishAudioPlay(PhotoShowActivity.this);
            }
        });

        applyIcon(binding.playRecordButton, playRecordIconRes);
        binding.playRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // With the menu shown, the page recording plays instead of the whole recording.
                if (isMenuShown(PhotoShowActivity.this)) {
                    playAudioType(PhotoShowActivity.this, ePhotoShowAudioType.pagerecord);
                } else {
                    playAudioType(PhotoShowActivity.this, ePhotoShowAudioType.record);
                }
            }
        });


        binding.coursewareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Current playback stops before courseware audio starts, and the play views are
                // updated only after that.
                getBinding(PhotoShowActivity.this).stopPlay();
                playAudioType(PhotoShowActivity.this, ePhotoShowAudioType.courseware);
                getBinding(PhotoShowActivity.this).updatePlayViews(getBvShowType(PhotoShowActivity.this),
                        getPlayMode(PhotoShowActivity.this), false, true);

            }
        });
        binding.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // The state change and highlight run before the fast-click guard, so they happen
                // on every tap. Only the resume/reset below is guarded.
                setVisibilityState(PhotoShowActivity.this, 999);

                getBinding(PhotoShowActivity.this).highlight(getBinding(PhotoShowActivity.this).rerecordButton);
                if (ClickGuard.isFastClick(v)) return;
                // Recording counts as in progress only in task mode with a Record show type while
                // submitRecNotFinished() is false. Recording resumes only if the audio is ready;
                // otherwise the page state is reset.
                boolean onRecording = isTaskMode() && getShowType() == eBVShowType.Record
                        && !AppContext.recordConfig.submitRecNotFinished();
                if (onRecording) {
                    if (checkAudioReadyOf(PhotoShowActivity.this)) {
                        resumeRecording(PhotoShowActivity.this);
                    } else {
                        resetPageState(PhotoShowActivity.this);
                    }
                } else {
                    resetPageState(PhotoShowActivity.this);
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
                boolean onRecording = isTaskMode() && getShowType() == eBVShowType.Record
                        && !AppContext.recordConfig.submitRecNotFinished();
                if (onRecording) {
                    if (checkAudioReadyOf(PhotoShowActivity.this)) {
                        resumeRecording(PhotoShowActivity.this);
                    } else {
                        getBinding(PhotoShowActivity.this).setForceReset(true);
                        resetPageState(PhotoShowActivity.this);
                    }
                } else {
                    getBinding(PhotoShowActivity.this).setForceReset(true);
                    resetPageState(PhotoShowActivity.this);
                }
                if (getBinding(PhotoShowActivity.this).recordChanged) {
                    updateRecordViews(PhotoShowActivity.this);
                }
            }
        });

        ResourceUtils2.setImage(binding.continueRecordButton, continueRecordIconRes);

        binding.continueRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                PhotoShowActivity activity = PhotoShowActivity.this;
                // autoLocate is cleared first, so it stays off even when the tap only resets an
                // active recording and returns.
                activity.autoLocate = false;
                if (isRecordingActive(activity)) {
                    resetPlayback(PhotoShowActivity.this);
                    return;
                }
                // Users without full access on a story book get onPageLoaded instead of
                // continue-record mode. record is called only when an audio player exists.
                if (!AppContext.user.hasFullAccess() && getBookView(PhotoShowActivity.this) instanceof BVStoryBook) {
                    onPageLoaded(PhotoShowActivity.this);
                } else {
                    applyRecordMode(PhotoShowActivity.this, ePhotoShowRecordMode.continueRecord);
                    if (getAudioPlayer(PhotoShowActivity.this) != null) {
                        getAudioPlayer(PhotoShowActivity.this).record(PhotoShowActivity.this.getActivity(), null);
                    }
                }
            }
        });

        binding.rerecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                getBinding(PhotoShowActivity.this).highlight(getBinding(PhotoShowActivity.this).doneButton);
                if (isRecordingActive(PhotoShowActivity.this)) {
                    resetPlayback(PhotoShowActivity.this);
                    return;
                }
                // This is the same access gate as continue record, but here recording starts right
                // after the page is reloaded.
                if (!AppContext.user.hasFullAccess() && getBookView(PhotoShowActivity.this) instanceof BVStoryBook) {
                    onPageLoaded(PhotoShowActivity.this);
                    getBinding(PhotoShowActivity.this).startRecord();
                } else if (getAudioPlayer(PhotoShowActivity.this) != null) {
                    // A BookContentHolder asks for confirmation first. A null choice clears the
                    // waiting flag and resets the point-read marks without recording. A choice of
                    // yes or no starts recording. Any other value leaves the waiting flag as it
                    // is.
                    if (getAudioPlayer(PhotoShowActivity.this) instanceof BookContentHolder) {
                        ((BookContentHolder) getAudioPlayer(PhotoShowActivity.this))
                                .confirmRerecord(getActivity(), new ResultCallback2<eChoice>() {
                            @Override
                            public void onResult(eChoice choice) {
                                if (choice == null) {
                                    setWaitingChoice(PhotoShowActivity.this, false);
                                    getBinding(PhotoShowActivity.this).pointReadViews
                                            .reset(getPointReadLayout(PhotoShowActivity.this), false);
                                    getBinding(PhotoShowActivity.this).pointReadViews
                                            .clearMarks(getPointReadLayout(PhotoShowActivity.this));
                                    getBinding(PhotoShowActivity.this).pointReadViews
                                            .refresh(getPointReadLayout(PhotoShowActivity.this));
                                } else {
                                    boolean onRecording = isTaskMode() && getShowType() == eBVShowType.Record
                                            && !AppContext.recordConfig.submitRecNotFinished();
                                    if (onRecording) {
                                        // Session results are cleared for any non-null choice, but
                                        // only in task Record mode, before the yes/no check.
                                        getBinding(PhotoShowActivity.this).answerHandler.session.results.clear();
                                    }
                                    // Only "no" resets progress to 0. That branch also refreshes
                                    // the marks after a 300 ms delay, while "yes" refreshes them
                                    // at once.
                                    if (choice == eChoice.no) {
                                        getBinding(PhotoShowActivity.this).setProgress(0);
                                    }
                                    if (choice == eChoice.yes || choice == eChoice.no) {
                                        setWaitingChoice(PhotoShowActivity.this, false);
                                        setRecordStatus(PhotoShowActivity.this, RecordWithPauseStatus.recording);
                                        PhotoShowActivity activity = PhotoShowActivity.this;
                                        // The recordMode field is applied as it stands, so
                                        // rerecording keeps the mode already chosen.
                                        applyRecordMode(activity, activity.recordMode);
                                        getBinding(PhotoShowActivity.this).startRecord();
                                        if (choice == eChoice.yes) {
                                            getBinding(PhotoShowActivity.this).pointReadViews
                                                    .reset(getPointReadLayout(PhotoShowActivity.this), false);
                                            getBinding(PhotoShowActivity.this).pointReadViews
                                                    .clearMarks(getPointReadLayout(PhotoShowActivity.this));
                                            getBinding(PhotoShowActivity.this).pointReadViews
                                                    .refresh(getPointReadLayout(PhotoShowActivity.this));
                                        } else {
                                            getHandler(PhotoShowActivity.this).postDelayed(() -> refreshPointReadViews(), 300);
                                        }


                                    }
                                }
                            }


                            private void refreshPointReadViews() {
                                getBinding(PhotoShowActivity.this).pointReadViews
                                        .reset(getPointReadLayout(PhotoShowActivity.this), false);
                                getBinding(PhotoShowActivity.this).pointReadViews
                                        .clearMarks(getPointReadLayout(PhotoShowActivity.this));
                                getBinding(PhotoShowActivity.this).pointReadViews
                                        .refresh(getPointReadLayout(PhotoShowActivity.this));
                            }
                        });
                    } else {
                        PhotoShowActivity activity = PhotoShowActivity.this;
                        applyRecordMode(activity, activity.recordMode);
                        // Only an AudioRecordHelper gets a callback, and it clears the waiting
                        // flag on null, yes or no. Other players record with no callback.
                        if (getAudioPlayer(PhotoShowActivity.this) instanceof AudioRecordHelper) {
                            getAudioPlayer(PhotoShowActivity.this).record(getActivity(), new ResultCallback2<eChoice>() {
                                @Override
                                public void onResult(eChoice choice) {
                                    if (choice == null) {
                                        setWaitingChoice(PhotoShowActivity.this, false);
                                    } else {
                                        if (choice == eChoice.yes || choice == eChoice.no) {
                                            setWaitingChoice(PhotoShowActivity.this, false);
                                        }
                                    }
                                }
                            });
                        } else {
                            getAudioPlayer(PhotoShowActivity.this).record(getActivity(), null);
                        }

                        // startRecord is called right after record is requested, without waiting
                        // for the callback's choice.
                        getBinding(PhotoShowActivity.this).startRecord();
                    }

                }

                // This delete runs on every rerecord tap that did not return early for an active
                // recording. It runs even when no audio player exists, and regardless of the
                // confirmation choice.
                FileUtils.deletePath(String.format("%s/photoShow", AppContext.app.rootPath));

                LSLogUtils.saveRecordError("重录");
            }
        });

        binding.startRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (getAudioPlayer(PhotoShowActivity.this) != null) {
                    getAudioPlayer(PhotoShowActivity.this).record(getActivity(), null);
                }

            }
        });


        binding.finishFollowReadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // When the login check fails, nothing else runs.
                if (!LoginChecker.check(getBinding(PhotoShowActivity.this).finishFollowReadButton,
                        R.id.photoshow_finish_follow_read)) {
                    return;
                }
                if (getPlayerHelper(PhotoShowActivity.this) != null) {
                    getPlayerHelper(PhotoShowActivity.this).stop(null);
                    getBinding(PhotoShowActivity.this).recordBar.setBarVisibility(View.GONE);
                }
                // The scroll back to the page happens only when a session id is present.
                if (!TextUtils.isEmpty(getSessionId(PhotoShowActivity.this))) {
                    getBinding(PhotoShowActivity.this).scrollToPage(getBinding(PhotoShowActivity.this).pageIndex, true);
                }
            }
        });
        PhotoShowActivity activity = this;
        binding.moreButton.setOnClickListener(v -> activity.onMoreClick(v));

        applyButtonStyle(binding.pageRecordButton, pageRecordIconRes);
        binding.pageRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                PhotoShowActivity activity = PhotoShowActivity.this;
                activity.autoLocate = false;
                // The bar enters page-record mode before the device check, so it stays in that
                // mode even when the alert returns early.
                getBinding(activity).recordBar.setPageRecordMode(true);
                if (!AppContext.app.deviceFeatures.supportsPageRecord()) {
                    showAlert(ResourceUtils2.getString(R.string.title_t_shi),
                            ResourceUtils2.getString(R.string.message_dig_phone_not_support_record_page_use_continue_record),
                            ResourceUtils2.getString(R.string.button_q_ding), null);
                    return;
                }
                prepareRecord(PhotoShowActivity.this, null, false);
                getBinding(PhotoShowActivity.this).answerHandler
                        .start(true, getPointReadState(PhotoShowActivity.this).readMode() == ePointReadMode.pointRead);
                applyRecordMode(PhotoShowActivity.this, ePhotoShowRecordMode.pageRecord);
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
                getBinding(PhotoShowActivity.this).recordBar.setPageRecordMode(false);
                if (!AppContext.app.deviceFeatures.supportsPageRecord()) {
                    showAlert(ResourceUtils2.getString(R.string.title_t_shi),
                            ResourceUtils2.getString(R.string.message_dig_phone_not_support_record_page_use_continue_record),
                            ResourceUtils2.getString(R.string.button_q_ding), null);
                    return;
                }
                getBinding(PhotoShowActivity.this).answerHandler
                        .start(true, getPointReadState(PhotoShowActivity.this).readMode() == ePointReadMode.pointRead);
                if (getPointReadState(PhotoShowActivity.this).needPointRead) {
                    switchReadMode(ePointReadMode.pointRead, true);
                }
                applyRecordMode(PhotoShowActivity.this, ePhotoShowRecordMode.pageRecord);

            }
        });


        binding.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                getBinding(PhotoShowActivity.this).stopAll();

                // Playback stops before the checks, even when sharing is refused. The order is:
                // read-only gives a message; auto-play with a show shares that show; an
                // unsubmitted RecordTask gives a tip; otherwise the share screen opens.
                if (isReadOnly(PhotoShowActivity.this)) {
                    showMessage(ResourceUtils2.getString(R.string.title_ylmsxbnfx));
                } else if (isAutoPlay(PhotoShowActivity.this) && getAgcShow(PhotoShowActivity.this) != null) {
                    ShareDialogs.shareShow(hostActivity, getAgcShow(PhotoShowActivity.this));
                } else {
                    if (getBookView(PhotoShowActivity.this) instanceof RecordTask
                            && !((RecordTask) getBookView(PhotoShowActivity.this)).isSubmitted()) {
                        showTip(ResourceUtils2.getString(R.string.message_tst_submit_homework_later_share));

                    } else {
                        PhotoShowActivity activity = PhotoShowActivity.this;
                        showActivity(activity, activity.hostActivity,
                                getBvShowType(PhotoShowActivity.this) == eBVShowType.Record, false);
                        // After opening the share screen, Play mode pauses playback and other
                        // modes stop recording.
                        if (getBvShowType(PhotoShowActivity.this) == eBVShowType.Play) {
                            getBinding(PhotoShowActivity.this).pausePlay();
                        } else {
                            getBinding(PhotoShowActivity.this).stopRecord(false, false);
                        }
                    }
                }
            }
        });

        binding.shareReportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // The auto-play show comes first. Next is the lesson, shared with its lesson id,
                // audio URL and the user's nickname. The active show is the fallback.
                if (isAutoPlay(PhotoShowActivity.this) && getAgcShow(PhotoShowActivity.this) != null) {
                    ShareDialogs.shareShow(getActivity(), getAgcShow(PhotoShowActivity.this));
                } else if (getLesson(PhotoShowActivity.this) != null) {
                    ShareDialogs.shareLesson(getActivity(), getLesson(PhotoShowActivity.this),
                            getBookView(PhotoShowActivity.this).getLessonId(), getAudioUrl(PhotoShowActivity.this),
                            AppContext.user.info.nickname);
                } else {
                    ShareDialogs.shareShow(getActivity(), getActiveShow(PhotoShowActivity.this));
                }
            }
        });

        binding.switchPointReadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Point read requires a login check and a non-busy state. Switching to page read
                // below checks login only.
                if (LoginChecker.check(getBinding(PhotoShowActivity.this).switchPointReadButton,
                        R.id.photoshow_folowread_switch_point_read)) {
                    if (isBusy()) {
                        return;
                    }
                    getBinding(PhotoShowActivity.this).recordBar.setPageRecordMode(false);
                    setPointReadMode(PhotoShowActivity.this, ePointReadMode.pointRead, true, true);
                }
            }
        });
        binding.switchPageReadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (LoginChecker.check(getBinding(PhotoShowActivity.this).switchPageReadButton,
                        R.id.photoshow_folowread_switch_page_read)) {
                    getBinding(PhotoShowActivity.this).recordBar.setPageRecordMode(true);
                    setPointReadMode(PhotoShowActivity.this, ePointReadMode.pageRead, true, true);
                }
            }
        });
        binding.originalPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                PhotoShowActivity activity = PhotoShowActivity.this;
                activity.replayAudio(new OriginalPlayAnim(getBinding(activity).originalPlayButton));
            }
        });
        binding.originalPlayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                PhotoShowActivity activity = PhotoShowActivity.this;
                activity.replayAudio(new OriginalPlayAnim(getBinding(activity).originalPlayIcon));
            }
        });

        binding.myRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                refreshViews(PhotoShowActivity.this);

                playAudioType(PhotoShowActivity.this, ePhotoShowAudioType.record);
            }
        });


        binding.toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                PhotoShowActivity activity = PhotoShowActivity.this;
                // The flag is true only when an audio player exists and already has a record.
                setOrientationFlag(activity,
                        getAudioPlayer(activity) != null && getAudioPlayer(PhotoShowActivity.this).hasRecord());
            }
        });
        binding.toggleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                PhotoShowActivity activity = PhotoShowActivity.this;
                setOrientationFlag(activity,
                        getAudioPlayer(activity) != null && getAudioPlayer(PhotoShowActivity.this).hasRecord());
            }
        });
    }
}
