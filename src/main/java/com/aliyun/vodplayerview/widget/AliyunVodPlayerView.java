package com.aliyun.vodplayerview.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;
import com.aliyun.vodplayerview.player.LSAliPlayer;
import com.aliyun.vodplayerview.player.PlayerState;
import com.aliyun.vodplayerview.utils.NetWatchdog;
import com.aliyun.vodplayerview.view.control.ControlView;
import com.aliyun.vodplayerview.view.control.LSSeekBar;

/**
 * The video player view: a surface for the picture, an LSAliPlayer that plays into it and a control bar
 * (back, title, play/pause, seek, cast and rotate). Taps on the picture show or hide the control bar.
 */
public class AliyunVodPlayerView extends FrameLayout {
    /** Called when the cast (TV) button is pressed. */
    public interface ITVHelpListener {
        void onClick();
    }

    private final LSAliPlayer player;
    private final ControlView controlView;
    private final NetWatchdog netWatchdog;
    private IPlayer.OnStateChangedListener outStateChangedListener;
    private IPlayer.OnPreparedListener outPreparedListener;
    private ITVHelpListener tvHelpListener;
    private Drawable pointADrawable;
    private Drawable pointBDrawable;
    private boolean controlBarCanShow = true;
    private boolean settingMenuEnabled = true;
    private boolean hasVideoMirrorMode;
    private boolean inTV;
    private boolean pausedByStop;
    private boolean trackingTouch;

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SurfaceView surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controlView = new ControlView(context);
        addView(controlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        player = new LSAliPlayer(context, AliPlayerFactory.createAliPlayer(context), this);
        player.setOnPreparedListener(() -> {
            updateProgress();
            if (outPreparedListener != null) {
                outPreparedListener.onPrepared();
            }
        });
        player.setOnProgressInfoListener(position -> {
            if (!trackingTouch) {
                updateProgress();
            }
        });
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                player.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                player.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                player.setDisplay(null);
            }
        });
        surfaceView.setOnClickListener(v -> {
            if (controlBarCanShow) {
                controlView.setVisibility(controlView.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        controlView.setOnPlayClickListener(v -> {
            if (player.isPlaying()) {
                pause();
            } else {
                start();
            }
        });
        controlView.setOnTVClickListener(v -> {
            if (tvHelpListener != null) {
                tvHelpListener.onClick();
            }
        });
        controlView.setOnRotateClickListener(v -> {
            if (getContext() instanceof Activity) {
                Activity activity = (Activity) getContext();
                boolean portrait = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                activity.setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        controlView.getSeekBar().setOnSeekBarChangeListener(new LSSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(LSSeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(LSSeekBar seekBar) {
                trackingTouch = true;
            }

            @Override
            public void onStopTrackingTouch(LSSeekBar seekBar) {
                trackingTouch = false;
                seek(seekBar.getProgress());
            }
        });
        netWatchdog = new NetWatchdog(context);
    }

    private void updateProgress() {
        controlView.setProgress(player.getCurrentPosition(), getDuration());
    }

    /** Called by the player on each state change: updates the play button, then tells the listener. */
    public void onStateChanged(int newState) {
        PlayerState state = PlayerState.valueof(newState);
        updateViewState(state == PlayerState.started ? ControlView.PlayState.Playing : ControlView.PlayState.NotPlaying);
        if (state == PlayerState.completion) {
            controlView.setProgress(getDuration(), getDuration());
        }
        if (outStateChangedListener != null) {
            outStateChangedListener.onStateChanged(newState);
        }
    }

    public void updateViewState(ControlView.PlayState playState) {
        controlView.setPlayState(playState);
    }

    public void setLocalSource(UrlSource source) {
        player.reset();
        player.setDataSource(source);
        player.prepare();
    }

    public void setAutoPlay(boolean autoPlay) {
        player.setAutoPlay(autoPlay);
    }

    public void start() {
        if (!inTV) {
            player.start();
        }
    }

    public void pause() {
        player.pause();
    }

    public void rePlay() {
        player.replay();
    }

    public void seek(int position) {
        player.seekTo(position);
        if (player.getmPlayerState() == PlayerState.completion) {
            player.start();
        }
    }

    public int getDuration() {
        return (int) player.getDuration();
    }

    public PlayerState getPlayerState() {
        return player.getmPlayerState();
    }

    public LSAliPlayer getPlayer() {
        return player;
    }

    /** Leaving the screen pauses playback; onResume starts it again. */
    public void onStop() {
        pausedByStop = player.isPlaying();
        player.pause();
        netWatchdog.stopWatch();
    }

    public void onResume() {
        netWatchdog.startWatch();
        if (pausedByStop) {
            pausedByStop = false;
            start();
        }
    }

    public void onDestroy() {
        netWatchdog.stopWatch();
        player.stop();
        player.release();
    }

    /** The view handles no keys itself: every key goes on to the activity. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    /** While the video plays on a TV, local playback pauses and the control bar hides. */
    public void setInTV(boolean inTV) {
        this.inTV = inTV;
        if (inTV) {
            player.pause();
            controlView.setVisibility(GONE);
        } else if (controlBarCanShow) {
            controlView.setVisibility(VISIBLE);
        }
    }

    public void setTitle(String title) {
        controlView.setTitle(title);
    }

    public void setThemeColor(int color) {
        controlView.getSeekBar().setProgressColor(color);
    }

    public void setProgressDrawable(Drawable progress, Drawable secondary) {
        controlView.getSeekBar().setProgressDrawable(progress);
    }

    public void setABDrawable(Drawable pointA, Drawable pointB) {
        pointADrawable = pointA;
        pointBDrawable = pointB;
    }

    public void setControlBarCanShow(boolean canShow) {
        controlBarCanShow = canShow;
        controlView.setVisibility(canShow ? VISIBLE : GONE);
    }

    /** Forbids dragging the seek bar. */
    public void setForbidSpeedOrDrag(boolean forbid) {
        controlView.getSeekBar().setToutchEnable(!forbid);
    }

    public void setHasLoopPlay(boolean loop) {
        player.setLoop(loop);
    }

    public void setSettingMenuStatus(boolean enabled) {
        settingMenuEnabled = enabled;
    }

    public void setIshasVideoMirroMode(boolean hasMirrorMode) {
        hasVideoMirrorMode = hasMirrorMode;
        if (!hasMirrorMode) {
            player.setMirrorMode(IPlayer.MirrorMode.MIRROR_MODE_NONE);
        }
    }

    public void setRotateButtonVisible(int visibility) {
        controlView.setRotateButtonVisible(visibility);
    }

    public void setBackClickListener(View.OnClickListener listener) {
        controlView.setOnBackClickListener(listener);
    }

    public void setTVHelpListener(ITVHelpListener listener) {
        tvHelpListener = listener;
    }

    public void setNetChangeListener(NetWatchdog.NetChangeListener listener) {
        netWatchdog.setNetChangeListener(listener);
        netWatchdog.startWatch();
    }

    public void setOnStateChangedListener(IPlayer.OnStateChangedListener listener) {
        outStateChangedListener = listener;
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        outPreparedListener = listener;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        player.setOnErrorListener(listener);
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        player.setOnCompletionListener(listener);
    }

    public void setOnFirstFrameStartListener(IPlayer.OnRenderingStartListener listener) {
        player.setOnRenderingStartListener(listener);
    }
}
