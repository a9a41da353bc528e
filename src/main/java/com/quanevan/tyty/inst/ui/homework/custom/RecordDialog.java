/*
 * Runs a dialog where the user records audio with a pausable recorder, then plays the take back
 * and either submits or discards it. Two fields drive every click handler: recorder stays null
 * until a recording starts, and recordTask stays null until finishRecording reports success. Each
 * handler checks recordTask first and then recorder, so the dialog moves from idle to recording to
 * playback. In AddAudio mode startRecordingOnShow starts recording at once behind a finish bar;
 * OnlyAudio waits for the mic button. The mode, auto-start flag and callback are read in onCreate
 * and startRecordingOnShow, so set them before then.
 */
package com.quanevan.tyty.inst.ui.homework.custom;

import a5.PermissionHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltCheckBox;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.StrokeTextView;
import com.quanevan.tyty.inst.customView.review.PauseablePageRecorder;
import com.zhy.autolayout.AutoRelativeLayout;

import upload.FinishCallback;
import java.util.UUID;

import layouts.ClassPathResolver;

import callback.ResultCallback;
import y9.FontUtils;

import recorder.RecordUiListener;

import resources.ResourceUtils2;

import tracking.ClickTracker;

/**
 * Is passed as the RecordUiListener of every PauseablePageRecorder and as the listener of the
 * AudioPlayer. Of those callbacks, only onPlayAction does anything.
 */
public class RecordDialog extends BoardPageManager implements AudioPlayListener, RecordUiListener
{
    /**
     * Is shown in stateText by onCreate. It becomes visible only in OnlyAudio mode when auto-start
     * is off.
     */
    private static final int stateTextRes = R.string.description_djksly_nul;
    private static final int alternateTextRes = R.string.description_djjsly_nul;

    private BaseActivity activity;
    private PauseablePageRecorder recorder;
    private AnimatorSet animatorSet;

    private ViewGroup recordLayout;
    private ColorFiltImageView recordBtn;
    private ColorFiltCheckBox cancelCheckBox;
    private ColorFiltCheckBox okCheckBox;
    private StrokeTextView stateText;
    private ImageView spreadView;
    private AutoRelativeLayout finishRecordLayout;
    private ImageView finishRecordImg;
    private AnimationDrawable recordAnimation;

    private String audioPath;

    /**
     * When true, startRecordingOnShow sends a synthetic mic click in either mode, so recording
     * goes through the permission request.
     */
    private boolean forceAutoStart = false;
    private RecordCallback callback;

    /**
     * While true, cancel during playback stops the player, dismisses the dialog and returns the
     * host controls.
     */
    private boolean dismissOnCancel = true;
    /**
     * -1 means onCreate has not read the configured source yet. dismiss restores the source only
     * when this is not -1.
     */
    private int audioSource = -1;
    private RelativeLayout recordContainer;
    private LinearLayout controlLayout;

    private RecordModel recordModel = RecordModel.AddAudio;

    /**
     * Is created only in the finishRecording success callback. A non-null value marks the playback
     * phase.
     */
    private AudioPlayer recordTask;

    /**
     * The activity is kept for permission requests, the microphone-busy listener and toasts.
     */
    public RecordDialog(BaseActivity activity)
    {
        super(activity, R.style.dialog_background_style);
        this.activity = activity;
    }

    /**
     * onControlsToggled(false) is sent when the finish bar replaces the dialog controls, and true
     * when they come back. onRecordSaved receives the finished file path on submit.
     */
    public interface RecordCallback {
        void onControlsToggled(boolean show);
        void onRecordSaved(String path);
    }

    public enum RecordModel {
        AddAudio, OnlyAudio
    }

    public void setForceAutoStart(boolean forceAutoStart)
    {
        this.forceAutoStart = forceAutoStart;
    }

    public void setCallback(RecordCallback callback) {
        this.callback = callback;
    }


    /**
     * Must be called before onCreate, because the mic button and finish bar get their visibility
     * there from this value.
     */
    public void setRecordModel(RecordModel recordModel) {
        this.recordModel = recordModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ClassPathResolver.selectLayout(R.layout.dialog_record, R.layout.dialog_record_port));
        FontUtils.applyFont(this);
        if (AppContext.shouldHideEditBoard()) {
            findViewById(R.id.edit_board_placeholder).setVisibility(View.GONE);
        }

        recordLayout = findViewById(R.id.record_layout);
        recordContainer = findViewById(R.id.record_container);
        spreadView = findViewById(R.id.record_spread_view);
        recordBtn = findViewById(R.id.record_btn);
        recordBtn.setHasAudio(false);
        controlLayout = findViewById(R.id.record_control_layout);
        cancelCheckBox = findViewById(R.id.record_cancel_tv);
        okCheckBox = findViewById(R.id.record_OK_tv);
        stateText = findViewById(R.id.record_state_tv);
        stateText.setText(ResourceUtils2.getString(stateTextRes));
        stateText.setVisibility(View.INVISIBLE);
        stateText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_white));
        stateText.setTypeface(FontUtils.getTypeface(this.getOwnerActivity()));
        cancelCheckBox.setTextColor(ResourceUtils2.getColor(ClassPathResolver.selectId(R.color.text_normal_white_color, R.color.ls_new_color_theme)));
        cancelCheckBox.setTypeface(FontUtils.getTypeface(this.getOwnerActivity()));
        okCheckBox.setTextColor(ResourceUtils2.getColor(R.color.text_normal_white_color));
        okCheckBox.setTypeface(FontUtils.getTypeface(this.getOwnerActivity()));
        // Keeps the configured source so that the override applied when recording starts can be
        // undone later.
        audioSource = AppContext.recordConfig.getAudioSource();
        ResourceUtils2.setImage(recordBtn, ClassPathResolver.selectId(R.drawable.ls_micro_btn, R.drawable.ls_micro_btn_portrait));
        ImageView addFramesBtn = findViewById(R.id.img_add_frames);
        // When a picture frame is configured, the add-frames button is hidden but keeps its space
        // (INVISIBLE).
        if (AppContext.frameConfig.hasPictureFrame()) {
            addFramesBtn.setVisibility(View.INVISIBLE);
        }

        finishRecordLayout = (AutoRelativeLayout) findView(R.id.edit_content_finish_record);
        finishRecordImg = (ImageView) findView(R.id.edit_content_finish_record_img);
        recordAnimation = (AnimationDrawable) ResourceUtils2.getDrawable(R.drawable.animation_recordbar_record);
        finishRecordImg.setBackground(recordAnimation);

        // AddAudio shows the finish bar in place of the mic button, and OnlyAudio does the
        // reverse. For example, in AddAudio the mic button is GONE until onFinishRecordClick shows
        // it.
        recordBtn.setVisibility(recordModel == RecordModel.AddAudio ? View.GONE : View.VISIBLE);
        finishRecordLayout.setVisibility(recordModel == RecordModel.AddAudio ? View.VISIBLE : View.GONE);

        // 返回按钮
        findView(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                dismiss();
            }
        });

        // 开始录音
        recordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // A null recorder means nothing has been recorded yet. A set recordTask means
                // playback mode. If the recorder exists but has not finished, this click does
                // nothing.
                if(null == recorder)
                {
                    // Forces audio source 0 for this recording; the value read in onCreate is
                    // written back when okCheckBox ends the recording, on refusal or on dismiss.
                    AppContext.recordConfig.setAudioSource(0);
                    PermissionHelper.instance.requestPermissions(getActivity2(), new String[]{"android.permission.RECORD_AUDIO"}, new FinishCallback() {
                        @Override
                        public void onFinish(boolean bSuccess) {
                            if (bSuccess) {
                                // Each take gets a random UUID in its name, e.g. cacheDir +
                                // "audio_" + uuid + AAC_SUFFIX, so takes never overwrite one
                                // another in the cache directory.
                                String curAudioPath = AppContext.appFlags.cacheDir + "audio_" + UUID.randomUUID().toString() + PauseablePageRecorder.AAC_SUFFIX;
                                recorder = new PauseablePageRecorder(getActivity2(), curAudioPath, RecordDialog.this, false, 1);
                                startSpreadAnimation();
                                showMicState();
                                recorder.startRecordingAt(0, null);

                                cancelCheckBox.setText(ResourceUtils2.getString(R.string.button_ztly));
                                okCheckBox.setText(ResourceUtils2.getString(R.string.button_jsly));
                            } else {
                                AppContext.recordConfig.setAudioSource(audioSource);
                            }

                        }
                    });
                }
                else if (RecordDialog.this.recordTask != null)
                {
                    // Toggles the player. The button then shows the play image after a pause and
                    // the suspend image while playing.
                    if (recordTask.isPlaying()) {
                        recordTask.pause();
                        showPlayState();
                    } else {
                        recordTask.play();
                        showPauseState();
                    }

                    // Playback mode labels the two buttons as the cancel/submit pair, whichever
                    // way the toggle went.
                    cancelCheckBox.setText(ResourceUtils2.getString(R.string.button_q_xiao));
                    okCheckBox.setText(ResourceUtils2.getString(R.string.button_submit));
                }
            }
        });
        // 停止录音
        cancelCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);


                // Cancel has three roles. During playback it closes the dialog. While the recorder
                // reports isReady it pauses. Otherwise it resumes recording, with the OnlyAudio or
                // AddAudio look depending on the mode.
                if (RecordDialog.this.recordTask != null)
                {
                    recordTask.stop();
                    if (dismissOnCancel) {
                        dismiss();
                        if (callback != null) {
                            callback.onControlsToggled(true);
                        }
                    }
                }
                else if (recorder != null)
                {
                    if (recorder.isReady()) {
                        // The spread animation is stopped before pausing, so the pulsing ring
                        // never runs over a paused recorder.
                        resetToIdleRecord();
                        recorder.pause();
                        cancelCheckBox.setText(ResourceUtils2.getString(R.string.button_jxly));
                        okCheckBox.setText(ResourceUtils2.getString(R.string.button_jsly));
                    } else if(recordModel == RecordModel.OnlyAudio) {
                        startSpreadAnimation();
                        showMicState();
                        recorder.startRecordingAt(0, null);

                        cancelCheckBox.setText(ResourceUtils2.getString(R.string.button_ztly));
                        okCheckBox.setText(ResourceUtils2.getString(R.string.button_jsly));
                    }else{
                        // In AddAudio mode, resuming hides the dialog controls and shows the
                        // animated finish bar again. The host is told to hide its own controls
                        // too.
                        recorder.startRecordingAt(0, null);
                        recordBtn.setVisibility(View.GONE);
                        controlLayout.setVisibility(View.GONE);
                        recordAnimation.start();
                        finishRecordLayout.setVisibility(View.VISIBLE);

                        if (callback != null) {
                            callback.onControlsToggled(false);
                        }
                    }


                }

            }
        });


        //提交录音
        okCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);

                // Submit during playback hands audioPath to the callback before dismissing.
                // dismiss then leaves the finished file in place because recordTask is set.
                if (recordTask != null)
                {
                    recordTask.stop();
                    callback.onRecordSaved(audioPath);
                    callback.onControlsToggled(true);
                    dismiss();
                }
                else if (recorder != null)
                {
                    // The configured source is restored as soon as recording ends, not only on
                    // dismiss.
                    AppContext.recordConfig.setAudioSource(audioSource);
                    resetToIdleRecord();
                    showPlayState();
                    // Pauses only if still recording; finishRecording is requested either way.
                    // This covers both a running and an already paused recorder.
                    if(recorder.isReady()) {
                        recorder.pause();
                    }
                    // recordTask is set only when the asynchronous finish succeeds. Until then the
                    // handlers still take the recorder branch, and a mic click does nothing.
                    registerFinishListener();
                    cancelCheckBox.setText(ResourceUtils2.getString(R.string.button_q_xiao));
                    okCheckBox.setText(ResourceUtils2.getString(R.string.button_submit));
                }
            }
        });
        recordLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (recorder != null) {
                    }
                }
                // Returning false leaves the touch unconsumed, so it goes on to the layout's
                // children and normal click handling.
                return false;
            }
        });

        // Paired with hideOverlay in dismiss, using the same two views.
        showOverlay(recordContainer, recordLayout);

        finishRecordLayout.setOnClickListener(view -> onFinishRecordClick(view));

        // 录音中提示麦克风被占用
        activity.putListener(80, new ResultCallback() {
            @Override
            public void onResult(int iResultStatus, Object result) {
                if(null != activity) {
                    if (isRecording()) {
                        ToastUtils.show(activity, String.format(ResourceUtils2.getString(R.string.description_microphone_use_for_app), AppContext.appFlags.appName));
                    }
                }
            }
        });
    }

    @Override
    protected void startRecordingOnShow() {
        if (this.forceAutoStart) {
            stateText.setVisibility(View.INVISIBLE);
            recordBtn.performClick();
        } else if (recordModel == RecordModel.OnlyAudio) {
            stateText.setVisibility(View.VISIBLE);
        } else {
            recordBtn.setVisibility(View.GONE);
            if (callback != null) {
                callback.onControlsToggled(false);
            }
            // The spread view gets a static icon and fades out once; it does not pulse as in
            // startSpreadAnimation.
            ResourceUtils2.setImage(spreadView, R.drawable.ls_icon_read_speak);
            fadeOutSpread();
            finishRecordLayout.setVisibility(View.VISIBLE);
            recordAnimation.start();
            String curAudioPath = AppContext.appFlags.cacheDir + "audio_" + UUID.randomUUID().toString() + PauseablePageRecorder.AAC_SUFFIX;
            recorder = new PauseablePageRecorder(this.getActivity2(), curAudioPath, this, false, 1);
            recorder.startRecordingAt(0, null);
        }
    }

    /**
     * showPlayState, showPauseState and showMicState differ only in the mic button image. Each one
     * shows the control row and removes the hint text.
     */
    private void showPlayState() {
        ResourceUtils2.setImage(recordBtn, ClassPathResolver.selectId(R.drawable.ls_play_btn_p, R.drawable.ls_play_btn_p_portrait));
        controlLayout.setVisibility(View.VISIBLE);
        stateText.setVisibility(View.GONE);
    }

    private void showPauseState() {
        ResourceUtils2.setImage(recordBtn, ClassPathResolver.selectId(R.drawable.ls_play_suspend_btn, R.drawable.ls_play_suspend_btn_portrait));
        controlLayout.setVisibility(View.VISIBLE);
        stateText.setVisibility(View.GONE);
    }

    private void showMicState() {
        ResourceUtils2.setImage(recordBtn, ClassPathResolver.selectId(R.drawable.ls_micro_btn_p, R.drawable.ls_micro_btn_p_portrait));
        controlLayout.setVisibility(View.VISIBLE);
        stateText.setVisibility(View.GONE);
    }

    /**
     * Scale is reset before cancelling so the ring does not stay frozen at some size between 1x
     * and 2x. The mic image goes back to its idle drawable.
     */
    private void resetToIdleRecord() {
        if (animatorSet != null) {
            spreadView.setScaleX(1.0f);
            spreadView.setScaleY(1.0f);
            animatorSet.cancel();
            animatorSet = null;
        }
        spreadView.setVisibility(View.GONE);
        ResourceUtils2.setImage(recordBtn, ClassPathResolver.selectId(R.drawable.ls_micro_btn, R.drawable.ls_micro_btn_portrait));
    }

    /**
     * Plays the three animators together. Each 700 ms loop grows the ring from 1x to 2x while
     * fading it from alpha 1.0 to 0.2, then restarts from 1x. The loops repeat until
     * resetToIdleRecord or dismiss cancels the set.
     */
    private void startSpreadAnimation() {
        ResourceUtils2.setImage(recordBtn, ClassPathResolver.selectId(R.drawable.ls_micro_btn_p, R.drawable.ls_micro_btn_p_portrait));

        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(spreadView, "scaleX", 1.0f, 2.0f);
        xAnimator.setDuration(700);
        xAnimator.setRepeatCount(-1);
        xAnimator.setRepeatMode(ObjectAnimator.RESTART);

        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(spreadView, "scaleY", 1.0f, 2.0f);
        yAnimator.setDuration(700);
        yAnimator.setRepeatCount(-1);
        yAnimator.setRepeatMode(ObjectAnimator.RESTART);

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(spreadView, "alpha", 1.0f, 0.2f);
        alphaAnimator.setDuration(700);
        alphaAnimator.setRepeatCount(-1);
        alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);

        spreadView.setVisibility(View.VISIBLE);

        animatorSet = new AnimatorSet();
        animatorSet.play(xAnimator).with(yAnimator).with(alphaAnimator);
        animatorSet.start();
    }

    /**
     * Ignored before any recorder exists. Otherwise it pauses a running recording and swaps the
     * finish bar for the mic button and controls. The labels then offer resume and end. Calling it
     * while already paused only swaps the views.
     */
    private void onFinishRecordClick(View view) {
        ClickTracker.onClick(view);
        if (recorder == null) {
            return;
        }

        if (recorder.isReady()) {
            resetToIdleRecord();
            recorder.pause();
        }

        recordBtn.setVisibility(View.VISIBLE);
        controlLayout.setVisibility(View.VISIBLE);

        cancelCheckBox.setText(ResourceUtils2.getString(R.string.button_jxly));
        okCheckBox.setText(ResourceUtils2.getString(R.string.button_jsly));

        if (callback != null) {
            callback.onControlsToggled(true);
        }

        recordAnimation.stop();
        finishRecordLayout.setVisibility(View.GONE);
    }

    /**
     * Asks the recorder to finalize. On success the recorder's own path, not the path built at
     * creation, becomes audioPath and feeds a new player. On failure recordTask stays null.
     */
    private void registerFinishListener() {
        if (recorder != null) {
            recorder.finishRecording(new FinishCallback() {
                @Override
                public void onFinish(boolean bSuccess) {
                    if (bSuccess) {
                        audioPath = recorder.getAudioPath();
                        recordTask = new AudioPlayer(RecordDialog.this, audioPath);
                    }
                }
            });
        }
    }

    @Override
    public void onRecordStart() {

    }

    @Override
    public void onRecordStateChanged(boolean recording) {
    }

    @Override
    public void onFileSaved(String path) {

    }

    @Override
    public void onPlayAction(ePlayAudioActionType actionType) {
        // Every action type resets the button to the play image, including the report when
        // playback runs to its end.
        showPlayState();
    }

    @Override
    public void onElapsed(int ms) {
    }

    @Override
    public void onDuration(int ms) {
    }

    @Override
    public void onRecordEnd(boolean success) {

    }

    @Override
    public void onPageChanged(int pageIndex) {

    }

    /**
     * Stops and clears the recorder while it has not been finished, stops running playback and
     * restores the audio source read in onCreate.
     */
    @Override
    public void dismiss() {
        // Cancels only the pulsing set. The fade from fadeOutSpread is not tracked in a field and
        // ends on its own.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        hideOverlay(recordContainer, recordLayout);

        if (audioSource != -1) {
            AppContext.recordConfig.setAudioSource(audioSource);
        }
        // Once finishing has produced a player, the recorder is neither stopped nor cleared. Only
        // running playback is stopped, so the finished file stays available to onRecordSaved.
        if (recordTask == null)
        {
            if (recorder != null) {
                recorder.stop();
                recorder.clearSession();
            }
        }
        else if (recordTask.isPlaying())
        {
            recordTask.stop();
        }
    }

    @Override
    public void onStopped() {

    }

    /**
     * Cancels any view animation on the ring, then fades its alpha from 1.0 to 0 over 1000 ms with
     * acceleration. The ring is made visible at the start and GONE when the fade ends or is
     * cancelled.
     */
    public void fadeOutSpread() {
        if (spreadView.getAnimation() != null) {
            spreadView.getAnimation().cancel();
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat(spreadView, "alpha", 1.0f, 0.0f);
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                spreadView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                spreadView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                spreadView.setVisibility(View.VISIBLE);
            }
        });
        animator.start();
    }

    /**
     * The recorder's isReady() is taken as "recording in progress". A null recorder (nothing
     * started yet) counts as not recording.
     */
    public boolean isRecording()
    {
        if(null != recorder)
        {
            return recorder.isReady();
        }
        return false;
    }

}
