package remark;

import android.media.MediaRecorder;
import android.text.TextUtils;
import android.widget.SeekBar;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.ali.oss.eUploadFileType;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.eFileType;
import com.quanevan.service.social.model.evaluatecenter.Verdict;
import com.quanevan.service.social.model.evaluatecenter.VerdictImg;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.ui.homework.custom.AudioPlayListener;
import com.quanevan.tyty.inst.ui.homework.custom.AudioPlayer;
import com.quanevan.tyty.inst.ui.homework.custom.CustomAttachesActivity;
import com.quanevan.tyty.inst.ui.homework.custom.ePlayAudioActionType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import callback.UploadCallback;
import da.ResourceLoader;
import download.ProgressListener;
import recorder.RecorderUtils;
import upload.ResultCallback2;

/**
 * Keeps the media of a remark (one recorded comment, images and one video) and drives its panel:
 * records and plays the comment, checks how many images and videos may still be added, previews
 * them, and uploads the local files when the remark is sent.
 */
public class RemarkContentPresenter {

    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_AUDIO = "audio";
    public static final String TYPE_VIDEO = "video";

    /** The media of the remark, by type; the lists are the ones the panel adds to. */
    public static class MediaData {
        private final List<VerdictImg> images = new ArrayList<>();
        private final List<VerdictImg> audios = new ArrayList<>();
        private final List<VerdictImg> videos = new ArrayList<>();

        public List<VerdictImg> getImages() {
            return images;
        }

        public List<VerdictImg> getAudios() {
            return audios;
        }

        public List<VerdictImg> getVideos() {
            return videos;
        }

        void clear() {
            images.clear();
            audios.clear();
            videos.clear();
        }
    }

    private final RemarkContentView view;
    public final MediaData mediaData = new MediaData();
    /** Makes the thumbnail of a picked video. */
    public final ResourceLoader videoHelper = new ResourceLoader();
    /**
     * Until the host sets them: nine pictures, as the other picture pickers allow, and the one
     * video the panel shows.
     */
    public int maxImages = 9;
    public int maxVideos = 1;

    private MediaRecorder recorder;
    private String recordPath;
    private AudioPlayer player;

    public RemarkContentPresenter(RemarkContentView view) {
        this.view = view;
    }

    //region Verdict
    /** The remark as a verdict: its images, then the recording, then the video. */
    public Verdict getVerdict() {
        Verdict verdict = new Verdict();
        verdict.verdictImgs = new ArrayList<>();
        verdict.verdictImgs.addAll(mediaData.images);
        verdict.verdictImgs.addAll(mediaData.audios);
        verdict.verdictImgs.addAll(mediaData.videos);
        return verdict;
    }

    /** Shows the media of the verdict; null empties the panel. */
    public void setVerdict(Verdict verdict) {
        stopAudio();
        mediaData.clear();
        if (verdict != null) {
            mediaData.images.addAll(verdict.getFilesWithType(TYPE_IMAGE));
            mediaData.audios.addAll(verdict.getFilesWithType(TYPE_AUDIO));
            mediaData.videos.addAll(verdict.getFilesWithType(TYPE_VIDEO));
        }
        view.refreshImages();
        refreshVideo();
        refreshAudio();
    }

    /**
     * Uploads the media that are still local files, one after another, and gives the verdict with
     * their addresses; null when an upload fails.
     */
    public void requestVerdict(BaseActivity activity, ResultCallback2<Verdict> callback) {
        stopAudio();
        List<VerdictImg> pending = new ArrayList<>();
        for (VerdictImg item : getVerdict().verdictImgs) {
            if (FileUtils.isLocalPath(item.mediaUrl)) {
                pending.add(item);
            }
        }
        if (pending.isEmpty()) {
            callback.onResult(getVerdict());
            return;
        }
        view.showProgress();
        uploadNext(pending, 0, callback);
    }

    private void uploadNext(List<VerdictImg> pending, int index, ResultCallback2<Verdict> callback) {
        if (index >= pending.size()) {
            view.hideProgress();
            callback.onResult(getVerdict());
            return;
        }
        VerdictImg item = pending.get(index);
        uploadMedia(item.fileType, item.mediaUrl, (path, complete, target) -> {
            if (view.getProgressListener() != null) {
                view.getProgressListener().onProgress(path, complete, target);
            }
        }, (success, url) -> {
            if (!success || TextUtils.isEmpty(url)) {
                view.hideProgress();
                callback.onResult(null);
                return;
            }
            item.mediaUrl = url;
            uploadNext(pending, index + 1, callback);
        });
    }

    /**
     * Puts one local file of a remark on the file server: a recording in the review-audio folder,
     * a picture or a video in the dynamic folder; the callback gets whether it went up and its
     * address.
     */
    public static void uploadMedia(String fileType, String path, ProgressListener progressListener, UploadCallback<String> callback) {
        eUploadFileType type;
        String folder;
        if (TYPE_AUDIO.equals(fileType)) {
            type = eUploadFileType.record;
            folder = eContentType.ReviewAudio.toString();
        } else {
            type = TYPE_VIDEO.equals(fileType) ? eUploadFileType.video : eUploadFileType.image;
            folder = "dynamic";
        }
        ServiceApi.uploader.uploadFile(type, folder, path, progressListener, callback);
    }

    public void setMaxImageLength(int maxLength) {
        maxImages = maxLength;
        checkImageCount();
    }

    public void setMaxVideoLength(int maxLength) {
        maxVideos = maxLength;
        checkVideoCount();
    }
    //endregion

    //region Images
    public List<VerdictImg> getImages() {
        return mediaData.images;
    }

    /** Whether another image may be added; the add button shows only then. */
    public boolean checkImageCount() {
        boolean canAdd = mediaData.images.size() < maxImages;
        view.setEvaluationPictureVisibility(canAdd);
        return canAdd;
    }

    /** Opens the images in the viewer at the given one. */
    public void previewImage(int position) {
        view.showAttaches(position, toAttachList(mediaData.images, eFileType.PagePhoto));
    }
    //endregion

    //region Video
    /** Whether another video may be added; the add button shows only then. */
    public boolean checkVideoCount() {
        boolean canAdd = mediaData.videos.size() < maxVideos;
        view.setVideoAddImgVisibility(canAdd);
        return canAdd;
    }

    /** Shows the video's thumbnail: a frame of the local file, else its picture, else none. */
    public void refreshVideo() {
        String url = "";
        if (!mediaData.videos.isEmpty()) {
            VerdictImg video = mediaData.videos.get(0);
            url = !FileUtils.isLocalPath(video.mediaUrl) && !TextUtils.isEmpty(video.thumbnailUrl)
                    ? video.thumbnailUrl : video.mediaUrl;
        }
        view.showVideoThumbnail(url);
    }

    public void playVideo(BaseActivity activity) {
        if (!mediaData.videos.isEmpty()) {
            stopAudio();
            view.showAttaches(0, toAttachList(mediaData.videos, eFileType.PageVideo));
        }
    }

    public void deleteVideo() {
        mediaData.videos.clear();
        checkVideoCount();
    }
    //endregion

    //region Audio
    /** The record button: starts recording, or ends the recording under way and keeps it. */
    public void startRecord(BaseActivity activity) {
        if (recorder != null) {
            stopRecord();
            return;
        }
        stopPlaying();
        File file = new File(AppContext.global.tempDir, "remark_record_" + System.currentTimeMillis() + ".m4a");
        MediaRecorder mediaRecorder = RecorderUtils.startAacRecording(file.getPath(), MediaRecorder.OutputFormat.MPEG_4);
        if (mediaRecorder == null) {
            return;
        }
        recorder = mediaRecorder;
        recordPath = file.getPath();
        view.showRecording();
    }

    private void stopRecord() {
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
        view.showRecordIdle();
        if (path != null) {
            mediaData.audios.clear();
            mediaData.audios.add(new VerdictImg("", path, TYPE_AUDIO));
            refreshAudio();
        }
    }

    /** Plays the recording, or pauses it while it plays. */
    public void togglePlay(BaseActivity activity) {
        if (mediaData.audios.isEmpty() || recorder != null) {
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
            view.updatePlayProgress(formatTime(player.getPosition()), progress);
        }
    }

    public void deleteRecord() {
        stopAudio();
        mediaData.audios.clear();
        refreshAudio();
    }

    /** Stops recording (keeping what was recorded) and playing. */
    public void stopAudio() {
        if (recorder != null) {
            stopRecord();
        }
        stopPlaying();
    }

    private void stopPlaying() {
        if (player != null) {
            player.stop();
        }
    }

    private void refreshAudio() {
        boolean hasAudio = !mediaData.audios.isEmpty();
        if (player != null) {
            player.release();
            player = null;
        }
        view.showPlayContainer(hasAudio);
        view.showPlaying(false);
        if (hasAudio) {
            view.showPlayInfo(formatTime(0), formatTime(0), 0);
            audioPlayer().prepare();
        }
    }

    private AudioPlayer audioPlayer() {
        if (player == null) {
            player = new AudioPlayer(new AudioPlayListener() {
                @Override
                public void onPrepared(String path) {
                    view.showPlayInfo(formatTime(player.getDuration()), formatTime(player.getPosition()), player.getProgress());
                }

                @Override
                public void onStart(String path) {
                    view.showPlaying(true);
                }

                @Override
                public void onProgress(String position) {
                    view.updatePlayProgress(position, player.getProgress());
                }

                @Override
                public void onPlayAction(ePlayAudioActionType type) {
                    view.showPlaying(false);
                }

                @Override
                public void onPlayFinished() {
                    view.updatePlayProgress(formatTime(0), 0);
                }
            }, mediaData.audios.get(0).mediaUrl);
        }
        return player;
    }
    //endregion

    private static CustomAttachesActivity.AttachList toAttachList(List<VerdictImg> items, eFileType fileType) {
        CustomAttachesActivity.AttachList attachList = new CustomAttachesActivity.AttachList();
        for (VerdictImg item : items) {
            CustomAttachesActivity.AttachItem attach = new CustomAttachesActivity.AttachItem();
            attach.url = item.mediaUrl;
            attach.fileType = fileType;
            attachList.addItem(attach);
        }
        return attachList;
    }

    private static String formatTime(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
