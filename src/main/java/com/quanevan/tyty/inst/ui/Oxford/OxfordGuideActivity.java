/*
 * Plays a guide video and closes itself when playback finishes. open first downloads the video,
 * then starts this activity with the local file path if the download yields one, or the original
 * URL otherwise. The caller's callback receives the activity result. Seeking is disabled, and
 * clearResources exits the player and clears its listeners.
 */
package com.quanevan.tyty.inst.ui.Oxford;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.aliyun.player.source.UrlSource;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.Media.SuperPlayerView;
import com.quanevan.tyty.inst.R;

import download.DownloadResult;

public class OxfordGuideActivity extends BaseActivity {

    private SuperPlayerView videoPlayer;

    private static void startGuide(BaseActivity activity, String guideVideoUrl, ActivityLauncher.ActivityResultCallback activityResultCallback, boolean success, DownloadResult result) {
        Intent intent = new Intent(activity, OxfordGuideActivity.class);
        // Only the path decides the source; the success flag is not checked. An empty path falls
        // back to the remote URL.
        if (TextUtils.isEmpty(result.path)) {
            intent.putExtra("key_video_url", guideVideoUrl);

        } else {
            intent.putExtra("key_video_url", result.path);
        }
        activity.startActivityWithCallback(intent, activityResultCallback);
    }

    @Override
    protected void clearResources() {
        super.clearResources();

        releasePlayer();
    }

    public void releasePlayer() {
        // Does nothing if the player was never created.
        if (videoPlayer != null) {
            videoPlayer.exitPlayer();
            videoPlayer.clearListeners();
        }
    }

    public void playVideo(String videoUrl) {
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(videoUrl);
        // The URL string goes to playWithTitle with an empty title.
        videoPlayer.playWithTitle(videoUrl, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oxford_guide);

        videoPlayer = (SuperPlayerView) findViewTyped(R.id.video_player);
        videoPlayer.setSeekBarEnable(false);
        videoPlayer.showTopBar();
        // Finishing on completion hands control back to the callback passed to open.
        videoPlayer.setOnCompletionListener(() -> onPlaybackComplete());
        playVideo(getIntent().getStringExtra("key_video_url"));
    }

    private void onPlaybackComplete() {
        finish();
    }

    public static void open(BaseActivity activity, String videoUrl, ActivityLauncher.ActivityResultCallback activityResultCallback) {
        //下载如果失败，就用原来的url播放。
        AppContext.downloader.download(videoUrl, false, eDownloadQuene.priority, null, null, (isSucceed, result) -> startGuide(activity, videoUrl, activityResultCallback, isSucceed, result));
    }
}
