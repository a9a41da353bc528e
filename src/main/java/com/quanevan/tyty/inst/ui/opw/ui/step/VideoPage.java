/*
 * Shows one pager page with a video, its cover image, a central play button and a media bar with a
 * seek bar, time labels and a volume seek bar. bindView wires the page: it stops any earlier
 * player, loads the cover, hands the player the URL with auto play off, and sets click, progress
 * and completion listeners. Play and pause all run through onCoverClick via playButton: the bar
 * button, double taps, resume() and selecting another page use it, so the icons follow the player.
 * The page also listens to the ViewPager to hide the controller while scrolling. totalDuration and
 * currentPosition cache the last progress report so repeats are skipped.
 */
package com.quanevan.tyty.inst.ui.opw.ui.step;

import lesson.ContentItem;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import screenadapter.DensityUtils;

import views.ViewFinder;
import com.aliyun.vodplayerview.view.control.LSSeekBar;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.Media.SuperPlayerView;
import com.quanevan.tyty.inst.R;

import com.bumptech.glide.Glide;

import li.ClickListener;
import li.MediaBinder;
import li.MediaController;
import li.PageListener;
import li.RoundCornerUtil;

import n1.ClickTracker;

import pen.PageContext;

import xp.ResourceUtils2;

public class VideoPage extends BaseStepPage implements ViewPager.OnPageChangeListener {

    /**
     * Built from the page listener; attached to the bottom bar in each bindView and hidden on
     * scroll and on completion.
     */
    private final MediaController mediaController;
    /**
     * Decides the media bar's visibility in bindView and, with showBottomBar, its bottom margin in
     * adjustBarPosition.
     */
    private final boolean showMediaBar;
    private final boolean showBottomBar;

    private SuperPlayerView player;
    private View mediaBar;
    private ImageView playButton;
    private ImageView barPlayButton;
    /**
     * Last reported duration and position in seek-bar units; formatTime receives them multiplied
     * by 1000.
     */
    private float totalDuration;
    private float currentPosition;

    private final int position;
    private final MediaBinder mediaBinder;

    /**
     * Defaults to showing the media bar without a bottom bar.
     */
    public VideoPage(int position, ViewPager viewPager, MediaBinder mediaBinder, PageListener l) {
        this(position, viewPager, mediaBinder, l, true, false);
    }

    public VideoPage(int position, ViewPager viewPager, MediaBinder mediaBinder, PageListener l, boolean showMediaBar, boolean showBottomBar) {
        super(l);
        this.position = position;
        this.showMediaBar = showMediaBar;
        this.mediaBinder = mediaBinder;
        this.mediaController = new MediaController(l);
        this.showBottomBar = showBottomBar;
        // Registered at construction, so pager events can arrive before bindView; onPageSelected
        // checks player for null.
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public eStepPageType getPageType() {
        return eStepPageType.VideoPage;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        LSLogUtils.d("VideoPage createView");
        return inflater.inflate(R.layout.course_show_video, parent, false);
    }

    @Override
    public void bindView(View view, int index, ContentItem item, PageContext pc) {
        super.bindView(view, index, item, pc);
        LSLogUtils.d("VideoPage bindView mPosition = " + position);

        totalDuration = 0;
        if (player != null) {
            player.stopPlay2();
            player = null;
        }

        final ImageView coverView = (ImageView) ViewFinder.find(view, R.id.video_cover_img);
        // Reset to a transparent image so the previous item's cover is not shown while the new one
        // loads.
        coverView.setImageResource(R.drawable.default_transparent_bg);
        coverView.setVisibility(View.VISIBLE);

        player = (SuperPlayerView) ViewFinder.find(view, R.id.video_player);
        mediaBar = ViewFinder.find(view, R.id.media_bar);
        player.setVisibility(View.INVISIBLE);
        player.setLockScreen(true);
        player.setReturnClick(false);

        // Takes the URL from the cover info when present, else the item's own cover URL; a local
        // stored copy is preferred and the remote URL is the fallback.
        String coverUrl = item.getCoverInfo() != null ? item.getCoverInfo().getCoverUrl() : item.getCoverUrl();
        String url = AppContext.fileStorage.getLocalPath(coverUrl);
        if (!TextUtils.isEmpty(url)) {
            Glide.with(coverView).load(url).into(coverView);
            player.setVisibility(View.VISIBLE);
        } else {
            Glide.with(coverView).load(coverUrl).into(coverView);
            player.setVisibility(View.VISIBLE);
        }

        playButton = (ImageView) ViewFinder.find(view, R.id.play_video_btn);
        barPlayButton = (ImageView) ViewFinder.find(view, R.id.bar_play_media_btn);
        View bottomBar = ViewFinder.find(view, R.id.media_bottom_bar);
        mediaBar.setVisibility(showMediaBar ? View.VISIBLE : View.GONE);
        adjustBarPosition(showMediaBar, showBottomBar);
        mediaController.attach(bottomBar);
        MediaBinder.bind(view, mediaBinder);

        // Auto play is turned off before the URL is handed over, so playback waits for the play
        // button.
        player.setAutoPlay(false);
        player.playWithTitle(item.getVideoUrl(), "");

        playButton.setOnClickListener(v -> onCoverClick(coverView, v));
        barPlayButton.setOnClickListener(this::onBarPlayClick);
        // A single tap on the page reports a blank-area click, and a double tap acts as the play
        // button.
        view.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleTap(View v) {
                if (pageListener != null) {
                    pageListener.onBlankAreaClick();
                }
            }

            @Override
            public void onDoubleTap(View v) {
                playButton.callOnClick();
            }
        });

        LSSeekBar barMediaSeekbar = (LSSeekBar) ViewFinder.find(view, R.id.bar_media_seekbar);
        LSSeekBar volumeSeekbar = (LSSeekBar) ViewFinder.find(view, R.id.video_volume_seekbar);
        TextView barMediaPlayedTime = (TextView) ViewFinder.find(view, R.id.bar_media_played_time);
        TextView mediaTotalTime = (TextView) ViewFinder.find(view, R.id.media_total_time);
        // On completion, the page returns to its paused look and the bar shows the player's final
        // time.
        player.setOnCompletionListener(() -> resetToCover(barMediaSeekbar, barMediaPlayedTime));

        barMediaSeekbar.setProgressColor(ResourceUtils2.getColor(R.color.offline_progress_color));
        barMediaSeekbar.setProgressLineColor(ResourceUtils2.getColor(R.color.offline_progress_line_color));
        volumeSeekbar.setProgressColor(ResourceUtils2.getColor(R.color.offline_progress_color));
        volumeSeekbar.setProgressLineColor(ResourceUtils2.getColor(R.color.offline_progress_line_color));

        player.setOnVideoPositionListener((duration, curPosition) ->
                updateProgress(mediaTotalTime, barMediaSeekbar, barMediaPlayedTime, duration, curPosition));
        barMediaSeekbar.setOnClickProgressListener(progress ->
                seekToPosition(barMediaSeekbar, barMediaPlayedTime, progress));
        barMediaSeekbar.setOnSeekBarChangeListener(new LSSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(LSSeekBar seekBar, int progress, boolean fromUser) {
                LSLogUtils.d("VideoPage onProgressChanged " + progress);
                // Progress is scaled by 1000 for formatTime, e.g. 75 becomes 75000.
                barMediaPlayedTime.setText(RoundCornerUtil.formatTime(seekBar.getProgress() * 1000));
            }

            @Override
            public void onStartTrackingTouch(LSSeekBar seekBar) {
                LSLogUtils.d("VideoPage onStartTrackingTouch");
            }

            @Override
            public void onStopTrackingTouch(LSSeekBar seekBar) {
                LSLogUtils.d("VideoPage onStopTrackingTouch " + seekBar.getProgress());
                // Dragging seeks only when the touch ends, using the same seek-bar units the
                // progress listener reports.
                player.seekTo(seekBar.getProgress());
                barMediaPlayedTime.setText(RoundCornerUtil.formatTime(seekBar.getProgress() * 1000));
            }
        });


        // The top layout covering the video gets the same gestures as the page, so taps on the
        // video act as taps on the page.
        player.setTopLayoutClickListener(new ClickListener() {
            @Override
            public void onSingleTap(View v) {
                if (pageListener != null) {
                    pageListener.onBlankAreaClick();
                }
            }

            @Override
            public void onDoubleTap(View v) {
                playButton.callOnClick();
            }
        });
        player.setTopLayoutBackgroundColor(Color.BLACK);
    }

    /**
     * getCurrentPlaybackTime is divided by 1000 for the seek bar but passed unscaled to
     * formatTime, e.g. 95000 gives progress 95.
     */
    private void resetToCover(LSSeekBar barMediaSeekbar, TextView barMediaPlayedTime) {
        if (mediaController.isShowing()) {
            mediaController.hide();
        }
        playButton.setVisibility(View.VISIBLE);
        barPlayButton.setImageResource(R.drawable.ls_course_bigplay);
        barMediaSeekbar.setProgress((int) player.getCurrentPlaybackTime() / 1000);
        barMediaPlayedTime.setText(RoundCornerUtil.formatTime((int) player.getCurrentPlaybackTime()));
    }

    private void updateProgress(TextView mediaTotalTime, LSSeekBar barMediaSeekbar, TextView barMediaPlayedTime, float duration, float curPosition) {
        // A new duration refreshes the total label and seek maximum, e.g. 125.6 gives max 125 and
        // formatTime(125000); the cast applies before the multiply.
        if (this.totalDuration != duration) {
            mediaTotalTime.setText(RoundCornerUtil.formatTime((int) duration * 1000));
            barMediaSeekbar.setMax((int) duration);
        }
        // Returns early when neither value changed, so repeated callbacks do not touch the views.
        if (currentPosition == curPosition && this.totalDuration == duration)
            return;

        this.totalDuration = duration;
        currentPosition = curPosition;
        LSLogUtils.d("VideoPage onVideoPosition total = " + duration + " currentPosition = " + curPosition);

        barMediaSeekbar.setProgress((int) curPosition);
        barMediaPlayedTime.setText(RoundCornerUtil.formatTime((int) curPosition * 1000));
    }

    /**
     * When paused, the bar and label are set straight to the tapped value; while playing, only the
     * label is set, from the player's reported time.
     */
    private void seekToPosition(LSSeekBar barMediaSeekbar, TextView barMediaPlayedTime, int progress) {
        LSLogUtils.d("VideoPage onClickProgress " + progress);
        player.seekTo(progress);
        if (!player.isPlaying()) {
            barMediaSeekbar.setProgress(progress);
            barMediaPlayedTime.setText(RoundCornerUtil.formatTime(progress * 1000));
        } else {
            barMediaPlayedTime.setText(RoundCornerUtil.formatTime((int) player.getCurrentPlaybackTime()));
        }
    }

    /**
     * Toggles playback and the two buttons. The cover image is hidden on the first resume, and
     * nothing in this method shows it again.
     */
    private void onCoverClick(ImageView coverView, View playButton) {
        ClickTracker.onClick(playButton);
        player.setVisibility(View.VISIBLE);
        if (player.isPlaying()) {
            player.pausePlayback();
            this.playButton.setVisibility(View.VISIBLE);
            barPlayButton.setImageResource(R.drawable.ls_course_bigplay);
        } else {
            player.resumePlayback();
            this.playButton.setVisibility(View.GONE);
            coverView.setVisibility(View.GONE);
            barPlayButton.setImageResource(R.drawable.ls_course_play_icon);
        }
    }

    /**
     * Delegates to the central button so both buttons share one toggle.
     */
    private void onBarPlayClick(View barPlayButton) {
        ClickTracker.onClick(barPlayButton);
        playButton.callOnClick();
    }

    @Override
    public void reload() {
        super.bindView(rootView, pageIndex, contentItem, pageContext);
        LSLogUtils.d("VideoPage reload");
    }

    @Override
    public void onPageStart(int index) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mediaController.isShowing()) {
            mediaController.hide();
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (pageIndex != position) {
            if (player != null && player.isPlaying()) {
                playButton.callOnClick();
            }
        }
    }

    @Override
    public void onPageDestroy(int index, View view) {
        LSLogUtils.d("VideoPage onPageDestroy");
        super.onPageDestroy(index, view);
        player.clearListeners();
    }

    /**
     * Bottom margin is 97dp when the bar is shown without the bottom bar, otherwise 23dp. The
     * params are new RelativeLayout params, so any layout rules from XML are replaced.
     */
    public void adjustBarPosition(boolean showBar, boolean willShowBottomBar) {
        if (mediaBar == null)
            return;

        int smallOffset = DensityUtils.dpToPx(23);
        int normalOffset = DensityUtils.dpToPx(97);
        LSLogUtils.d("Video adjustBarPosition y = " + mediaBar.getY() + " height = " + smallOffset);
        ViewGroup.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, showBar && !willShowBottomBar ? normalOffset : smallOffset);
        mediaBar.setLayoutParams(layoutParams);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.stopPlay2();
            player.clearListeners();
        }
    }

    @Override
    public void onStop() {
        stopAndShowCover();
    }

    /**
     * Pauses only a playing video, then restores the play button and big-play icon; the cover
     * image is not shown again here.
     */
    private void stopAndShowCover() {
        if (player != null && player.isPlaying()) {
            player.pausePlayback();
        }
        if (playButton != null) {
            playButton.setVisibility(View.VISIBLE);
        }
        if (barPlayButton != null) {
            barPlayButton.setImageResource(R.drawable.ls_course_bigplay);
        }
    }

    /**
     * Plays the video on from where it stands, as the play button does while it is paused.
     */
    public void resume() {
        // Does nothing while playing or before bindView has set the player and button.
        if (player != null && !player.isPlaying() && playButton != null) {
            playButton.callOnClick();
        }
    }

    public void setMediaBarVisible(boolean visible) {
        // Does nothing before bindView has found the bar.
        if (mediaBar != null) {
            mediaBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
