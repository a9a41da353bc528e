/*
 * Full-screen audio player for one piece of book content, opened through the static start helpers,
 * which pack a PlayParams into the intent. onCreate unpacks those parameters, binds the views,
 * reads the audio duration and starts an AudioPlayer. The player's status callbacks move the seek
 * bar and time labels, while a spinning cover, or a fitted photo in photo mode, is shown beside
 * them. Play, pause and stop share the playing, stopped and currentTime fields, and resumePlay
 * always continues from currentTime. While playing, a one-second Timer counts listened seconds,
 * and when playback ends the count is reported at most once, until a PlayAudio result clears the
 * flag again.
 */
package com.quanevan.tyty.inst.activity;

import com.bumptech.glide.request.target.SimpleTarget;

import a5.ToastUtils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import ao.DensityUtils;

import com.bumptech.glide.request.transition.Transition;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SUsageArgu;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.AutoFitView.AutofitTextView;
import com.quanevan.tyty.common.customView.CircleImageView;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.model.bookview.BVPhotoshowParameter;
import com.quanevan.tyty.common.model.bookview.BookCoverUtil;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.ePlayerStatus;
import com.quanevan.tyty.common.model.bookview.eScoreActionType;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.custom.CustomAttachHelper;
import com.zhy.autolayout.AutoRelativeLayout;

import com.bumptech.glide.Glide;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audioplayer.AudioPlayer;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audioplayer.iPlayItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audioplayer.iPlayerStatusListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import picture.CoverImage;
import picture.CoverImageUtil;

import n1.ClickTracker;

import xp.ResourceUtils2;

import y8.ActionKeys;

import y9.RotateAnimHelper;

import z8.AudioTargetHost;

public class AudioPlayingActivity extends BaseActivity implements AudioTargetHost {
    static Handler mainHandler = new Handler();

    private String titleText;
    private String coverUrl;
    private String audioUrl;
    private String contentId;
    private PlayParams playParams;
    private BVPhotoshowParameter photoshowParam;
    private int totalDuration;
    private boolean playAudioFlag = true;
    private boolean usageEnabled = true;

    private AutoRelativeLayout changeSpeedLayout;
    private AutoRelativeLayout imageContainer;

    private boolean seeking;
    private boolean stopped;
    private boolean playing;
    private long lastSpeedChangeTime;

    private ColorFiltImageView playButton;
    private AutofitTextView speedView;
    private ColorFiltImageView speedPlusView;
    private ColorFiltImageView speedDownView;
    private AutofitTextView playingTimeView;
    private AutofitTextView overTimeView;
    private SeekBar seekBar;
    private ColorFiltImageView closeView;
    private TextView titleView;
    private CircleImageView coverImage;
    private ImageView photoView;
    private BookContent bookContent;

    /**
     * Read from config when the activity is built and read again on every configuration change; it
     * picks both the layout and whether photoView or coverImage is bound.
     */
    private boolean showPhoto = AppContext.config.showPhotoWithPlayAudio();

    private AudioPlayer audioPlayer;

    /**
     * Starts at 1000 only until onCreate sets it to totalDuration, so the seek bar and player
     * progress share the same millisecond units.
     */
    private int maxProgress = 1000;
    int progressValue = 0;

    /**
     * Playback position in player units; pause keeps it so resumePlay continues from it, and
     * stopPlay resets it to 0 so the next resume starts over.
     */
    private int currentTime;

    /**
     * Whole seconds listened, increased on the timer thread and cleared in the report callback, so
     * both writes lock on the activity instance.
     */
    private int listenDuration = 0;
    private Timer listenTimer;
    private TimerTask listenTask;

    ObjectAnimator rotateAnimator;
    RotateAnimHelper rotateHelper;
    Runnable speedRunnable = null;

    /**
     * Set once a report is sent so finishListening does not send the same listening session twice;
     * only a PlayAudio activity result clears it.
     */
    private boolean usageReported = false;
    /**
     * Current speed factor, kept between 0.5 and 2 in steps of 0.1 by the speed buttons.
     */
    private float playSpeed = 1;

    /**
     * requestWindowFeature has to run before any content is set, so it comes before
     * super.onCreate. The setup order matters: the views must exist before the animator targets
     * coverImage, refreshUi sets totalDuration before playback compares progress against it, and
     * the seek bar range is widened to totalDuration only after playback has started.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (showPhoto) {
            setContentView(R.layout.activity_audio_content_play_with_photo);
            AppContext.app.activityHelper.attach(this);
        } else {
            setContentView(R.layout.activity_audio_content_play);
        }

        playParams = IntentHelper.getExtra(getIntent(), PlayParams.class);
        titleText = playParams.title;
        coverUrl = playParams.coverUrl;
        audioUrl = playParams.audioUrl;
        contentId = playParams.lessonId;
        photoshowParam = playParams.photoParam;
        // The BookContent built here is the object later told about the play-audio flag when
        // listening is reported.
        bookContent = photoshowParam.createPhotoshow();
        playAudioFlag = playParams.playAudioFlag;
        usageEnabled = playParams.usageEnabled;

        initViews();
        initRotateAnim();
        refreshUi();
        startPlay(audioUrl);

        seekBar.setMax(totalDuration);
        maxProgress = totalDuration;
    }

    @Override
    public void onConfigurationChanged(final @NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout is inflated again, so every view reference and listener is rebound. initViews
        // reuses maxProgress, which onCreate already set to totalDuration, so the new seek bar
        // keeps the same range.
        showPhoto = AppContext.config.showPhotoWithPlayAudio();
        if (showPhoto) {
            setContentView(R.layout.activity_audio_content_play_with_photo);
        } else {
            setContentView(R.layout.activity_audio_content_play);
        }
        initViews();
        refreshUi();
        // The animator still points at the old layout's cover view, so it is moved to the new one
        // and restarted only if audio is playing.
        rotateAnimator.setTarget(coverImage);
        if (playing) {
            rotateAnimator.start();
        }
        // The new layout starts with its speed panel in its default visibility, so the config
        // check made in startPlay is applied again here.
        if (AppContext.config.hasChangeRate) {
            changeSpeedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the views in whichever layout is current and attaches the click and seek listeners.
     * Only one of photoView and coverImage is bound, depending on showPhoto.
     */
    private void initViews() {
        closeView = (ColorFiltImageView) findViewTyped(R.id.close_funpark);
        imageContainer = (AutoRelativeLayout) findViewTyped(R.id.audio_play_img_container);
        titleView = (TextView) findViewTyped(R.id.audio_play_title);

        if (showPhoto) {
            photoView = (ImageView) findViewById(R.id.audio_play_photo);
        } else {
            coverImage = (CircleImageView) findViewById(R.id.audio_play_img);
        }

        playButton = (ColorFiltImageView) findViewTyped(R.id.audio_play_prepare);
        seekBar = (SeekBar) findViewTyped(R.id.audio_play_seekbar_progress);
        seekBar.setMax(maxProgress);
        seekBar.setThumb(ResourceUtils2.getDrawable(R.drawable.bar_read_music));
        playingTimeView = (AutofitTextView) findViewTyped(R.id.audio_play_time_playing);
        overTimeView = (AutofitTextView) findViewTyped(R.id.audio_play_time_over);
        speedDownView = (ColorFiltImageView) findViewTyped(R.id.audio_speed_down);
        speedPlusView = (ColorFiltImageView) findViewTyped(R.id.audio_speed_plus);
        speedView = (AutofitTextView) findViewTyped(R.id.audio_speed);
        changeSpeedLayout = (AutoRelativeLayout) findViewById(R.id.audio_change_speed_layout);


        // 设置选择语速按钮
        speedDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // The speed is rebuilt through BigDecimal from decimal strings so each step lands
                // exactly on a tenth. For example, 1.0 minus 0.1 gives 0.9f rather than a drifting
                // binary value, and after five steps down the value equals 0.5f exactly, which is
                // what stops further steps.
                if (playSpeed != 0.5f) {
                    BigDecimal bigDecimal1 = new BigDecimal(Float.toString(playSpeed));
                    BigDecimal bigDecimal2 = new BigDecimal(Float.toString(0.1f));
                    playSpeed = bigDecimal1.subtract(bigDecimal2).floatValue();
                    // The click time is recorded before updateSpeedUi so the delayed runnable can
                    // tell whether a later click has arrived.
                    lastSpeedChangeTime = System.currentTimeMillis();
                    updateSpeedUi(playSpeed);
                }
            }
        });

        speedPlusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Ten steps of 0.1 take the speed from 1 to exactly 2f, where this check stops
                // further increases.
                if (playSpeed != 2f) {
                    BigDecimal bigDecimal1 = new BigDecimal(Float.toString(playSpeed));
                    BigDecimal bigDecimal2 = new BigDecimal(Float.toString(0.1f));
                    playSpeed = bigDecimal1.add(bigDecimal2).floatValue();
                    lastSpeedChangeTime = System.currentTimeMillis();
                    updateSpeedUi(playSpeed);
                }
            }
        });

        // 设置退出
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                exitPlaying();
            }
        });

        playButton.setClickable(false);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Playing and pausing also start or stop the listening counter; pausing does not
                // report usage, only ending playback does.
                if (!playing) {
                    resumePlay();
                    startListenTimer();
                } else {
                    pausePlay();
                    stopListenTimer(false);
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in player milliseconds, since the seek bar maximum is totalDuration.
                currentTime = (int) Math.ceil(progress);
                // On a user drag the player seeks and pauses, and it resumes from the new position
                // only if it was playing, so a paused player stays paused at the dragged point.
                if (fromUser) {
                    AudioPlayingActivity.this.seekBar.setProgress(progress);
                    audioPlayer.seek(currentTime);
                    audioPlayer.pause();
                    if (playing) {
                        audioPlayer.playAtTime(currentTime);
                    }
                }
                // Reaching the end, whether by drag or by playback, stops the player and ends the
                // listening session, which may send the usage report.
                if (currentTime == totalDuration || currentTime > totalDuration || progress == maxProgress) {
                    stopPlay();
                    stopListenTimer(true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ClickTracker.onStopTrackingTouch(seekBar);
            }
        });
    }

    /**
     * RotateAnimHelper wraps the animator and listens to its updates, so pausePlay and resumePlay
     * can pause the spin and later continue it from where it stopped.
     */
    private void initRotateAnim() {
        // One full turn every 20 s, repeating without end.
        rotateAnimator = ObjectAnimator.ofFloat(coverImage, "rotation", 0, 360);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setDuration(20 * 1000);
        rotateHelper = new RotateAnimHelper(rotateAnimator);
        rotateAnimator.addUpdateListener(rotateHelper);
    }

    /**
     * Fills the title, duration and image from the launch parameters; it runs from onCreate and
     * after each configuration change.
     */
    private void refreshUi() {
        // An empty title falls back to a fixed string resource.
        titleView.setText(TextUtils.isEmpty(titleText) ? ResourceUtils2.getString(R.string.title_wbt) : titleText);
        // totalDuration is in milliseconds, since formatTime divides it by 1000 to show it.
        totalDuration = IntentHelper.getAudioDuration(audioUrl);
        overTimeView.setText(formatTime(totalDuration));

        ArrayList<CoverImage> pictures = BookCoverUtil.toCoverImages(playParams.pictures);

        if (showPhoto) {
            titleView.setTextColor(ResourceUtils2.getColor(R.color.ls_color_white));

            Glide.with(this)
                    .asBitmap().load(coverUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                            final Bitmap bitmap = resource;
                            // 等容器完成布局后再按图片比例调整尺寸
                            photoView.postDelayed(() -> {
                                // The delay gives the container time to be laid out; if its size
                                // is still zero the photo is skipped, leaving photoView without
                                // this bitmap.
                                int panelWidth = imageContainer.getWidth(), panelHeight = imageContainer.getHeight();

                                if (panelWidth <= 0 || panelHeight <= 0)
                                    return;

                                int bitmapWidth = bitmap.getWidth(), bitmapHeight = bitmap.getHeight();
                                int marginTop = DensityUtils.scaleWidth(5), marginBottom = DensityUtils.scaleHeight(5);
                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
                                // A 5-unit scaled margin is taken off the container's width and
                                // height before the photo's layout params are fitted to the
                                // bitmap's size.
                                CustomAttachHelper.fitLayoutParams(lp, panelWidth - marginTop, panelHeight - marginBottom, bitmapWidth, bitmapHeight);
                                photoView.setLayoutParams(lp);
                                photoView.setImageBitmap(bitmap);
                            }, 200);
                        }
                    });
        } else {
            loadCover(coverUrl, pictures);
        }
    }

    /**
     * Prefers the first picture from the content, then a cover loaded from the locally stored copy
     * of coverUrl. If that image has no bitmap, the URL is loaded through the app image loader
     * with a default drawable.
     */
    private void loadCover(String coverUrl, List<CoverImage> pictures) {
        CoverImage coverImage;
        if (pictures != null && pictures.size() > 0) {
            coverImage = pictures.get(0);
        } else {
            coverImage = CoverImageUtil.load(AppContext.fileStorage.getLocalPath(coverUrl));
        }
        // No picture and no local cover means nothing is shown and the layout's own image stays.
        if (coverImage == null)
            return;

        Bitmap bitmap = coverImage.getBitmap();
        if (bitmap != null) {
            this.coverImage.setImageBitmap(bitmap);
        } else {
            if (!TextUtils.isEmpty(coverUrl)) {
                AppContext.imageLoader.load(coverUrl, this.coverImage, R.drawable.img_course_audio_sing);
            }
        }
    }

    /**
     * The player is created only once; later calls reuse it and just restart playback from
     * currentTime and the listening counter.
     */
    private void startPlay(final String url) {
        setPlayingTime(0);

        if (audioPlayer == null) {
            this.audioPlayer = new AudioPlayer(url, new iPlayerStatusListener() {
                @Override
                public String onFinishPlayItem() {
                    if (!isActivityAlive()) {
                        return null;
                    }
                    stopListenTimer(true);
                    pausePlay();
                    return null;
                }

                @Override
                public void onUpdateStatus(int progress, com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.ePlayerStatus playerStatus, iPlayItem playItem) {
                    if (!isActivityAlive()) {
                        return;
                    }
                    // Progress callbacks are ignored while seekTo swaps the speed, so the seek bar
                    // does not jump during the switch.
                    if (seeking) {
                        return;
                    }

                    // Once stopPlay has run, progress updates no longer move the seek bar or the
                    // time label until resumePlay clears stopped.
                    if (!stopped) {
                        setPlayingTime(progress);
                        currentTime = progress;
                        progressValue = currentTime;
                        seekBar.setProgress(progressValue);
                    }

                    // Reaching or passing the total duration, or the seek bar maximum, stops
                    // playback and resets progressValue to 0.
                    if (progress == totalDuration || progress > totalDuration || progressValue == maxProgress
                            || progressValue > maxProgress) {
                        progressValue = 0;
                        stopPlay();
                    }
                }

                @Override
                public void onPauseByOtherPlayer() {
                    if (!isActivityAlive()) {
                        return;
                    }
                    pausePlay();
                }
            }, 100);
        }

        if (AppContext.config.hasChangeRate) {
            changeSpeedLayout.setVisibility(View.VISIBLE);
        }

        // Starting playback also starts counting listened seconds.
        resumePlay();
        startListenTimer();
    }

    /**
     * currentTime is left unchanged so the next resume continues from the same point.
     */
    private void pausePlay() {
        playing = false;
        rotateHelper.pause();
        ResourceUtils2.setImage(playButton, R.drawable.btn_read_music_pause);
        audioPlayer.pause();
    }

    /**
     * After stopPlay, currentTime is 0 and the spin was stopped rather than paused, so both the
     * audio and the rotation begin from the start.
     */
    private void resumePlay() {
        playing = true;
        rotateAnimator.setDuration(20 * 1000);
        if (rotateHelper.isPaused()) {
            rotateHelper.resume();
        } else {
            rotateAnimator.start();
        }
        ResourceUtils2.setImage(playButton, R.drawable.btn_read_music_play);
        audioPlayer.playAtTime(currentTime);
        stopped = false;
    }

    private void stopPlay() {
        playing = false;
        currentTime = 0;
        // stopped keeps further progress callbacks from moving the seek bar.
        stopped = true;
        ResourceUtils2.setImage(playButton, R.drawable.btn_read_music_pause);
        rotateHelper.stop();
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    /**
     * Updates the speed label and enables or disables the step buttons at the ends of the range,
     * then schedules the speed to be applied. Below Android 6.0 it shows a message and returns
     * before scheduling, so the player speed is not changed.
     */
    private void updateSpeedUi(float playSpeed) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ToastUtils.makeText(getActivity2(), "Android6.0以下暂不支持此功能", Toast.LENGTH_LONG).show();
            return;
        }
        String speed = "";
        // At exactly 1 the label shows the original-speed text and the buttons' enabled state is
        // left as it was. Moving away from either end passes through the else branch, which turns
        // both buttons back on.
        if (playSpeed == 1) {
            speed = getString(R.string.description_origin_speed);
        } else if (playSpeed == 0.5) {
            speedDownView.setImageDrawable(getResources().getDrawable(R.drawable.ls_audio_minus_dance_disabled));
            speedDownView.setEnabled(false);
            speed = playSpeed + "x";
        } else if (playSpeed == 2) {
            speedPlusView.setImageDrawable(getResources().getDrawable(R.drawable.ls_audio_add_dance_disabled));
            speedPlusView.setEnabled(false);
            speed = playSpeed + "x";
        } else {
            speedPlusView.setImageDrawable(getResources().getDrawable(R.drawable.ls_audio_add_dance));
            speedDownView.setImageDrawable(getResources().getDrawable(R.drawable.ls_audio_minus_dance));
            if (!speedPlusView.isEnabled()) {
                speedPlusView.setEnabled(true);
            }
            if (!speedDownView.isEnabled()) {
                speedDownView.setEnabled(true);
            }
            speed = playSpeed + "x";
        }
        speedView.setText(speed);
        // 延迟应用语速，连续点击时只在最后一次点击后生效
        if (speedRunnable == null) {
            speedRunnable = new Runnable() {
                @Override
                public void run() {
                    // The same runnable is posted after every click, but it acts only when 100 ms
                    // have passed since the last click. For example, with clicks at 0 and 60 ms,
                    // the run at 100 ms sees 40 ms and does nothing, and the run at 160 ms sees
                    // 100 ms and applies the newest playSpeed.
                    if ((System.currentTimeMillis() - lastSpeedChangeTime) >= 100) {
                        seekTo(AudioPlayingActivity.this.playSpeed);
                    }
                }
            };
        }
        AppContext.app.mainHandler.postDelayed(speedRunnable, 100);

    }

    private void setPlayingTime(int time) {
        playingTimeView.setText(formatTime(time));
    }

    /**
     * Turns milliseconds into rounded seconds shown as m:ss. For example, 65,400 ms becomes 65 s,
     * shown as "1:05"; 9,600 ms rounds to 10 s, shown as "0:10"; zero or negative values show
     * "0:00". Minutes are not padded or wrapped, so 3,600 s shows as "60:00".
     */
    private String formatTime(int time) {
        int time_ = Math.round(time / 1000f);
        String playTime = "0:00";
        if (time_ < 0 || time_ == 0) {
            playTime = "0:00";
        } else if (time_ < 60) {
            if (time_ < 10) {
                playTime = String.format("0:0%d", time_);
            } else {
                playTime = String.format("0:%d", time_);
            }
        } else {
            int m = time_ / 60;
            int s = time_ % 60;
            if (s < 10) {
                playTime = String.format("%d:0%d", m, s);
            } else {
                playTime = String.format("%d:%d", m, s);
            }
        }
        return playTime;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stops both the shared app audio player and this screen's player before closing; the
        // event is still passed on to the base class.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            AppContext.audioPlayer.stop();
            stopPlay();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Whatever profile arrives, the screen orientation is set to follow the sensor.
     */
    @Override
    public void onProfileSwitched(int profileId, boolean shouldSwitchToPreference) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /**
     * Picks the audio source in priority order: the content's own audio, then the first AGC item's
     * URL, then a story book's audio URL. If none is set, it returns an empty string.
     */
    private static String resolveAudioUrl(BookContent content) {
        if (!TextUtils.isEmpty(content.getAudio())) {
            return content.getAudio();
        } else if (content.getAgcAudioItems() != null && !content.getAgcAudioItems().isEmpty() && !TextUtils.isEmpty(content.getAgcAudioItems().get(0).audioUrl)) {
            return content.getAgcAudioItems().get(0).audioUrl;
        } else if (content instanceof BVStoryBook) {
            BVStoryBook story = (BVStoryBook) content;
            if (!TextUtils.isEmpty(story.getAudioUrl())) {
                return story.getAudioUrl();
            }
        }

        return "";
    }

    /**
     * Copies the content's title, cover, audio, pictures, lesson id and photoshow parameters into
     * a PlayParams carried by the intent, since onCreate reads everything from there.
     */
    public static void start(BaseActivity activity, BookContent content, boolean playAudioFlag, boolean usageEnabled, boolean extraFlag) {
        Intent intent = new Intent(activity, AudioPlayingActivity.class);
        PlayParams audioPlayParams = new PlayParams();
        audioPlayParams.title = content.getTitle();
        audioPlayParams.coverUrl = content.getCoverUrl();
        audioPlayParams.audioUrl = resolveAudioUrl(content);
        audioPlayParams.pictures = content.getPictures();
        audioPlayParams.lessonId = content.getLessonId();
        audioPlayParams.photoParam = content.asParameter();
        audioPlayParams.playAudioFlag = playAudioFlag;
        audioPlayParams.usageEnabled = usageEnabled;
        audioPlayParams.extraFlag = extraFlag;
        IntentHelper.putExtra(intent, audioPlayParams);
        activity.startActivity(intent);
    }

    /**
     * Launches with usage reporting enabled and the extra flag off.
     */
    public static void launch(BaseActivity activity, BookContent content, boolean playAudioFlag) {
        start(activity, content, playAudioFlag, true, false);
    }

    public static void launchWithExtra(BaseActivity activity, BookContent content, boolean playAudioFlag, boolean extraFlag) {
        start(activity, content, playAudioFlag, true, extraFlag);
    }

    /**
     * Closing the screen stops both the shared app audio player and this screen's player, and no
     * usage report is sent from here.
     */
    private void exitPlaying() {
        AppContext.audioPlayer.stop();
        stopPlay();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null)
            return;

        String extra = data.getStringExtra("actiontype");
        if (extra == null)
            return;

        // Only PlayAudio and BackToBookView results are handled; other action types are ignored.
        eScoreActionType actionType = eScoreActionType.valueOf(extra);
        if (actionType == null)
            return;

        switch (actionType) {
            case PlayAudio:
                startListenTimer();
                resumePlay();
                // Clearing the flag lets the replayed session send its own usage report.
                usageReported = false;
                break;
            case BackToBookView:
                exitPlaying();
                break;
        }
    }

    private void startListenTimer() {
        // Any running timer is cancelled first, so only one counter ticks at a time.
        stopListenTimer(false);
        listenTimer = new Timer("jsq");
        listenTask = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's own thread, so the count is changed under the same
                // lock that the report callback uses to clear it.
                synchronized (AudioPlayingActivity.this) {
                    ++listenDuration;
                }
            }
        };
        // The first tick comes one second after start, so fractions of a second before a pause are
        // not counted; 2.5 s of play adds 2.
        listenTimer.schedule(listenTask,1000,1000);
    }

    /**
     * Cancels the counter but keeps listenDuration, so a pause and resume keeps adding to the same
     * total. Only pageOver true goes on to report.
     */
    private void stopListenTimer(boolean pageOver) {
        if (listenTimer != null) {
            listenTimer.cancel();
            listenTimer = null;
            listenTask = null;
        }

        if (pageOver) {
            finishListening();
        }
    }

    /**
     * Reports only when some seconds were counted, usage is enabled and this session has not been
     * reported; the play-audio flag is written to the content first.
     */
    private void finishListening() {
        if (listenDuration > 0 && !usageReported && usageEnabled) {
            // 更新playAudio标志位
            bookContent.setPlayAudio(getActivity2(), playAudioFlag);
            reportUsage();
        }
    }

    private void reportUsage() {
        if (listenDuration > 0 && usageEnabled) {
            // The flag is set before the request is sent, so a second finish during the call
            // cannot report again.
            usageReported = true;

            SUsageArgu usageArgu = new SUsageArgu();
            usageArgu.listenDur = listenDuration;
            usageArgu.contentId = contentId;
            usageArgu.contentType = photoshowParam.getmContentType();
            ServiceApi.social.reportListenUsage(usageArgu, new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse baseResponse, Exception exception) {
                    // 不管上传结果是成功了还是失败了，都将标记置0
                    synchronized (AudioPlayingActivity.this) {
                        listenDuration = 0;
                    }
                    if (ResponseChecker2.checkSuccess(baseResponse, exception, "")) {
                        AppContext.app.eventCenter.post(ActionKeys.USAGE_UPLOADED, null);
                    }
                }
            });
        }
    }

    /**
     * Releases the animator, the player, any pending speed runnable on the app handler it was
     * posted to, and the listening timer. The timer is stopped without reporting, so seconds not
     * yet reported are not sent.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        rotateHelper = null;

        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }

        if (speedRunnable != null) {
            AppContext.app.mainHandler.removeCallbacks(speedRunnable);
            speedRunnable = null;
        }
        stopListenTimer(false);
    }

    private void seekTo(float ratio) {
        if (audioPlayer != null) {
            // The position is read before the speed change so playback can return to the same
            // point afterwards.
            currentTime = audioPlayer.getCurrentTime();
            // 切换语速期间忽略进度回调
            seeking = true;
            // The seeking flag is held only around the speed change, so progress callbacks that
            // arrive during it are dropped.
            audioPlayer.setSpeed(ratio, audioUrl);
            seeking = false;

            if (playing) {
                audioPlayer.playAtTime(currentTime);
            } else {
                // When paused, the player is briefly played, seeked and paused again so it stays
                // paused at the saved position under the new speed.
                audioPlayer.play();
                audioPlayer.seek(currentTime);
                audioPlayer.pause();
            }
        }
    }
}
