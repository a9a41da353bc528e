/*
 * Bottom sheet that records one audio clip, lets the user play it back, and reports its file path.
 * Progress is tracked by two fields. With no recorder, nothing has been recorded yet. With a
 * recorder but no audioPlayer, the clip is being recorded or is paused. With an audioPlayer, the
 * clip is finished and can be played. The record, cancel, OK, replay and close buttons branch on
 * these fields and relabel the cancel and OK buttons to match. Playback volume is muted while
 * recording. dismiss() does the cleanup and notifies the RecordListener.
 */
package com.quanevan.tyty.qpinst.ui.homework.custom;

import a5.PermissionHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import android.Manifest;
import android.animation.AnimatorSet;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import clicktrack.ClickTracker;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.review.PauseablePageRecorder;
import com.quanevan.tyty.inst.ui.homework.custom.AudioPlayer;
import com.quanevan.tyty.inst.ui.homework.custom.AudioPlayListener;
import com.quanevan.tyty.inst.ui.homework.custom.ePlayAudioActionType;
import com.zhy.autolayout.AutoRelativeLayout;

import com.bumptech.glide.Glide;

import java.util.UUID;

import dialog.MessageDialog;

import resutil.ResourceUtils2;

import fontutil.FontUtils;

import recorder.RecordUiListener;

public class RecordDialog extends BottomSheetDialog implements AudioPlayListener, RecordUiListener {

    private AutoRelativeLayout audioStartLayout;
    private RelativeLayout recordContainer;
    private ImageView startImage, recordingAnimImage;

    private View closeButton;
    private ColorFiltImageView recordButton;
    private ColorFiltButton cancelButton, okButton;
    private TextView stateText;

    private AnimatorSet animatorSet;
    private PauseablePageRecorder recorder;
    private AnimationDrawable animationDrawable;
    private AudioPlayer audioPlayer;
    private boolean pendingStart = false;
    /**
     * Playback volume read in initView before recording mutes it. It is written back when OK ends
     * recording, when permission is refused and when the dialog is dismissed. It is -1 until
     * initView runs.
     */
    private int savedVolume = -1;
    /**
     * Set only when finishing succeeds. onOkClick reports it to the listener.
     */
    private String audioPath;

    private RecordListener listener;
    private BaseActivity activity;
    private boolean dismissOnOk = true;

    private static final int DEFAULT_STATE_TEXT = R.string.description_djksly;//点击开始录音
    private RecordDialog.RecordModel recordModel = RecordDialog.RecordModel.AddAudio;

    /**
     * Selects how cancel resumes a paused recording. AddAudio also starts the record animation
     * drawable, and OnlyAudio does not.
     */
    public enum RecordModel {
        AddAudio,
        OnlyAudio
    }

    public RecordDialog(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Every play-action event, whatever its type, switches the button to the pause-state icon.
     */
    @Override
    public void onPlayAction(ePlayAudioActionType eType) {
        showPauseState();
    }

    /**
     * Handler registered under key 80 in initView. It shows the app-name toast only while a
     * recording is running. With no activity, or when not recording, it does nothing.
     */
    private void onMicrophoneDenied(int index, Object data) {

        if (activity == null)
            return;

        if (isRecording()) {
            ToastUtils.show(activity, String.format(ResourceUtils2.getString(R.string.description_microphone_use_for_app), AppConfig.AppFlags.appName));
        }
    }

    /**
     * Callback from finishRecording. Only a successful finish creates the player for the
     * recorder's file. On failure audioPlayer stays null, so the dialog keeps acting as if the
     * clip were unfinished.
     */
    private void startAudioPlayer(boolean success) {
        if (success) {
            audioPath = recorder.getFilePath();
            audioPlayer = new AudioPlayer(this, audioPath);
        }
    }

    /**
     * Once a player exists, later button clicks take the playback branches, because those branches
     * test audioPlayer before recorder.
     */
    private void bindRecorderCallback() {
        if (recorder != null) {
            recorder.finishRecording(success -> startAudioPlayer(success));
        }
    }

    @Override
    public void onRecordEnd(boolean success) {

    }

    @Override
    public void onPlayFinished() {

    }

    private void showPlayState() {
        ResourceUtils2.setImage(recordButton, R.drawable.icon_agc_play_s_portrait);
        recordContainer.setVisibility(View.VISIBLE);
    }

    private void showPauseState() {
        ResourceUtils2.setImage(recordButton, R.drawable.icon_agc_play_n_portrait);
        recordContainer.setVisibility(View.VISIBLE);
    }

    private void showRecordReady() {
        ResourceUtils2.setImage(recordButton, R.drawable.icon_agc_record_n_portrait);
        recordContainer.setVisibility(View.VISIBLE);
    }

    private void initView() {
        closeButton = findViewById(R.id.dialog_close_btn);
        recordContainer = (RelativeLayout) findViewById(R.id.record_container);
        recordButton = (ColorFiltImageView) findViewById(R.id.record_btn);
        recordButton.setHasAudio(false);
        cancelButton = (ColorFiltButton) findViewById(R.id.record_cancel_tv);
        okButton = (ColorFiltButton) findViewById(R.id.record_OK_tv);

        stateText = (TextView) findViewById(R.id.record_state_tv);
        stateText.setText(ResourceUtils2.getString(DEFAULT_STATE_TEXT));
        savedVolume = AppConfig.audioSettings.getVolume();

        ResourceUtils2.setImage(recordButton, R.drawable.icon_agc_record_n_portrait);

        audioStartLayout = (AutoRelativeLayout) findViewById(R.id.edit_content_start_record);
        audioStartLayout.setVisibility(View.VISIBLE);
        startImage = (ImageView) findViewById(R.id.edit_content_start_record_img);
        recordingAnimImage = (ImageView) findViewById(R.id.edit_content_recording_anim);
        animationDrawable = (AnimationDrawable) ResourceUtils2.getDrawable(R.drawable.animation_recordbar_record);

        recordButton.setOnClickListener(v -> onRecordClick(v));
        cancelButton.setOnClickListener(v -> onCancelClick(v));
        okButton.setOnClickListener(v -> onOkClick(v));
        startImage.setOnClickListener(v -> onReplayClick(v));
        closeButton.setOnClickListener(v -> onCloseClick(v));

        // Registered on the host activity, so the callback runs while the activity is alive and
        // reaches this dialog through onMicrophoneDenied.
        activity.putListener(80, (index, data) -> onMicrophoneDenied(index, data));
    }

    /**
     * First tap mutes playback and asks for the RECORD_AUDIO permission, and the result goes to
     * startRecordingAfterPermission. After that, a tap toggles playback only once a player exists.
     * While a recorder exists but no player has been made yet, a tap does nothing.
     */
    private void onRecordClick(View v) {
        ClickTracker.onClick(v);
        if (recorder == null) {
            // Muted before recording. Restored from savedVolume on OK, on refusal or on dismiss.
            AppConfig.audioSettings.setVolume(0);
            PermissionHelper.instance.request(activity, new String[]{Manifest.permission.RECORD_AUDIO}, (success) -> {
                startRecordingAfterPermission(success);
            });
        } else if (audioPlayer != null) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.pause();
                showPauseState();
            } else {
                audioPlayer.play();
                showPlayState();
            }
            cancelButton.setText(ResourceUtils2.getString(R.string.button_q_xiao));
            okButton.setText(ResourceUtils2.getString(R.string.button_submit));
        }
    }

    /**
     * When permission is granted, a new file name is built from the record directory, "audio_", a
     * random UUID and the recorder's AAC suffix. For example, a UUID of
     * 123e4567-e89b-12d3-a456-426614174000 gives recordDir +
     * "audio_123e4567-e89b-12d3-a456-426614174000" + AAC_SUFFIX. Recording starts at position 0.
     * When permission is refused, the saved volume is restored, because nothing else would undo
     * the mute.
     */
    private void startRecordingAfterPermission(boolean success) {
        if (success) {
            String uuidStr = UUID.randomUUID().toString();
            String recordPath = AppConfig.AppFlags.recordDir + "audio_" + uuidStr + PauseablePageRecorder.AAC_SUFFIX;
            recorder = new PauseablePageRecorder(activity, recordPath, this,false, 1);

            resetToRecordReady();
            showRecordReady();
            recorder.startRecordingAt(0, null);

            cancelButton.setText(ResourceUtils2.getString(R.string.button_ztly));
            okButton.setText(ResourceUtils2.getString(R.string.button_jsly));
        } else {
            AppConfig.audioSettings.setVolume(savedVolume);
        }
    }

    /**
     * Behaviour depends on the stage. For a finished clip, cancel releases the player and
     * dismisses the dialog while dismissOnOk is set. While recording, it pauses and relabels the
     * buttons to jxly and jsly. While paused, it resumes through startRecordingAt(0, null) and
     * shows the recording area again.
     */
    private void onCancelClick(View v) {
        ClickTracker.onClick(v);
        if (audioPlayer != null) {
            audioPlayer.release();
            if (dismissOnOk) {
                dismiss();
            }
        } else if (recorder != null) {
            if (recorder.isRecording()) {
                resetRecordButton();
                recorder.pause();
                cancelButton.setText(ResourceUtils2.getString(R.string.button_jxly));
                okButton.setText(ResourceUtils2.getString(R.string.button_jsly));
            } else {
                // Both branches resume and swap the panels, and only AddAudio starts the animation
                // drawable.
                if (recordModel == RecordDialog.RecordModel.OnlyAudio) {
                    recordContainer.setVisibility(View.GONE);
                    audioStartLayout.setVisibility(View.VISIBLE);
                    recorder.startRecordingAt(0, null);
                } else {
                    recorder.startRecordingAt(0, null);
                    recordContainer.setVisibility(View.GONE);
                    animationDrawable.start();
                    audioStartLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * For a finished clip, OK releases the player, hands audioPath to the listener and closes the
     * dialog; listener must be set by then. While recording or paused, OK restores the volume,
     * pauses if needed, and asks the recorder to finish. The player appears only later, in
     * startAudioPlayer, so a second OK before that callback takes this branch again.
     */
    private void onOkClick(View v) {
        ClickTracker.onClick(v);
        if (audioPlayer != null) {
            audioPlayer.release();
            listener.onRecorded(audioPath);
            dismiss();
        } else if (recorder != null) {
            AppConfig.audioSettings.setVolume(savedVolume);
            resetRecordButton();
            showPauseState();
            if (recorder.isRecording()) {
                recorder.pause();
            }
            bindRecorderCallback();

            cancelButton.setText(ResourceUtils2.getString(R.string.button_q_xiao));
            okButton.setText(ResourceUtils2.getString(R.string.button_submit));
        }
    }

    /**
     * With no recorder, tapping the start image begins a fresh recording. Otherwise it pauses any
     * running recording, stops the animation, hides the start area, shows the record controls and
     * offers jxly and jsly.
     */
    private void onReplayClick(View v) {
        ClickTracker.onClick(v);
        if (recorder == null) {
            startAudioRecording();
        } else {
            if (recorder.isRecording()) {
                resetRecordButton();
                recorder.pause();
            }
            recordContainer.setVisibility(View.VISIBLE);
            cancelButton.setText(ResourceUtils2.getString(R.string.button_jxly));
            okButton.setText(ResourceUtils2.getString(R.string.button_jsly));

            animationDrawable.stop();
            audioStartLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 从头开始一段新录音
     */
    protected void startAudioRecording() {
        // Swaps the control panel for the recording area and shows the animated image and the lyz
        // state text. It then makes a new recorder for a new UUID-named file and starts it at
        // position 0.
        recordContainer.setVisibility(View.GONE);
        audioStartLayout.setVisibility(View.VISIBLE);

        recordingAnimImage.setVisibility(View.VISIBLE);
        loadRecordAnimation();

        stateText.setVisibility(View.VISIBLE);
        stateText.setText(ResourceUtils2.getString(R.string.description_lyz));

        String uuidStr = UUID.randomUUID().toString();
        String recordPath = AppConfig.AppFlags.recordDir + "audio_" + uuidStr + PauseablePageRecorder.AAC_SUFFIX;
        recorder = new PauseablePageRecorder(activity, recordPath, this,false, 1);
        recorder.startRecordingAt(0, null);
    }

    private void loadRecordAnimation() {
        Glide.with(activity)
                .load(R.drawable.ani_record_audio_portrait)
                .into(recordingAnimImage);
    }

    @Override
    public void onRecordStateChanged(boolean recording) {

    }

    @Override
    public void onElapsed(int ms) {

    }

    @Override
    public void onDuration(int ms) {

    }

    @Override
    public void onStopped() {

    }

    @Override
    public void onPageChanged(int pageIndex) {

    }

    /**
     * False when no recorder has been made yet. Used by the microphone-denied handler.
     */
    public boolean isRecording() {
        return recorder != null && recorder.isRecording();
    }

    @Override
    public void onFileSaved(String m4aPath) {

    }

    private void resetRecordButton() {
        ResourceUtils2.setImage(recordButton, R.drawable.icon_agc_record_n_portrait);
    }

    private void resetToRecordReady() {
        ResourceUtils2.setImage(recordButton, R.drawable.icon_agc_record_n_portrait);
        loadRecordAnimation();
    }

    /**
     * While a recording is running, closing asks for confirmation first, and confirming leads to
     * the same dismiss(). A paused or finished clip is closed straight away.
     */
    private void onCloseClick(View v) {
        ClickTracker.onClick(v);
        if (recorder != null && recorder.isRecording()) {
            MessageDialog.create(activity)
                    .setTitleVisibility(View.GONE)
                    .setMessage(ResourceUtils2.getString(R.string.message_quit_is_recording))
                    .setNegativeButton(R.string.button_q_xiao)
                    .setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), this::onConfirmQuit)
                    .show();
        } else {
            dismiss();
        }
    }

    private void onConfirmQuit(View v) {
        dismiss();
    }

    @Override
    public void dismiss() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        // Cleanup runs after the sheet is dismissed. The player is checked first, so a finished
        // clip's recorder is left as is and only its player is released.
        super.dismiss();
        // A recording that was not finished is stopped and released and the volume comes back;
        // a finished one only stops playing.
        if (audioPlayer == null) {
            if (recorder != null) {
                AppConfig.audioSettings.setVolume(savedVolume);
                recorder.stop();
                recorder.release();
            }
        } else {
            audioPlayer.release();
        }
        // Called on every close path, whether or not a clip was reported through onRecorded.
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * onRecorded is called once, with the finished file's path, on OK. onDismiss is called
     * whenever the dialog closes.
     */
    public static interface RecordListener {
        void onRecorded(String path);

        void onDismiss();
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    public void setRecordModel(RecordDialog.RecordModel recordModel) {
        this.recordModel = recordModel;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView, which finds every view by id and would get null
        // otherwise.
        setContentView(R.layout.frag_dialog_record);

        FontUtils.applyFont(this);

        // Back presses and outside taps do not close the sheet, so closing goes through the close,
        // cancel and OK buttons, which lead to dismiss().
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        initView();
    }
}
