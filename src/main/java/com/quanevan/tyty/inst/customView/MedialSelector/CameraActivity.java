/*
 * Records an MP4 clip from the device camera with a MediaRecorder, shows a live preview with a
 * running timer and a tap-to-focus marker, and returns the file path to whoever launched it. The
 * two static starters request camera and audio permission, launch the activity with a duration in
 * minutes and optional background-music extras, and pass on the ".CaptureFilename" result. Inside,
 * the capture button toggles between startRecording and stopRecording, a stop leads to
 * generateThumbnail and the review pane, and the done button calls finishWithOutput. When a
 * background track is set, finishWithOutput mixes it into the clip before returning. Accelerometer
 * messages drive OrientationHandler, whose callbacks set orientationHint and rearrange the timer
 * and song labels, but only while no recording is running, so each clip keeps the orientation it
 * started with.
 */
package com.quanevan.tyty.inst.customView.MedialSelector;

import a5.FileUtils;
import a5.PermissionHelper;
import a5.ToastUtils;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.AgcAudioItem;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.LoadingDialog.BookLoadingProgress;
import com.quanevan.tyty.common.customView.LoadingDialog.LoadingDialogView;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.MediaScannerUtils;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.ui.homework.custom.CustomAttachHelper;
import com.quanevan.tyty.inst.ui.select.media.SelectAgcGroupsActivity;
import com.quanevan.tyty.inst.ui.select.media.SelectAgcToBgm;
import com.quanevan.tyty.qpinst.customView.MediaSelector.CameraPortActivity;
import com.zhy.autolayout.AutoLinearLayout;

import da.ResourceLoader;

import camera.CameraManager;
import camera.OrientationSensorListener;

import h8.AudioMixer;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audioplayer.AudioPlayer;

import upload.AssignedSharesCallback;
import upload.FinishCallback;
import upload.ResultCallback2;
import java.io.File;
import java.io.IOException;
import java.util.UUID;

import callback.UploadCallback;
import n1.ClickTracker;

import dialog.ConfirmDialog2;
import download2.DownloadSession;

import xp.ResourceUtils2;

import share.ShareHelper;

/**
 * The activity is its own timer task: run() is posted to timerHandler once a second while a
 * recording is running.
 */
public class CameraActivity extends BaseActivity implements Runnable {
    private static final String TAG = "CameraActivity";

    private Camera camera;
    /**
     * Starts on the back camera; switchCamera flips the id between 0 and 1 and reopens the camera.
     */
    private int cameraId = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
    private ColorFiltImageView switchButton;
    private ViewGroup recordPreview, cameraContainer;
    private CaptureControllerView captureView;
    private TextView timerView;
    private TextView portraitTimerView;
    private TextView landscapeTimerView;
    private ImageView thumbnailView;
    private View playButton, cancelButton, doneButton;

    //多媒体配置 以及 输出
    private MediaRecorder mediaRecorder;
    private String outputPath;
    /**
     * In seconds. onCreate replaces it with 60 times the minutes in the extra, or with -1, which
     * turns off both the timer cap and the recorder's own limit.
     */
    private int maxDuration = 600;

    //多媒体状态
    private boolean recording;
    /**
     * Counts ticks of run() since the last resetTimer, shown through formatTime on all three timer
     * labels.
     */
    private int elapsedSeconds;
    /**
     * Created during construction on the main thread, so run() and its label updates execute on
     * the UI thread.
     */
    private Handler timerHandler = new Handler();

    private CameraPreview cameraPreview;
    private AnimatorSet focusAnimator;
    private RectView focusView;
    private ResourceLoader imageLoader;
    private OrientationSensorListener orientationListener;
    private Handler orientationHandler;
    /**
     * Degrees handed to setOrientationHint when a recorder is prepared: 90 after onPortrait, 0
     * after onLandscape, 180 after onReverseLandscape, and 0 before any orientation message
     * arrives.
     */
    private int orientationHint;
    private Sensor rotationSensor;
    private SensorManager sensorManager;

    /**
     * Last angle animateControlsRotation gave the switch button. It is the start value of the next
     * rotation and lets a repeat of the same angle be skipped.
     */
    private int currentRotation;
    private String bgmTitle;
    /**
     * Comes either from the launch extra, which also turns off song selection, or from
     * loadLessonAudio after a pick. While non-null it is played during recording and mixed into
     * the clip in finishWithOutput.
     */
    private String bgmPath; // bgm
    private AutoLinearLayout songSelectLayout;
    private TextView songSelectText;

    private AutoLinearLayout portraitSongLayout;
    private TextView portraitSongText;
    private AutoLinearLayout landscapeSongLayout;
    private TextView landscapeSongText;

    /**
     * Replaced with a new player each time a recording with background music starts. It is paused
     * on stop and again before mixing.
     */
    private AudioPlayer bgmPlayer;
    private AudioMixer mergeTask;

    /**
     * 是否允许选择歌曲.
     */
    private boolean songSelectEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Example: an extra of 10 gives 600 seconds. An extra of 0 or below gives -1, and without
        // the extra the default of 10 minutes applies.
        int duration = getIntent().getIntExtra(".MaxDuration", getDefaultDuration());
        this.maxDuration = duration > 0 ? 60 * duration : -1;
        this.bgmPath = getIntent().getStringExtra(".BGM_PATH");
        this.bgmTitle = getIntent().getStringExtra(".BGM_TITLE");
        if (bgmPath != null) {
            songSelectEnabled = false;  // 从其他模块录制，就不可选歌曲了。
        }

        // The camera is opened before any view is wired. When it is unavailable, or disabled
        // through AppContext, the activity leaves after a toast, before the preview, the listeners
        // and the sensor are set up.
        camera = CameraManager.open(this, cameraId);
        if (camera == null || AppContext.isCameraDisabled()) {
            ToastUtils.show(this, ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_tst_your_phone_not_support_this_fuction));
            this.finish();
            return;
        }

        if (duration > 0) {
            // The toast shows the limit in minutes, so it is skipped when there is no limit.
            showToastSafely(String.format(ResourceUtils2.getString(R.string.message_tst_shoot_video_minute_at_most_enq_s), duration));
        }

        switchButton = findViewTyped(R.id.camera_switch_btn);
        // Releases the current camera, opens the other one and hands it to the preview.
        // startRecording makes this button unclickable while recording, so a switch happens only
        // between clips.
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                switchCamera();
                cameraPreview.resetCamera(camera);
            }
        });
        recordPreview = findViewTyped(R.id.camera_record_preview);

        timerView = findViewTyped(R.id.camera_timer);
        portraitTimerView = findViewTyped(R.id.camera_portrait_timer);
        landscapeTimerView = findViewTyped(R.id.camera_revert_landscape_timer);
        thumbnailView = findViewTyped(R.id.camera_video_thumbnail);
        playButton = findViewTyped(R.id.camera_video_play);

        songSelectLayout = findViewTyped(R.id.song_select_layout);
        songSelectText = findViewTyped(R.id.song_select_tv);
        portraitSongLayout = findViewTyped(R.id.song_select_portrait_layout);
        portraitSongText = findViewTyped(R.id.song_select_portrait_tv);

        landscapeSongLayout = findViewTyped(R.id.song_select_revert_landscape_layout);
        landscapeSongText = findViewTyped(R.id.song_selectrevert_landscape_tv);

        // The song row appears only with the BGM feature and a valid session. A title passed in
        // the extras is copied to all three orientation variants of the label.
        if (AppContext.features.hasWorkBGM && AppContext.session.isSessionValid()) {
            setViewVisible(songSelectLayout, true);

            if(null != bgmTitle){
                portraitSongText.setText(bgmTitle);
                songSelectText.setText(bgmTitle);
                landscapeSongText.setText(bgmTitle);
            }
        }

        // Listeners are bound whether or not the rows are visible. Each click is ignored while
        // songSelectEnabled is false.
        bindSongSelectClicks();

        timerView.setVisibility(View.VISIBLE);
        // formatTime(0) gives "00:00:00", the idle display.
        timerView.setText(formatTime(0));

        portraitTimerView.setText(formatTime(0));
        landscapeTimerView.setText(formatTime(0));

        cameraPreview = new CameraPreview(this, camera);
        focusView = findViewTyped(R.id.camera_focus_view);
        // Centres focusView on the touch point and clamps it near the edges. Example: x = 30 with
        // a 100-pixel-wide view gives xs = -20, so left = 0, while x = 500 gives left = 450 when
        // that lies within the bound.
        cameraPreview.setFocusFinishListener(new CameraPreview.FocusListener() {
            @Override
            public void onFocusFinished(int x, int y, Rect area) {
                if (area != null) {
                    // On the first focus the view has not been laid out, so it is sized square to
                    // the area width. getWidth() still returns 0 until the next layout pass, so
                    // the offsets below use the old size in this call.
                    if (focusView.getWidth() == 0) {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) focusView.getLayoutParams();
                        lp.width = area.width();
                        lp.height = area.width();
                    }
                    focusView.setVisibility(View.VISIBLE);
                    int left = 0;
                    int top = 0;
                    int xs = ((x - focusView.getWidth() / 2));
                    if (xs < 0) {
                        left = 0;
                    } else if (xs > cameraContainer.getWidth() - area.width() / 2) {
                        left = cameraPreview.getWidth() - area.width() / 2;
                    } else {
                        left = xs;
                    }
                    int ys = ((y - focusView.getHeight() / 2));
                    if (ys < 0) {
                        top = 0;
                    } else if (ys > cameraContainer.getHeight() - area.height() / 2) {
                        top = cameraPreview.getHeight() - area.height() / 2;
                    } else {
                        top = ys;
                    }
                    focusView.setX(left);
                    focusView.setY(top);

                    // Listeners are removed before cancelling, so the old onAnimationEnd cannot
                    // hide the marker that was just repositioned.
                    if (focusAnimator != null && focusAnimator.isRunning()) {
                        focusAnimator.removeAllListeners();
                        focusAnimator.cancel();
                    }
                    // animator3 animates translationY from its current value to the same value. It
                    // acts as a one-second hold that keeps the marker visible after the
                    // scale-down.
                    float x1 = focusView.getTranslationY();
                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(focusView, "scaleX", 1.2f, 1.0f);
                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(focusView, "scaleY", 1.2f, 1.0f);
                    ObjectAnimator animator3 = ObjectAnimator.ofFloat(focusView, "translationY", x1, x1);
                    focusAnimator = new AnimatorSet();
                    animator1.setDuration(500);
                    animator2.setDuration(500);
                    animator3.setDuration(1000);
                    // The marker shrinks from 1.2 to 1.0 scale over 500 ms on both axes, holds for
                    // 1000 ms, and is then hidden by the end listener, about 1.5 s in all.
                    focusAnimator.play(animator1).with(animator2).before(animator3);
                    focusAnimator.setInterpolator(new DecelerateInterpolator());
                    focusAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (focusView != null) {
                                focusView.setVisibility(View.GONE);
                            }
                        }
                    });
                    focusAnimator.start();
                }
            }
        });

        // The focus callback above reads cameraContainer for its bounds; the field is assigned
        // here.
        cameraContainer = findViewTyped(R.id.camera_container);
        ViewGroup previewParent = findViewTyped(R.id.camera_preview_container);
        previewParent.addView(cameraPreview);


        captureView = findViewTyped(R.id.capture_view);
        captureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                toggleRecording();
            }
        });
        cancelButton = findViewTyped(R.id.capture_cancel);
        doneButton = findViewTyped(R.id.capture_done);

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                openVideoPreview();
            }
        });
        // Cancel only swaps back to the live camera. The recorded file stays on disk, and the next
        // recording gets a fresh outputPath.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                setPreviewVisible(false);
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                finishWithOutput();
            }
        });
        // Each callback returns at once while recording, so orientationHint and the label layout
        // cannot change in the middle of a clip. Each one resets the camera display orientation to
        // 0 and turns the switch button to match.
        orientationHandler = new OrientationHandler(this, new OrientationListener() {
            @Override
            public void onReverseLandscape() {
                if (recording)
                    return;

                CameraManager.setDisplayOrientation(CameraActivity.this, 0, camera);
                if (recordPreview.getRotation() != 180)
                    recordPreview.setRotation(180);
                // Reverse landscape: the review pane is turned upside down and the clip is tagged
                // with 180 degrees.
                orientationHint = 180;
                if (timerView != null)
                    timerView.setVisibility(View.GONE);
                if (portraitTimerView != null)
                    portraitTimerView.setVisibility(View.GONE);
                if (landscapeTimerView != null)
                    landscapeTimerView.setVisibility(View.VISIBLE);

                if (songSelectLayout != null)
                    songSelectLayout.setVisibility(View.GONE);
                if (portraitSongLayout != null)
                    portraitSongLayout.setVisibility(View.GONE);
                if (landscapeSongLayout != null && AppContext.features.hasWorkBGM && AppContext.session.isSessionValid()) {
                    if (!TextUtils.isEmpty(bgmTitle)) {
                        landscapeSongText.setText(bgmTitle);
                    }
                    landscapeSongLayout.setVisibility(View.VISIBLE);
                }

                animateControlsRotation(-180);
            }

            @Override
            public void onPortrait() {
                if (recording)
                    return;

                CameraManager.setDisplayOrientation(CameraActivity.this, 0, camera);
                // Portrait uses a 90-degree hint. The portrait song row is rotated 270 degrees and
                // then shifted right by the scaled equivalent of 100 units.
                orientationHint = 90;
                if (timerView != null)
                    timerView.setVisibility(View.GONE);
                if (portraitTimerView != null)
                    portraitTimerView.setVisibility(View.VISIBLE);
                if (songSelectLayout != null)
                    songSelectLayout.setVisibility(View.GONE);

                if (portraitSongLayout != null && AppContext.features.hasWorkBGM && AppContext.session.isSessionValid()) {
                    portraitSongLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(bgmTitle)) {
                        portraitSongText.setText(bgmTitle);
                    }

                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(portraitSongLayout, "rotation", 0, 270);
                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(portraitSongLayout, "translationX", 0, AppContext.global.screenAdapter.getScaler().scale(100));
                    AnimatorSet set = new AnimatorSet();
                    set.play(animator2).after(animator1);
                    // setDuration on the set applies 100 ms to each child, so the rotation runs
                    // first and the shift follows it, about 200 ms in all.
                    set.setDuration(100);
                    set.start();
                }

                if (landscapeTimerView != null)
                    landscapeTimerView.setVisibility(View.GONE);
                if (landscapeSongLayout != null)
                    landscapeSongLayout.setVisibility(View.GONE);

                animateControlsRotation(-90);
            }

            @Override
            public void onLandscape() {
                if (recording)
                    return;

                CameraManager.setDisplayOrientation(CameraActivity.this, 0, camera);
                if (recordPreview.getRotation() != 0)
                    recordPreview.setRotation(0);
                orientationHint = 0;
                if (timerView != null)
                    timerView.setVisibility(View.VISIBLE);
                if (portraitTimerView != null)
                    portraitTimerView.setVisibility(View.GONE);

                if (songSelectLayout != null && AppContext.features.hasWorkBGM && AppContext.session.isSessionValid()) {
                    if (!TextUtils.isEmpty(bgmTitle)) {
                        songSelectText.setText(bgmTitle);
                    }
                    songSelectLayout.setVisibility(View.VISIBLE);
                }

                if (portraitSongLayout != null)
                    portraitSongLayout.setVisibility(View.GONE);
                if (landscapeTimerView != null)
                    landscapeTimerView.setVisibility(View.GONE);
                if (landscapeSongLayout != null)
                    landscapeSongLayout.setVisibility(View.GONE);

                animateControlsRotation(0);
            }
        });

        // The accelerometer listener is given orientationHandler. handleMessage reacts to messages
        // whose what is 888, reading an angle from arg1.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        orientationListener = new OrientationSensorListener(orientationHandler);
        sensorManager.registerListener(orientationListener, rotationSensor, SensorManager.SENSOR_DELAY_UI);

        // The initial display orientation is set once the camera and the preview exist.
        CameraManager.setDisplayOrientation(this, 0, camera);

    }

    @Override
    protected void onDestroy() {
        // Stops or resets the recorder before releasing the camera, since the recorder holds the
        // unlocked camera.
        releaseResources();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Going to the background ends an active clip through toggleRecording, so a successful
        // stop also builds the thumbnail and the review pane is ready on return.
        sensorManager.unregisterListener(orientationListener);
        if (recording)
            toggleRecording();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Sensor updates resume on return; onPause unregistered them.
        sensorManager.registerListener(orientationListener, rotationSensor, SensorManager.SENSOR_DELAY_UI);
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After onPause the flag is normally already false. This stops a recording that is still
        // marked active.
        if (recording) {
            stopRecording();
        }
    }

    @Override
    public void run() { //录制的时候的计时任务
        // Example with a 600-second limit: the 601st tick leaves the count at 600, so the display
        // stops at 00:10:00 until the recorder's own limit ends the clip.
        elapsedSeconds = elapsedSeconds + 1;
        if (elapsedSeconds > maxDuration && maxDuration > 0) {
            elapsedSeconds = maxDuration;
        }

        if (timerView != null) {
            timerView.setText(formatTime(elapsedSeconds));
            portraitTimerView.setText(formatTime(elapsedSeconds));
            landscapeTimerView.setText(formatTime(elapsedSeconds));

            // The tick reschedules itself; resetTimer removing the pending callback is what ends
            // the chain.
            scheduleTick();
        }
    }

    private void scheduleTick() {
        // Posts the activity itself as the Runnable, one second after each tick.
        timerHandler.postDelayed(CameraActivity.this, 1000);
    }

    private void resetTimer() { // 计时归零并停止计时
        // Resetting before the next start makes each clip count from zero.
        elapsedSeconds = 0;
        timerView.setText(formatTime(0));
        portraitTimerView.setText(formatTime(elapsedSeconds));
        landscapeTimerView.setText(formatTime(elapsedSeconds));
        timerHandler.removeCallbacks(this);
    }

    private void toggleRecording() { //录制切换.主要是.录制和停止
        if (recording) {
            if (stopRecording()) {  //停止
                // A thumbnail is generated only when the stop succeeded, so a failed stop leaves
                // the camera view showing.
                generateThumbnail();
            }
        } else {
            startRecording(); // 开始
        }
    }

    private void finishWithOutput() { //完成录制
        // Does nothing when no recording has produced a path yet.
        if (outputPath != null) {
            MediaScannerUtils.notifyMediaStore(this, new File(this.outputPath).getAbsolutePath()); // 将输出文件添加到相册里面

            // With background music, the clip is mixed before returning. The player is paused so
            // it stops playing over the loading dialog.
            if (bgmPath != null) {
                if (bgmPlayer != null) {
                    bgmPlayer.pause();// 停止播放
                }

                mergeTask = new AudioMixer(outputPath);
                mergeTask.setBgmPath(bgmPath);
                // The mix runs from 0 to the value IntentHelper reports for the track, so the
                // whole track is laid over the clip.
                int endAsSecond = IntentHelper.getAudioDuration(bgmPath);
                mergeTask.mix(bgmPath, 0, 0, endAsSecond);

                final LoadingDialogView dialog = new LoadingDialogView(getActivity2(), R.layout.dialog_login_layout);
                dialog.show();
                dialog.setMessage(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.description_jzz_so));
                Log.d("zxCamera", System.currentTimeMillis() + "loading");
                // The callback's parameter shadows the field, hence the qualified
                // CameraActivity.this.outputPath for the original clip.
                mergeTask.mixAsync(new ResultCallback2<String>() {
                    @Override
                    public void onResult(String outputPath) {
                        dialog.dismiss();
                        if (outputPath != null) {


                            if (FileUtils.isFileExists(CameraActivity.this.outputPath)) { // 合成后使用新视频，删除原视频
                                new File(CameraActivity.this.outputPath).delete();

                                // The media store is told about the deleted path so the gallery no
                                // longer lists the unmixed clip.
                                MediaScannerUtils.notifyMediaStore(getApplicationContext(), new File(CameraActivity.this.outputPath).getAbsolutePath());
                            }
                            // From here on the field points at the mixed file, which is the one
                            // returned.
                            CameraActivity.this.outputPath = outputPath;
                            Log.d("zxCamera", System.currentTimeMillis() + "finish" + outputPath);
                            Intent intent = new Intent();
                            intent.putExtra(".CaptureFilename", CameraActivity.this.outputPath);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else { // 导致合成配音失败，自动退出
                            // The activity finishes without setResult, so the result stays
                            // RESULT_CANCELED and the starters' callbacks are never invoked.
                            CameraActivity.this.finish();
                            Log.d("zxCamera", System.currentTimeMillis() + "failed" + outputPath);
                            showToastSafely(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_tst_merge_video_dub_failed)); // "合成配音失败"
                        }
                    }
                });
            } else {
                Intent intent = new Intent();
                // Without background music the raw recording is returned as is.
                intent.putExtra(".CaptureFilename", outputPath);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Synchronized with stopRecording, switchCamera and animateControlsRotation on the activity,
     * so a start cannot interleave with a stop or a camera swap.
     */
    private synchronized void startRecording() { // 开始录制
        try {
            // prepareRecorder has already reset itself when it returns false. Calling
            // resetRecorder again does nothing, because the field is then null.
            if (prepareRecorder()) { //录制器初始化ok
                mediaRecorder.start(); //录制

                if (bgmPath != null) { //开始播放音乐
                    startBgmPlayback(bgmPath);
                }

                captureView.setIsRecording(); //录制的动画
                recording = true;
                scheduleTick(); //开始计时器
            } else {
                // On failure the capture button goes back to idle and no timer is scheduled.
                resetRecorder();
                recording = false;
                captureView.setRecordingStop();
            }

            // 不能随意切换摄像头
            if (null != switchButton) {
                // Camera switching is blocked only while a clip is actually running.
                switchButton.setClickable(!recording);
            }

        } catch (Exception e) {
            // An exception from start() or from any setter in prepareRecorder lands here. The
            // recorder is released and the camera relocked.
            resetRecorder();
            recording = false;
            captureView.setRecordingStop();
        }

    }

    /**
     * The MediaRecorder state machine fixes the order below: unlock the camera and attach it, then
     * the sources, then the output format, then the size, encoders and file, and prepare() last.
     * Moving a call before setOutputFormat makes it throw. Returns true only when prepare()
     * succeeded.
     */
    private boolean prepareRecorder() {

        // 录制初始化。
        mediaRecorder = new MediaRecorder();

        //录制器配置
        camera.unlock();
        mediaRecorder.setCamera(camera);
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

        mediaRecorder.setVideoSize(cameraPreview.getVideoSize().width,
                cameraPreview.getVideoSize().height); //配置视频尺寸大小
        if (maxDuration > 0) {
            // Example: 600 seconds becomes 600000 ms. With no limit, none is set.
            mediaRecorder.setMaxDuration(maxDuration * 1000); // 秒转毫秒
        }
        // When the recorder hits its duration or file-size limit, it stops itself and produces the
        // thumbnail, and the dialog shows the review pane and says the limit was reached.
        mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                switch (what) {
                    case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
                    case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED: {
                        if (stopRecording()) {
                            generateThumbnail();
                        }
                        showTimeLimitDialog();
                    }
                    break;
                }
            }
        });

        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // 96 kbps AAC audio and 1.5 Mbps H.264 video.
        mediaRecorder.setAudioEncodingBitRate(96000);
        mediaRecorder.setVideoEncodingBitRate(1500000);
        // Uses whatever orientation was last reported before recording began, since the callbacks
        // ignore changes during a clip.
        mediaRecorder.setOrientationHint(orientationHint);
        // Each attempt gets a new random file name. The directory is joined by plain
        // concatenation, so recordDir must end with a separator.
        outputPath = AppContext.global.recordDir + UUID.randomUUID().toString() + ".mp4"; //配置视频路径
        mediaRecorder.setOutputFile(outputPath);
        mediaRecorder.setPreviewDisplay(cameraPreview.getHolder().getSurface());

        try {
            mediaRecorder.prepare();
        } catch (IllegalStateException e) {
            Log.d(TAG, "IllegalStateException preparing MediaRecorder: " + e.getMessage());
            resetRecorder();
            return false;
        } catch (IOException e) {
            Log.d(TAG, "IOException preparing MediaRecorder: " + e.getMessage());
            resetRecorder();
            return false;
        }
        return true;
    }

    /**
     * Releases the recorder and relocks the camera so the preview can keep using it. It acts only
     * when a recorder exists, so a second call does nothing.
     */
    private void resetRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;

            camera.lock();
        }
    }

    /**
     * Clearing lastOrientation to 0 makes the next sensor message fire its callback again. This
     * reapplies a layout change that was skipped while recording.
     */
    private synchronized boolean stopRecording() { //停止录制
        ((OrientationHandler) orientationHandler).lastOrientation = 0;
        try {
            // 停止计时器
            resetTimer();

            // 停止录制
            mediaRecorder.stop();
            // 重置录制器
            resetRecorder();

            // 锁定摄像头
            camera.lock();
            captureView.setRecordingStop();
            recording = false;

            // 可以重新切换摄像头
            if (null != switchButton) {
                switchButton.setClickable(true);
            }

            if (bgmPlayer != null) { //暂停播放
                bgmPlayer.pause();
            }
        } catch (Exception e) {
            resetRecorder();
            recording = false;
            captureView.setRecordingStop();
            return false;
        }

        return true;
    }

    /**
     * Used on destroy: an active clip is stopped properly, otherwise any prepared recorder is
     * reset, and then the camera is released.
     */
    private void releaseResources() {
        if (recording) {
            stopRecording();
        } else {
            resetRecorder();
        }
        releaseCamera();
    }

    /**
     * Toggles between ids 0 and 1 only; any other id is kept and reopened. The old camera is
     * released before the new one is opened.
     */
    private void switchCamera() { // 切换前后摄像头
        synchronized (this) {
            camera.release();
            if (cameraId == 1) {
                cameraId = 0;
            } else if (cameraId == 0) {
                cameraId = 1;
            }
            camera = CameraManager.open(this, cameraId);
        }
    }

    private void releaseCamera() {
        if (this.camera != null) {
            this.camera.release();
            this.camera = null;
        }
    }

    /**
     * true shows the review pane and hides the live camera and the capture button; false does the
     * reverse.
     */
    private void setPreviewVisible(boolean visible) {
        recordPreview.setVisibility(visible ? View.VISIBLE : View.GONE);
        cameraContainer.setVisibility(visible ? View.GONE : View.VISIBLE);
        captureView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Loads the recorded video into the thumbnail view through one reused ResourceLoader, using
     * the default image as placeholder. The review pane opens only when loading reports success
     * with a non-null url.
     */
    private void generateThumbnail() { // 生成缩略图
        if (outputPath != null) {
            // 显示加载层
            showProgressOnUi();

            if (imageLoader == null) {
                imageLoader = new ResourceLoader();
            }
            imageLoader.load(thumbnailView, outputPath, R.drawable.default_image, new AssignedSharesCallback<Boolean, String>() {
                @Override
                public void onResult(Boolean success, String url) {
                    dismissLoading(); // 关闭加载层
                    if (success && url != null) {
                        setPreviewVisible(true); // 显示录制
                    }
                }
            });
        }
    }

    /**
     * Turns the switch button from the last angle to the new one in 200 ms at a constant rate.
     * Example: from portrait to landscape it goes from -90 to 0. currentRotation changes only when
     * the button exists.
     */
    private synchronized void animateControlsRotation(final int rotation) {
        if (this.currentRotation == rotation) {
            return;
        }
        if (null != this.switchButton) {
            if (this.switchButton.getAnimation() != null) {
                this.switchButton.getAnimation().cancel();
            }

            int toValue = rotation;
            ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(this.switchButton, "rotation", this.currentRotation, toValue);

            rotateAnimator.setDuration(200L);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.start();

            this.currentRotation = rotation;
        }
    }

    /**
     * Formats as HH:MM:SS with minutes reduced by hours. For example, 125
     * gives "00:02:05".
     */
    private String formatTime(int totalSecs) { //格式化时间
        int minutes = totalSecs / 60 % 60; //时间格式化
        int hours = totalSecs / 3600;
        int seconds = totalSecs % 60;
        // Each field is padded to two digits. Hours are not capped, so 360000 seconds gives
        // "100:00:00".
        String ms = minutes < 10 ? String.format("0%d", minutes) : String.valueOf(minutes);
        String hs = hours < 10 ? String.format("0%d", hours) : String.valueOf(hours);
        String ss = seconds < 10 ? String.format("0%d", seconds) : String.valueOf(seconds);
        return hs + ":" + ms + ":" + ss;
    }

    /**
     * The permissions are requested first, and the activity is launched only if they are granted.
     * The portrait or landscape variant is chosen from AppContext. The callback gets the file name
     * only on RESULT_OK with data, and is never called on cancel or failure.
     */
    public static void startCameraForResult(final BaseActivity a, final int duration, final int maxSize, final ResultCallback2<String> c) {
        PermissionHelper.instance.requestPermissions(a, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, new FinishCallback() {
            @Override
            public void onFinish(boolean ok) {
                if (ok) {
                    Intent intent = new Intent(a, AppContext.isPortraitApp() ? CameraPortActivity.class : CameraActivity.class);
                    intent.putExtra(".MaxDuration", duration);
                    intent.putExtra(".MaxSize", maxSize);
                    a.startActivityWithCallback(intent, new ActivityLauncher.ActivityResultCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            if (resultCode == Activity.RESULT_OK && data != null) {
                                String filename = data.getStringExtra(".CaptureFilename");
                                c.onResult(filename);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Same as startCameraForResult, but adds the background track path and title. A non-null path
     * makes the activity play and mix that track and disables song selection.
     */
    public static void startCameraWithBgm(final BaseActivity a, final int duration, final int maxSize, final String bgmLocalPath, final String bgmTitle, final ResultCallback2<String> c) {
        PermissionHelper.instance.requestPermissions(a, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, new FinishCallback() {
            @Override
            public void onFinish(boolean ok) {
                if (ok) {
                    Intent intent = new Intent(a, AppContext.isPortraitApp() ? CameraPortActivity.class : CameraActivity.class);
                    intent.putExtra(".MaxDuration", duration);
                    intent.putExtra(".MaxSize", maxSize);
                    intent.putExtra(".BGM_PATH", bgmLocalPath);
                    intent.putExtra(".BGM_TITLE", bgmTitle);

                    a.startActivityWithCallback(intent, new ActivityLauncher.ActivityResultCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            if (resultCode == Activity.RESULT_OK && data != null) {
                                String filename = data.getStringExtra(".CaptureFilename");
                                c.onResult(filename);
                            }
                        }
                    });
                }
            }
        });
    }

    private void openVideoPreview() {
        // Opens the recorded file at outputPath in the attachment viewer.
        CustomAttachHelper.showAttach(getActivity2(), outputPath, false); //预览文件
    }

    // -------------------------------------歌曲选择-----------------------------------------------

    private void bindSongSelectClicks() {
        // The three rows are the landscape, portrait and reverse-landscape versions of the same
        // control and share one handler.
        songSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (songSelectEnabled) {
                    onSongSelectClicked();
                }
            }
        });

        portraitSongLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (songSelectEnabled) {
                    onSongSelectClicked();
                }
            }
        });

        landscapeSongLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (songSelectEnabled) {
                    onSongSelectClicked();
                }
            }
        });
    }

    private void onSongSelectClicked() {
        // Opens the selector for music scores. Only result codes 1003 or 1001 with data are
        // accepted, and only the first picked paper is used.
        SelectAgcGroupsActivity.startWithType(getResultHelper(), SelectAgcToBgm.createParameter(eAgcType.music_score), new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (null != data && (resultCode == 1003 || resultCode == 1001)) {
                    // 获取选择库的结果
                    SelectAgcToBgm.Parameter p = IntentHelper.getExtraObject(data, SelectAgcToBgm.Parameter.class);
                    if (null != p && null != p.mPaperList && p.mPaperList.size() > 0) {
                        // 设置Bgm标题
                        Paper paper = p.mPaperList.get(0);
                        // The title is shown on all three labels at once, so it stays correct
                        // whichever orientation comes next.
                        songSelectText.setText(paper.title);
                        portraitSongText.setText(paper.title);
                        landscapeSongText.setText(paper.title);

                        bgmTitle = paper.title;
                        // 加载所选歌曲的音频
                        loadLessonAudio(getActivity2(), new ShareHelper.ShareInfo(paper.toShare()), new FinishCallback() {
                            @Override
                            public void onFinish(boolean ok) {
                                // 不处理返回结果。
                            }
                        });
                    }
                }
            }

        }, eAgcType.music_score, false);
    }

    /**
     * 加载课文音频并设置为背景音乐
     */
    public void loadLessonAudio(final BaseActivity a, final ShareHelper.ShareInfo paperInfo, final FinishCallback c) {
        final BaseActivity a2 = a;
        // The audio permission is requested before downloading. When it is denied, the callback
        // gets false straight away.
        PermissionHelper.instance.requestAudioPermission(a2, new FinishCallback() {
            @Override
            public void onFinish(boolean ok) {
                if (ok) {
                    String workCacheCateKey = "downloadStroy";
                    // The download session gets a cache category key and a timeout value of 30 *
                    // 1000.
                    DownloadSession dlSession = new DownloadSession(a2, workCacheCateKey, 30 * 1000);
                    final BookLoadingProgress progress = new BookLoadingProgress(a2);
                    progress.showDelayed();
                    // Downloads the lesson for the picked paper's lessonId. The result is posted
                    // to the UI handler because it closes the progress dialog and writes bgmPath.
                    AppContext.lessonManager.downloadLesson(paperInfo.lessonId, 0, true, dlSession, progress.getProgressManager(), new UploadCallback<Lesson>() {
                        @Override
                        public void onResult(boolean success, final Lesson lesson) {
                            AppContext.global.uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progress.hideDialog();

                                    // A lesson with audio reports true even when its audio item
                                    // list is empty; in that case bgmPath keeps its earlier value.
                                    if (lesson != null && lesson.hasAudio()) {
                                        if (lesson.getAgcAudioItems().size() > 0) {
                                            // Only the first audio item's url becomes the
                                            // background track.
                                            bgmPath = lesson.getAgcAudioItems().get(0).audioUrl;
                                        }

                                        if (null != c) {
                                            c.onFinish(true);
                                        }
                                    } else {
                                        if (null != c) {
                                            // Without a lesson or audio, the download's own
                                            // success flag is passed through.
                                            c.onFinish(success);
                                        }
                                    }
                                }
                            });
                        }
                    });
                } else {
                    c.onFinish(ok);
                }
            }
        });
    }

    private void startBgmPlayback(String audioPath) {
        // A new player is created for each recording that has a background track.
        bgmPlayer = new AudioPlayer(audioPath, null, 100);
        bgmPlayer.play();
    }

    private void showTimeLimitDialog() {
        // The review pane is shown behind a one-button dialog that says the length limit was
        // reached.
        setPreviewVisible(true);
        ConfirmDialog2 timeLimitDialog = new ConfirmDialog2(CameraActivity.this);
        timeLimitDialog.setTitle(ResourceUtils2.getString(R.string.title_ytzlx));
        timeLimitDialog.setMessage(ResourceUtils2.getString(R.string.message_dig_already_to_video_length_limit));
        timeLimitDialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), null);
        timeLimitDialog.show();
    }

    public static int getDefaultDuration() {
        // In minutes. It is the fallback for the ".MaxDuration" extra and gives the 600-second
        // value below.
        return 10;
    }

    /** The longest video the camera records, in seconds. */
    public static int getMaxDuration() {
        return getDefaultDuration() * 60;
    }

    /** The length a recording may run to, in seconds: the camera's one limit. */
    public static int getRecordDuration() {
        return getMaxDuration();
    }

    public static int getDefaultMaxSize() {
        // Fixed default for the maxSize value that the starters forward as the ".MaxSize" extra.
        return 1024;
    }

    /**
     * Turns sensor angles into at most one callback per orientation change, remembering the last
     * one with codes 1, 3 and 4. Examples: 100 gives reverse landscape, 270 landscape, and 10
     * portrait. Angles between 135 and 225 are only logged.
     */
    private static class OrientationHandler extends Handler {
        private OrientationListener listener;

        private Activity activity;
        /**
         * 0 means nothing has been reported yet, and stopRecording sets it back to 0 to force the
         * next callback.
         */
        private int lastOrientation;

        OrientationHandler(Activity activity, OrientationListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 888) {
                final int value = msg.arg1;
                // The bounds are exclusive, so exactly 0, 45, 135, 225 or 315 matches no branch
                // and leaves the state unchanged.
                if (value > 45 && value < 135) {
                    if (lastOrientation != 1) {
                        listener.onReverseLandscape();
                        lastOrientation = 1;
                        Log.i(TAG, "横屏翻转");
                    }
                } else if (value > 135 && value < 225) {
                    Log.i(TAG, "竖屏翻转");
                } else if (value > 225 && value < 315) {
                    if (lastOrientation != 3) {
                        listener.onLandscape();
                        lastOrientation = 3;
                        Log.i(TAG, "横屏");
                    }
                } else if ((value > 315 && value < 360) || (value > 0 && value < 45)) {
                    if (lastOrientation != 4) {
                        listener.onPortrait();
                        lastOrientation = 4;
                        Log.i(TAG, "竖屏");
                    }
                }
            }
            // Every message, including ones other than 888, is also passed to the base Handler.
            super.handleMessage(msg);
        }
    }

    /**
     * Implemented inline in onCreate. Each method switches the recording orientation and the
     * layout, and is ignored while a recording is running.
     */
    private interface OrientationListener {
        void onReverseLandscape();

        void onPortrait();

        void onLandscape();
    }
}
