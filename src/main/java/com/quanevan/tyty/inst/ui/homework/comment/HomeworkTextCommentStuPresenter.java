/*
 * Backs the student's view of a teacher's text comment. loadReview fetches the review by id, and
 * applyReview downloads the first audio attachment and keeps the images and the first video URL.
 * Once the download succeeds, the AudioPlayer is created or pointed at the new file, and it pushes
 * remaining time and progress to the view. togglePlay, seekAudio and openVideo act on that player.
 * detachView stops the player and drops it, so later calls find no player.
 */
package com.quanevan.tyty.inst.ui.homework.comment;

import android.text.TextUtils;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ResultChecker;
import com.quanevan.service.social.model.SReview;
import com.quanevan.service.social.model.course.MediaItem;
import com.quanevan.service.social.model.eReviewType;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.custom.AudioPlayer;
import com.quanevan.tyty.inst.ui.homework.custom.CustomAttachHelper;
import com.quanevan.tyty.inst.ui.homework.custom.ePlayAudioActionType;
import com.quanevan.tyty.inst.ui.homework.custom.AudioPlayListener;

import java.util.ArrayList;
import java.util.List;

import contract.HomeworkTextCommentStuView;

import resource.ResourceUtils2;

public class HomeworkTextCommentStuPresenter extends BasePresenter<HomeworkTextCommentStuView> {

    private String audioPath;
    private AudioPlayer audioPlayer;
    private List<MediaItem> images;
    private List<MediaItem> videos;
    private String videoUrl;
    private String reviewId;

    public HomeworkTextCommentStuPresenter(String reviewId) {
        super();
        this.reviewId = reviewId;
    }

    /**
     * 下载录音
     */
    private void downloadAudio(String audioUrl) {
        // The callback does nothing when the download fails or the view is already detached, so
        // audioPath and the player only change for a live screen.
        AppContext.downloader.download(audioUrl, eDownloadQuene.priority, null, null,
                (isSuccess, result) -> {
                    if (isSuccess && getView() != null) {
                        audioPath = result.path;
                        preparePlayer();
                    }
                });
    }

    private void preparePlayer() {
        // The player is built once with its listener; a later review or download reuses it by
        // swapping the source.
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer(new AudioPlayListener() {
                @Override
                public void onStart(String path) {
                    getView().setPlaying(true);
                }

                @Override
                public void onPlayAction(ePlayAudioActionType action) {
                    if (getView() != null)
                        getView().setPlaying(false);
                }

                @Override
                public void onProgress(String s) {
                    if (audioPlayer != null) {
                        // Shows the remaining time, duration minus position, so a 90000 ms clip at
                        // 30000 ms reads "01:00".
                        getView().updateProgress(formatTime(audioPlayer.getDuration() - audioPlayer.getPosition()), audioPlayer.getProgress());
                    }
                }

                @Override
                public void onPlayFinished() {
                }
            }, audioPath);
        } else
            audioPlayer.setSource(audioPath);
        // Before playback starts, the full duration is shown as the remaining time.
        getView().updateProgress(formatTime(audioPlayer.getDuration()), audioPlayer.getProgress());
    }

    public void openVideo(BaseActivity a2) {
        // Stops any playing audio so it does not overlap the video.
        releasePlayer();
        CustomAttachHelper.playVideo(a2, videoUrl, true);
    }

    public void loadReview() {
        if (TextUtils.isEmpty(reviewId)) return;

        getView().showLoading();
        ServiceApi.socialService.getReview(reviewId, (response, exception) -> {
            getView().hideLoading();
            if (ResultChecker.check(response, exception, ResourceUtils2.getString(R.string.description_hqpl))) {
                SReview review = response.review;
                // A missing review, or one that is not of the text type, leaves the screen
                // unchanged.
                if (review == null || review.reviewType != eReviewType.text) return;
                applyReview(review);
            }
        });
    }

    private void applyReview(SReview review) {
        if (review == null) return;
        //查找音频URL
        List<MediaItem> items = review.getAudios();
        // Only the first audio and the first video are used; every image is kept.
        if (items != null && !items.isEmpty()) {
            String audioUrl = items.get(0).mediaUrl;
            downloadAudio(audioUrl);
        }

        images = review.getImages();

        videos = review.getVideos();
        if (videos != null && !videos.isEmpty()) {
            videoUrl = videos.get(0).mediaUrl;
        }

        // getMediaItems builds a fresh list, so the media list is shown only when there is at
        // least one video or image.
        if (!getMediaItems().isEmpty())
            getView().showMediaList();
    }

    public List<MediaItem> getImages() {
        return images;
    }

    public List<MediaItem> getVideos() {
        return videos;
    }

    public void releasePlayer() {
        // Only a playing player is stopped; a paused one is left as it is.
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
    }

    @Override
    public void detachView() {
        releasePlayer();
        // With the player set to null, togglePlay shows the download failure toast and seekAudio
        // returns early after detach.
        audioPlayer = null;
        super.detachView();
    }

    /**
     * 格式化显示时间
     */
    public String formatTime(int time) {
        // Milliseconds are rounded to whole seconds. 59600 ms becomes 60 and prints "01:00",
        // 125400 ms prints "02:05", and -600 rounds to -1 and yields an empty string.
        int mTime = Math.round(time / (float) 1000);
        if (mTime < 0) {
            return "";
        }
        if (mTime < 60) {
            return String.format("00:%s", twoDigits(mTime));
        }
        int mm = mTime / 60;
        int sm = mTime % 60;
        return String.format("%s:%s", twoDigits(mm), twoDigits(sm));
    }

    /**
     * 格式化时间-00
     */
    public String twoDigits(int i) {
        String s = String.valueOf(i);
        // Single-digit values get a leading zero, so 7 becomes "07".
        if (i < 10) {
            s = "0" + s;
        }
        return s;
    }

    /**
     * 获取包含视频和图片的集合列表
     */
    public List<MediaItem> getMediaItems() {
        // Videos come before images in the combined list.
        List<MediaItem> list = new ArrayList<>();
        if (videos != null && videos.size() > 0) {//视频
            list.addAll(videos);
        }

        if (images != null && images.size() > 0) {//图片
            list.addAll(images);
        }
        return list;
    }

    public void seekAudio(int progress) {
        if (audioPlayer == null) return;
        // progress is a percentage of the duration, so 50 on a 180000 ms clip seeks to 90000 ms.
        audioPlayer.seekTo(audioPlayer.getDuration() * progress / 100);
        getView().setPlaying(audioPlayer.isPlaying());
    }

    public void togglePlay() {
        if (audioPlayer != null) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.pause();
            } else {
                audioPlayer.play();
            }
        } else {
            // A null player means the audio was never downloaded and prepared, or the presenter
            // has been detached.
            getView().showToast(ResourceUtils2.getString(R.string.message_tst_download_record_fail));
            LSLogUtils.d("mPlayHelper == null");
        }
    }
}
