package com.quanevan.tyty.inst.ui.opw.ui.producttionshow;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.quanevan.tyty.inst.R;

import production.ProductionItem;

/**
 * The video work's player at the bottom of the production show: the video and a play/pause button.
 */
public class ProductionBottomBar {
    private final View barView;
    private final VideoView videoView;
    private final TextView playView;
    private ProductionItem item;

    public ProductionBottomBar(Activity activity) {
        barView = activity.findViewById(R.id.production_bottom_bar);
        videoView = activity.findViewById(R.id.bar_video_view);
        playView = activity.findViewById(R.id.bar_video_play);
        playView.setOnClickListener(v -> togglePlay());
        videoView.setOnCompletionListener(mp -> showPlaying(false));
    }

    public void setVisibility(int visibility) {
        barView.setVisibility(visibility);
        if (visibility != View.VISIBLE) {
            pause();
        }
    }

    /** Loads the work's video, ready to play from the start. */
    public void showItem(ProductionItem item) {
        this.item = item;
        videoView.setVideoPath(item.videoPath);
        videoView.seekTo(1);
        showPlaying(false);
    }

    private void togglePlay() {
        if (item == null) return;
        if (videoView.isPlaying()) {
            videoView.pause();
            showPlaying(false);
        } else {
            videoView.start();
            showPlaying(true);
        }
    }

    private void showPlaying(boolean playing) {
        playView.setText(playing ? R.string.button_production_pause : R.string.button_production_play);
    }

    public void pause() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        showPlaying(false);
    }

    /** Lets the shown video go, for another student. */
    public void reset() {
        item = null;
        videoView.stopPlayback();
        showPlaying(false);
    }

    public void release() {
        item = null;
        videoView.stopPlayback();
    }
}
