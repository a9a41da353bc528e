/*
 * Provides the shared touch and progress logic for video player controller overlays; subclasses
 * show and hide their controls through showControlsImpl and hideControlsImpl. Touches pass through
 * a GestureDetector into tap, double-tap and scroll handling. Scrolls go to a VideoGestureHelper,
 * whose brightness, volume and seek callbacks drive two progress overlays and the seek bar.
 * updateProgress maps the playback position onto the seek bar, and seek bar releases and seek
 * gestures are turned back into times sent to the VodController. playMode picks the mapping: in
 * mode 1 the bar spans the whole duration, and in modes 2 and 3 it spans at most the last 7200
 * units of it. This class never assigns its view fields, such as seekBar and progressLayout.
 */
package com.quanevan.tyty.common.customView.Media.txplyer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.tyty.common.R;

import java.util.ArrayList;

import util.TimeFormatter;
import superplayer.VideoQuality;
import tracker.ClickTracker;

public abstract class TCVodControllerBase extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {

    protected LayoutInflater                inflater;
    protected VodController                 vodController;
    protected GestureDetector               gestureDetector;
    protected SuperPlayerProgressLayout     progressLayout;
    protected VideoProgressLayout           seekProgressLayout;
    private VideoGestureHelper              gestureHelper;
    protected VideoQuality                  selectedQuality;
    protected ArrayList<VideoQuality>       videoQualities;
    /**
     * While true, taps, double taps and scrolls are ignored and showControls does nothing;
     * hideControls still works.
     */
    protected boolean                       lockScreen = false;
    /**
     * Returned by onTouchEvent; when it is false the view declines ACTION_DOWN and so gets no
     * further events from that touch.
     */
    protected boolean                       returnEnabled = true;
    /**
     * 1 maps the seek bar linearly onto the whole duration, and 2 and 3 map it onto a window of at
     * most 7200 at the end; any other value makes a seek bar release do nothing.
     */
    protected int                           playMode;
    /**
     * Set by updateProgress, never negative, and in modes 2 and 3 raised to the current position;
     * previews, gesture seeks and mode 2 and 3 releases use it to turn bar positions into times.
     */
    protected long                          duration;
    protected long                          currentTime;
    private boolean                         controlsShowing;
    /**
     * False by default, so no touch reaches the gesture detector until setGestureEnable(true) is
     * called.
     */
    private boolean                         gestureEnabled;
    protected String                        title;
    public boolean                          seekEnabled = false;
    protected TextView                      currentTimeView;
    protected TextView                      durationView;
    protected SeekBar                       seekBar;
    protected LinearLayout                  bottomLayout;
    protected ProgressBar                   loadingView;

    /**
     * True while a gesture seek is being dragged. It stops updateProgress from moving the bar
     * under the finger. An ACTION_UP that applies the seek, or an ACTION_CANCEL, clears it.
     */
    private boolean                         seeking;

    protected Runnable hideControlsTask = new Runnable() {

        @Override
        public void run() {
            hideControls();
        }

    };

    /**************************      接口方法       *********************************/

    public interface VodController {
        /**
         * Implemented by the player. The base class calls getDuration, seekTo and resume, and the
         * float controller calls onFloatPositionChange, onFloatAction and onPlayerAction.
         */
        void        switchQuality(VideoQuality quality);
        void        setPlayRate(float speed);
        void        setFullScreen(boolean isFull);
        void        setMuted(boolean isMuted);
        void        onFloatPositionChange(int x, int y);
        void        onFloatAction(int action);
        void        toggleMute();
        float       getDuration();
        void        onPlayerAction(int action);
        void        setSeekable(boolean seekable);
        boolean     isLoop();
        boolean     isPlaying();
        boolean     isMirror();
        void        onCastToggled(boolean enabled);
        void        stopPlayback();
        void        seekTo(float time);
        float       getCurrentTime();
        void        onReplay();
        void        pause();
        void        resume();
        void        setLoop(boolean loop);
        void        setMirror(boolean isMirror);
    }

    public interface OnClickVideoStateListener {

    }

    /**
     * Hooks for subclasses, called after controlsShowing has been updated.
     */
    abstract void showControlsImpl();
    abstract void hideControlsImpl();
    public abstract void onPlayerTap();

    public TCVodControllerBase(@NonNull Context context) {
        super(context);
        initView();
    }

    public TCVodControllerBase(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TCVodControllerBase(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflater = LayoutInflater.from(this.getContext());
        gestureDetector = new GestureDetector(this.getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                // Each touch start hands the helper the view width and the bar's current position
                // before any scroll is reported.
                if (gestureHelper != null && gestureEnabled)
                    gestureHelper.reset(getWidth(), seekBar.getProgress());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (!lockScreen) {
                    toggleControls();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap always shows the controls rather than toggling them, reports
                // onPlayerTap and restarts the 7000 ms auto-hide.
                if (lockScreen) {
                    return false;
                }
                showControls();
                onPlayerTap();
                if (null != hideControlsTask) {
                    removeCallbacks(hideControlsTask);
                    postDelayed(hideControlsTask, 7000);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (lockScreen) {
                    return false;
                }
                // e1 may be null under GestureDetector's contract, so such scrolls are dropped
                // instead of being passed on.
                if (e1 == null || e2 == null) {
                    return false;
                }
                if (gestureHelper != null && progressLayout != null && gestureEnabled)
                    gestureHelper.handleScroll(progressLayout.getHeight(), e1, e2, distanceX, distanceY);
                return true;
            }

        });

        // With long press off, a finger that is held still and then moved still produces scroll
        // events instead of ending in a long press.
        gestureDetector.setIsLongpressEnabled(false);

        gestureHelper = new VideoGestureHelper(this.getContext());

        gestureHelper.setGestureListener(new VideoGestureHelper.GestureListener2() {

            @Override
            public void onBrightnessGesture(float brightness) {
                if (progressLayout != null) {
                    // The value is multiplied by 100 for the bar, so 0.42 gives 42.
                    progressLayout.setProgress((int) (brightness * 100));
                    progressLayout.setImageResource(R.drawable.brightness_w);
                    progressLayout.show();
                }
            }

            @Override
            public void onVolumeGesture(float percentage) {
                if (progressLayout != null) {
                    // 50 or more uses the higher icon, above 0 the lower icon, and 0 or less the
                    // muted icon; for example, 30 shows the lower icon and a bar at 30.
                    if (percentage >= 50) {
                        progressLayout.setImageResource(R.drawable.volume_higher_w);
                    } else if (percentage > 0) {
                        progressLayout.setImageResource(R.drawable.volume_lower_w);
                    } else {
                        progressLayout.setImageResource(R.drawable.volume_off_w);
                    }
                    progressLayout.setProgress((int) percentage);
                    progressLayout.show();
                }
            }

            @Override
            public void onSeekGesture(int percentage) {
                // Gesture seeks work only in mode 1 with an enabled bar. The value is a seek bar
                // position, clamped to 0 through max, and here it only previews; the actual seek
                // waits for ACTION_UP in onTouchEvent.
                if (seekProgressLayout != null && playMode == 1 && seekBar.isEnabled()) {
                    seeking = true;
                    if (percentage > seekBar.getMax()) {
                        percentage = seekBar.getMax();
                    }
                    if (percentage < 0) {
                        percentage = 0;
                    }
                    seekProgressLayout.show();
                    // For example, position 250 of max 1000 with duration 600 previews time 150.
                    float value = percentage / (float) seekBar.getMax();
                    long time = (long) (value * duration);
                    seekProgressLayout.setTimeText(TimeFormatter.formatTime(time) + " / "
                            + TimeFormatter.formatTime(duration));
                    if (seekBar != null) {
                        // Moving the bar here does not trigger the preview in onProgressChanged,
                        // because that method reacts only to changes with fromUser true.
                        seekBar.setProgress(percentage);
                    }
                }
            }

        });
    }

    public void setVodController(VodController vodController) {
        this.vodController = vodController;
    }

    public void hideControls() {
        // Works even with the screen locked, unlike showControls.
        controlsShowing = false;
        hideControlsImpl();
    }

    public void showControls() {
        if (!lockScreen) {
            controlsShowing = true;
            showControlsImpl();
        }
    }

    /**
     * Only the showing branch arms the 7000 ms auto-hide.
     */
    public void toggleControls() {
        if (controlsShowing) {
            hideControls();
        } else {
            showControls();
            if (null != hideControlsTask) {
                removeCallbacks(hideControlsTask);
                postDelayed(hideControlsTask, 7000);
            }
        }
    }

    public void setVideoQualityList(ArrayList<VideoQuality> qualities) {
        videoQualities = qualities;
    }

    public void setOnClickVideoStateListener(
            OnClickVideoStateListener onClickVideoStateListener) {
    }

    public void setLoadingVisible(boolean value) {
        if (loadingView != null) {
            loadingView.setVisibility(value? VISIBLE:GONE);
        }
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags in mode 1 show the time preview; bar moves made by updateProgress or by
        // gestures arrive with fromUser false.
        if (seekProgressLayout != null && fromUser && playMode == 1) {
            seekProgressLayout.show();
            // For example, progress 300 of max 1000 with duration 600 previews 180.
            float value = progress / (float) seekBar.getMax();
            long time = (long) (value * duration);
            seekProgressLayout.setTimeText(TimeFormatter.formatTime(time) + " / " +
                    TimeFormatter.formatTime(duration));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        ClickTracker.onStopTrackingTouch(seekBar);
        int progress = seekBar.getProgress();
        int max = seekBar.getMax();
        switch (playMode) {
            case 1:
                if (progress < 0 || progress > max) {
                    return;
                }
                // Mode 1 hides the bottom bar, converts the position using the player's own
                // duration rather than the duration field, then seeks and resumes; 250 of 1000
                // with a duration of 120 seeks to 30.
                setBottomVisible(false);
                float value = progress / (float) max;
                float duration = vodController.getDuration();
                int time = (int) (value * duration);
                vodController.seekTo(time);
                vodController.resume();
                break;

            case 2:
            case 3:
                // Modes 2 and 3 show the loading indicator and seek without calling resume.
                setLoadingVisible(true);
                // For example, progress 500 of 1000 with duration 600 gives 300. Above 7200 the
                // target is duration minus the remaining fraction of 7200, so duration 10000
                // gives 6400.
                int time2 = (int) (progress * this.duration / max);
                if (this.duration > 7200) {
                    // This reverses the window mapping in updateProgress: position 861 of 1000
                    // with duration 10000 gives 10000 minus 1000, or 9000, the position that
                    // produced 861 there.
                    time2 = (int) (this.duration - (7200 * (max - progress)) / max);
                }
                vodController.seekTo(time2);
                break;
        }
    }

    public void setBottomVisible(boolean value) {
        if (bottomLayout != null) {
            bottomLayout.setVisibility(value? VISIBLE:GONE);
        }
    }

    public void setSecondaryProgress(int i) {
        seekBar.setSecondaryProgress(i);
    }

    /**
     * 设置标题
     */
    public void setTitle(String t) {
        // Null and empty titles are both stored as an empty string.
        if (!TextUtils.isEmpty(t)) {
            title = t;
        } else {
            title = "";
        }
    }

    public void updateProgress(long current, long duration) {
        // A negative duration is stored as 0. The current time label is written before the range
        // check below, so it updates even when the bar does not.
        this.duration = duration < 0 ? 0 : duration;
        this.currentTime = current;
        if (currentTimeView != null) {
            currentTimeView.setText(TimeFormatter.formatTime(current));
        }
        // In mode 1 the fraction is current over duration, or 1 when duration is 0 or less, and 0
        // whenever current is 0; current 150 of 600 gives 0.25.
        float value = duration > 0? ((float) current / (float) duration):1f;
        if (current == 0) {
            value = 0;
        }
        switch (playMode) {
            case 2:
            case 3:
                // The stored duration is raised to current if it is smaller, and the bar shows
                // where current sits in a window of at most 7200 that ends at duration: duration
                // 10000 with current 9000 gives 1 minus 1000/7200, about 0.861, and duration 600
                // with current 300 gives 0.5.
                this.duration = this.duration > current? this.duration:current;
                long max = duration > 7200? 7200:duration;
                value = 1 - (float) (duration - current) / max;
                break;
        }
        // A fraction outside 0 to 1 leaves the bar and the duration label unchanged.
        if (value < 0 || value > 1) {
            return;
        }
        if (seekBar != null) {

            // For example, 0.25 on a bar with max 1000 rounds to 250; the duration label still
            // updates while a gesture seek holds the bar.
            int progress = Math.round(value * ((float) seekBar.getMax()));
            if (!seeking) {
                seekBar.setProgress(progress);
            }
            if (durationView != null) {
                durationView.setText(TimeFormatter.formatTime(this.duration));
            }
        }
    }

    /**
     * 设置是否锁屏
     */
    public void setLockScreen(boolean isLock) {
        // Toggling right after setting the flag hides visible controls when locking, because the
        // lock blocks showControls; unlocking with the controls hidden shows them and arms the
        // 7000 ms auto-hide.
        lockScreen = isLock;
        toggleControls();
    }

    public void setProgressDrawable(Drawable drawable) {
        seekBar.setProgressDrawable(drawable);
    }

    /**
     * 是否允许手动改变进度
     */
    public void setSeek(boolean isSeek) {
        // A disabled bar also blocks gesture seeks, which check isEnabled both while dragging and
        // on release.
        seekEnabled = isSeek;
        if (seekBar != null) {
            seekBar.setEnabled(isSeek);
        }
    }

    public void setGestureEnable(boolean enable) {
        gestureEnabled = enable;
    }

    public void setReturnClick(boolean enable) {
        returnEnabled = enable;
    }

    public void setSeekBarProgress(int progress) {
        if (seekBar == null) {
            return;
        }
        // Unlike updateProgress, this moves the bar even while a gesture seek is in progress.
        seekBar.setProgress(progress);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // With the screen locked or gestures off, no taps, double taps or scrolls are detected,
        // but the ACTION_UP check below still runs.
        if (!lockScreen && gestureEnabled) {
            if (gestureDetector != null)
                gestureDetector.onTouchEvent(event);
        }
        if (action == MotionEvent.ACTION_CANCEL) {
            seeking = false;
        }
        // The seek on release is linear over the duration field in every play mode: 500 of max
        // 1000 with duration 600 seeks to 300.
        if (action == MotionEvent.ACTION_UP && gestureHelper != null && gestureHelper.isVideoProgressChanged()) {
            // 如果手势对播放进度产生了影响，则根据进度来调整视频位置
            if (seekBar.isEnabled()) {
                int percentage = gestureHelper.getVideoProgress();
                // 防止越界
                if (percentage > seekBar.getMax()) {
                    percentage = seekBar.getMax();
                }
                if (percentage < 0) {
                    percentage = 0;
                }
                seekBar.setProgress(percentage);
                int time = (int) ((percentage * 1.0f / (float) seekBar.getMax()) * duration);
                if (null != vodController) {
                    vodController.seekTo(time);
                }
                // On a lift, seeking is cleared only on this path, which needs an enabled seek bar.
                seeking = false;
            }
        }
        return returnEnabled;
    }

}
