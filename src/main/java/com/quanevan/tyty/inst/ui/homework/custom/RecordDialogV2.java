/*
 * Records audio into a new AAC file under the app's audio directory and plays the recorded
 * segments back one after another inside a dialog. A recording starts from onShown,
 * toggleRecording or playSegment, each building a PauseablePageRecorder with a fresh UUID file
 * name. onShown and playSegment ask for RECORD_AUDIO first; toggleRecording does not.
 * stopRecording finishes the file and hands its path to the RecordListener, while playback walks
 * the audio paths of the recorder's first page, with onPlayComplete advancing segmentIndex. The
 * app volume is read into savedVolume in onCreate, set to 0 when playSegment starts recording, and
 * written back on stop, refusal or dismiss.
 */
package com.quanevan.tyty.inst.ui.homework.custom;

import a5.PermissionHelper;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltCheckBox;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.StrokeTextView;
import com.quanevan.tyty.inst.customView.review.PauseablePageRecorder;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.UUID;

import c9.AudioPage;
import oa.LayoutSelector;
import xp.ResourceUtils2;
import y9.FontUtils;
import recorder.RecordUiListener;

public class RecordDialogV2 extends BoardPageManager implements RecordStateListener, RecordUiListener {
    private static final int STATE_TEXT_RES = R.string.description_djksly_nul;
    private static final int STATE_TEXT_RES_ALT = R.string.description_djjsly_nul;

    private BaseActivity activity;
    /**
     * Set through setRecording and read by onShown and toggleRecording. When true, onShown
     * simulates a tap on the record button, and toggleRecording goes through playSegment(0, true)
     * instead of building a recorder itself.
     */
    private boolean recording = false;
    private ColorFiltImageView recordBtn;
    private ImageView recordSpreadView;
    private RelativeLayout recordContainer;
    private StrokeTextView stateText;
    private LinearLayout controlLayout;
    private ColorFiltCheckBox cancelCheck, okCheck;
    private AutoRelativeLayout editFinishLayout;
    private ImageView editFinishImg;
    private AnimationDrawable recordAnimation;

    private boolean ready = true;
    /**
     * Null until a recording starts. playSegment with needReload, and dismiss during an active
     * recording, stop, release and null it. While it is non-null, playSegment plays back instead
     * of recording.
     */
    private PauseablePageRecorder recorder;
    /**
     * Stays -1 until onCreate reads the current volume. stopRecording, a refused permission or a
     * dismiss during recording writes it back after recording muted the volume.
     */
    private int savedVolume = -1;
    private AudioPlayer player;
    private ViewGroup recordLayout;
    private String currentPath;
    /**
     * Read in onCreate to choose between the record button and the finish bar, and in onShown to
     * pick the startup path. Because of this it must be set before the dialog is first shown.
     */
    private RecordModel recordModel = RecordModel.AddAudio;
    /**
     * Index into the audio paths of the recorder's first page. onPlayComplete moves it forward and
     * sets it back to 0 after the last segment.
     */
    private int segmentIndex = 0;
    private int position = 0;
    private RecordListener listener;
    private AnimatorSet animatorSet;

    public RecordDialogV2(BaseActivity context) {
        super(context, R.style.dialog_background_style);
        activity = context;
    }

    /**
     * The recorder callbacks here are left empty. The dialog learns that a file is done only
     * through the callback it passes to complete in stopRecording.
     */
    @Override
    public void onRecordMessage(String text) {
    }

    @Override
    public void onRecordStart() {

    }

    @Override
    public void onElapsed(int ms) {

    }

    @Override
    public void onPageChanged(int pageIndex) {
    }

    @Override
    public void onDuration(int ms) {

    }

    @Override
    public void onRecordEnd(boolean success) {

    }

    @Override
    public void onPlayAction(ePlayAudioActionType state) {

    }

    @Override
    public void onRecordStateChanged(boolean recording) {

    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public void setRecordModel(RecordModel recordModel) {
        this.recordModel = recordModel;
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    /**
     * onRecordFinished comes from onRecordComplete with the file path, and cancel comes from
     * cancelRecord. onPlay and pause come from playSegment, and finish comes from onPlayComplete
     * after the last segment.
     */
    public interface RecordListener {
        void onRecordFinished(String audioPath);

        void cancel();

        void onPlay();

        void finish();

        void pause();
    }

    /**
     * AddAudio shows the finish bar and starts recording as soon as the dialog is shown. OnlyAudio
     * shows the record button and the state text and starts nothing by itself.
     */
    public enum RecordModel {
        AddAudio, OnlyAudio
    }

    /**
     * Passed to recorder.complete in stopRecording. On success any playback is stopped and the
     * player released before the path reaches the listener. On failure nothing is reported.
     */
    private void onRecordComplete(boolean success) {
        if (success) {
            if (player != null) {
                player.stop();
            }
            releasePlayer();
            if (listener != null) {
                listener.onRecordFinished(recorder.getFilePath());
            }
        }
    }

    /**
     * Stops playback only if it is playing, then tells the listener. The recorder is left as it
     * is.
     */
    public void cancelRecord() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
        }
        if (listener != null) {
            listener.cancel();
        }
    }

    /**
     * Playback is stopped first. The method then acts only when a recorder exists: an active
     * recorder is paused, and otherwise recording starts at position 0.
     */
    public void toggleRecord() {
        if (player != null) {
            player.stop();
        }
        if (recorder != null) {
            if (recorder.isRecording()) {
                recorder.pause();
            } else {
                if (recordModel == RecordModel.OnlyAudio) {
                    recorder.startRecordingAt(0, null);
                } else {
                    recorder.startRecordingAt(0, null);
                }
            }
        }
    }

    /**
     * Gives the recorder's duration only while it is actively recording. A paused or absent
     * recorder gives 0.
     */
    public int getRecordedPosition() {
        if (recorder == null) {
            return 0;
        }
        if (recorder.isRecording()) {
            return recorder.getDuration();
        }
        return 0;
    }

    public void playSegment(int index, boolean needReload) {
        this.segmentIndex = index;
        // With needReload the current recorder is stopped, released and dropped. The call then
        // always takes the recording branch below.
        if (needReload) {
            if (recorder != null) {
                recorder.stop();
                recorder.release();
                recorder = null;
            }

        }


        // With no recorder, the volume is muted and startRecording runs with the permission
        // result. It stays muted until stopRecording, dismiss or a refusal writes savedVolume
        // back.
        if (recorder == null) {
            AppConfig.audioSettings.setVolume(0);

            PermissionHelper.INSTANCE.requestPermissions(getBaseActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, hasPermission -> startRecording(hasPermission));
        } else {
            // Segments are read from the first page only, and segmentIndex must be below that
            // page's path count.
            currentPath = (String) ((AudioPage) recorder.getPages().get(0)).getAudioPaths().get(segmentIndex);
            // The player is reused and switches source only when the path differs. So a second
            // call for the same segment falls through to the toggle below and pauses it.
            if (player == null) {
                player = new AudioPlayer(this, currentPath);
            } else {
                if (!currentPath.equals(player.getPath())) {
                    player.setSource(currentPath);
                }
            }
            if (player.isPlaying()) {
                player.pause();
                if (listener != null) {
                    listener.pause();
                }
            } else {
                player.play();
                if (listener != null) {
                    listener.onPlay();
                }
            }
        }
    }

    /**
     * Callback for the permission asked by playSegment. If granted, a new recorder writes to
     * audio_ plus a UUID plus AAC_SUFFIX and starts at 0. If refused, the volume that playSegment
     * muted is set back to savedVolume.
     */
    private void startRecording(boolean hasPermission) {
        if (hasPermission) {
            //开始录音
            String path = AppConfig.AppFlags.audioDir + "audio_" + UUID.randomUUID().toString() + PauseablePageRecorder.AAC_SUFFIX;

            recorder = new PauseablePageRecorder(getBaseActivity(), path, this, false, 1);
            recorder.startRecordingAt(0, null);
        } else {
            AppConfig.audioSettings.setVolume(savedVolume);
        }
    }

    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * With recording set, this goes through playSegment(0, true), which drops any recorder and
     * asks for permission before recording to a new file. Otherwise a recorder is built directly,
     * with no permission request and no mute.
     */
    public void toggleRecording() {
        if (recording) {
            playSegment(0, true);
        } else {
            //开始录音
            String path = AppConfig.AppFlags.audioDir + "audio_" + UUID.randomUUID().toString() + PauseablePageRecorder.AAC_SUFFIX;

            recorder = new PauseablePageRecorder(getBaseActivity(), path, this, false, 1);
            recorder.startRecordingAt(0, null);
        }
    }


    /**
     * Cancels any view Animation on the spread image, then fades its alpha from 1 to 0 over 1000
     * ms, speeding up toward the end. The view is shown when the fade starts and set to GONE when
     * the fade ends or is cancelled.
     */
    public void fadeOutSpread() {
        if (recordSpreadView.getAnimation() != null) {
            recordSpreadView.getAnimation().cancel();
        }
        ObjectAnimator anim = ObjectAnimator.ofFloat(recordSpreadView, "alpha", 1f, 0f);
        anim.setDuration(1000);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                recordSpreadView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                recordSpreadView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                recordSpreadView.setVisibility(View.VISIBLE);
            }
        });
        anim.start();
    }


    /**
     * Does nothing without a recorder. Otherwise the volume is restored, and an active recording
     * is paused before complete finishes the file and calls onRecordComplete.
     */
    public void stopRecording() {
        if (recorder != null) {

            AppConfig.audioSettings.setVolume(savedVolume);

            if (recorder.isRecording()) {
                recorder.pause();
            }

            recorder.complete(success -> onRecordComplete(success));
        }

    }

    /**
     * Needs a non-null recorder, since it reads the first page's paths. With three segments, index
     * 0 plays 1 and index 1 plays 2. At index 2 (size minus 1) the listener gets finish and the
     * index returns to 0. An empty list finishes at once.
     */
    @Override
    public void onPlayComplete() {
        //听完一句录音
        if (((AudioPage) recorder.getPages().get(0)).getAudioPaths().isEmpty() || segmentIndex >= (((AudioPage) recorder.getPages().get(0)).getAudioPaths().size() - 1)) {
            //全部播完

            if (listener != null) {
                listener.finish();
            }
            segmentIndex = 0;

        } else {
            playSegment(++segmentIndex, false);
        }
    }

    /**
     * Animations and playback stop and the player is released. The recorder is torn down and the
     * volume restored only while it is actively recording. After that, the base class animates
     * recordContainer and recordLayout away.
     */
    @Override
    public void dismiss() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (player != null && player.isPlaying()) {
            player.stop();
        }
        releasePlayer();
        if (recorder != null && recorder.isRecording()) {
            AppConfig.audioSettings.setVolume(savedVolume);
            recorder.stop();
            recorder.release();
            recorder = null;
        }
        dismissWithAnimation(recordContainer, recordLayout);
    }


    /**
     * With recording set, the state text is hidden and a tap on recordBtn is simulated. In
     * OnlyAudio mode the state text is shown and nothing starts. In AddAudio mode the button is
     * hidden, the spread image fades, the finish bar animates and recording starts once
     * RECORD_AUDIO is granted.
     */
    @Override
    protected void onShown() {
        if (recording) {
            stateText.setVisibility(View.INVISIBLE);
            recordBtn.performClick();
        } else {
            if (recordModel == RecordModel.OnlyAudio) {
                stateText.setVisibility(View.VISIBLE);
                return;
            }
            recordBtn.setVisibility(View.GONE);

            ResourceUtils2.setImage(recordSpreadView, R.drawable.ls_icon_read_speak);

            fadeOutSpread();
            editFinishLayout.setVisibility(View.VISIBLE);
            recordAnimation.start();

            PermissionHelper.INSTANCE.requestPermissions(getBaseActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, hasPermission -> {
                if (hasPermission) {
                    String path = AppConfig.AppFlags.audioDir + "audio_" + UUID.randomUUID().toString() + PauseablePageRecorder.AAC_SUFFIX;

                    // This recorder skips the volume mute that playSegment applies.
                    recorder = new PauseablePageRecorder(getBaseActivity(), path, this, false, 1);

                    recorder.startRecordingAt(0, null);
                }
            });
        }
    }

    /**
     * Runs when the dialog is first built. savedVolume therefore holds the volume from that
     * moment, and every later restore returns to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ids looked up below are used without null checks, so whichever layout LayoutSelector
        // picks must contain them.
        setContentView(LayoutSelector.select(R.layout.dialog_record, R.layout.dialog_record_port));

        FontUtils.applyFont(this);

        if (AppConfig.isPad()) {
            findViewById(R.id.edit_board_placeholder).setVisibility(View.GONE);
        }


        recordLayout = (ViewGroup) findViewById(R.id.record_layout);
        recordContainer = (RelativeLayout) findViewById(R.id.record_container);

        recordSpreadView = (ImageView) findViewById(R.id.record_spread_view);

        recordBtn = (ColorFiltImageView) findViewById(R.id.record_btn);

        recordBtn.setHasAudio(false);
        controlLayout = (LinearLayout) findViewById(R.id.record_control_layout);

        cancelCheck = (ColorFiltCheckBox) findViewById(R.id.record_cancel_tv);
        okCheck = (ColorFiltCheckBox) findViewById(R.id.record_OK_tv);

        stateText = (StrokeTextView) findViewById(R.id.record_state_tv);
        stateText.setText(ResourceUtils2.getString(STATE_TEXT_RES));
        stateText.setVisibility(View.INVISIBLE);
        stateText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_white));
        stateText.setTypeface(FontUtils.getTypeface(getOwnerActivity()));

        cancelCheck.setTextColor(ResourceUtils2.getColor(LayoutSelector.select(R.color.text_normal_white_color, R.color.ls_new_color_theme)));
        cancelCheck.setTypeface(FontUtils.getTypeface(getOwnerActivity()));

        okCheck.setTextColor(ResourceUtils2.getColor(R.color.text_normal_white_color));
        okCheck.setTypeface(FontUtils.getTypeface(getOwnerActivity()));

        savedVolume = AppConfig.audioSettings.getVolume();

        ResourceUtils2.setImage(recordBtn, LayoutSelector.select(R.drawable.ls_micro_btn, R.drawable.ls_micro_btn_portrait));


        ImageView addFrames = (ImageView) findViewById(R.id.img_add_frames);


        if (AppConfig.subjectModelConfig.hasPictureFrame()) {
            addFrames.setVisibility(View.INVISIBLE);
        }


        editFinishLayout = (AutoRelativeLayout) findView(R.id.edit_content_finish_record);

        editFinishImg = (ImageView) findView(R.id.edit_content_finish_record_img);

        // The frame animation is only attached here. onShown starts it in AddAudio mode.
        recordAnimation = (AnimationDrawable) ResourceUtils2.getDrawable(R.drawable.animation_recordbar_record);

        editFinishImg.setBackground(recordAnimation);

        // AddAudio shows the finish bar and hides the record button; OnlyAudio does the reverse.
        recordBtn.setVisibility(recordModel == RecordModel.AddAudio ? View.GONE : View.VISIBLE);
        editFinishLayout.setVisibility(recordModel == RecordModel.AddAudio ? View.VISIBLE : View.GONE);
    }


}
