/*
 * Records one video at a time from the device camera with MediaRecorder and returns the file path
 * to the calling activity as ".CaptureFilename". onCreate opens the camera, adds the preview and
 * wires the controls, and an accelerometer listener feeds OrientationHandler, whose callbacks
 * rotate the layout and set orientationHint while no take is running. toggleRecording switches
 * between startRecording, which prepares and starts the recorder and drives the one-second timer
 * through run, and stopRecording, after which the thumbnail is loaded and the review panel is
 * shown. When a background track is set, it plays during the take and finishRecording mixes it
 * into the file before returning. The camera unlock in prepareRecorder is paired with camera.lock
 * in stopRecording and resetRecorder, and the recording flag is shared by the timer, the
 * orientation callbacks and the lifecycle methods.
 */
package com.quanevan.tyty.qpinst.customView.MediaSelector;

import utils.FileUtils;
import a5.PermissionHelper;
import utils.ToastUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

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
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.customView.MedialSelector.CameraPreview;
import com.quanevan.tyty.inst.customView.MedialSelector.CaptureControllerView;
import com.quanevan.tyty.inst.customView.MedialSelector.RectView;
import com.quanevan.tyty.inst.ui.select.media.SelectAgcGroupsActivity;
import com.quanevan.tyty.inst.ui.select.media.SelectAgcToBgm;
import com.zhy.autolayout.AutoLinearLayout;

import callback.UploadCallback;

import da.ResourceLoader;

import download2.DownloadSession;

import camera.CameraManager;
import camera.OrientationSensorListener;

import h8.AudioMixer;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audioplayer.AudioPlayer;

import dialog.MessageDialog;

import tracking.ClickTracker;

import upload.FinishCallback;
import upload.ResultCallback2;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import res.ResourceUtils2;

import share.ShareHelper;

/**
 * Record camera video
 */
public class CameraPortActivity extends BaseActivity implements Runnable {

    /**
     * Log tag, also used by the static OrientationHandler.
     */
    private static final String TAG = "CameraPortActivity";

    private CameraPreview cameraPreview;
    private SensorManager sensorManager;
    private Sensor sensor;
    private OrientationSensorListener orientationListener;

    /**
     * Declared as Handler but only ever assigned an OrientationHandler, which stopRecording relies
     * on when it casts the field to reset the stored orientation state.
     */
    private Handler orientationHandler;
    /**
     * Runs the timer ticks on the looper of the thread that constructs the activity; resetTimer
     * removes pending ticks from it.
     */
    private Handler handler = new Handler();

    /**
     * Set only after mediaRecorder.start succeeds and cleared on every stop or failure path; the
     * orientation callbacks do nothing while it is true, so the layout and orientationHint stay
     * fixed for a whole take.
     */
    private boolean recording;
    /**
     * Limit in seconds, overwritten in onCreate; -1 means no limit, and both prepareRecorder and
     * run skip the cap when the value is not positive.
     */
    private int maxDurationSeconds = 300;
    private int maxSizeMb = 300;
    /**
     * Number of timer ticks since the take started; resetTimer sets it back to 0.
     */
    private int elapsedSeconds;
    /**
     * File of the latest take, assigned in prepareRecorder and replaced by the mixed file in
     * finishRecording; while it is null, loadThumbnail and finishRecording do nothing.
     */
    private String outputPath;
    /**
     * Rotation in degrees last applied to the switch button; rotateControls animates from it and
     * returns early when asked for the same angle.
     */
    private int orientationAngle;
    /**
     * Degrees passed to setOrientationHint: 0 for landscape, 90 for portrait, 180 for reverse
     * landscape, and 270 when prepareRecorder sees portrait with cameraId 1.
     */
    private int orientationHint;

    /**
     * Toggled between 0 and 1 by switchCamera.
     */
    private int cameraId = 0;
    private Camera camera;
    /**
     * Created anew for each take in prepareRecorder and set to null by resetRecorder, so a
     * non-null value means a take is prepared or running.
     */
    private MediaRecorder mediaRecorder;

    /**
     * Review panel with the thumbnail and play button; setControlsVisible shows it or
     * cameraContainer, never both.
     */
    private ViewGroup recordPreview;
    private ViewGroup cameraContainer;

    /**
     * One timer label per orientation; the orientation callbacks make just one visible, and run
     * and resetTimer update all three.
     */
    private TextView timerView;
    private TextView portraitTimerView;
    private TextView revertLandscapeTimerView;

    private ColorFiltImageView switchCameraButton;
    private CaptureControllerView captureView;

    /**
     * One song selector per orientation, shown under the same config and session check as in
     * onCreate.
     */
    private AutoLinearLayout songSelectLayout;
    private AutoLinearLayout songSelectPortraitLayout;
    private AutoLinearLayout songSelectRevertLayout;
    private TextView songSelectTextView;
    private TextView songSelectPortraitTextView;
    private TextView songSelectRevertTextView;
    /**
     * False when the caller supplied a track, which makes every song selector tap a no-op.
     */
    private boolean songSelectEnabled = true;

    private ImageView thumbnailView;
    private View cancelButton;
    private View doneButton;
    private View playButton;

    /**
     * Created on the first loadThumbnail call and reused for later takes.
     */
    private ResourceLoader thumbnailLoader;

    /**
     * Track to play and mix in; comes from the ".BGM_PATH" extra or is set by fetchLessonBgm after
     * a selection. When non-null, startRecording plays it and finishRecording mixes it.
     */
    private String bgmPath;
    private String bgmTitle;
    private AudioMixer audioMixer;
    /**
     * Replaced with a new player on each take that has a track.
     */
    private AudioPlayer bgmPlayer;

    private RectView focusView;
    /**
     * Focus indicator animation, kept so a running one can be cancelled when a new focus result
     * arrives.
     */
    private AnimatorSet animatorSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_port);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // maximum duration is passed in minutes
        int maxDuration = getIntent().getIntExtra(".MaxDuration", 5);
        // Minutes become seconds, e.g. an extra of 5 gives 300; zero or a negative value gives -1,
        // meaning no limit.
        maxDurationSeconds = maxDuration > 0 ? maxDuration * 60 : -1;

        maxSizeMb = getIntent().getIntExtra(".MaxSize", 300);
        bgmPath = getIntent().getStringExtra(".BGM_PATH");
        bgmTitle = getIntent().getStringExtra(".BGM_TITLE");
        // A track handed in by the caller cannot be changed here.
        if (bgmPath != null) {
            songSelectEnabled = false;
        }
        // When the camera cannot be opened or the app has the camera disabled, the else branch
        // shows a toast and finishes without wiring any view.
        camera = CameraManager.open(this, cameraId);
        if (camera != null && !AppContext.isCameraDisabled()) {
            if (maxDuration > 0) {
                showLongToastSafely(String.format(ResourceUtils2.getString(R.string.message_tst_shoot_video_minute_at_most_enq_s), maxDuration));
            }
            switchCameraButton = findViewTyped(R.id.camera_switch_btn);
            // Releases the current camera, opens the other one and hands the new Camera to the
            // preview; startRecording makes this button unclickable during a take.
            switchCameraButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    switchCamera();
                    cameraPreview.resetCamera(camera);
                    CameraManager.setDisplayOrientation(CameraPortActivity.this, cameraId, camera);
                }
            });

            recordPreview = findViewTyped(R.id.camera_record_preview);
            timerView = findViewTyped(R.id.camera_timer);
            portraitTimerView = findViewTyped(R.id.camera_portrait_timer);
            revertLandscapeTimerView = findViewTyped(R.id.camera_revert_landscape_timer);
            thumbnailView = findViewTyped(R.id.camera_video_thumbnail);
            playButton = findViewTyped(R.id.camera_video_play);

            songSelectLayout = findViewTyped(R.id.song_select_layout);
            songSelectTextView = findViewTyped(R.id.song_select_tv);
            songSelectPortraitLayout = findViewTyped(R.id.song_select_portrait_layout);
            songSelectPortraitTextView = findViewTyped(R.id.song_select_portrait_tv);
            songSelectRevertLayout = findViewTyped(R.id.song_select_revert_landscape_layout);
            songSelectRevertTextView = findViewTyped(R.id.song_selectrevert_landscape_tv);
            // The song selector appears only when the config allows a work BGM and the session is
            // valid; the orientation callbacks apply the same check to their own layouts.
            if (AppContext.config.hasWorkBGM && AppContext.AppSession.isSessionValid()) {
                setViewVisible(songSelectLayout, true);
                if (bgmTitle != null) {
                    songSelectPortraitTextView.setText(bgmTitle);
                    songSelectTextView.setText(bgmTitle);
                    songSelectRevertTextView.setText(bgmTitle);
                }
            }
            // Needs the three song layouts that were looked up just above.
            bindClickListeners();
            timerView.setVisibility(View.VISIBLE);
            timerView.setText(formatTime(0));
            portraitTimerView.setText(formatTime(0));
            revertLandscapeTimerView.setText(formatTime(0));

            cameraPreview = new CameraPreview(this, camera);
            focusView = (RectView) findViewTyped(R.id.camera_focus_view);
            cameraPreview.setFocusFinishListener(new CameraPreview.FocusListener() {
                @Override
                public void onFocusFinished(int centerX, int centerY, Rect absoluteRect) {
                    if (absoluteRect != null) {
                        // A focus view that has never been laid out has width 0, so it is sized as
                        // a square from the focus rect width; the new params apply at the next
                        // layout, so the offsets below still use the current size.
                        if (focusView.getWidth() == 0) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) focusView.getLayoutParams();
                            params.width = absoluteRect.width();
                            params.height = absoluteRect.width();
                        }

                        focusView.setVisibility(View.VISIBLE);

                        // Converts the tap center into the view's top-left corner, e.g. centerX
                        // 400 with a width of 120 gives x 340.
                        int focusCenterX = centerX - focusView.getWidth() / 2;
                        int focusCenterY = centerY - focusView.getHeight() / 2;

                        // Negative offsets are clamped to 0; past the container width minus half
                        // the rect width (1080 and 120 give 1020), the offset is pulled back to
                        // the preview width minus half the rect width.
                        if (focusCenterX < 0) {
                            focusCenterX = 0;
                        } else if (focusCenterX > cameraContainer.getWidth() - absoluteRect.width() / 2) {
                            focusCenterX = cameraPreview.getWidth() - absoluteRect.width() / 2;
                        }

                        if (focusCenterY < 0) {
                            focusCenterY = 0;
                        } else if (focusCenterY > cameraContainer.getHeight() - absoluteRect.height() / 2) {
                            focusCenterY = cameraPreview.getHeight() - absoluteRect.height() / 2;
                        }

                        focusView.setX(focusCenterX);
                        focusView.setY(focusCenterY);

                        // The listeners are removed before cancel so the old animation's end
                        // callback does not hide the view that is about to be shown again.
                        if (animatorSet != null && animatorSet.isRunning()) {
                            animatorSet.removeAllListeners();
                            animatorSet.cancel();
                        }

                        float focusY = focusView.getTranslationY();
                        ObjectAnimator scaleX = ObjectAnimator.ofFloat(focusView, "scaleX", 1.2f, 1f);
                        ObjectAnimator scaleY = ObjectAnimator.ofFloat(focusView, "scaleY", 1.2f, 1f);
                        // Animates translationY from a value to the same value, which keeps the
                        // view still for 1000 ms after the 500 ms scale, so the indicator stays up
                        // for about 1.5 s before the end listener hides it.
                        ObjectAnimator translationY = ObjectAnimator.ofFloat(focusView, "translationY", focusY, focusY);

                        animatorSet = new AnimatorSet();
                        scaleX.setDuration(500);
                        scaleY.setDuration(500);
                        translationY.setDuration(1000);
                        animatorSet.play(scaleX).with(scaleY).before(translationY);

                        animatorSet.setInterpolator(new DecelerateInterpolator());
                        animatorSet.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (focusView != null) {
                                    focusView.setVisibility(View.GONE);
                                }
                            }
                        });
                        animatorSet.start();
                    }
                }
            });
            // Assigned after the focus listener is set; the listener reads it only when a focus
            // result arrives later.
            cameraContainer = findViewTyped(R.id.camera_container);
            ViewGroup previewContainer = findViewTyped(R.id.camera_preview_container);
            previewContainer.addView(cameraPreview);

            captureView = (CaptureControllerView) findViewTyped(R.id.capture_view);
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
                    playVideo();
                }
            });
            // Returns to the live preview; outputPath and its file are kept, so the next take
            // replaces the path.
            cancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    setControlsVisible(false);
                }
            });
            doneButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    finishRecording();
                }
            });

            //init orientation
            orientationHandler = new OrientationHandler(this, new OrientationCallback() {
                @Override
                public void onReverseLandscape() {
                    if (recording) return;
                    CameraManager.setDisplayOrientation(CameraPortActivity.this, 0, camera);
                    if (recordPreview.getRotation() != 180) {
                        recordPreview.setRotation(180);
                    }

                    // Recorded with a 180 degree hint so the upside-down landscape take plays
                    // upright.
                    orientationHint = 180;
                    if (timerView != null) {
                        timerView.setVisibility(View.GONE);
                    }
                    if (portraitTimerView != null) {
                        portraitTimerView.setVisibility(View.GONE);
                    }
                    if (revertLandscapeTimerView != null) {
                        revertLandscapeTimerView.setVisibility(View.VISIBLE);
                    }
                    if (songSelectLayout != null) {
                        songSelectLayout.setVisibility(View.GONE);
                    }
                    if (songSelectPortraitLayout != null) {
                        songSelectPortraitLayout.setVisibility(View.GONE);
                    }
                    if (songSelectRevertLayout != null && AppContext.config.hasWorkBGM && AppContext.AppSession.isSessionValid()) {
                        if (!TextUtils.isEmpty(bgmTitle)) {
                            songSelectRevertTextView.setText(bgmTitle);
                        }
                        songSelectRevertLayout.setVisibility(View.VISIBLE);
                    }

                    rotateControls(-90);
                }

                @Override
                public void onPortrait() {
                    if (recording) return;
                    CameraManager.setDisplayOrientation(CameraPortActivity.this, 0, camera);

                    // For cameraId 1 this 90 is turned into 270 in prepareRecorder.
                    orientationHint = 90;
                    if (timerView != null) {
                        timerView.setVisibility(View.GONE);
                    }
                    if (portraitTimerView != null) {
                        portraitTimerView.setVisibility(View.VISIBLE);
                    }
                    if (songSelectLayout != null) {
                        songSelectLayout.setVisibility(View.GONE);
                    }
                    if (songSelectPortraitLayout != null && AppContext.config.hasWorkBGM && AppContext.AppSession.isSessionValid()) {
                        songSelectPortraitLayout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(bgmTitle)) {
                            songSelectPortraitTextView.setText(bgmTitle);
                        }
                        // Rotates the portrait selector to 270 degrees and then slides it by a
                        // screen-scaled 100; setDuration on the set gives each animator 100 ms.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(songSelectPortraitLayout, "rotation", 0, 270f);
                        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(songSelectPortraitLayout, "translationX", 0,
                                AppContext.global.screenAdapter.getScaler().scale(100));
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.play(translationAnimator).after(animator);
                        animatorSet.setDuration(100);
                        animatorSet.start();
                    }

                    if (revertLandscapeTimerView != null) {
                        revertLandscapeTimerView.setVisibility(View.GONE);
                    }
                    if (songSelectRevertLayout != null) {
                        songSelectRevertLayout.setVisibility(View.GONE);
                    }

                    rotateControls(0);
                }

                @Override
                public void onLandscape() {
                    if (recording) return;
                    CameraManager.setDisplayOrientation(CameraPortActivity.this, 0, camera);
                    if (recordPreview.getRotation() != 0) {
                        recordPreview.setRotation(0);
                    }
                    // Landscape uses the sensor's natural frame, so no rotation hint is needed.
                    orientationHint = 0;
                    if (timerView != null) {
                        timerView.setVisibility(View.VISIBLE);
                    }
                    if (portraitTimerView != null) {
                        portraitTimerView.setVisibility(View.GONE);
                    }
                    if (songSelectLayout != null && AppContext.config.hasWorkBGM && AppContext.AppSession.isSessionValid()) {
                        if (!TextUtils.isEmpty(bgmTitle)) {
                            songSelectTextView.setText(bgmTitle);
                        }
                        songSelectLayout.setVisibility(View.VISIBLE);
                    }
                    if (songSelectPortraitLayout != null) {
                        songSelectPortraitLayout.setVisibility(View.GONE);
                    }
                    if (revertLandscapeTimerView != null) {
                        revertLandscapeTimerView.setVisibility(View.GONE);
                    }
                    if (songSelectRevertLayout != null) {
                        songSelectRevertLayout.setVisibility(View.GONE);
                    }

                    rotateControls(90);
                }
            });
            // Accelerometer readings at UI rate reach the listener, which is given
            // orientationHandler; handleMessage there reacts only to messages with what 888.
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            orientationListener = new OrientationSensorListener(orientationHandler);
            sensorManager.registerListener(orientationListener, sensor, SensorManager.SENSOR_DELAY_UI);
            CameraManager.setDisplayOrientation(this, 0, camera);
        } else {
            ToastUtils.show(this, ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_tst_your_phone_not_support_this_fuction));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Unregistered so no orientation callbacks arrive while paused; a running take is stopped
        // through toggleRecording, which also loads its thumbnail when the stop succeeds.
        sensorManager.unregisterListener(orientationListener);
        if (recording) {
            toggleRecording();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Re-registers the listener removed in onPause.
        sensorManager.registerListener(orientationListener, sensor, SensorManager.SENSOR_DELAY_UI);
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops a take still running at this point, without loading a thumbnail.
        if (recording) {
            stopRecording();
        }
    }

    @Override
    public void run() {
        // Each call adds one second and then re-posts itself; with a limit of 300 the count stays
        // at 300 after the 300th tick. The loop ends only when resetTimer removes the pending
        // callback.
        ++elapsedSeconds;

        if (elapsedSeconds > maxDurationSeconds && maxDurationSeconds > 0) {
            elapsedSeconds = maxDurationSeconds;
        }
        if (timerView != null) {
            timerView.setText(formatTime(elapsedSeconds));
            portraitTimerView.setText(formatTime(elapsedSeconds));
            revertLandscapeTimerView.setText(formatTime(elapsedSeconds));
            scheduleTimerTick();
        }
    }

    /**
     * Holds the last orientation it reported (1 reverse landscape, 3 landscape, 4 portrait, 0
     * none) so each callback fires only on a change; stopRecording resets it to 0 so the next
     * reading re-applies the layout after a take.
     */
    private static class OrientationHandler extends Handler {

        private int lastOrientationState;

        private Activity activity;

        private OrientationCallback callback;

        OrientationHandler(Activity activity, OrientationCallback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            // Bounds are exclusive, so readings of exactly 0, 45, 135, 225 or 315 match no branch
            // and are ignored. For example, 90 gives reverse landscape, 270 gives landscape and 10
            // gives portrait, while 180 is only logged and leaves the state unchanged.
            if (msg.what == 888) {
                final int orientation = msg.arg1;
                if (orientation > 45 && orientation < 135) {
                    if (lastOrientationState != 1) {
                        callback.onReverseLandscape();
                        lastOrientationState = 1;
                        Log.i(TAG, "横屏翻转");
                    }
                } else if (orientation > 135 && orientation < 225) {
                    Log.i(TAG, "竖屏翻转");
                } else if (orientation > 225 && orientation < 315) { //横屏 向左转屏
                    if (lastOrientationState != 3) {
                        callback.onLandscape();
                        lastOrientationState = 3;
                        Log.i(TAG, "横屏");
                    }
                } else if ((orientation > 315 && orientation < 360) || (orientation > 0 && orientation < 45)) {//变为竖屏
                    if (lastOrientationState != 4) {
                        callback.onPortrait();
                        lastOrientationState = 4;
                        Log.i(TAG, "竖屏");
                    }
                }
            }

            super.handleMessage(msg);
        }
    }

    /**
     * All three song selectors share the same handler and ignore taps when a track came from the
     * caller.
     */
    private void bindClickListeners() {
        songSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (songSelectEnabled) {
                    selectBgm();
                }
            }
        });

        songSelectPortraitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (songSelectEnabled) {
                    selectBgm();
                }
            }
        });

        songSelectRevertLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (songSelectEnabled) {
                    selectBgm();
                }
            }
        });
    }

    /**
     * Opens the music score picker. On request code 1001 or 1003 with data, the first chosen
     * Paper's title goes on all three labels and into bgmTitle, and fetchLessonBgm then sets
     * bgmPath; the finish callback does nothing.
     */
    private void selectBgm() {
        SelectAgcToBgm.Parameter parameter = SelectAgcToBgm.createParameter(eAgcType.music_score);
        SelectAgcGroupsActivity.startWithType(getResultHelper(), parameter, new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int requestCode, Intent data) {
                if ((requestCode == 1003 || requestCode == 1001) && data != null) {
                    SelectAgcToBgm.Parameter parameter = IntentUtils.getExtraObject(data, SelectAgcToBgm.Parameter.class);
                    if (parameter != null && parameter.mPaperList != null && parameter.mPaperList.size() > 0) {
                        final Paper paper = parameter.mPaperList.get(0);
                        songSelectTextView.setText(paper.title);
                        songSelectPortraitTextView.setText(paper.title);
                        songSelectRevertTextView.setText(paper.title);
                        bgmTitle = paper.title;
                        fetchLessonBgm(getActivity2(), new ShareHelper.ShareInfo(paper.toShare()), new FinishCallback() {
                            @Override
                            public void onFinish(boolean isSuccess) {
                            }
                        });
                    }
                }
            }
        }, eAgcType.music_score, false);
    }

    /**
     * Schedules run one second later on handler.
     */
    private void scheduleTimerTick() {
        handler.postDelayed(this, 1000);
    }

    /**
     * The loading dialog is always dismissed; the review panel appears only when the thumbnail
     * loaded and a url came back.
     */
    private void onThumbnailLoaded(LoadingDialogView loadingDialog, Boolean result, String url) {
        loadingDialog.dismiss();
        if (result && url != null) {
            setControlsVisible(true);
        }
    }

    /**
     * Order matters: the recorder must be prepared before start, and recording is set only after
     * start succeeds. A false prepare, or an exception from start or from starting the track,
     * releases the recorder and returns the capture button to its stopped state.
     */
    private synchronized void startRecording() {
        try {
            if (prepareRecorder()) {
                mediaRecorder.start();
                if (bgmPath != null) {
                    startBgm(bgmPath);
                }
                captureView.setIsRecording();
                recording = true;
                scheduleTimerTick();
            } else {
                resetRecorder();
                recording = false;
                captureView.setRecordingStop();
            }

            if (switchCameraButton != null) {
                // Camera switching is blocked during a take, since the recorder is using the
                // unlocked camera.
                switchCameraButton.setClickable(!recording);
            }
        } catch (Exception e) {
            resetRecorder();
            recording = false;
            captureView.setRecordingStop();
        }
    }

    private void startBgm(String bgmUrl) {
        // Creates a new player for each take; stopRecording and finishRecording only pause it.
        bgmPlayer = new AudioPlayer(bgmUrl, null, 100);
        bgmPlayer.play();
    }

    private boolean prepareRecorder() {
        mediaRecorder = new MediaRecorder();

        // The camera must be unlocked before setCamera so MediaRecorder can use it; resetRecorder
        // and stopRecording lock it again.
        camera.unlock();
        mediaRecorder.setCamera(camera);

        // MediaRecorder requires this sequence: sources, then output format, then size, encoders,
        // output file and finally prepare.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

        mediaRecorder.setVideoSize(cameraPreview.getVideoSize().width, cameraPreview.getVideoSize().height);

        if (maxDurationSeconds > 0) {
            // setMaxDuration takes milliseconds, e.g. 300 s becomes 300000; with -1 no limit is
            // set and only the user can end the take.
            mediaRecorder.setMaxDuration(maxDurationSeconds * 1000);
        }
        mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                // Reaching either limit stops the take, loads its thumbnail and shows the
                // length-limit dialog.
                switch (what) {
                    case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
                        if (stopRecording()) {
                            loadThumbnail();
                        }
                        showLengthLimitDialog();
                        break;
                    case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED:
                        if (stopRecording()) {
                            loadThumbnail();
                        }
                        showLengthLimitDialog();
                        break;
                    default:
                        break;
                }
            }
        });
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

        // 96 kbps audio plus 1.5 Mbps video is about 1,596,000 bits per second, so a 300 s take
        // comes to roughly 60 MB.
        mediaRecorder.setAudioEncodingBitRate(96000);
        mediaRecorder.setVideoEncodingBitRate(1500000);

        // The adjusted value stays in the field until the next orientation callback sets it again.
        if (orientationHint == 90 && cameraId == 1) orientationHint = 270;

        mediaRecorder.setOrientationHint(orientationHint);
        // Every take gets a new random file name under videoDir, so earlier takes are not
        // overwritten.
        mediaRecorder.setOutputFile(outputPath = AppContext.AppFlags.videoDir + UUID.randomUUID().toString() + ".mp4");
        mediaRecorder.setPreviewDisplay(cameraPreview.getHolder().getSurface());

        // On either prepare failure the recorder is released and the camera relocked, and false
        // lets startRecording restore the idle controls.
        try {
            mediaRecorder.prepare();
            return true;
        } catch (IllegalStateException exception) {
            Log.d(TAG, "IllegalStateException preparing MediaRecorder: " + exception.getMessage());
            resetRecorder();
            return false;
        } catch (IOException exception) {
            Log.d(TAG, "IOException preparing MediaRecorder: " + exception.getMessage());
            resetRecorder();
            return false;
        }
    }

    private void loadThumbnail() {
        // Nothing to show before the first take is prepared.
        if (outputPath != null) {

            final LoadingDialogView loadingDialog = new LoadingDialogView(this);
            // The dialog cannot be dismissed by the user; only onThumbnailLoaded closes it.
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();

            if (thumbnailLoader == null) {
                thumbnailLoader = new ResourceLoader();
            }
            thumbnailLoader.load(thumbnailView, outputPath, R.drawable.default_image, (result, url) -> {
                onThumbnailLoaded(loadingDialog, result, url);
            });
        }
    }

    private void rotateControls(int angle) {
        synchronized (this) {
            // Without this check a repeated callback would restart the animation from the same
            // angle.
            if (orientationAngle == angle) {
                return;
            }

            if (switchCameraButton != null) {
                Animation animation = switchCameraButton.getAnimation();
                if (null != animation) animation.cancel();

                // Animates from the stored angle to the new one in 200 ms, e.g. portrait 0 to
                // landscape 90; the angle is stored only when the button exists.
                ObjectAnimator rotAnimator = ObjectAnimator.ofFloat(switchCameraButton, "rotation",
                        new float[]{this.orientationAngle, angle});
                rotAnimator.setDuration(200);
                rotAnimator.setInterpolator(new LinearInterpolator());
                rotAnimator.start();
                this.orientationAngle = angle;
            }
        }
    }

    private void showLengthLimitDialog() {
        // Shows the review panel even when the stop failed, so the dialog always appears over it.
        setControlsVisible(true);
        MessageDialog dialog = new MessageDialog(this);
        dialog.setTitle(ResourceUtils2.getString(R.string.title_ytzlx));
        dialog.setMessage(ResourceUtils2.getString(R.string.message_dig_already_to_video_length_limit));
        // A null listener means the button only closes the dialog.
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), null);
        dialog.show();
    }

    private synchronized boolean stopRecording() {
        ((OrientationHandler) orientationHandler).lastOrientationState = 0;
        try {
            resetTimer();
            // MediaRecorder.stop throws a RuntimeException when no valid data was recorded; the
            // catch below then releases the recorder and returns false, so no thumbnail is loaded.
            // A null recorder ends up in the same catch.
            mediaRecorder.stop();
            resetRecorder();
            // resetRecorder has already nulled the recorder, so this call locks the camera itself.
            camera.lock();
            captureView.setRecordingStop();
            recording = false;
            if (switchCameraButton != null) {
                switchCameraButton.setClickable(true);
            }
            if (bgmPlayer != null) {
                bgmPlayer.pause();
            }
            return true;
        } catch (Exception exception) {
            resetRecorder();
            recording = false;
            captureView.setRecordingStop();
            return false;
        }
    }

    private void setControlsVisible(boolean isVisible) {
        // True shows the review panel and hides the live view and capture button; false does the
        // reverse.
        recordPreview.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        cameraContainer.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        captureView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    private void finishRecording() {
        // Without a take, the done button does nothing.
        if (outputPath != null) {
            MediaScannerUtils.notifyMediaStore(this, new File(outputPath).getAbsolutePath());
            // With a track, the recorded file is mixed with it in the background. On a non-null
            // result the original file is deleted and the mixed path is returned. On a null result
            // the activity finishes without a result and shows a failure toast.
            if (bgmPath != null) {
                if (bgmPlayer != null) {
                    bgmPlayer.pause();
                }
                audioMixer = new AudioMixer(outputPath);
                audioMixer.setBgmPath(bgmPath);
                // The mix length is the track's own duration, as read by IntentUtils.
                int duration = IntentUtils.getAudioDuration(bgmPath);
                audioMixer.mix(bgmPath, 0L, 0L, duration);
                final LoadingDialogView loadingDialog = new LoadingDialogView(getActivity2(), R.layout.dialog_login_layout);
                loadingDialog.show();
                loadingDialog.setMessage(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.description_jzz_so));
                Log.d("zxCamera", System.currentTimeMillis() + "loading");
                audioMixer.mixAsync(new ResultCallback2<String>() {
                    @Override
                    public void onResult(String v) {
                        loadingDialog.dismiss();
                        if (v != null) {
                            if (FileUtils.isFileExists(outputPath)) {
                                new File(outputPath).delete();
                                MediaScannerUtils.notifyMediaStore(getApplicationContext(), new File(outputPath).getAbsolutePath());
                            }
                            outputPath = v;
                            Log.d("zxCamera", System.currentTimeMillis() + "finish" + v);
                            Intent intent = new Intent();
                            intent.putExtra(".CaptureFilename", outputPath);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            finish();
                            Log.d("zxCamera", System.currentTimeMillis() + "failed" + v);
                            showToastSafely(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_tst_merge_video_dub_failed));
                        }

                    }
                });
            } else {
                // Without a track, the recorded file is returned unchanged with RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra(".CaptureFilename", outputPath);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    private void resetRecorder() {
        // Does nothing when there is no recorder, so it is harmless to call after a failed
        // prepare. Otherwise it resets and releases the recorder, clears the field and relocks the
        // camera.
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            camera.lock();
        }
    }

    private void toggleRecording() {
        // A thumbnail is loaded only when the stop succeeded.
        if (recording) {
            boolean successful = this.stopRecording();
            if (successful) {
                loadThumbnail();
            }
        } else {
            this.startRecording();
        }
    }

    private void playVideo() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // API 24+ needs a content URI (android.os.FileUriExposedException)
        File file = new File(outputPath);
        Uri videoUri;
        // The FileProvider authority is the package name plus ".fileprovider", which must match a
        // provider declared in the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            videoUri = FileProvider.getUriForFile(getActivity2(), getPackageName() + ".fileprovider", file);
        } else {
            videoUri = Uri.fromFile(file);
        }
        intent.setDataAndType(videoUri, "video/*");
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        try {
            startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_this_device_not_support_video_play));
        }
    }

    private void switchCamera() {
        synchronized (this) {
            // The old camera is released before the other is opened, because the Camera API allows
            // only one open client per camera.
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
        // Safe to call twice; releaseResources calls it after the recorder has been dealt with.
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    private void resetTimer() {
        elapsedSeconds = 0;
        timerView.setText(formatTime(0));
        portraitTimerView.setText(formatTime(elapsedSeconds));
        revertLandscapeTimerView.setText(formatTime(elapsedSeconds));
        // Removing the pending tick ends the loop that run keeps going.
        handler.removeCallbacks(this);
    }

    /**
     * Formats seconds as HH:MM:SS, e.g. 3725 becomes 01:02:05; hours do not wrap, so 36000 becomes
     * 10:00:00.
     */
    private String formatTime(int seconds) {
        int minutes = seconds / 60 % 60;
        int hours = seconds / 3600;
        seconds %= 60;
        return (hours < 10 ? String.format("0%d", hours) : String.valueOf(hours)) + ":" + (minutes < 10 ? String.format("0%d", minutes) : String.valueOf(minutes)) + ":" + (seconds < 10 ? String.format("0%d", seconds) : String.valueOf(seconds));
    }

    private void releaseResources() {
        // A running take is stopped first, otherwise any prepared recorder is released, and only
        // then is the camera freed.
        if (recording) stopRecording();
        else resetRecorder();
        releaseCamera();
    }

    /**
     * Implemented once, in onCreate; OrientationHandler calls it only when the orientation state
     * changes.
     */
    private interface OrientationCallback {
        void onReverseLandscape();

        void onPortrait();

        void onLandscape();
    }

    /**
     * Asks PermissionHelper first; a refusal reports false straight to the callback. On success it
     * downloads the lesson behind shareInfo with a delayed progress dialog.
     */
    public void fetchLessonBgm(final BaseActivity activity, final ShareHelper.ShareInfo shareInfo, final FinishCallback callback) {
        PermissionHelper.instance.requestPermission(activity, new FinishCallback() {
            @Override
            public void onFinish(boolean isSuccess) {
                if (isSuccess) {
                    final DownloadSession downloadSession = new DownloadSession(activity, "downloadStroy", 30000);
                    final BookLoadingProgress progress = new BookLoadingProgress(activity);
                    progress.showDelayed();
                    AppContext.lessonManager.downloadLesson(shareInfo.lessonId, 0, true, downloadSession, progress.getProgressManager(), new UploadCallback<Lesson>() {
                        @Override
                        public void onResult(final boolean success, final Lesson lesson) {

                            // Posts to the main handler so the dialog and bgmPath change on that
                            // handler's thread rather than in the download callback.
                            AppContext.AppFlags.mainHandler.post(new Runnable() {
                                @Override
                                public void run() {

                                    progress.hideDialog();
                                    // A lesson with audio reports success even if its AGC list is
                                    // empty, in which case bgmPath is left unchanged; otherwise
                                    // the download's own success flag is reported.
                                    if (lesson != null && lesson.hasAudio()) {
                                        if (lesson.getAgcAudioItems().size() > 0) {
                                            bgmPath = lesson.getAgcAudioItems().get(0).audioUrl;
                                        }
                                        if (callback != null) {
                                            callback.onFinish(true);
                                        }
                                    } else if (callback != null) {
                                        callback.onFinish(success);
                                    }
                                }
                            });

                        }
                    });

                } else {
                    callback.onFinish(isSuccess);
                }
            }
        });
    }
}
