/*
 * Shows a panel of media-type buttons and reports each tap as an integer code to one
 * SelectMediaDialog.ModeListener. The constructor inflates the layout and wires every button.
 * setParameter later hides or shows whole groups of buttons, using the given MediaOptions and the
 * global subject config. Each tap is first logged through ClickTracker and then passed on through
 * notifyItemClick, which does nothing while no listener is set.
 */
package com.quanevan.tyty.inst.ui.homework.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.app.subjectmodel.SubjectModelConfig;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.custom.SelectMediaDialog;
import com.zhy.autolayout.AutoRelativeLayout;

import clicktrack.ClickTracker;

public class SelectCreateAgcTypeView extends AutoRelativeLayout {

    private View audioLayout;
    private View videoLayout;
    private View writingLayout;
    private View pictureLayout;

    private View attachBtn;
    private View paletteBtn;

    private SelectMediaDialog.MediaOptions mediaParam;

    public SelectCreateAgcTypeView(Context context) {
        this(context, null);
    }

    public SelectCreateAgcTypeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectCreateAgcTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The views are looked up here, so the fields that setParameter uses are filled as soon as
        // any constructor returns.
        initViews(context);
    }


    private void initViews(Context context) {
        // attachToRoot is true, so the inflated children are added to this view and the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.layout_select_create_agc_type, this, true);

        audioLayout = findViewById(R.id.layout_audio);
        videoLayout = findViewById(R.id.layout_video);

        pictureLayout = findViewById(R.id.layout_picture);
        writingLayout = findViewById(R.id.layout_writing);

        // Only the palette and attach buttons are kept as fields, because setParameter changes
        // their visibility; the other buttons are never toggled one by one.
        View audioBtn = findViewById(R.id.select_audio_btn);
        View recordLayout = findViewById(R.id.select_local_audio_btn);
        View videoBtn = findViewById(R.id.select_media_video_btn);
        View shootBtn = findViewById(R.id.select_media_shoot_vedio_btn);
        View pictureBtn = findViewById(R.id.select_media_photo_btn);
        View cameraBtn = findViewById(R.id.select_media_capture_photo_btn);
        paletteBtn = findViewById(R.id.select_media_pallete_btn);
        attachBtn = findViewById(R.id.select_media_attach_btn);
        View writingBtn = findViewById(R.id.select_media_write_btn);

        // Codes sent for each button: photo 0, capture photo 1, palette 2, attach 3, audio 4,
        // shoot video 5, video 6, write 7, local audio 10.
        audioBtn.setOnClickListener(this::onAudioClick);
        recordLayout.setOnClickListener(this::onLocalAudioClick);
        videoBtn.setOnClickListener(this::onVideoClick);
        shootBtn.setOnClickListener(this::onShootVideoClick);
        pictureBtn.setOnClickListener(this::onPhotoClick);
        cameraBtn.setOnClickListener(this::onCapturePhotoClick);
        paletteBtn.setOnClickListener(this::onPaletteClick);
        attachBtn.setOnClickListener(this::onAttachClick);
        writingBtn.setOnClickListener(this::onWriteClick);

    }

    private void onAudioClick(View view) {
        // Tracking comes before notifying, so the tap is recorded even when no listener is set.
        ClickTracker.onClick(view);

        notifyItemClick(4);
    }

    private void onLocalAudioClick(View view) {
        ClickTracker.onClick(view);

        notifyItemClick(10);
    }

    private void onVideoClick(View view) {
        ClickTracker.onClick(view);

        notifyItemClick(6);
    }

    private void onShootVideoClick(View view) {
        ClickTracker.onClick(view);

        notifyItemClick(5);
    }

    private void onPhotoClick(View view) {
        ClickTracker.onClick(view);

        notifyItemClick(0);
    }

    private void onCapturePhotoClick(View view) {
        ClickTracker.onClick(view);

        notifyItemClick(1);
    }

    private void onPaletteClick(View view) {
        ClickTracker.onClick(view);

        notifyItemClick(2);
    }

    private void onAttachClick(View view) {
        ClickTracker.onClick(view);

        notifyItemClick(3);
    }

    private void onWriteClick(View view) {
        ClickTracker.onClick(view);

        notifyItemClick(7);
    }

    /**
     * param must not be null, since its flags are read directly. Each call works out every
     * visibility again from the new options.
     */
    public void setParameter(SelectMediaDialog.MediaOptions param) {
        mediaParam = param;
        // Group rules: audio needs hasAudioMode, allowPhoto, none of palette, writing or local
        // audio, and a null or enabled myMaterialLibrary. Video needs video or writing allowed,
        // with neither palette nor local audio. Pictures hide if palette or writing is allowed.
        // Writing needs both config writing checks plus lesson or palette, and hides if writing or
        // local audio is allowed. Example: allowPallete true hides audio, video and pictures,
        // leaving writing as the only group that can still show.
        SubjectModelConfig config = AppContext.subjectConfig;

        //音频
        audioLayout.setVisibility(config.hasAudioMode && param.allowPhoto && !param.allowPallete && !param.allowWriting && !param.allowLocalAudio
                && (config.myMaterialLibrary == null || config.myMaterialLibrary.isEnabled())
                ? View.VISIBLE : View.GONE);

        //视频
        videoLayout.setVisibility((param.allowVideo || param.allowWriting) && !param.allowPallete && !param.allowLocalAudio
                ? View.VISIBLE : View.GONE);
        //图片
        pictureLayout.setVisibility(!param.allowPallete && !param.allowWriting ? View.VISIBLE : View.GONE);
        // 特殊课程隐藏读写
        writingLayout.setVisibility(AppContext.subjectConfig.hasWritingMode && AppContext.subjectConfig.NoHasSpecialWritingMode(AppContext.session)
                && (param.allowLesson || param.allowPallete) && !param.allowWriting && !param.allowLocalAudio
                ? View.VISIBLE : View.GONE);

        paletteBtn.setVisibility(param.allowAudioRecord ? View.VISIBLE : View.GONE);
        attachBtn.setVisibility(param.allowAttachFile ? View.VISIBLE : View.GONE);

    }

    /**
     * Replaces any earlier listener; passing null leaves taps with tracking only.
     */
    public void setItemListener(SelectMediaDialog.ModeListener itemListener) {
        this.itemListener = itemListener;
    }

    protected void notifyItemClick(int index) {
        if (itemListener != null)
            itemListener.onClick(index);
    }

    private SelectMediaDialog.ModeListener itemListener;
}
