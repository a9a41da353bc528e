/*
 * Shows a full-screen chooser of media sources and reports the user's pick to a ModeListener as an
 * eSelectMediaMode ordinal. Which sections appear is decided once in onCreate from the constructor
 * flags combined with AppConfig.subjectModelConfig. Because of that, setDescriptions and
 * setScreenRecEnabled must be called before the dialog is first shown. Each button asks for its
 * permissions through PermissionHelper and calls selectMode when they are granted; some results
 * also dismiss the dialog, while others leave it open. MediaOptions and its static factories
 * bundle the flags for the second constructor.
 */
package com.quanevan.tyty.inst.ui.homework.custom;

import a5.PermissionHelper;

import android.Manifest;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;

import com.quanevan.tyty.common.app.ScreenAdapter;
import n1.ClickTracker;

import r7.CommonDialog;

import xp.ResourceUtils2;

import y9.FontUtils;

public class SelectMediaDialog extends CommonDialog {
    private ModeListener modeListener;
    /**
     * All flags are copied from constructor arguments and read only in onCreate, so changing them
     * afterwards has no visible effect.
     */
    private boolean allowAudio, allowImage, allowWrite;
    private final boolean allowLesson;
    private final boolean allowDrawing;
    private boolean allowAttach;
    private final boolean hideVideo;
    private String titleText;
    private String imageDesc;
    private String audioDesc;
    private String videoDesc;
    private final boolean onlyImage;
    private final boolean hideAudio;
    /**
     * Set through setScreenRecEnabled. It matters only when
     * subjectModelConfig.hasSreenRecInCustomWork is also true.
     */
    private boolean screenRecEnabled;

    public SelectMediaDialog(BaseActivity context, boolean allowImage, boolean allowDrawing, boolean allowAttach, boolean allowAudio, boolean allowWrite, boolean hideVideo, boolean onlyImage, boolean hideAudio, boolean allowLesson) {
        super(context, R.style.common_dialog_style);
        this.allowImage = allowImage;
        this.allowAudio = allowAudio;
        this.allowDrawing = allowDrawing;
        this.allowAttach = allowAttach;
        this.allowWrite = allowWrite;
        this.hideVideo = hideVideo;
        this.onlyImage = onlyImage;
        this.hideAudio = hideAudio;
        this.allowLesson = allowLesson;
    }

    /**
     * Each option fills the dialog parameter at the same position. For example, allowVideo goes to
     * allowImage, allowWriting to hideVideo, and the screen-recording flag to allowLesson.
     */
    public SelectMediaDialog(BaseActivity context, MediaOptions options) {
        this(context, options.allowVideo, options.allowAudioRecord, options.allowAttachFile, options.allowPhoto, options.allowLesson, options.allowWriting, options.allowPallete, options.allowLocalAudio, MediaOptions.getAllowScreenRec(options));
    }

    /**
     * Only allowImage and hideVideo are true. Traced through onCreate, the video-mode container is
     * shown, while the image, audio, writing and lesson sections, drawing and attach are hidden.
     */
    public SelectMediaDialog(BaseActivity context) {
        this(context, true, false, false, false, false, true, false, false, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullScreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_media);
        setCanceledOnTouchOutside(true);

        FontUtils.applyFont(this);

        // Some layouts have no close icon, hence the null check.
        View close = findView(R.id.iv_close);
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    SelectMediaDialog.this.dismiss();
                }
            });
        }

        // Title and descriptions come from setDescriptions, and a null value keeps the layout's
        // own text. On phones a set title also gets a rounded-top background.
        TextView title = (TextView) findViewById(R.id.select_media_title);
        if (titleText != null) {
            title.setText(titleText);
            if (!AppConfig.isPad()) {
                ResourceUtils2.setBackground(title, R.drawable.dialog_bg_ls_white_new_top_radius);
            }
        }

        // On pads a separate close button is wired. Its id is used without a null check, so pad
        // layouts must contain it.
        if (AppConfig.isPad()) {
            findViewById(R.id.dialog_close_btn).setOnClickListener(v -> onCloseClick(v));
        }

        TextView imageDescTextView = (TextView) findViewById(R.id.select_media_image_desc);
        if (imageDesc != null) {
            imageDescTextView.setText(imageDesc);
        }

        TextView audioDescTextView = (TextView) findViewById(R.id.select_audio_desc);
        if (audioDesc != null) {
            audioDescTextView.setText(audioDesc);
        }

        TextView videoDescTextView = (TextView) findViewById(R.id.select_video_image_desc);
        // The video description is applied only when allowImage is true; otherwise the layout text
        // remains.
        if (videoDesc != null && allowImage) {
            videoDescTextView.setText(videoDesc);
        }

        View jietisiluVideoBtn = findView(R.id.jietisilu_media_video_btn);
        AutoLinearLayout luzhiVideo = (AutoLinearLayout) findView(R.id.luzhi_video_mode_container);

        // The screen-recording container is only ever made visible here, never hidden. Unless both
        // flags hold, it keeps its layout visibility, but its button listener is set either way.
        if (AppConfig.subjectModelConfig
                .hasSreenRecInCustomWork) {
            if (screenRecEnabled) {
                luzhiVideo.setVisibility(View.VISIBLE);
            }
        }
        jietisiluVideoBtn.setOnClickListener(v -> onLuzhiClick(v));

        View videoModeContainer = findViewById(R.id.select_media_video_mode_container), imageContainer = findViewById(R.id.select_media_image_container);
        View audioLayout = findViewById(R.id.select_media_audio_container);
        View writeModeContainer = findViewById(R.id.select_media_write_container);
        View lessonModeContainer = findViewById(R.id.select_media_lesson_container);
        AutoLinearLayout mainLayout = findViewById(R.id.dialog_main_layout_content);
        // Gives a minimum width of 700 design units, scaled to the device by ScreenAdapter.
        mainLayout.setMinimumWidth(ScreenAdapter.getInstance().getScaler().scaleSize(700));
        View photoBtn = findViewById(R.id.select_media_photo_btn);
        View capturePhotoBtn = findViewById(R.id.select_media_capture_photo_btn);
        View palleteBtn = findViewById(R.id.select_media_pallete_btn);
        View attachBtn = findViewById(R.id.select_media_attach_btn);
        View audioBtn = findViewById(R.id.select_audio_btn);
        View localAudioBtn = findViewById(R.id.select_local_audio_btn);
        View videoBtn = findViewById(R.id.select_media_video_btn);
        View shootVideoBtn = findViewById(R.id.select_media_shoot_vedio_btn);

        audioDescTextView.setVisibility(allowAudio ? View.VISIBLE : View.GONE);
        palleteBtn.setVisibility(allowDrawing ? View.VISIBLE : View.GONE);
        attachBtn.setVisibility(allowAttach ? View.VISIBLE : View.GONE);


        // Audio needs the config audio mode and allowAudio, and none of onlyImage, hideVideo or
        // hideAudio. It also needs a material library that is either absent or enabled.
        audioLayout.setVisibility(
                (AppConfig.subjectModelConfig.hasAudioMode && allowAudio && !onlyImage && !hideVideo && !hideAudio && (AppConfig.subjectModelConfig.myMaterialLibrary == null || AppConfig.subjectModelConfig.myMaterialLibrary.isEnabled())) ? View.VISIBLE : View.GONE);
        // Writing needs the config writing mode, the session check to pass, and allowWrite or
        // onlyImage. It also needs neither hideVideo nor hideAudio.
        writeModeContainer.setVisibility(
                AppConfig.subjectModelConfig.hasWritingMode && AppConfig.subjectModelConfig.NoHasSpecialWritingMode(AppConfig.session) && (allowWrite || onlyImage) && !hideVideo && !hideAudio ? View.VISIBLE : View.GONE
        );

        // For example, allowImage false with hideVideo true still shows this container, as long as
        // onlyImage and hideAudio are false.
        videoModeContainer.setVisibility((allowImage || hideVideo) && !onlyImage && !hideAudio ? View.VISIBLE : View.GONE);

        // Hidden only by onlyImage or hideVideo. With every flag false the image container
        // therefore still shows.
        imageContainer.setVisibility(!onlyImage && !hideVideo ? View.VISIBLE : View.GONE);

        // Some layouts have no lesson container, so the lesson button is only wired when the
        // container exists.
        if (lessonModeContainer != null) {
            lessonModeContainer.setVisibility(allowLesson ? View.VISIBLE : View.GONE);
            findView(R.id.select_lesson_btn).setOnClickListener(v -> onLessonClick(v));
        }

        audioBtn.setOnClickListener(v -> onAudioClick(v));
        // Local audio depends only on the config flag, not on any constructor argument.
        localAudioBtn.setVisibility(AppConfig.subjectModelConfig.hasSelectLocalMusic ? View.VISIBLE : View.GONE);
        localAudioBtn.setOnClickListener(v -> onLocalAudioClick(v));
        findView(R.id.select_media_write_btn).setOnClickListener(v -> onWriteClick(v));
        photoBtn.setOnClickListener(v -> onPhotoClick(v));
        capturePhotoBtn.setOnClickListener(v -> onCapturePhotoClick(v));

        videoBtn.setOnClickListener(v -> onVideoClick(v));
        shootVideoBtn.setOnClickListener(v -> onShootVideoClick(v));
        palleteBtn.setOnClickListener(v -> onPalleteClick(v));
        attachBtn.setOnClickListener(v -> onAttachClick(v));

        // Taps that land on the outer container go to onOutsideTouch, which dismisses on release.
        findViewById(R.id.select_media_dialog_container).setOnTouchListener((v, event) -> onOutsideTouch(v, event));
    }

    /**
     * Video, camera video, attach, lesson and screen-recording picks report the mode but keep the
     * dialog open. Photo, camera photo, drawing, audio, local audio and writing also dismiss it. A
     * denied permission does nothing and leaves the dialog as it is.
     */
    private void onVideoClick(View v) {
        ClickTracker.onClick(v);
        PermissionHelper.INSTANCE.requestDefaultPermissions(getBaseActivity(), this::onVideoResult);
    }

    private void onVideoResult(boolean result) {
        if (result) {
            selectMode(eSelectMediaMode.video.ordinal());
        }
    }

    private void onShootVideoClick(View v) {
        ClickTracker.onClick(v);
        // Shooting video needs camera, microphone and storage together; if any is refused, nothing
        // is sent.
        PermissionHelper.INSTANCE.requestPermissions(getBaseActivity(), new String[]{Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE}, this::onShootVideoPermission);
    }

    private void onShootVideoPermission(boolean hasPermission) {
        if (hasPermission) {
            selectMode(eSelectMediaMode.capture_video.ordinal());
        }
    }

    private void onPalleteClick(View v) {
        ClickTracker.onClick(v);
        PermissionHelper.INSTANCE.requestDefaultPermissions(getBaseActivity(), this::onPalleteResult);
    }

    private void onPalleteResult(boolean hasPermission) {
        if (hasPermission) {
            selectMode(eSelectMediaMode.pallete.ordinal());
            dismiss();
        }
    }

    private void onAttachClick(View v) {
        ClickTracker.onClick(v);
        PermissionHelper.INSTANCE.requestDefaultPermissions(getBaseActivity(), this::onAttachResult);
    }

    private void onAttachResult(boolean result) {
        if (result) {
            selectMode(eSelectMediaMode.attach.ordinal());
        }
    }

    /**
     * ACTION_UP dismisses the dialog and, like any action other than ACTION_DOWN, returns false.
     */
    private boolean onOutsideTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            //ACTION_DOWN 要返回true才能消费掉 后续ACTION_UP
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                dismiss();
                break;
        }
        return false;
    }

    private void onCloseClick(View view) {
        ClickTracker.onClick(view);
        dismiss();
    }

    private void onLessonClick(View v) {
        ClickTracker.onClick(v);
        PermissionHelper.INSTANCE.requestDefaultPermissions(getBaseActivity(), this::onLessonResult);
    }

    private void onLessonResult(boolean result) {
        if (result) {
            selectMode(eSelectMediaMode.lesson.ordinal());
        }
    }

    /**
     * Result for the audio button. If microphone and storage are granted, audio (ordinal 4) is
     * sent and the dialog closes.
     */
    private void onLocalRecordResult(boolean result) {
        if (result) {
            selectMode(eSelectMediaMode.audio.ordinal());
            dismiss();
        }
    }

    /**
     * The audio button's callback is onLocalRecordResult, which sends audio. The separate
     * local-audio button uses onLocalAudioResult and sends local_audio.
     */
    private void onAudioClick(View v) {
        ClickTracker.onClick(v);
        PermissionHelper.INSTANCE.requestPermissions(getBaseActivity(), new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE}, this::onLocalRecordResult);
    }

    private void onLocalAudioResult(boolean result) {
        if (result) {
            selectMode(eSelectMediaMode.local_audio.ordinal());
            dismiss();
        }
    }

    private void onLocalAudioClick(View v) {
        ClickTracker.onClick(v);
        PermissionHelper.INSTANCE.requestPermissions(getBaseActivity(), new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE}, this::onLocalAudioResult);
    }

    private void onWriteClick(View v) {
        ClickTracker.onClick(v);
        PermissionHelper.INSTANCE.requestDefaultPermissions(getBaseActivity(), this::onWriteResult);
    }

    private void onWriteResult(boolean result) {
        if (result) {
            selectMode(eSelectMediaMode.write.ordinal());
            dismiss();
        }
    }

    private void onCapturePhotoClick(View v) {
        ClickTracker.onClick(v);
        // Photo capture asks for camera and storage. Picking from the gallery, in onPhotoClick,
        // uses the default permission set instead.
        PermissionHelper.INSTANCE.requestPermissions(getBaseActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, this::onCapturePhotoResult);
    }

    private void onCapturePhotoResult(boolean result) {
        if (result) {
            selectMode(eSelectMediaMode.capture_photo.ordinal());
            dismiss();
        }
    }

    private void onPhotoClick(View v) {
        ClickTracker.onClick(v);
        PermissionHelper.INSTANCE.requestDefaultPermissions(getBaseActivity(), this::onPhotoResult);
    }

    private void onPhotoResult(boolean result) {
        if (result) {
            selectMode(eSelectMediaMode.photo.ordinal());
            dismiss();
        }
    }

    private void onLuzhiClick(View v) {
        ClickTracker.onClick(v);
        // Sent without a permission request and without closing the dialog.
        selectMode(eSelectMediaMode.luzhi_video.ordinal());
    }


    /**
     * Codes are eSelectMediaMode ordinals, so reordering the enum changes what listeners
     * receive. Without a listener, the choice is dropped.
     */
    protected void selectMode(int which) {
        if (modeListener != null) {
            modeListener.onClick(which);
        }
    }

    /**
     * The which argument is an eSelectMediaMode ordinal.
     */
    public interface ModeListener {
        void onClick(int which);
    }

    /**
     * Read only in onCreate, so call this before the first show. A null argument leaves that text
     * as the layout defines it.
     */
    public void setDescriptions(String title, String imageDesc, String audioDesc, String videoDesc) {
        this.titleText = title;
        this.imageDesc = imageDesc;
        this.audioDesc = audioDesc;
        this.videoDesc = videoDesc;
    }

    public void setModeListener(ModeListener modeListener) {
        this.modeListener = modeListener;
    }

    public void setScreenRecEnabled(boolean screenRecEnabled) {
        this.screenRecEnabled = screenRecEnabled;
    }

    /**
     * Ordinals run from photo = 0 to luzhi_video = 10. For example, capture_video is sent as 5 and
     * local_audio as 9.
     */
    public enum eSelectMediaMode {
        photo, capture_photo, pallete, attach, audio, capture_video, video, write, lesson, local_audio, luzhi_video
    }

    /**
     * Every flag except allowScreenRec is public and mutable. allowScreenRec is fixed at
     * construction and read through getAllowScreenRec. The dialog copies the values when it is
     * built, so later setter calls do not reach an existing dialog.
     */
    public static class MediaOptions {
        public boolean allowVideo;
        public boolean allowPhoto;
        public boolean allowAudioRecord;
        public boolean allowAttachFile;
        public boolean allowLesson;
        public boolean allowWriting;
        public boolean allowPallete;
        public boolean allowLocalAudio;
        private final boolean allowScreenRec;

        /**
         * Parameters are assigned by name. Their listed order differs from the dialog
         * constructor's, and only that order decides where each flag lands in the dialog.
         */
        public MediaOptions(boolean allowVideo0, boolean allowAudioRecord0, boolean allowAttachFile0, boolean allowPhoto0, boolean allowLesson0, boolean allowWriting0, boolean allowPallete0, boolean allowLocalAudio0, boolean allowScreenRec0) {
            this.allowVideo = allowVideo0;
            this.allowPhoto = allowPhoto0;
            this.allowAudioRecord = allowAudioRecord0;
            this.allowAttachFile = allowAttachFile0;

            this.allowLesson = allowLesson0;
            this.allowWriting = allowWriting0;
            this.allowPallete = allowPallete0;
            this.allowLocalAudio = allowLocalAudio0;
            this.allowScreenRec = allowScreenRec0;
        }

        static boolean getAllowScreenRec(MediaOptions options) {
            return options.allowScreenRec;
        }

        public void setAllowAttachFile(boolean allowAttachFile) {
            this.allowAttachFile = allowAttachFile;
        }

        public void setAllowPhoto(boolean allowPhoto) {
            this.allowPhoto = allowPhoto;
        }

        public void setAllowAudioRecord(boolean allowAudioRecord) {
            this.allowAudioRecord = allowAudioRecord;
        }

        public void setAllowVideo(boolean allowVideo) {
            this.allowVideo = allowVideo;
        }
    }

    /**
     * Sets allowVideo, allowAudioRecord, allowPhoto and allowLesson to true; the other five are
     * false.
     */
    public static MediaOptions defaultOptions() {
        return new MediaOptions(true, true, false, true, true, false, false, false, false);
    }

    /**
     * Every flag is false. Passed to the dialog, this still leaves the image container visible.
     */
    public static MediaOptions noOptions() {
        return new MediaOptions(false, false, false, false, false, false, false, false, false);
    }

    /**
     * allowPhoto0 fills allowVideo, the first parameter. allowAudioRecord is fixed to true, and
     * everything else is false.
     */
    public static MediaOptions imageOptions(boolean allowPhoto0) {
        return new MediaOptions(allowPhoto0, true, false, false, false, false, false, false, false);
    }

    /**
     * allowAudio0 fills allowVideo, the first parameter; all other flags are false.
     */
    public static MediaOptions audioOptions(boolean allowAudio0) {
        return new MediaOptions(allowAudio0, false, false, false, false, false, false, false, false);
    }

    /**
     * Only allowWriting, the sixth parameter, is true. Through the options constructor it becomes
     * hideVideo, so the dialog shows the video-mode container and hides the image, audio and
     * writing sections.
     */
    public static MediaOptions lessonOptions() {
        return new MediaOptions(false, false, false, false, false, true, false, false, false);
    }
}
