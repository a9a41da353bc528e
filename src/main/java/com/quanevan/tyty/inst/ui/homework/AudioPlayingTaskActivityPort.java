/*
 * Plays the audio of a ListenTask read from the launch intent, with a title, cover, seek bar,
 * play/pause toggle and speed picker. onCreate prepares the player at once when the task carries
 * an audio URL; otherwise it downloads the story first and onStoryLoaded prepares the player. The
 * player callback, the seek bar listeners and the buttons share playing, stopped, seeking and
 * currentPosition. These fields decide where playFrom resumes and whether progress updates reach
 * the UI. A Timer counts seconds while playing, and cancelTimerAndReport(true) marks the task
 * listened and reports the lesson when playback completes or a seek lands at the end.
 */
package com.quanevan.tyty.inst.ui.homework;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.vodplayerview.view.control.LSSeekBar;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.tyty.common.model.bookview.BookCoverUtil;
import com.quanevan.tyty.common.model.bookview.BookItem;
import com.quanevan.tyty.common.model.bookview.eLoadStoryType;
import com.quanevan.tyty.common.model.bookview.ePlayerStatus;
import com.quanevan.tyty.common.model.bookview.eScoreActionType;
import com.quanevan.tyty.common.model.bookview.task.ListenTask;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.opw.ui.dialog.SelectSpeedDialog;

import com.bumptech.glide.Glide;

import d7.FirstRunChecker;

import hb.LessonReporter;

import i8.AudioPlayer;
import audio.AudioPlayerCallbacks;
import i8.PlayerCallback;
import audio.PlayerEvent;
import i8.PlayerInfo;

import tracking.ClickTracker;

import picture.CoverImage;
import picture.CoverImageUtil;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import resource.ResourceUtils2;

/**
 * 音频播放
 */
public class AudioPlayingTaskActivityPort extends BaseActivity {

    private TextView titleView;
    private TextView playedTimeView;
    private TextView totalTimeView;
    private ImageView coverImg;
    private View playBar;
    private ImageView playBtn,closeBtn;
    private ImageView speedBtn;

    private LSSeekBar seekBar;
    /**
     * Upper bound of the seek bar. It starts at 1000 and is replaced by duration once the player
     * is prepared, so progress and playback time then share one unit and the end-of-track checks
     * compare against it.
     */
    private int maxProgress = 1000;

    private String title;
    private String lessonId;
    private String coverUrl;

    /**
     * Set by startPlayback and cleared by pausePlayback and stopPlayback; seeks and speed changes
     * resume playback only when it is true.
     */
    private boolean playing;
    /**
     * Set in updateUi from IntentUtils.getAudioDuration and also sent with the completion report.
     */
    private int duration;
    private AudioPlayer player;

    private float playSpeed = 1.0F;

    private Timer timer;
    private TimerTask timerTask;
    /**
     * Position that startPlayback resumes from; stopPlayback resets it to 0, so the next play
     * starts from the beginning.
     */
    private int currentPosition;
    private boolean restarted = false;
    private int elapsedSeconds = 0;
    private boolean needsDownload = true, storyReady = true;
    private String audioUrl;
    /**
     * While true, onProgress drops player updates; applySpeed holds it true around setSpeed.
     */
    private boolean seeking;
    private ListenTask task;
    /**
     * Set by stopPlayback so later progress callbacks leave the time label and seek bar at 0 until
     * startPlayback clears it.
     */
    private boolean stopped;

    int seekProgress = 0;
    /**
     * Sends the finished-lesson report in cancelTimerAndReport.
     */
    LessonReporter studyRecorder = new LessonReporter(true);

    public static void launchSimple(BaseActivity context, BookItem bookItem, boolean autoPlay) {
        launchActivity(context, bookItem, autoPlay, true);
    }

    /**
     * Only the book item goes into the intent; onCreate reads it back as a ListenTask.
     */
    public static void launchActivity(BaseActivity context, BookItem bookItem, boolean autoPlay, boolean manualTrigger) {
        Intent intent = new Intent(context, AudioPlayingTaskActivityPort.class);
        IntentUtils.putExtra(intent, bookItem);
        context.startActivity(intent);
    }

    /**
     * Binds the views and wires the listeners. It must run before updateUi and preparePlayer,
     * which write to these views, and it gives the seek bar a max of 1000 until the real duration
     * is known.
     */
    private void initViews() {
        closeBtn = findViewTyped(R.id.close_funpark);
        titleView = findViewTyped(R.id.audio_play_title);
        coverImg = findViewTyped(R.id.audio_play_img);
        playBtn = findViewTyped(R.id.bar_play_media_btn);
        playBar = findViewTyped(R.id.bar_play_bg);
        seekBar = findViewTyped(R.id.audio_play_seekbar_progress);
        int seek_track = ResourceUtils2.getColor(R.color.ls_color_theme);
        seekBar.setMax(maxProgress);
        seekBar.setProgressColor(seek_track);
        seekBar.setProgressLineColor(ResourceUtils2.getColor(R.color.ls_new_color_assist));
        playedTimeView = findViewTyped(R.id.bar_media_played_time);
        totalTimeView = findViewTyped(R.id.media_total_time);

        speedBtn = findViewTyped(R.id.speed_btn);
        speedBtn.setOnClickListener(this::showSetSpeedDialog);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				ClickTracker.onClick(v);
                exitPlayback();
            }
        });

        playBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				ClickTracker.onClick(v);
                // Starting playback also restarts the seconds timer; pausing cancels the timer
                // without reporting.
                if (!playing) {
                    startPlayback();
                    startTimer();
                } else {
                    pausePlayback();
                    cancelTimerAndReport(false);
                }
            }
        });
        seekBar.setOnClickProgressListener(new LSSeekBar.OnClickProgressListener() {
            @Override
            public void onClickProgress(int progress) {
                // Taps that come before the player exists are ignored.
                if (player == null) return;
                currentPosition = progress;
                seekBar.setProgress(currentPosition);
                // Seek, then pause, then resume from the new point only if it was playing, so a
                // paused track stays paused at the tapped position.
                player.seekTo(currentPosition);
                player.pause();
                if (playing) {
                    player.playFrom(currentPosition);
                }

                // A tap at or past the end counts as completion: playback is stopped and reset to
                // 0, and the lesson is reported. Example: with duration 90000, a tap at 90000
                // stops playback and reports.
                if (currentPosition == duration || currentPosition > duration || progress == maxProgress) {
                    stopPlayback();
                    cancelTimerAndReport(true);
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new LSSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(LSSeekBar seekBar) {

            }


            @Override
            public void onStopTrackingTouch(LSSeekBar bar) {
                if (player == null) return;
                double iProgress = bar.getProgress();
                // Rounds the dragged progress up to a whole position, then runs the same seek,
                // pause and resume sequence as a tap.
                currentPosition = (int) Math.ceil(iProgress);
                seekBar.setProgress(currentPosition);
                player.seekTo(currentPosition);
                player.pause();
                if (playing) {
                    player.playFrom(currentPosition);
                }
                // Same end-of-track rule as for taps.
                if (currentPosition == duration || currentPosition > duration || currentPosition == maxProgress) {
                    stopPlayback();
                    cancelTimerAndReport(true);
                }
            }

            @Override
            public void onProgressChanged(LSSeekBar seekBar, int arg1,
                                          boolean arg2) {
            }
        });
    }

    /**
     * Stops the app-wide media player and this screen's player, then closes the screen.
     */
    private void exitPlayback() {
        AppConfig.mediaPlayer.stop();
        stopPlayback();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stops both players before finish, and the event still goes on to the default
        // handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            AppConfig.mediaPlayer.stop();
            stopPlayback();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean isPortrait() {
        return true;
    }

    /**
     * Fills the title (with a fallback string when it is empty), the total time and the cover. It
     * also sets duration, which the callers then use as the seek bar max.
     */
    private void updateUi() {

        titleView.setText(TextUtils.isEmpty(title) ? ResourceUtils2.getString(R.string.title_wbt) : title);
        duration = IntentUtils.getAudioDuration(audioUrl);
        totalTimeView.setText(formatTime(duration));

        List<CoverImage> coverImages = BookCoverUtil.toCoverImages(task.getPictures());
        loadCover(coverUrl, coverImages);
    }

    /**
     * Prefers the task's first picture; otherwise it loads the cover from the local file store
     * path for coverUrl. If that image has no bitmap and coverUrl is non-empty, Glide loads the
     * URL into the view; a null image leaves the view unchanged.
     */
    private void loadCover(String coverUrl, List<CoverImage> coverImages) {
        CoverImage coverImg = null;
        if (coverImages != null && coverImages.size() > 0) {
            coverImg = coverImages.get(0);
        } else {
            coverImg = CoverImageUtil.load(AppConfig.fileStorage.getLocalPath(coverUrl));
        }

        if (coverImg != null) {
            Bitmap bmp = coverImg.getBitmap();
            if (bmp != null) {
                this.coverImg.setImageBitmap(bmp);
            } else {
                if (!TextUtils.isEmpty(coverUrl)) {
                    Glide.with(getActivity2()).load(coverUrl).into(this.coverImg);
                }

            }
        }
    }


    /**
     * Creates the player only when none exists, so a second call reuses the existing one. It then
     * plays from currentPosition and restarts the timer, after first resetting the label to 0.
     */
    private void preparePlayer(String url) {
        showPlayedTime(0);
        if (player == null) {
            player = new AudioPlayer(url, new PlayerCallback() {
                @Override
                public void onProgress(int playedTime, ePlayerStatus status, PlayerInfo info) {
                    // Callbacks that arrive after the activity is gone are ignored.
                    if (!isActivityAlive()) return;

                    if (seeking) return;
                    // After a stop, the bar and label stay at 0 even if the player still reports
                    // time.
                    if (!stopped) {
                        showPlayedTime(playedTime);
                        currentPosition = playedTime;
                        seekProgress = currentPosition;
                        seekBar.setProgress(seekProgress);
                    }

                    // Reaching duration or the seek bar max stops playback and rewinds to 0. This
                    // path does not report completion; onComplete does that.
                    if (playedTime == duration || playedTime > duration || seekProgress == maxProgress || seekProgress > maxProgress) {
                        seekProgress = 0;
                        stopPlayback();
                    }

                }

                @Override
                public void onPaused() {
                    if (!isActivityAlive()) return;
                    pausePlayback();
                }

                @Override
                public void onPlayerEvent(PlayerEvent playerEvent) {
                    AudioPlayerCallbacks.notifyEvent(this, playerEvent);
                }

                @Override
                public void onError(int what, int extra) {
                    AudioPlayerCallbacks.notifyError(this, what, extra);
                }

                // Completion cancels the timer, marks the task listened and reports, then pauses
                // and returns null.
                @Override
                public String onComplete() {
                    if (!isActivityAlive()) return null;
                    cancelTimerAndReport(true);
                    pausePlayback();
                    return null;
                }
            }, 100);
        }
        startPlayback();
        startTimer();
    }

    /**
     * Stops the seconds timer if one is running. With comleted true it also marks the task
     * listened and reports lessonId as an EduLesson with duration and -1; with false it only stops
     * the timer, as on pause and destroy.
     */
    private void cancelTimerAndReport(boolean comleted) {
        if (timer != null) {
            timer.cancel();
            timer = null;
            timerTask = null;
        }
        if (comleted) {
            task.setListened(this);
            studyRecorder.report(lessonId, eContentType.EduLesson, duration, -1);
        }
    }

    /**
     * The dialog is built on the first click. Its callback stores the chosen speed, shows the icon
     * at the same index in speedIconRes and applies the speed. Later clicks preselect the current
     * speed before showing the dialog.
     */
    public void showSetSpeedDialog(View v) {
		ClickTracker.onClick(v);
        if (speedDialog == null) {
            speedDialog = new SelectSpeedDialog(v.getContext(), (i, s) -> {
                playSpeed = s;
                int resId = speedIconRes[i];
                ResourceUtils2.setImage(speedBtn, resId);
                applySpeed(playSpeed);
            });
        } else {
            speedDialog.selectSpeed(playSpeed);
        }
        if (!speedDialog.isShowing()) {
            speedDialog.show();
        }
    }

    /**
     * Replaces any running timer with a new one that adds 1 to elapsedSeconds every second after a
     * one-second delay; the counter runs on the timer thread.
     */
    private void startTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer("jsq");
        timerTask = new TimerTask() {
            @Override
            public void run() {
                elapsedSeconds++;
            }
        };

        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * Only pauses, so currentPosition keeps its value and startPlayback resumes there. Requires
     * player to be non-null.
     */
    private void pausePlayback() {
        playing = false;
        int resId = R.drawable.icon_audio_play_portrait;
        ResourceUtils2.setImage(playBtn, resId);
        player.pause();
    }

    /**
     * Does nothing until preparePlayer has created the player. It clears stopped so that progress
     * updates show again.
     */
    private void startPlayback() {
        if (player == null) return;
        playing = true;
        int resId = R.drawable.icon_audio_stop_portrait;
        ResourceUtils2.setImage(playBtn, resId);
        player.playFrom(currentPosition);
        stopped = false;
    }

    /**
     * Full reset: position 0, stopped set, button back to play, bar and label at 0, and the player
     * stopped when present.
     */
    private void stopPlayback() {
        playing = false;
        currentPosition = 0;
        stopped = true;
        int resId = R.drawable.icon_audio_play_portrait;
        ResourceUtils2.setImage(playBtn, resId);
        seekBar.setProgress(currentPosition);
        if (player != null) {
            player.stop();
        }
        showPlayedTime(0);
    }

    /**
     * Reads the current time before changing speed. If playing, it resumes from that time;
     * otherwise it prepares, seeks and pauses, so a paused track keeps its place at the new speed.
     */
    private void applySpeed(float speed) {
        if (player != null) {
            currentPosition = player.getCurrentTime();
            seeking = true;
            player.setSpeed(speed, audioUrl);
            seeking = false;
            if (playing) {
                player.playFrom(currentPosition);
            } else {
                player.prepare();
                player.seekTo(currentPosition);
                player.pause();
            }
        }
    }

    private void showPlayedTime(int sec) {
        String s_playTime = formatTime(sec);
        playedTimeView.setText(s_playTime);
    }

    /**
     * The int is formatted as milliseconds in GMT, so 90000 gives 01:30. Values above 360000
     * switch to HH:mm:ss, so 3723000 gives 01:02:03.
     */
    private String formatTime(int sec) {
        SimpleDateFormat format;
        if (sec > 1000 * 360) {
            format = new SimpleDateFormat("HH:mm:ss");
        } else {
            format = new SimpleDateFormat("mm:ss");
        }
        format.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        String time = format.format(sec);
        return time;
    }

    /**
     * Created on the first speed click and reused afterwards.
     */
    private SelectSpeedDialog speedDialog;

    /**
     * Indexed by the position the speed dialog passes to its callback, so this order must match
     * the order of the dialog's speeds.
     */
    private static final int[] speedIconRes = {
            R.drawable.icon_sp05_portrait,
            R.drawable.icon_sp075_portrait,
            R.drawable.icon_sp1_portrait,
            R.drawable.icon_sp125_portrait,
            R.drawable.icon_sp15_portrait,
            R.drawable.icon_sp2_portrait
    };

    /**
     * Download callback. It marks the lesson before hiding the progress dialog and before the
     * liveness check, so the mark happens even if the screen is gone. Only a successful result
     * whose story has audio sets up playback from the task's audio URL; otherwise no player is
     * created.
     */
    private void onStoryLoaded(ShowPercentProgress showPercentProgress, boolean result, BookItem story) {
        AppConfig.session.lessonHelper.markLesson(task.getLessonId(), task.getLessonContentType());

        showPercentProgress.hideDialog();
        if (!isActivityAlive()) return;
        if (result) {
            //加载图片
            if (story.hasAudio()) {
                audioUrl = task.getAudio();

                updateUi();

                preparePlayer(audioUrl);

                // duration was set by updateUi; the bar max switches to it only after playback has
                // started.
                seekBar.setMax(duration);
                maxProgress = duration;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isPortrait = FirstRunChecker.isPortrait(this);
        setContentView(isPortrait ? R.layout.activity_audio_content_play_port : R.layout.activity_audio_content_play_land_qp);

        // The intent must carry a ListenTask; its fields seed the title, cover, audio and lesson
        // id.
        task = IntentUtils.getExtra(getIntent(), ListenTask.class);
        title = task.getTitle();
        coverUrl = task.getCoverUrl();
        audioUrl = task.getAudio();
        lessonId = task.getLessonId();


        needsDownload = false;
        storyReady = true;

        initViews();


        // With an audio URL, playback starts right away. Otherwise a delayed progress dialog
        // covers the download and onStoryLoaded continues.
        if (!TextUtils.isEmpty(audioUrl)) {
            updateUi();

            preparePlayer(audioUrl);

            seekBar.setMax(duration);
            maxProgress = duration;
        } else {
            // 下载
            ShowPercentProgress showPercentProgress = new ShowPercentProgress(this);
            showPercentProgress.showDelayed();
            task.downloadStroy(false, eLoadStoryType.noRecord,
                    showPercentProgress.getProgressManager(),
                    (result, story) -> onStoryLoaded(showPercentProgress, result, story));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry an actiontype name are handled. BackToBookView exits, and
        // PlayAudio restarts the timer and resumes from currentPosition.
        if (data == null) {
            return;
        }
        String actionName = data.getStringExtra("actiontype");
        if (actionName == null) {
            return;
        }
        eScoreActionType actionType = eScoreActionType.valueOf(actionName);
        if (actionType == null) {
            return;
        }

        switch (actionType) {
            case BackToBookView:
                exitPlayback();
                break;
            case PlayAudio: {
                startTimer();
                startPlayback();
                restarted = false;
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player and stops the timer without reporting.
        if (player != null) {
            player.release();
            player = null;
        }
        cancelTimerAndReport(false);
    }
}
