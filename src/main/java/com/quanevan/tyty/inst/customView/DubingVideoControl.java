/*
 * Playback control overlay for a video player: play, pause, fullscreen toggle, exit-fullscreen, a
 * seek bar, and position and duration labels in large and small forms. It does no playback itself;
 * each button, scrub event and gesture is forwarded to one ControlListener, which may be null. The
 * bottom bar hides itself 5 seconds after it is last shown, and each button press or scrub end
 * restarts that timer. Touches on the whole view go through a GestureDetector that toggles the bar
 * on single tap, reports double taps, and turns scrolls into horizontal, left-half vertical or
 * right-half vertical distances, locked to one kind until the finger lifts.
 */
package com.quanevan.tyty.inst.customView;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.TimeBar;

import tracking.ClickTracker;

public class DubingVideoControl extends RelativeLayout {


    private ViewGroup rootLayout;
    private ViewGroup bottomOptions;
    private ImageButton screenModeButton;
    private ImageView exitFullButton;
    private TextView durationView;
    private TextView positionView;
    private DefaultTimeBar timeBar;
    private View pauseButton;
    private View playButton;
    private TextView positionViewSmall;
    private TextView durationViewSmall;

    // 自动隐藏
    private Handler handler = new Handler(Looper.getMainLooper());
    private long hideDelayMillis = 5000L; // 5秒
    private Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            showControls(false);
        }
    };

    // 手势
    private boolean gestureEnabled = true;
    private GestureDetector gestureDetector;
    private boolean rightScrolling = false;
    private boolean leftScrolling = false;
    private boolean horizontalScrolling = false;

    // 是否响应双击
    private boolean doubleTapEnabled = true;

    /**
     * buttonsize makes the play, pause and fullscreen buttons square; isShown true selects the
     * small time labels; tabheight sets the bottom bar height.
     */
    public void updateLayout(int tabheight, int buttonsize,boolean isShown) {
        setOptionButtonSize(buttonsize);
        setPlayTextView(isShown);
        setBottomLayoutHeight(tabheight);
    }


    private void setBottomLayoutHeight(int tabheight) {
        // New params replace the old ones entirely; gravity only takes effect when the bar's
        // parent is a FrameLayout.
        AutoFrameLayout.LayoutParams params = new AutoFrameLayout.LayoutParams(AutoFrameLayout.LayoutParams.MATCH_PARENT, tabheight);
        params.gravity = Gravity.BOTTOM;
        bottomOptions.setLayoutParams(params);
    }

    private void setOptionButtonSize(int size) {
        setButtonSize(playButton, size);
        setButtonSize(pauseButton, size);
        setButtonSize(screenModeButton, size);
    }

    private void setButtonSize(View view, int size) {
        if (view != null) {
            // Replaces any existing params with a square size, dropping margins or weights set in
            // the layout file.
            ViewGroup.LayoutParams params = new AutoLinearLayout.LayoutParams(size, size);
            view.setLayoutParams(params);
        }
    }

    // hide 为 true 时只显示小号计时，否则只显示大号计时
    private void setPlayTextView(boolean hide) {
        positionView.setVisibility(hide ? View.GONE : View.VISIBLE);
        positionViewSmall.setVisibility(hide ? View.VISIBLE : View.GONE);

        durationView.setVisibility(hide ? View.GONE : View.VISIBLE);
        durationViewSmall.setVisibility(hide ? View.VISIBLE : View.GONE);
    }


    private ControlListener listener;


    public interface ControlListener {

        void onSeekStart(TimeBar timeBar, long positionMs);

        void onSeekMove(TimeBar timeBar, long positionMs);

        void onSeekEnd(TimeBar timeBar, long positionMs, boolean canceled);

        void onPause();

        void onPlay();

        void onFullScreenToggle();


        // tap
        void onDoubleTap();

        void onGestureEnd();


        // scroll
        void onHorizontalDistance(float downX, float upX);

        void onLeftVerticalDistance(float downY, float upY);

        void onRightVerticalDistance(float downY, float upY);
    }

    public DubingVideoControl(Context context) {
        this(context, null);
    }

    public DubingVideoControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DubingVideoControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.dubing_video_control_layout, this);

        bottomOptions = (ViewGroup) findViewById(R.id.ll_bottom_options);
        screenModeButton = (ImageButton) findViewById(R.id.iv_screen_mode);
        // The fullscreen and exit buttons both call onFullScreenToggle; the listener decides which
        // mode to switch to.
        screenModeButton.setOnClickListener(v -> onScreenModeClick(v));
        exitFullButton = (ImageView) findViewById(R.id.iv_exit_full);
        exitFullButton.setOnClickListener(v -> onExitFullClick(v));
        durationView = (TextView) findViewById(R.id.exo_duration);
        positionView = (TextView) findViewById(R.id.exo_position);
        durationViewSmall = (TextView) findViewById(R.id.exo_duration_small);
        positionViewSmall = (TextView) findViewById(R.id.exo_position_small);

        // Play and pause ids come from the shared common module's resources, not this module's.
        playButton = findViewById(com.quanevan.common.R.id.exo_play);
        playButton.setOnClickListener(v -> onPlayClick(v));


        pauseButton = findViewById(com.quanevan.common.R.id.exo_pause);
        pauseButton.setOnClickListener(v -> onPauseClick(v));

        timeBar = (DefaultTimeBar) findViewById(R.id.exo_progress);
        timeBar.addListener(new TimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(TimeBar timeBar, long position) {
                if (listener != null) {
                    listener.onSeekStart(timeBar, position);
                }
            }

            @Override
            public void onScrubMove(TimeBar timeBar, long position) {
                if (listener != null) {
                    listener.onSeekMove(timeBar, position);
                }
            }

            @Override
            public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                if (listener != null) {
                    listener.onSeekEnd(timeBar, position, canceled);
                }
                // Restarts the auto-hide timer, so the bar stays for another 5 seconds after
                // seeking.
                showControls(true);
            }
        });

        rootLayout = (ViewGroup) findViewById(R.id.fl_root);

        setupGestures();

        // Showing the bar here also schedules the first auto-hide.
        showControls(true);
    }

    private void onScreenModeClick(View v) {
        ClickTracker.onClick(v);
        if (listener != null) {
            listener.onFullScreenToggle();
        }
        showControls(true);
    }

    private void onExitFullClick(View v) {
        ClickTracker.onClick(v);
        if (listener != null) {
            listener.onFullScreenToggle();
        }
        showControls(true);
    }

    private void onPlayClick(View v) {
        ClickTracker.onClick(v);
        if (listener != null) {
            listener.onPlay();
        }
        showControls(true);
    }

    private void onPauseClick(View v) {
        ClickTracker.onClick(v);
        if (listener != null) {
            listener.onPause();
        }
        showControls(true);
    }


    private void setupGestures() {
        // 手势识别器
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

            // X of the latest down event; it decides the left or right half for vertical scrolls.
            private float downX;

            @Override
            public boolean onDown(MotionEvent e) {
                downX = e.getX();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Single tap toggles the bar; confirmed taps arrive only after the double-tap
                // window passes, so a double tap never toggles it.
                if (bottomOptions.getVisibility() == View.VISIBLE) {
                    showControls(false);
                } else {
                    showControls(true);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null && doubleTapEnabled) {
                    listener.onDoubleTap();
                }
                return true;
            }

            // 加入 水平 + 垂直方向的限定
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // e1 is the original down while distanceX and distanceY are only the step since
                // the previous scroll event, so the distances reported below run from the gesture
                // start.
                if (!gestureEnabled) return false;
                if (e1 == null || e2 == null) return false;

                // Horizontal mode starts only if no vertical mode has begun; once set, it stays
                // for the rest of the gesture even if later steps are mostly vertical.
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    if (!leftScrolling && !rightScrolling) {
                        horizontalScrolling = true;
                    }
                } else {
                    boolean continuing = horizontalScrolling;
                }

                if (horizontalScrolling) {
                    float startX = e1.getX();
                    // The context must be an Activity for this cast to succeed.
                    int worldWidth = getScreenWidth((Activity) getContext());
                    // 不处理距离屏幕右侧 20dp 手势区域
                    if (startX > (worldWidth - dpToPx(getContext(), 20))) {
                        return true;
                    }

                    if (listener != null) {
                        listener.onHorizontalDistance(e1.getX(), e2.getX());
                    }
                } else {
                    // A vertical scroll picks a side from the down x; the flags set here also
                    // block a later switch to horizontal mode.
                    if (isLeftSide((Activity) getContext(), (int) downX)) {
                        leftScrolling = true;
                        if (listener != null) {
                            listener.onLeftVerticalDistance(e1.getY(), e2.getY());
                        }
                    } else if (isRightSide((Activity) getContext(), (int) downX)) {
                        rightScrolling = true;
                        if (listener != null) {
                            listener.onRightVerticalDistance(e1.getY(), e2.getY());
                        }
                    }

                }
                return true;
            }
        });

        // 设置触摸监听器
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int actionMasked = event.getAction();
                // Clears all scroll locks on lift or cancel so the next gesture picks its mode
                // afresh; the detector still sees every event after this.
                if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL) {
                    if (listener != null) {
                        listener.onGestureEnd();
                    }

                    rightScrolling = false;
                    leftScrolling = false;
                    horizontalScrolling = false;
                }
                gestureDetector.onTouchEvent(event);
                return true; // 返回true表示事件已被处理
            }
        });
    }

    private int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 20 dp at density 2.625 is 52.5, plus 0.5, truncated to 53.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Strict comparisons leave the exact middle on neither side: with width 1080, a downX of 540
     * is neither left nor right, so no vertical distance is reported.
     */
    private boolean isLeftSide(Activity activity, int downX) {
        int width = getScreenWidth(activity);
        int halfW = width / 2;
        return downX < halfW;
    }

    private boolean isRightSide(Activity activity, int downX) {
        int width = getScreenWidth(activity);
        int halfW = width / 2;
        return downX > halfW;
    }


    /**
     * Removing the pending runnable before posting means only one hide is ever queued, so repeated
     * shows just push the hide 5 seconds out.
     */
    private void showControls(boolean shown) {
        if (shown) {
            bottomOptions.setVisibility(View.VISIBLE);
            handler.removeCallbacks(hideControlsRunnable);
            handler.postDelayed(hideControlsRunnable, hideDelayMillis);
        } else {
            handler.removeCallbacks(hideControlsRunnable);
            bottomOptions.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the pending hide without changing visibility, so a shown bar stays until it is tapped
     * away or resetAutoHide runs.
     */
    public void cancelAutoHide() {
        handler.removeCallbacks(hideControlsRunnable);
    }


    public void resetAutoHide() {
        showControls(true);
    }

    /**
     * Measures the full display width in pixels, not this view's width, so the halves and the edge
     * zone are relative to the display.
     */
    private int getScreenWidth(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public ImageButton getIvScreenMode() {
        return this.screenModeButton;
    }

    public ImageView getIvExitFull() {
        return exitFullButton;
    }

    public TextView getDurationView() {
        return durationView;
    }

    public TextView getPositionView() {
        return positionView;
    }

    public TextView getDurationViewSmall() {
        return durationViewSmall;
    }

    public TextView getPositionViewSmall() {
        return positionViewSmall;
    }

    public View getPauseButton() {
        return pauseButton;
    }

    public View getPlayButton() {
        return playButton;
    }


    public DefaultTimeBar getTimeBar() {
        return timeBar;
    }


    /**
     * Affects scroll handling only; single taps still toggle the bar, and double taps depend on
     * setEnabledDoubleTap.
     */
    public void setGestureEnable(boolean gestureEnable) {
        this.gestureEnabled = gestureEnable;
    }

    public void setEnabledDoubleTap(boolean doubleTapEnable) {
        this.doubleTapEnabled = doubleTapEnable;
    }


    public void setListener(ControlListener listener) {
        this.listener = listener;
    }


}
