package com.quanevan.tyty.inst.ui.course.remark;

import android.app.Activity;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.eFileType;
import com.quanevan.service.social.model.course.DefaultTemplateResponse;
import com.quanevan.service.social.model.course.LectureRemarkContent;
import com.quanevan.service.social.model.course.LectureRemarkDetailResponse;
import com.quanevan.service.social.model.course.MediaItem;
import com.quanevan.service.social.model.course.SLectureRemarkContentArgu;
import com.quanevan.service.social.model.course.SRemarkTemplate;
import com.quanevan.service.social.model.remark.RecommendRemarkDet;
import com.quanevan.service.social.model.remark.SelectedRemarksBean;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.MedialSelector.CameraActivity;
import com.quanevan.tyty.inst.customView.MedialSelector.MediaSelector;
import com.quanevan.tyty.inst.ui.course.remark.recommend.RecommendRemarkActivity;
import com.quanevan.tyty.inst.ui.course.remark.recommend.RecommendRemarkPage;
import com.quanevan.tyty.inst.ui.course.remark.template.SelectRemarkTemplateActivity;
import com.quanevan.tyty.inst.ui.homework.custom.AudioPlayListener;
import com.quanevan.tyty.inst.ui.homework.custom.AudioPlayer;
import com.quanevan.tyty.inst.ui.homework.custom.CustomAttachesActivity;
import com.quanevan.tyty.inst.ui.homework.custom.SelectMediaDialog;
import com.quanevan.tyty.inst.ui.homework.custom.ePlayAudioActionType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import adapter.AdapterDataSource;
import da.ResourceLoader;
import recorder.RecorderUtils;
import remark.RemarkContentPresenter;
import upload.FinishCallback;
import util.FileUtils;
import xp.ResourceUtils2;
import y9.FontUtils;

/**
 * Drives the lecture remark screen: loads the student's remark (or the template a new one starts
 * with), keeps its template, text, flowers, recording, images and video, records and plays the
 * comment, and uploads the local media before the remark is added or saved.
 */
public class LectureTimeUtils {

    private static final String TYPE_IMAGE = "image";
    private static final String TYPE_AUDIO = "audio";
    private static final String TYPE_VIDEO = "video";
    /** As many pictures as the other remark panels allow, and one video. */
    private static final int MAX_IMAGES = 9;
    private static final int MAX_VIDEOS = 1;
    private static final int NUM_PER_LINE = 3;

    private final LectureRemarkDetailSubview view;
    private final LectureRemarkDetailActivity.RemarkParameter parameter;

    private LectureRemarkContent content = new LectureRemarkContent();
    private SRemarkTemplate template;

    /** The pictures then the video, as the list shows them. */
    private final List<MediaItem> picVideos = new ArrayList<>();
    private final List<MediaItem> audios = new ArrayList<>();
    private final ResourceLoader videoHelper = new ResourceLoader();
    private RecyclerViewBinder<MediaItem, EvaluateImgAndVideoCell> picVideoBinder;

    private MediaRecorder recorder;
    private String recordPath;
    private AudioPlayer player;

    public LectureTimeUtils(LectureRemarkDetailSubview view, LectureRemarkDetailActivity.RemarkParameter parameter) {
        this.view = view;
        this.parameter = parameter;
    }

    public SRemarkTemplate getTemplate() {
        return template;
    }

    /** The flowers the remark has sent; 0 for a new remark. */
    public int getFlowerCount() {
        return content.evaluateFlower;
    }

    /** Rates the remark after the template; the text typed so far stays. */
    public void applyTemplate(SRemarkTemplate remarkTemplate) {
        template = remarkTemplate;
        if (template == null) {
            return;
        }
        template.content = view.getTextContent();
        content.hasUpdTemplate = true;
        view.setTemplateName(template.title);
    }

    //region Load
    public void loadNewRemark(Activity activity) {
        content = new LectureRemarkContent();
        parameter.fillArgu(content);
        view.refreshEditState();
        ServiceApi.remarkService.getDefaultTemplate(String.valueOf(parameter.lecture.id), (response, e) -> onDefaultTemplateLoaded(activity, response, e));
    }

    private void onDefaultTemplateLoaded(Activity activity, DefaultTemplateResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e) || response.template == null) {
            return;
        }
        applyTemplate(response.template);
        content.hasUpdTemplate = null;
    }

    public void loadRemark(Activity activity, String userId) {
        ServiceApi.remarkService.getLectureRemark(String.valueOf(parameter.lecture.id), userId, (response, e) -> onRemarkLoaded(activity, response, e));
    }

    private void onRemarkLoaded(Activity activity, LectureRemarkDetailResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e) || response.record == null) {
            return;
        }
        content = response.record;
        content.copyServerFlower();
        content.initTempMediaIds();
        view.setLectureContent(content);
        String text = content.decodeContent();
        view.setEditContent(text);
        template = new SRemarkTemplate();
        template.templateId = content.templateId;
        template.title = content.templateTitle;
        template.vdoings = content.vdoings != null ? content.vdoings : new ArrayList<>();
        template.content = text;
        view.setTemplateName(content.templateTitle);
        picVideos.clear();
        picVideos.addAll(content.getFile(TYPE_IMAGE));
        picVideos.addAll(content.getFile(TYPE_VIDEO));
        audios.clear();
        audios.addAll(content.getFile(TYPE_AUDIO));
        view.showReadStatus(response);
        refreshAudio();
        view.refreshEditState();
    }
    //endregion

    //region Submit
    /** Uploads the local media, then adds the remark (isAdd) or saves it; callback gets whether it was saved. */
    public void submitRemark(BaseActivity activity, boolean isAdd, FinishCallback callback) {
        stopRecording();
        content.content = view.getTextContent();
        content.setVdoings(template);
        if (content.canSendFlowerInEditRemark()) {
            content.evaluateFlower = view.getSelectedFlowerCount();
        }
        List<MediaItem> media = new ArrayList<>(picVideos);
        media.addAll(audios);
        content.mediaContent = media;
        List<MediaItem> pending = new ArrayList<>();
        for (MediaItem item : media) {
            if (FileUtils.isLocalPath(item.mediaUrl)) {
                pending.add(item);
            }
        }
        uploadNext(activity, pending, 0, () -> send(activity, isAdd, callback), callback);
    }

    private void uploadNext(BaseActivity activity, List<MediaItem> pending, int index, Runnable done, FinishCallback callback) {
        if (index >= pending.size()) {
            done.run();
            return;
        }
        MediaItem item = pending.get(index);
        RemarkContentPresenter.uploadMedia(item.fileType, item.mediaUrl, (path, complete, target) -> {
        }, (success, url) -> {
            if (!success || TextUtils.isEmpty(url)) {
                callback.onFinish(false);
                return;
            }
            item.mediaUrl = url;
            uploadNext(activity, pending, index + 1, done, callback);
        });
    }

    private void send(BaseActivity activity, boolean isAdd, FinishCallback callback) {
        content.encodeContent();
        if (isAdd) {
            parameter.fillArgu(content);
            ServiceApi.remarkService.addLectureRemark(content, (response, e) -> onSaved(activity, response, e, callback));
        } else {
            content.getRmMediaIds();
            SLectureRemarkContentArgu argu = new SLectureRemarkContentArgu();
            argu.updateFromContent(content);
            ServiceApi.remarkService.updateLectureRemark(argu, (response, e) -> onSaved(activity, response, e, callback));
        }
    }

    private void onSaved(BaseActivity activity, BaseResponse response, Exception e, FinishCallback callback) {
        // The text goes back to plain so a failed save can be sent again.
        content.decodeContent();
        callback.onFinish(ResponseChecker2.check(activity, response, e));
    }
    //endregion

    //region Template and review text
    public void showTemplatePicker(BaseActivity activity) {
        SelectRemarkTemplateActivity.startSelect(activity, template == null ? null : template.templateId, (resultCode, data) -> {
            // The picked template comes back through event 181.
        });
    }

    /** Adds the remarks picked from the recommended ones after the text typed so far. */
    public void showReviewPicker(BaseActivity activity) {
        // No comment type for lecture remarks is named in the tree: the list of every type.
        RecommendRemarkActivity.launch(activity, null, (resultCode, data) -> {
            if (resultCode != Activity.RESULT_OK || data == null) {
                return;
            }
            SelectedRemarksBean selected = (SelectedRemarksBean) data.getSerializableExtra(RecommendRemarkPage.EXTRA_SELECTED_REMARKS);
            if (selected == null || selected.remarkList == null || selected.remarkList.isEmpty()) {
                return;
            }
            StringBuilder text = new StringBuilder(view.getTextContent());
            for (RecommendRemarkDet remark : selected.remarkList) {
                text.append(remark.getContent());
            }
            view.setEditContent(text.toString());
        });
    }
    //endregion

    //region Pictures and video
    public void initPicVideoList(BaseActivity activity, RecyclerView recyclerView, int width) {
        int margin = FontUtils.dpToPx(activity, 9.0F);
        int itemHeight = (width - margin * (NUM_PER_LINE - 1)) / NUM_PER_LINE;
        picVideoBinder = new RecyclerViewBinder<>(activity, recyclerView, null, 2, NUM_PER_LINE);
        picVideoBinder.setRequester((int requestSize, int pageNo, DataCallback<MediaItem> callback) -> callback.onLoaded(picVideos, null),
                new AdapterDataSource<MediaItem, EvaluateImgAndVideoCell>() {
                    @Override
                    public EvaluateImgAndVideoCell createItemHolder(ViewGroup parent, int viewType) {
                        return new EvaluateImgAndVideoCell(parent, viewType, itemHeight);
                    }

                    @Override
                    public void bindItem(EvaluateImgAndVideoCell holder, int position, MediaItem item) {
                        holder.setItemMargins(0, margin, margin, 0, NUM_PER_LINE);
                        boolean isVideo = TYPE_VIDEO.equals(item.fileType);
                        String url = isVideo && !TextUtils.isEmpty(item.thumbnailUrl) ? item.thumbnailUrl : item.mediaUrl;
                        ResourceUtils2.setImage(holder.imageView, R.drawable.ls_book_default);
                        if (FileUtils.isLocalPath(url)) {
                            AppContext.imageLoader.loadLocalImage(url, holder.imageView, false, false);
                        } else {
                            AppContext.imageLoader.loadImage(url, holder.imageView);
                        }
                        holder.flagView.setVisibility(isVideo ? View.VISIBLE : View.GONE);
                        holder.deleteButton.setVisibility(view.canEdit() ? View.VISIBLE : View.GONE);
                        holder.deleteButton.setOnClickListener(v -> {
                            picVideos.remove(item);
                            refreshEditableMediaViews();
                        });
                        holder.imageView.setOnClickListener(v -> preview(activity, item));
                    }
                }, -1);
    }

    private void preview(BaseActivity activity, MediaItem item) {
        stopPlayer();
        boolean isVideo = TYPE_VIDEO.equals(item.fileType);
        CustomAttachesActivity.AttachList attachList = new CustomAttachesActivity.AttachList();
        int position = 0;
        for (MediaItem media : picVideos) {
            if (TYPE_VIDEO.equals(media.fileType) != isVideo) {
                continue;
            }
            if (media == item) {
                position = attachList.items.size();
            }
            CustomAttachesActivity.AttachItem attach = new CustomAttachesActivity.AttachItem();
            attach.url = media.mediaUrl;
            attach.fileType = isVideo ? eFileType.PageVideo : eFileType.PagePhoto;
            attachList.addItem(attach);
        }
        CustomAttachesActivity.start(activity, position, attachList, (requestCode, data) -> {
        });
    }

    private int count(String type) {
        int n = 0;
        for (MediaItem item : picVideos) {
            if (type.equals(item.fileType)) {
                n++;
            }
        }
        return n;
    }

    /** Picks pictures, a photo or a video, as many as the remark still takes. */
    public void addPicVideo(BaseActivity activity) {
        SelectMediaDialog dlg = new SelectMediaDialog(activity, SelectMediaDialog.lessonOptions());
        dlg.setDescriptions(ResourceUtils2.getString(R.string.title_xzmslx),
                ResourceUtils2.getString(R.string.description_tplx),
                null,
                ResourceUtils2.getString(R.string.description_splx));
        dlg.setModeListener(mode -> {
            boolean canAddImage = count(TYPE_IMAGE) < MAX_IMAGES;
            boolean canAddVideo = count(TYPE_VIDEO) < MAX_VIDEOS;
            switch (mode) {
                case 0:
                    dlg.dismiss();
                    if (canAddImage) {
                        MediaSelector.getInstance().setMaxCount(MAX_IMAGES - count(TYPE_IMAGE)).pickMultiple(activity, paths -> {
                            if (paths != null) {
                                for (String path : paths) {
                                    addMedia(new MediaItem("", path, TYPE_IMAGE));
                                }
                            }
                        });
                    }
                    break;
                case 1:
                    dlg.dismiss();
                    if (canAddImage) {
                        MediaSelector.getInstance().takePhoto(activity, path -> addMedia(new MediaItem("", path, TYPE_IMAGE)));
                    }
                    break;
                case 5:
                    dlg.dismiss();
                    if (canAddVideo) {
                        CameraActivity.startCameraForResult(activity, CameraActivity.getDefaultDuration(), CameraActivity.getDefaultMaxSize(), this::addVideo);
                    }
                    break;
                case 6:
                    dlg.dismiss();
                    if (canAddVideo) {
                        MediaSelector.getInstance().setMaxSize(CameraActivity.getDefaultMaxSize()).selectVideo(activity, this::addVideo);
                    }
                    break;
            }
        });
        dlg.show();
    }

    private void addVideo(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        videoHelper.process(path, (state, thumbnail) -> addMedia(new MediaItem("", path, thumbnail, TYPE_VIDEO)));
    }

    private void addMedia(MediaItem item) {
        if (TextUtils.isEmpty(item.mediaUrl)) {
            return;
        }
        // Pictures stand before the video.
        int index = TYPE_IMAGE.equals(item.fileType) ? count(TYPE_IMAGE) : picVideos.size();
        picVideos.add(index, item);
        refreshEditableMediaViews();
    }

    /** Shows the sections after what the remark holds. */
    public void refreshMediaViews() {
        boolean hasAudio = !audios.isEmpty();
        view.updateMediaVisibility(hasAudio, count(TYPE_IMAGE) > 0, count(TYPE_VIDEO) > 0,
                hasAudio || !TextUtils.isEmpty(view.getTextContent()));
        if (picVideoBinder != null) {
            picVideoBinder.release();
        }
    }

    /** While editing: the add button shows while more may be added, and the list shows. */
    public void refreshEditableMediaViews() {
        boolean canAdd = count(TYPE_IMAGE) < MAX_IMAGES || count(TYPE_VIDEO) < MAX_VIDEOS;
        view.addPicVideoLayout.setVisibility(canAdd ? View.VISIBLE : View.GONE);
        view.imgVideoTitleLayout.setVisibility(View.VISIBLE);
        view.picVideoRecycle.setVisibility(picVideos.isEmpty() ? View.GONE : View.VISIBLE);
        if (picVideoBinder != null) {
            picVideoBinder.release();
        }
    }
    //endregion

    //region Recording and playback
    /** Starts recording the comment, or ends the recording under way and keeps it. */
    public void toggleRecording(BaseActivity activity) {
        if (recorder != null) {
            stopRecording();
            return;
        }
        stopPlayer();
        File file = new File(AppContext.global.tempDir, "lecture_remark_" + System.currentTimeMillis() + ".m4a");
        MediaRecorder mediaRecorder = RecorderUtils.startAacRecording(file.getPath(), MediaRecorder.OutputFormat.MPEG_4);
        if (mediaRecorder == null) {
            return;
        }
        recorder = mediaRecorder;
        recordPath = file.getPath();
        view.startRecording();
        view.fadeOutRecordSpread();
    }

    private void stopRecording() {
        if (recorder == null) {
            return;
        }
        MediaRecorder mediaRecorder = recorder;
        recorder = null;
        String path = recordPath;
        recordPath = null;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // Stopped too soon after starting: nothing was recorded.
            path = null;
        }
        mediaRecorder.release();
        view.stopRecording();
        if (path != null) {
            audios.clear();
            audios.add(new MediaItem("", path, TYPE_AUDIO));
            refreshAudio();
        }
    }

    /** Plays the recording, or pauses it while it plays. */
    public void togglePlay(BaseActivity activity) {
        if (audios.isEmpty() || recorder != null) {
            return;
        }
        AudioPlayer audioPlayer = audioPlayer();
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
        } else {
            audioPlayer.play();
        }
    }

    /** Moves the recording to the given percent of its length. */
    public void seekTo(SeekBar seekBar, int progress) {
        if (player != null && player.getDuration() > 0) {
            player.seekTo((int) ((long) player.getDuration() * progress / seekBar.getMax()));
            view.setPlaybackProgressText(formatTime(player.getPosition()), progress);
        }
    }

    public void deleteRecord() {
        stopPlayer();
        audios.clear();
        refreshAudio();
    }

    public void stopPlayer() {
        if (player != null) {
            player.stop();
        }
    }

    private void refreshAudio() {
        boolean hasAudio = !audios.isEmpty();
        if (player != null) {
            player.release();
            player = null;
        }
        view.updateRecordPlayState(hasAudio);
        view.setPlayButtonState(false);
        if (hasAudio) {
            view.setPlaybackProgressText(formatTime(0), 0);
            audioPlayer().prepare();
        }
    }

    private AudioPlayer audioPlayer() {
        if (player == null) {
            player = new AudioPlayer(new AudioPlayListener() {
                @Override
                public void onPrepared(String path) {
                    view.setPlaybackProgress(formatTime(player.getDuration()), formatTime(player.getPosition()), player.getProgress());
                }

                @Override
                public void onStart(String path) {
                    view.setPlayButtonState(true);
                }

                @Override
                public void onProgress(String position) {
                    view.setPlaybackProgressText(position, player.getProgress());
                }

                @Override
                public void onPlayAction(ePlayAudioActionType type) {
                    view.setPlayButtonState(false);
                }

                @Override
                public void onPlayFinished() {
                    view.setPlayButtonState(false);
                    view.setPlaybackProgressText(formatTime(0), 0);
                }
            }, audios.get(0).mediaUrl);
        }
        return player;
    }
    //endregion

    private static String formatTime(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
