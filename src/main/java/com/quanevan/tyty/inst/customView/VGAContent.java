/*
 * Provides a FrameLayout editor for attaching audio, images and video to a Verdict, acting as the
 * view half of RemarkContentPresenter. Construction inflates one of two layouts depending on the
 * min_layout attribute. It also wires a three-way radio group that shows one media container at a
 * time, and sends most clicks to the presenter after logging them with ClickTracker. The presenter
 * owns the media data (mediaData, the image list, videoHelper) and calls back through the
 * RemarkContentView methods to update recording state, playback progress, the image list and the
 * video thumbnail. Callers load existing content with setMediaContent or setMediaContentOfComment,
 * and read the result with getVerdict or loadVerdict.
 */
package com.quanevan.tyty.inst.customView;

import util.FileUtils;
import a5.PermissionHelper;
import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterDataSource;

import remark.RemarkContentPresenter;
import remark.RemarkContentView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.eFileType;
import com.quanevan.service.social.model.SReview;
import com.quanevan.service.social.model.evaluatecenter.Verdict;
import com.quanevan.service.social.model.evaluatecenter.VerdictImg;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ViewStyleSetter;
import com.bumptech.glide.Glide;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.LayoutRadioButton.RadioGroupManager;
import com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.MedialSelector.MediaSelector;
import com.quanevan.tyty.inst.customView.MedialSelector.CameraActivity;
import com.quanevan.tyty.inst.ui.course.remark.RemarkContentImageCell;
import com.quanevan.tyty.inst.ui.homework.custom.CustomAttachesActivity;
import com.quanevan.tyty.inst.ui.homework.custom.SelectMediaDialog;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import upload.PairResultCallback;
import upload.ResultCallback2;

import java.util.ArrayList;
import java.util.List;

import download.ProgressListener;

import tracking.ClickTracker;

import resources.ResourceUtils2;

/**
 * Implements RemarkContentView so the presenter created in initViews can drive this UI. The stored
 * context is cast to BaseActivity wherever an activity is needed, including during construction,
 * so the view has to be created with a BaseActivity context or a ClassCastException follows.
 */
public class VGAContent extends FrameLayout implements RemarkContentView {
    /**
     * Created once in initViews; it holds the media lists and the record and playback state that
     * the click handlers act on.
     */
    private RemarkContentPresenter presenter;
    /**
     * Shows the presenter's image list; refreshImages and the per-item delete both call release on
     * it after the list changes.
     */
    protected RecyclerViewBinder binder;

    private RadioGroupManager<String> radioGroupManager;
    private RadioButton recordRadioBtn;
    private AutoLinearLayout recordContainer;

    private AutoLinearLayout recordPreContainer;
    private ImageView recordImg;
    private AnimationDrawable recordAnimation;
    private TextView recordStateText;
    /**
     * Mirrors the last state the presenter reported: set by showRecording and cleared by
     * showRecordIdle.
     */
    private boolean recording;

    private AutoLinearLayout recordPlayContainer;
    private ColorFiltButton recordPlayBtn;
    private SeekBar recordSeekBar;
    private TextView playTimeText;
    private TextView totalTimeText;

    private AutoRelativeLayout imageContainer;
    private ImageView speakImg;
    /**
     * Keeps the currently running fade so that the next fadeOutSpeakImage call can cancel it
     * before starting a new one.
     */
    private ObjectAnimator speakFadeAnim;

    private AutoRelativeLayout videoContainer;

    /**
     * Created lazily by showProgress, so getProgressListener returns null until progress has been
     * shown at least once.
     */
    private ShowPercentProgress loadingProgress;
    private Context context;

    public ColorFiltImageView imageAddImg;

    private ImageView videoThumbnailImg;
    public ColorFiltImageView videoDelImg;
    public ColorFiltImageView videoAddImg;
    private ImageView videoTagImg;
    /**
     * Read from the min_layout attribute, defaulting to false; it picks the publish layout and is
     * passed on to every RemarkContentImageCell.
     */
    private boolean minLayout;

    public VGAContent(@NonNull Context context) {
        super(context);
        // With no AttributeSet, min_layout can only come from the theme, so it is normally false
        // here.
        TypedArray a = context.obtainStyledAttributes(R.styleable.VGAContent);
        minLayout = a.getBoolean(R.styleable.VGAContent_min_layout, false);
        a.recycle();
        initViews(context, minLayout);
    }

    public VGAContent(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VGAContent);
        minLayout = a.getBoolean(R.styleable.VGAContent_min_layout, false);
        a.recycle();
        initViews(context, minLayout);
    }

    public VGAContent(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing defStyleAttr lets a theme style supply min_layout when the XML does not set it.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VGAContent, defStyleAttr, 0);
        minLayout = a.getBoolean(R.styleable.VGAContent_min_layout, false);
        a.recycle();
        initViews(context, minLayout);
    }

    /**
     * Order matters: the layout must be inflated before any findViewById, and the presenter must
     * exist before the listeners and initImageList that reference it.
     */
    private void initViews(Context context, boolean minLayout) {
        this.context = context;

        // The true flag attaches the inflated layout as this FrameLayout's child; minLayout
        // selects the publish variant.
        LayoutInflater.from(context).inflate(minLayout ? R.layout.layout_vga_content_publish:R.layout.layout_vga_content, this, true);
        presenter = new RemarkContentPresenter(this);

        recordRadioBtn = findViewById(R.id.remark_record_radio_btn);
        RadioButton imageRadioBtn = findViewById(R.id.remark_image_radio_btn);
        RadioButton videoRadioBtn = findViewById(R.id.remark_video_radio_btn);

        // The tags "audio", "image" and "video" are the mode keys that onRecordModeChanged
        // compares, and releaseAudioSelection passes its argument to select on this same manager.
        radioGroupManager = new RadioGroupManager<>();
        radioGroupManager.addButton(recordRadioBtn, "audio");
        radioGroupManager.addButton(imageRadioBtn, "image");
        radioGroupManager.addButton(videoRadioBtn, "video");
        radioGroupManager.setOnCheckedListener(this::onRecordModeChanged);

        recordContainer = findViewById(R.id.remark_record_container);

        recordPreContainer = findViewById(R.id.remark_record_pre_container);
        recordImg = findViewById(R.id.remark_record_img);
        // Loaded once and reused as recordImg's background each time showRecording runs.
        recordAnimation = (AnimationDrawable) ResourceUtils2.getDrawable(R.drawable.animation_record_remark);
        recordStateText = findViewById(R.id.remark_record_state_tv);

        recordPlayContainer = findViewById(R.id.remark_record_play_container);
        recordPlayBtn = findViewById(R.id.remark_record_play_btn);
        recordSeekBar = findViewById(R.id.remark_record_play_seek_bar);
        recordSeekBar.setEnabled(true);
        recordSeekBar.setProgress(0);
        // A 0..100 range means the progress that seekTo receives on release, and the value
        // updatePlayProgress sets, are both on that scale.
        recordSeekBar.setMax(100);
        recordSeekBar.setThumb(ResourceUtils2.getDrawable(R.drawable.ls_listen_thumb));
        recordSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Seeking happens only when the drag ends, so the presenter gets a single seekTo per
            // drag instead of one per progress step.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ClickTracker.onStopTrackingTouch(seekBar);
                presenter.seekTo(seekBar, seekBar.getProgress());
            }
        });
        playTimeText = findViewById(R.id.remark_record_play_time_tv);
        totalTimeText = findViewById(R.id.remark_record_total_time_tv);
        ColorFiltButton recordDelBtn = findViewById(R.id.remark_record_del_btn);

        recordImg.setOnClickListener(this::onRecordClick);
        recordPlayBtn.setOnClickListener(this::onPlayClick);
        recordDelBtn.setOnClickListener(this::onRecordDelClick);

        imageContainer = findViewById(R.id.remark_image_container);
        RecyclerView imageRecycler = findViewById(R.id.remark_img_recycle);
        imageAddImg = findViewById(R.id.remark_image_add_img);
        imageAddImg.setOnClickListener(this::onImageAddClick);
        // Runs during construction, so getActivity and the presenter must already be available
        // here.
        initImageList(getActivity(), imageRecycler);

        videoContainer = findViewById(R.id.remark_video_container);
        videoAddImg = findViewById(R.id.remark_video_add_img);
        videoAddImg.setOnClickListener(this::onVideoAddClick);
        videoTagImg = findViewById(R.id.remark_video_tag_img);
        videoThumbnailImg = findViewById(R.id.remark_video_thumbnail_img);
        videoThumbnailImg.setOnClickListener(this::onVideoThumbClick);

        // Rounds the thumbnail's corners using radius 10, in whatever unit ViewStyleSetter
        // applies.
        new ViewStyleSetter(videoThumbnailImg).setRound(10);

        videoDelImg = findViewById(R.id.remark_video_del_img);
        videoDelImg.setOnClickListener(this::onVideoDelClick);
    }


    //region Record
    public void onRecordModeChanged(String mode) {
        // Presenter audio is stopped before switching, and exactly one container stays visible;
        // for example, mode "image" shows imageContainer and hides the record and video
        // containers.
        presenter.stopAudio();
        recordContainer.setVisibility(mode.equals("audio") ? VISIBLE : GONE);
        imageContainer.setVisibility(mode.equals("image") ? VISIBLE : GONE);
        videoContainer.setVisibility(mode.equals("video") ? VISIBLE : GONE);
    }

    private void onRecordClick(View view) {
        ClickTracker.onClick(view);
        // The permission request is asynchronous, and recording starts only from
        // onRecordPermission; if either permission is denied, nothing happens.
        PermissionHelper.INSTANCE.request(getActivity(),
                new String[]{Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, this::onRecordPermission);
    }

    private void onRecordPermission(boolean granted) {
        if (granted) {
            presenter.startRecord(getActivity());
        }
    }

    private void onPlayClick(View view) {
        ClickTracker.onClick(view);
        // The presenter decides whether this starts or pauses playback, and reports back through
        // showPlaying.
        presenter.togglePlay(getActivity());
    }

    private void onRecordDelClick(View view) {
        ClickTracker.onClick(view);
        // Removing the recording is left to the presenter, which is expected to restore the
        // pre-record layout through showPlayContainer.
        presenter.deleteRecord();
    }
    //endregion

    //region Image

    protected void showSelectMediaDialog(BaseActivity activity, boolean hasTeachingResource) {
        // The video add button passes true, which selects lessonOptions; the image add button
        // passes false, which selects noOptions. The third description is null.
        SelectMediaDialog dlg = new SelectMediaDialog(activity, hasTeachingResource ? SelectMediaDialog.lessonOptions() : SelectMediaDialog.noOptions());
        dlg.setDescriptions(ResourceUtils2.getString(R.string.title_xzmslx),
                ResourceUtils2.getString(R.string.description_tplx),
                null,
                ResourceUtils2.getString(R.string.description_splx));
        dlg.setModeListener(new SelectMediaDialog.ModeListener() {
            @Override
            public void onClick(int mode) {
                // The mode decides the action: 0 picks several gallery images, 1 takes a photo, 5
                // records with CameraActivity, and 6 picks a video file. Any other mode does
                // nothing and leaves the dialog open.
                switch (mode) {
                    case 0: {
                        dlg.dismiss();
                        // The selector is capped at the remaining slots; for example, with
                        // maxImages 9 and 3 images already held, at most 6 more can be picked.
                        MediaSelector.getInstance().setMaxCount(presenter.maxImages - presenter.mediaData.getImages().size()).pickMultiple(activity, this::addPickedImages);
                        break;
                    }
                    case 1: {
                        dlg.dismiss();
                        MediaSelector.getInstance().takePhoto(activity, new ResultCallback2<String>() {
                            @Override
                            public void onResult(String path) {
                                // A taken photo is stored under its local path with an empty first
                                // field, then the list view is refreshed.
                                presenter.mediaData.getImages().add(new VerdictImg("", path, "image"));
                                refreshImages();
                            }
                        });
                        break;
                    }
                    case 5: {
                        dlg.dismiss();
                        // The recorded file is handed to pickVideoPath, which processes it before
                        // adding it.
                        CameraActivity.startCameraForResult(activity, CameraActivity.getDefaultDuration(), CameraActivity.getDefaultMaxSize(), this::pickVideoPath);
                        break;
                    }
                    case 6: {
                        dlg.dismiss();
                        MediaSelector.getInstance().setMaxSize(CameraActivity.getDefaultMaxSize()).selectVideo(activity, new ResultCallback2<String>() {
                            @Override
                            public void onResult(String path) {
                                // The chosen video is added only once videoHelper.process calls
                                // back, and the new entry carries the id it returns; refreshVideo
                                // then redraws the video area.
                                presenter.videoHelper.process(path, new PairResultCallback<Boolean, String>() {
                                    @Override
                                    public void onResult(Boolean state, String id) {
                                        presenter.mediaData.getVideos().add(new VerdictImg("", path, id, "video"));
                                        presenter.refreshVideo();
                                    }
                                });
                            }
                        });
                        break;
                    }
                }
            }

            private void addPickedImages(List<String> localMedias) {
                // A null or empty selection, such as a cancelled picker, leaves both the list and
                // the view unchanged.
                if (localMedias != null && localMedias.size() > 0) {
                    for (String media : localMedias) {
                        presenter.mediaData.getImages().add(new VerdictImg("", media, "image"));
                    }
                    refreshImages();
                }
            }

            private void pickVideoPath(String videoPath) {
                // Follows the same process-then-add path as a video picked from files in mode 6.
                presenter.videoHelper.process(videoPath, (state, id) -> addPickedVideo(videoPath, state, id));
            }

            private void addPickedVideo(String videoPath, Boolean localState, String id) {
                presenter.mediaData.getVideos().add(new VerdictImg("", videoPath, id, "video"));
                presenter.refreshVideo();
            }
        });
        dlg.show();
    }


    private void onVideoAddClick(View view) {
        ClickTracker.onClick(view);
        // The presenter's count check decides whether the dialog opens at all.
        if (presenter.checkVideoCount()) {
            showSelectMediaDialog(getActivity(), true);
        }
    }

    private void onImageAddClick(View view) {
        ClickTracker.onClick(view);
        // The image limit is checked before the dialog opens; mode 0 then also caps how many can
        // be picked.
        if (presenter.checkImageCount()) {
            showSelectMediaDialog(getActivity(), false);
        }
    }

    public void initImageList(BaseActivity activity, RecyclerView imageRecycler) {
        // The binder loads through requestData, which always returns the presenter's whole image
        // list no matter what offset or count is asked for.
        binder = new RecyclerViewBinder<VerdictImg, RemarkContentImageCell>(activity, imageRecycler, null, 1, 1);

        binder.setRequester(this::requestData,
                new AdapterDataSource<VerdictImg, RemarkContentImageCell>() {
                    @Override
                    public RemarkContentImageCell createItemHolder(ViewGroup viewGroup, int i) {
                        return new RemarkContentImageCell(viewGroup, i, minLayout);
                    }

                    @Override
                    public void bindItem(RemarkContentImageCell holder, final int i, final VerdictImg item) {
                        // The placeholder is set first so a recycled holder never shows the
                        // previous item's picture while the new one loads.
                        ResourceUtils2.setImage(holder.imageView, R.drawable.ls_book_default);

                        // Local file paths and remote URLs go through different loader calls, and
                        // both render into the same ImageView.
                        if (FileUtils.isLocalPath(item.mediaUrl)) {
                            AppContext.imageLoader.loadLocalImage(item.mediaUrl, holder.imageView, false, false);
                        } else {
                            AppContext.imageLoader.loadImage(item.mediaUrl, holder.imageView);
                        }

                        holder.deleteButton.setOnClickListener(v -> deleteImage(item, v));
                        // The position is captured at bind time and used by previewImage to open
                        // the preview at that image.
                        holder.imageView.setOnClickListener(v -> selectImage(i, v));
                    }

                    private void selectImage(int position, View v) {
                        ClickTracker.onClick(v);
                        presenter.previewImage(position);
                    }

                    private void deleteImage(VerdictImg item, View v) {
                        ClickTracker.onClick(v);
                        // Removes the item from the presenter's own list, then runs the same
                        // release-and-count steps as refreshImages.
                        presenter.getImages().remove(item);
                        binder.release();
                        presenter.checkImageCount();
                    }
                }, -1);

        // A click on the whole item opens the attachment preview, separate from the image tap
        // handled in bindItem.
        binder.addItemClickListener((h, position, data) -> onImageItemClick(activity, h, position, data));
    }

    private void onImageItemClick(BaseActivity activity, RecyclerView.ViewHolder h, int position, Object data) {
        // Every bound image becomes a PagePhoto attachment in list order, and the preview opens at
        // the tapped position. If the binder has no data list, the preview receives an empty list.
        CustomAttachesActivity.AttachList attachList = new CustomAttachesActivity.AttachList();
        if (binder.getDataList() != null) {
            for (int i = 0; i < binder.getDataList().size(); i++) {
                VerdictImg item = (VerdictImg) binder.getDataList().get(i);

                CustomAttachesActivity.AttachItem attach = new CustomAttachesActivity.AttachItem();
                attach.url = item.mediaUrl;
                attach.fileType = eFileType.PagePhoto;
                attachList.addItem(attach);
            }
        }

        CustomAttachesActivity.start(activity, position, attachList, VGAContent::onAttachResult);
    }


    // The result of the attachment preview is not used.
    private static void onAttachResult(int requestCode, Intent data) {
    }

    private void requestData(int offset, int count, final DataCallback callback) {
        // Delivers the presenter's list synchronously with a null second argument, so the binder
        // always shows exactly the current images.
        callback.onLoaded(presenter.getImages(), null);
    }

    @Override
    public void refreshImages() {
        // The same pair of calls runs after every change to the image list: adding from the dialog
        // and deleting an item.
        binder.release();
        presenter.checkImageCount();
    }
    //endregion

    //region Video
    private void onVideoThumbClick(View view) {
        ClickTracker.onClick(view);
        presenter.playVideo(getActivity());
    }

    private void onVideoDelClick(View view) {
        ClickTracker.onClick(view);
        presenter.deleteVideo();
        // Passing an empty URL puts the video area back in its empty state, with only the add
        // button showing.
        showVideoThumbnail("");
    }
    //endregion


    //region Interface


    @Override
    public ProgressListener getProgressListener() {
        // Returns the dialog's progress manager only after showProgress has created it; before
        // that it returns null.
        if (loadingProgress != null) {
            return loadingProgress.getProgressManager();
        }
        return null;
    }

    public Verdict getVerdict() {
        return presenter.getVerdict();
    }

    //endregion

    public BaseActivity getActivity() {
        // The cast throws ClassCastException if the view was built with a context that is not a
        // BaseActivity.
        return (BaseActivity) context;
    }

    public void setSpeakImage(ImageView speakImg) {
        // Stores the image used later by fadeOutSpeakImage, then resets the content to an empty
        // verdict.
        this.speakImg = speakImg;
        ResourceUtils2.setImage(speakImg, R.drawable.ls_icon_read_speak);
        setMediaContent();
    }

    public void setMediaContent() {
        setMediaContent(null);
    }

    public void setMediaContent(Verdict verdict) {
        // A null verdict is passed straight to the presenter, which treats it as empty content.
        presenter.setVerdict(verdict);
    }

    public void setMediaContentOfComment(SReview comment) {
        // A null comment gives empty content. Otherwise its images, audios and videos are merged
        // into one verdictImgs list in that order, and each getter is assumed to return a non-null
        // list.
        if (comment == null) {
            setMediaContent();
        } else {
            Verdict verdict = new Verdict();
            verdict.verdictImgs = new ArrayList<>();
            List<VerdictImg> imgs = comment.getImagesOfVerdict();
            if (!imgs.isEmpty()) verdict.verdictImgs.addAll(imgs);
            List<VerdictImg> audios = comment.getAudiosOfVerdict();
            if (!audios.isEmpty()) verdict.verdictImgs.addAll(audios);
            List<VerdictImg> videos = comment.getVideosOfVerdict();
            if (!videos.isEmpty()) verdict.verdictImgs.addAll(videos);

            setMediaContent(verdict);
        }
    }

    public void loadVerdict(@NonNull ResultCallback2<Verdict> resultCallback) {
        // The presenter fetches the verdict and reports it through resultCallback, using the host
        // activity for the request.
        presenter.requestVerdict(getActivity(), resultCallback);
    }


    public void setMaxImageLength(int maxLength) {
        presenter.setMaxImageLength(maxLength);
    }

    public void setMaxVideoLength(int maxLength) {
        presenter.setMaxVideoLength(maxLength);
    }

    @Override
    public void setEvaluationPictureVisibility(boolean visible) {
        imageAddImg.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setVideoAddImgVisibility(boolean visible) {
        videoAddImg.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setPictureWidthAndHeight(int maxWidth, int maxHeight) {
        imageAddImg.setMaxWidth(maxWidth);
        imageAddImg.setMaxHeight(maxHeight);
    }


    //region View Interface


    @Override
    public void showRecording() {
        // The animated drawable replaces the static icon, and it is stopped again by
        // showRecordIdle.
        recordStateText.setText(ResourceUtils2.getString(R.string.description_comment_record_ing));
        recordStateText.setTextColor(ResourceUtils2.getColor(R.color.ls_button_stroke));
        recordImg.setBackground(recordAnimation);
        recordAnimation.start();
        recording = true;
    }

    @Override
    public void showRecordIdle() {
        recordStateText.setText(ResourceUtils2.getString(R.string.description_comment_record));
        recordStateText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme));
        // The animation is stopped before the background is swapped back to the static record
        // icon.
        recordAnimation.stop();
        recording = false;
        recordImg.setBackground(ResourceUtils2.getDrawable(R.drawable.ls_comment_record));
    }

    @Override
    public void showPlayContainer(boolean visible) {
        // The pre-record and playback containers are mutually exclusive, and exactly one of them
        // is visible after each call.
        if (visible) {
            recordPlayContainer.setVisibility(VISIBLE);
            recordPreContainer.setVisibility(GONE);
        } else {
            recordPreContainer.setVisibility(VISIBLE);
            recordPlayContainer.setVisibility(GONE);
        }
    }

    @Override
    public void showPlaying(boolean playing) {
        // The background drawable shown on the play button depends on the playing flag.
        recordPlayBtn.setBackground(ResourceUtils2.getDrawable(playing ? R.drawable.ls_comment_audio_play : R.drawable.ls_comment_audio_pause));
    }

    @Override
    public void showProgress() {
        // A single dialog is created lazily and reused by every later showProgress and
        // hideProgress call.
        if (loadingProgress == null) {
            loadingProgress = new ShowPercentProgress(getActivity());
        }
        loadingProgress.showDelayed();
    }

    @Override
    public void hideProgress() {
        if (loadingProgress != null) {
            loadingProgress.hideDialog();
        }
    }

    @Override
    public void updatePlayProgress(String totalTime, int progress) {
        // The string goes into playTimeText; the total-time label changes only through
        // showPlayInfo.
        playTimeText.setText(totalTime);
        recordSeekBar.setProgress(progress);
    }

    @Override
    public void showPlayInfo(String totalTime, String playTime, int progress) {
        totalTimeText.setText(totalTime);
        playTimeText.setText(playTime);
        recordSeekBar.setProgress(progress);
    }


    @Override
    public void fadeOutSpeakImage() {
        // Cancelling the earlier animator fires its onAnimationCancel, which hides the image. The
        // new animator's onAnimationStart then shows it again at full alpha.
        if (speakImg.getAnimation() != null) {
            speakImg.getAnimation().cancel();
        }
        if (speakFadeAnim != null) {
            speakFadeAnim.cancel();
        }

        // Fades alpha from 1 to 0 over 1000 ms, speeding up towards the end, and hides the view
        // once the fade ends.
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(speakImg, "alpha", 1F, 0F);
        fadeAnim.setDuration(1000);
        fadeAnim.setInterpolator(new AccelerateInterpolator());
        fadeAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                speakImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                speakImg.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                speakImg.setVisibility(View.GONE);
            }
        });

        speakFadeAnim = fadeAnim;
        fadeAnim.start();
    }


    public void releaseAudioSelection(String newMode) {

        // The audio button is removed from the group before selecting newMode, so the group can no
        // longer return to the audio mode.
        radioGroupManager.removeButton(recordRadioBtn);
        radioGroupManager.select(newMode);

        recordRadioBtn.setVisibility(View.GONE);
        recordContainer.setVisibility(View.GONE);
    }


    @Override
    public void showVideoThumbnail(String url) {
        // A null or empty URL shows only the add button; a non-empty URL shows the thumbnail,
        // delete button and video tag and hides the add button.
        if (TextUtils.isEmpty(url)) {
            videoAddImg.setVisibility(VISIBLE);

            videoThumbnailImg.setVisibility(GONE);
            videoDelImg.setVisibility(GONE);
            videoTagImg.setVisibility(GONE);
        } else {
            videoAddImg.setVisibility(GONE);

            videoThumbnailImg.setVisibility(VISIBLE);
            // Local files get a frame extracted by the app's image loader, while remote URLs are
            // loaded with Glide.
            if (FileUtils.isLocalPath(url)) {
                AppContext.imageLoader.loadVideoFrame(url, videoThumbnailImg, false, false);
            } else {
                Glide.with(context).load(url).into(videoThumbnailImg);
            }

            videoDelImg.setVisibility(VISIBLE);
            videoTagImg.setVisibility(VISIBLE);
        }
    }

    @Override
    public void showAttaches(int position, CustomAttachesActivity.AttachList attachList) {
        // Opens the attachment preview at the given position, and its result is ignored.
        CustomAttachesActivity.start(getActivity(), position, attachList, new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int requestCode, Intent data) {
            }
        });
    }

    //endregion

    public void stopRecord() {
        // Makes the same stopAudio call that runs on every mode switch.
        if (presenter != null)
            presenter.stopAudio();
    }
}
