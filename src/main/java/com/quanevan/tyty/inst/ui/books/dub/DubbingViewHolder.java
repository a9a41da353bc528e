package com.quanevan.tyty.inst.ui.books.dub;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.VideoDubbingIndicatorView;
import com.quanevan.tyty.common.customView.graceViewPage.GraceViewPager;
import com.quanevan.tyty.common.model.bookview.BVPhotoshowParameter;
import com.quanevan.tyty.inst.R;

import vc.DubbingListener;
import wc.PlayerCallbacks;
import xp.ResourceUtils2;

/**
 * The views of the dubbing screen: the title bar, the video with its play button and progress, the
 * sentence pages with the translate, next and finish buttons, and the merged-video panel with the
 * score and the submit button. Taps go to the DubbingListener; the video's events go to the
 * PlayerCallbacks (the same screen). Positions are in ms.
 */
public class DubbingViewHolder {
    private final Activity activity;
    private final DubbingListener listener;
    private final PlayerCallbacks playerCallbacks;

    public TextView titleView;
    public RecyclerView topList;
    public GraceViewPager pager;
    public ColorFiltImageView translateButton;
    public VideoDubbingIndicatorView indicator;
    public ColorFiltImageView nextButton;
    public ColorFiltImageView commitButton;
    public TextView score;
    public View scoreLayout;
    public BoardPageManager pageManager;
    /** Whether the screen follows the play position (it stops at the sentence end). */
    public boolean interactive = true;
    /** Plays a take back as soon as it is recorded. */
    public boolean autoPlayRecord = true;

    private View backButton;
    private VideoView videoView;
    private ColorFiltImageView playButton;
    private SeekBar progressBar;
    private View loadingView;
    private View dubbingPanel;
    private View mergedPanel;
    private View submitButton;
    private MediaPlayer mediaPlayer;
    private boolean seeking;
    private boolean scoring;
    private float speed = 1;

    public DubbingViewHolder(Activity activity, DubbingListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.playerCallbacks = listener instanceof PlayerCallbacks ? (PlayerCallbacks) listener : null;
    }

    public void init() {
        titleView = activity.findViewById(R.id.tv_dub_title);
        backButton = activity.findViewById(R.id.iv_dub_back);
        topList = activity.findViewById(R.id.rv_dub_top);
        pager = activity.findViewById(R.id.vp_dub_pages);
        translateButton = activity.findViewById(R.id.iv_dub_translate);
        indicator = activity.findViewById(R.id.vdi_dub_indicator);
        nextButton = activity.findViewById(R.id.iv_dub_next);
        commitButton = activity.findViewById(R.id.iv_dub_commit);
        score = activity.findViewById(R.id.tv_dub_score);
        scoreLayout = activity.findViewById(R.id.ll_dub_score);
        videoView = activity.findViewById(R.id.vv_dub_video);
        playButton = activity.findViewById(R.id.iv_dub_play_original);
        progressBar = activity.findViewById(R.id.sb_dub_progress);
        loadingView = activity.findViewById(R.id.pb_dub_loading);
        dubbingPanel = activity.findViewById(R.id.ll_dub_panel);
        mergedPanel = activity.findViewById(R.id.ll_dub_merged_panel);
        submitButton = activity.findViewById(R.id.tv_dub_submit);
        BVPhotoshowParameter parameter = (BVPhotoshowParameter) activity.getIntent().getSerializableExtra("videoDubbingParam");
        scoring = parameter != null && parameter.isShowScore;

        videoView.setOnPreparedListener(mp -> {
            mediaPlayer = mp;
            applySpeed();
            progressBar.setMax(videoView.getDuration());
            if (playerCallbacks != null) {
                playerCallbacks.onPlayerReady();
            }
        });
        videoView.setOnCompletionListener(mp -> {
            if (playerCallbacks != null) {
                playerCallbacks.onCompletion();
            }
        });
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && playerCallbacks != null) {
                    playerCallbacks.onProgressChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                videoView.seekTo(seekBar.getProgress());
                if (playerCallbacks != null) {
                    playerCallbacks.onPositionChanged(seekBar.getProgress());
                }
            }
        });
    }

    /** Wires the title bar and the buttons to the listener. */
    public void setupBar() {
        backButton.setOnClickListener(v -> listener.onTitleBack());
        playButton.setOnClickListener(v -> listener.onPlayOriginalToggle());
        videoView.setOnClickListener(v -> listener.onPlayOriginalToggle());
        commitButton.setOnClickListener(v -> listener.onPlayOriginalClick());
        submitButton.setOnClickListener(v -> listener.onCommit());
        if (nextButton != null) {
            nextButton.setOnClickListener(v -> {
                if (pager.canScroll() && pager.getAdapter() != null && pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                }
            });
        }
    }

    /** The downloads are done: the loading sign goes. */
    public void onLoaded() {
        loadingView.setVisibility(View.GONE);
    }

    public boolean isScoring() {
        return scoring;
    }

    public void setLocalFile(String path) {
        showVideo(path);
    }

    /** Shows the dubbing controls as they stand before any merge. */
    public void refreshViews() {
        dubbingPanel.setVisibility(View.VISIBLE);
        mergedPanel.setVisibility(View.GONE);
        showIdle();
    }

    /** Back from the merged video to dubbing. */
    public void reset() {
        mediaPlayer = null;
        videoView.stopPlayback();
        refreshViews();
    }

    /** The merged video shows: the dubbing controls give way to the merged panel. */
    public void hideControls() {
        dubbingPanel.setVisibility(View.GONE);
        mergedPanel.setVisibility(View.VISIBLE);
    }

    /** Pauses the video and shows the play button in its idle state. */
    public void showIdle() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        ResourceUtils2.setImage(playButton, R.drawable.ls_dub_record_play_icon);
    }

    public void showVideo(String path) {
        mediaPlayer = null;
        videoView.setVideoPath(path);
    }

    public void seekVideo(long positionMs) {
        videoView.seekTo((int) positionMs);
    }

    public void startVideo() {
        videoView.start();
        ResourceUtils2.setImage(playButton, R.drawable.ls_dub_record_pause_icon);
    }

    public long getPosition() {
        return videoView.getCurrentPosition();
    }

    public long getTotalDuration() {
        return Math.max(0, videoView.getDuration());
    }

    public void setProgress(long positionMs) {
        progressBar.setProgress((int) positionMs);
    }

    public boolean isSeeking() {
        return seeking;
    }

    public void seekTo(float seconds) {
        videoView.seekTo((int) (seconds * 1000));
    }

    public void setPlaying(boolean playing) {
        if (playing) {
            startVideo();
        } else {
            showIdle();
        }
    }

    public boolean isOriginalPlaying() {
        return videoView.isPlaying();
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        applySpeed();
    }

    private void applySpeed() {
        if (mediaPlayer != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                boolean playing = mediaPlayer.isPlaying();
                mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
                if (!playing) {
                    mediaPlayer.pause();
                }
            } catch (IllegalStateException | IllegalArgumentException ignored) {
            }
        }
    }

    public void onPause() {
        showIdle();
    }

    public void onResume() {
    }

    public void onStop() {
        showIdle();
    }

    public void release() {
        mediaPlayer = null;
        videoView.stopPlayback();
    }
}
