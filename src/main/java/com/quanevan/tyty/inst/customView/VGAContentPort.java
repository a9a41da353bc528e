/*
 * A FrameLayout where the user attaches a remark as an audio recording, images or one video, with
 * one panel per media type chosen through three radio buttons. It inflates its layout, creates a
 * RemarkContentPresenter with itself as the RemarkContentView, and passes user clicks to the
 * presenter. The presenter calls back through the view methods to update timers, icons, visibility
 * and progress. Images live in the presenter's content and are shown through a RecyclerViewBinder
 * that pulls the list from onImageItemBind. Picked or recorded videos go through
 * presenter.uploader before they are added. getActivity casts the construction context to
 * BaseActivity, so the view must be inflated inside a BaseActivity.
 */
package com.quanevan.tyty.inst.customView;

import a5.FileUtils;
import a5.PermissionHelper;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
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
import bb.RemarkContentPresenter;
import bb.RemarkContentView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.eFileType;
import com.quanevan.service.social.model.evaluatecenter.Verdict;
import com.quanevan.service.social.model.evaluatecenter.VerdictImg;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.LayoutRadioButton.RadioGroupManager;
import com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.MedialSelector.CameraActivity;
import com.quanevan.tyty.inst.customView.MedialSelector.MediaSelector;
import com.quanevan.tyty.inst.ui.homework.custom.CustomAttachesActivity;
import com.quanevan.tyty.inst.ui.homework.dialog.CommonGroupGridSelectDialog;
import com.quanevan.tyty.qpinst.ui.course.remark.RemarkContentImageCellPort;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import upload.AssignedSharesCallback;
import upload.ResultCallback2;
import java.util.ArrayList;
import java.util.List;

import li.RoundCornerUtil;

import n1.ClickTracker;

import download.ProgressListener;

import xp.ResourceUtils2;

public class VGAContentPort extends FrameLayout implements RemarkContentView {

    /**
     * Kept from construction only so getActivity can cast it. Any context that is not a
     * BaseActivity fails with a ClassCastException on the first click or dialog.
     */
    private Context context;
    /**
     * Created in initView with this view as its callback target. The select-dialog callbacks below
     * read and change its public content, uploader and maxImageCount fields directly, so it is the
     * one owner of the media state.
     */
    private RemarkContentPresenter presenter;

    /**
     * Tags each radio button with a type key, "audio", "image" or "video". onTypeChanged compares
     * that key to pick which panel is shown.
     */
    private RadioGroupManager<String> radioGroup;

    private AutoLinearLayout recordContainer;
    private View recordPreContainer;
    private ImageView recordImg;
    private AnimationDrawable recordAnimation;
    private TextView recordStateText;

    private AutoLinearLayout playContainer;
    private ColorFiltButton playButton;
    private SeekBar playSeekBar;
    private TextView playTimeText;
    private TextView totalTimeText;

    private AutoRelativeLayout imageContainer;
    public ColorFiltImageView imageAddButton;
    protected RecyclerViewBinder<VerdictImg, RemarkContentImageCellPort> imageBinder;

    private AutoRelativeLayout videoContainer;
    public ColorFiltImageView videoAddImg;
    private ImageView videoTagImg;
    private ImageView videoThumbnailImg;
    public ColorFiltImageView videoDelImg;

    /**
     * Created lazily by the first showProgress call and reused after that. Until then it is null,
     * which is why dismissProgress and getProgressListener check it first.
     */
    private ShowPercentProgress progressDialog;

    private ImageView speakIcon;
    private boolean isRecording;

    public VGAContentPort(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public VGAContentPort(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VGAContentPort(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflation must come before the findViewById calls, because they search the children that
     * inflate attaches to this view with attachToRoot true.
     */
    private void initView(Context context) {

        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_vga_content_port, this, true);

        presenter = new RemarkContentPresenter(this);

        RadioButton recordTypeSelectBtn = findViewById(R.id.remark_record_radio_btn);
        RadioButton imageRadioBtn = findViewById(R.id.remark_image_radio_btn);
        RadioButton videoTypeSelectBtn = findViewById(R.id.remark_video_radio_btn);

        // Selection changes are reported as the string key, not the button, so onTypeChanged only
        // needs to compare strings.
        radioGroup = new RadioGroupManager<>();
        radioGroup.add(recordTypeSelectBtn, "audio");
        radioGroup.add(imageRadioBtn, "image");
        radioGroup.add(videoTypeSelectBtn, "video");
        // 处理切换事件
        radioGroup.setOnSelectChangedListener(this::onTypeChanged);

        recordContainer = (AutoLinearLayout) findViewById(R.id.remark_record_container);
        recordPreContainer = findViewById(R.id.remark_record_pre_container);
        recordImg = (ImageView) findViewById(R.id.remark_record_img);
        recordAnimation = (AnimationDrawable) ResourceUtils2.getDrawable(R.drawable.animation_record_remark);
        recordStateText = (TextView) findViewById(R.id.remark_record_state_tv);

        playContainer = (AutoLinearLayout) findViewById(R.id.remark_record_play_container);
        playButton = (ColorFiltButton) findViewById(R.id.remark_record_play_btn);
        playSeekBar = (SeekBar) findViewById(R.id.remark_record_play_seek_bar);
        // The seek bar works on a fixed 0–100 scale. The same scale is used for the progress
        // values the presenter pushes in and for the value handed to seekTo.
        playSeekBar.setEnabled(true);
        playSeekBar.setProgress(0);
        playSeekBar.setMax(100);
        playSeekBar.setThumb(ResourceUtils2.getDrawable(R.drawable.ls_listen_thumb));
        playSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Seeking happens only when the finger lifts, so the presenter gets one seek per drag.
            // For example, releasing at 40 calls seekTo(seekBar, 40).
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ClickTracker.onStopTrackingTouch(seekBar);
                presenter.seekTo(seekBar, seekBar.getProgress());
            }
        });
        playTimeText = (TextView) findViewById(R.id.remark_record_play_time_tv);
        totalTimeText = (TextView) findViewById(R.id.remark_record_total_time_tv);

        View deleteBtn = findViewById(R.id.remark_record_del_btn);

        // A tap on the pre-record area only asks for permissions. Recording starts in
        // onPermissionResult after they are granted.
        recordPreContainer.setOnClickListener(this::onRecordClick);
        playButton.setOnClickListener(this::onPlayClick);
        deleteBtn.setOnClickListener(this::onDeleteRecordClick);

        imageContainer = (AutoRelativeLayout) findViewById(R.id.remark_image_container);
        RecyclerView imageRecycler = (RecyclerView) findViewById(R.id.remark_img_recycle);
        imageAddButton = (ColorFiltImageView) findViewById(R.id.remark_image_add_img);
        imageAddButton.setOnClickListener(this::onImageAddClick);
        initImageRecycler(imageRecycler);

        videoContainer = (AutoRelativeLayout) findViewById(R.id.remark_video_container);
        videoAddImg = (ColorFiltImageView) findViewById(R.id.remark_video_add_img);
        videoAddImg.setOnClickListener(this::onVideoAddClick);
        videoTagImg = (ImageView) findViewById(R.id.remark_video_tag_img);
        videoThumbnailImg = (ImageView) findViewById(R.id.remark_video_thumbnail_img);
        videoThumbnailImg.setOnClickListener(this::onVideoThumbnailClick);
        RoundCornerUtil.setRoundCorner(videoThumbnailImg, 10);
        videoDelImg = (ColorFiltImageView) findViewById(R.id.remark_video_del_img);
        videoDelImg.setOnClickListener(this::onVideoDeleteClick);
    }

    /**
     * The picker dialog opens only when presenter.checkCanAddImage returns true. Otherwise the
     * click is tracked and nothing else happens.
     */
    private void onImageAddClick(View v) {

        ClickTracker.onClick(v);
        if (presenter.checkCanAddImage()) {
            showSelectDialog(getActivity(), false);
        }
    }

    private void onVideoAddClick(View v) {

        ClickTracker.onClick(v);
        if (presenter.checkCanAddVideo()) {
            showSelectDialog(getActivity(), true);
        }
    }

    private void onVideoThumbnailClick(View v) {

        ClickTracker.onClick(v);
        presenter.playVideo(getActivity());

    }

    /**
     * After the presenter drops the video, showMedia("") puts the panel back in its empty state:
     * the add button shows and the thumbnail, tag and delete icons hide.
     */
    private void onVideoDeleteClick(View v) {

        ClickTracker.onClick(v);
        presenter.deleteVideo();
        showMedia("");
    }

    /**
     * The selectId values come from buildSelectGroups and must match the switch cases: 0 picks
     * images, 1 takes a photo, 5 records a video, 6 picks a video. The dialog is built on
     * getActivity(), while the pickers use the activity parameter.
     */
    protected void showSelectDialog(BaseActivity activity, boolean isVideo) {
        List<CommonGroupGridSelectDialog.GroupItem> groupMap = buildSelectGroups(isVideo);

        String title = ResourceUtils2.getString(R.string.title_xzmslx);
        CommonGroupGridSelectDialog groupGridSelectDialog = new CommonGroupGridSelectDialog(getActivity(), groupMap, title, true);
        groupGridSelectDialog.setListener(new CommonGroupGridSelectDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int selectId) {
                switch (selectId) {
                    case 0:
                        // The picker limit is the room left in the image list. For example, with
                        // maxImageCount 9 and 3 images already present, up to 6 can be picked.
                        MediaSelector.getInstance().setMaxCount(presenter.maxImageCount - presenter.content.getImages().size()).pickMultiple(activity, new ResultCallback2<List<String>>() {
                            @Override
                            public void onResult(List<String> urls) {
                                // A null or empty pick result changes nothing and triggers no
                                // refresh.
                                if (urls != null && urls.size() > 0) {
                                    for (String url : urls) {
                                        presenter.content.getImages().add(new VerdictImg("", url, "image"));
                                    }
                                    refreshImageList();
                                }
                            }
                        });
                        break;
                    case 1:
                        MediaSelector.getInstance().takePhoto(activity, new ResultCallback2<String>() {
                            @Override
                            public void onResult(String url) {
                                presenter.content.getImages().add(new VerdictImg("", url, "image"));
                                refreshImageList();
                            }
                        });
                        break;
                    case 5:
                        CameraActivity.startCameraForResult(activity, CameraActivity.getDefaultDuration(), CameraActivity.getDefaultMaxSize(), new ResultCallback2<String>() {
                            @Override
                            public void onResult(String path) {
                                // The recorded file is uploaded first. The video entry, holding
                                // both the local path and the returned url, is added only when the
                                // upload callback runs, and then the presenter refreshes the video
                                // panel.
                                presenter.uploader.upload(path, new AssignedSharesCallback<Boolean, String>() {
                                    @Override
                                    public void onResult(Boolean result, String url) {
                                        presenter.content.getVideos().add(new VerdictImg("", path, url, "video"));
                                        presenter.refreshVideo();
                                    }
                                });

                            }
                        });
                        break;
                    case 6:
                        // Picked videos are capped at the same maximum size as camera recordings
                        // and then follow the same upload-then-add path as case 5.
                        MediaSelector.getInstance().setMaxSize(CameraActivity.getDefaultMaxSize()).selectVideo(activity, new ResultCallback2<String>() {
                            @Override
                            public void onResult(String path) {
                                presenter.uploader.upload(path, new AssignedSharesCallback<Boolean, String>() {
                                    @Override
                                    public void onResult(Boolean result, String url) {
                                        presenter.content.getVideos().add(new VerdictImg("", path, url, "video"));
                                        presenter.refreshVideo();
                                    }
                                });

                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });
        groupGridSelectDialog.show();
    }

    /**
     * Returns a single group holding two grid items. Their ids (5 and 6 for video, 0 and 1 for
     * images) are the only values the switch in showSelectDialog handles.
     */
    private List<CommonGroupGridSelectDialog.GroupItem> buildSelectGroups(boolean isVideo) {

        List<CommonGroupGridSelectDialog.GroupItem> groupMap = new ArrayList<>();

        List<CommonGroupGridSelectDialog.GridItem> mediaList = new ArrayList<>();
        if (isVideo) {
            mediaList.add(new CommonGroupGridSelectDialog.GridItem(5, R.drawable.ls_icon_choose_shoot_portrait, ResourceUtils2.getString( R.string.description_p_she)));
            mediaList.add(new CommonGroupGridSelectDialog.GridItem(6, R.drawable.ls_icon_choose_msvideo_portrait, ResourceUtils2.getString( R.string.description_s_pin)));

            groupMap.add(new CommonGroupGridSelectDialog.GroupItem(mediaList, ResourceUtils2.getString( R.string.description_spms)));
        } else {
            mediaList.add(new CommonGroupGridSelectDialog.GridItem(0, R.drawable.ls_icon_choose_picture_portrait, ResourceUtils2.getString(R.string.button_t_pian)));
            mediaList.add(new CommonGroupGridSelectDialog.GridItem(1, R.drawable.ls_icon_choose_takephoto_portrait, ResourceUtils2.getString(R.string.button_p_zhao)));

            groupMap.add(new CommonGroupGridSelectDialog.GroupItem(mediaList, ResourceUtils2.getString( R.string.description_tplx)));
        }

        return groupMap;
    }

    /**
     * The binder does not own the data. Each load goes through onImageItemBind, which returns the
     * presenter's image list, so changes made to that list show up after refreshImageList.
     */
    public void initImageRecycler(RecyclerView imageRecycler) {
        imageBinder = new RecyclerViewBinder<>(getActivity(), imageRecycler, null, 1, 1);
        imageBinder.setRequester(this::onImageItemBind, new AdapterDataSource<VerdictImg, RemarkContentImageCellPort>() {

            @Override
            public RemarkContentImageCellPort createItemHolder(ViewGroup parent, int viewType) {
                return new RemarkContentImageCellPort(parent, viewType);
            }

            @Override
            public void bindItem(RemarkContentImageCellPort holder, int position, VerdictImg data) {

                // The placeholder is set first, so a recycled holder does not keep showing the
                // previous image while the new one loads.
                ResourceUtils2.setImage(holder.contentImage, R.drawable.ls_book_default_portrait);
                // Local paths use the local-image loader and anything else goes to the remote
                // loader, because freshly picked images stay local until they are uploaded.
                if(FileUtils.isLocalFile(data.mediaUrl)){
                    //是本地文件
                    AppContext.imageLoader.displayLocalImage(data.mediaUrl, holder.contentImage, false, false);
                }
                else{
                    AppContext.imageLoader.displayImage(data.mediaUrl , holder.contentImage);
                }

                // Both lambdas capture the data and position from bind time, so they act on the
                // item this holder showed when it was last bound.
                holder.deleteView.setOnClickListener(v -> removeImage(data, v));
                holder.contentImage.setOnClickListener(v -> onImageClick(position, v));
            }

            // Removes the entry from the presenter's list by object and refreshes the list.
            // checkCanAddImage is then called again, and its return value is not used here.
            private void removeImage(VerdictImg data, View v) {
                ClickTracker.onClick(v);
                presenter.getImageList().remove(data);
                refreshImageList();
                presenter.checkCanAddImage();
            }

            private void onImageClick(int position, View v) {
                ClickTracker.onClick(v);
                presenter.openImage(position);
            }
        }, -1);

        imageBinder.addItemClickListener(this::openImagePreview);
    }

    /**
     * Every image in the binder is wrapped as a PagePhoto attachment, in list order, so the viewer
     * can open at the tapped position and page through the rest. The result goes to
     * onAttachResult, which ignores it.
     */
    private void openImagePreview(RemarkContentImageCellPort holder, int position, VerdictImg data) {

        CustomAttachesActivity.AttachList attacheList = new CustomAttachesActivity.AttachList();

        if (imageBinder.getDataList() != null) {

            for (int i = 0; i < imageBinder.getDataList().size(); i++) {
                VerdictImg image = imageBinder.getDataList().get(i);
                CustomAttachesActivity.AttachItem item = new CustomAttachesActivity.AttachItem();
                item.url = image.mediaUrl;
                item.fileType = eFileType.PagePhoto;
                attacheList.addItem(item);
            }
        }

        CustomAttachesActivity.start(getActivity(), position, attacheList, VGAContentPort::onAttachResult);
    }


    /**
     * Both audio recording and external storage read permission are requested together.
     * onPermissionResult receives a single boolean for the request.
     */
    private void onRecordClick(View v) {

        ClickTracker.onClick(v);
        PermissionHelper.instance.request(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE}, VGAContentPort.this::onPermissionResult);
    }

    private void onPlayClick(View v) {
        ClickTracker.onClick(v);
        presenter.togglePlay(getActivity());
    }

    private void onDeleteRecordClick(View v) {
        ClickTracker.onClick(v);
        presenter.deleteRecord();
    }


    @Override
    public void setEvaluationPictureVisibility(boolean isVisible) {
        imageAddButton.setVisibility(isVisible ? VISIBLE : GONE);
    }

    @Override
    public void setVideoAddImgVisibility(boolean isVisible) {
        videoAddImg.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Used when a clip is loaded, so the total label, current label and seek position are set
     * together.
     */
    @Override
    public void setTotalTimeAndProgress(String totalTimeLable, String currentTimeLable, int progress) {
        totalTimeText.setText(totalTimeLable);
        playTimeText.setText(currentTimeLable);
        playSeekBar.setProgress(progress);
    }

    @Override
    public void setCurrentTimeAndProgress(String currentTimeLable, int progress) {
        playTimeText.setText(currentTimeLable);
        playSeekBar.setProgress(progress);
    }

    @Override
    public void setPlayingIcon(boolean isPlaying) {
        playButton.setBackground(ResourceUtils2.getDrawable(isPlaying ? R.drawable.ls_comment_audio_play : R.drawable.ls_comment_audio_pause));
    }

    @Override
    public void onRecordStart() {
        recordStateText.setText(ResourceUtils2.getString( R.string.description_comment_record_ing));
        recordImg.setBackground(ResourceUtils2.getDrawable(R.drawable.ls_comment_record_portrait));
        recordImg.setVisibility(VISIBLE);
        isRecording = true;
    }

    @Override
    public void onRecordStop() {
        recordStateText.setText(ResourceUtils2.getString( R.string.button_add_record));
        recordImg.setVisibility(GONE);
        isRecording = false;
    }

    @Override
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.hideDialog();
        }
    }

    @Override
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ShowPercentProgress(getActivity());
        }
        progressDialog.showDelayed();
    }

    /**
     * Exactly one of the pre-record area and the playback controls is visible at any time.
     */
    @Override
    public void showPlayContainer(boolean isShow) {
        if (isShow) {
            playContainer.setVisibility(VISIBLE);
            recordPreContainer.setVisibility(GONE);
        } else {
            recordPreContainer.setVisibility(VISIBLE);
            playContainer.setVisibility(GONE);
        }
    }

    /**
     * A null or empty url means no video: the add button shows and the other three icons hide.
     * Otherwise a local path gets a frame from the local video loader and a remote url is loaded
     * as an image thumbnail.
     */
    @Override
    public void showMedia(String url) {
        if (TextUtils.isEmpty(url)) {
            videoAddImg.setVisibility(VISIBLE);
            videoThumbnailImg.setVisibility(GONE);
            videoDelImg.setVisibility(GONE);
            videoTagImg.setVisibility(GONE);
        } else {
            videoAddImg.setVisibility(GONE);
            videoThumbnailImg.setVisibility(VISIBLE);
            if(FileUtils.isLocalFile(url)){
                AppContext.imageLoader.displayLocalVideo(url, videoThumbnailImg, false, false);
            }
            else{
                AppContext.imageLoader.displayImage(url, videoThumbnailImg);
            }
            videoDelImg.setVisibility(VISIBLE);
            videoTagImg.setVisibility(VISIBLE);
        }
    }

    /**
     * Refreshing is delegated to imageBinder.release, which is expected to re-request data through
     * onImageItemBind.
     */
    @Override
    public void refreshImageList() {
        imageBinder.release();
    }

    @Override
    public void openAttachments(int index, CustomAttachesActivity.AttachList list) {
        CustomAttachesActivity.start(getActivity(), index, list, new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {

            }
        });
    }

    /**
     * Playback and recording are stopped before switching, so audio does not keep running under a
     * panel that is hidden. A key that matches none of the three hides all panels.
     */
    public void onTypeChanged(String type) {

        presenter.stopMedia();

        recordContainer.setVisibility(type.equals("audio") ? VISIBLE : GONE);
        imageContainer.setVisibility(type.equals("image") ? VISIBLE : GONE);
        videoContainer.setVisibility(type.equals("video") ? VISIBLE : GONE);
    }

    public BaseActivity getActivity() {
        return (BaseActivity) context;
    }

    public Verdict getVerdict() {
        return presenter.getVerdict();
    }

    public void setMediaContent(Verdict verdict) {
        presenter.setVerdict(verdict);
    }

    /**
     * Passes a null verdict to the presenter. What the presenter does with null is up to the
     * presenter.
     */
    public void setMediaContent() {

        setMediaContent(null);
    }

    public void setMaxImageLength(int maxImageLength) {
        presenter.setMaxImageLength(maxImageLength);
    }

    public void setMaxVideoLength(int maxVideoLength) {
        presenter.setMaxVideoLength(maxVideoLength);
    }

    /**
     * Returns null until showProgress has created the dialog, so callers must handle a missing
     * listener.
     */
    @Override
    public ProgressListener getProgressListener() {
        return progressDialog != null ? progressDialog.getProgressManager() : null;
    }

    /**
     * Besides storing the icon, this calls setMediaContent() and so sends a null verdict to the
     * presenter. If the verdict must be kept, call this before setMediaContent(verdict).
     */
    public void setSpeakIcon(ImageView speakIcon) {
        this.speakIcon = speakIcon;
        ResourceUtils2.setImage(speakIcon, R.drawable.ls_icon_read_speak);
        this.setMediaContent();
    }

    private static void onAttachResult(int resultCode, Intent data) {

    }


    /**
     * Position and count are ignored. The whole presenter list is returned every time, with no
     * paging.
     */
    private void onImageItemBind(int position, int count, DataCallback<VerdictImg> listDataCallback) {
        listDataCallback.onData(presenter.getImageList(), null);
    }

    private void onPermissionResult(boolean result) {
        if (result) {
            presenter.startRecord(getActivity());
        }
    }

    /**
     * Needs setSpeakIcon to have been called first, or speakIcon is null. Any view Animation is
     * cancelled, then alpha goes from 1 to 0 over 1000 ms with acceleration. The icon is visible
     * while fading and gone on end or cancel. Alpha stays at 0 afterwards.
     */
    @Override
    public void fadeOutSpeakIcon() {
        if (speakIcon.getAnimation() != null) {
            speakIcon.getAnimation().cancel();
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(speakIcon, "alpha", 1f, 0f);
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                speakIcon.setVisibility(GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                speakIcon.setVisibility(GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                speakIcon.setVisibility(VISIBLE);
            }
        });
        animator.start();
    }
}
