/*
 * A full-size layout that plays one Aliyun video source on a SurfaceView, with an optional
 * watermark layer and a cover image on top. The constructor builds the surface first, then the
 * watermark, the player and the cover, so the player can bind to the surface holder at once.
 * setLocalSource clears the old source and prepares the new one; the prepared callback loads media
 * info and the cover, and the first rendered frame hides the cover. On completion the player
 * replays, so playback loops. ProgressHandler polls the playback position and reports it through
 * SeekCallback until the timer is stopped.
 */
package com.quanevan.tyty.inst.ui.opw.ui.step;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.vodplayerview.player.LSAliPlayer;
import com.aliyun.vodplayerview.player.PlayerState;
import com.aliyun.vodplayerview.utils.ImageLoader;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.aliyun.vodplayerview.widget.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.customview.WaterMarkView;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Displays videos from aliyun
 */
public class AliPlayerView extends AutoRelativeLayout {

    /**
     * Set to null by release, so every public method checks it before use and becomes a no-op
     * after release.
     */
    private LSAliPlayer player;
    private UrlSource urlSource;
    private SurfaceView surfaceView;
    private ImageView coverView;

    /**
     * The prepared, rendering-start and completion listeners are read when the player event fires,
     * so they can be set at any time; the error and seek-complete listeners are handed straight to
     * the player by their setters.
     */
    private IPlayer.OnPreparedListener preparedListener;
    private IPlayer.OnErrorListener errorListener;
    private IPlayer.OnRenderingStartListener renderingStartListener;
    private IPlayer.OnSeekCompleteListener seekCompleteListener;
    private IPlayer.OnCompletionListener completionListener;
    /**
     * Receives each polled position; while it is null the progress loop does not re-arm itself.
     */
    private SeekCallback seekCallback;


    /**
     * Cached for the current source; clearAllSource nulls it so the next prepare fetches fresh
     * info from the player.
     */
    private MediaInfo mediaInfo;


    private int currentState = 0;

    private AliyunScreenMode screenMode = AliyunScreenMode.Full;

    private boolean inSeek = false;

    private boolean loading = false;

    /**
     * Created before the sub-views so the progress timer can be used from the moment the view
     * exists.
     */
    private final ProgressHandler progressHandler;

    public AliPlayerView(@NonNull Context context) {
        this(context, null);
    }

    public AliPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The surface must exist before initAliVcPlayer, which binds the player to its holder; the
     * cover is added last so it draws above the surface and the watermark.
     */
    public AliPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttra) {
        super(context, attrs, defStyleAttra);
        this.progressHandler = new ProgressHandler(this);
        initSurfaceView();
        initWatermarkView();
        initAliVcPlayer();
        initCoverView();
    }

    private void initWatermarkView() {
        // Reads a global user flag, so whether the watermark appears is fixed when the view is
        // constructed.
        if (com.quanevan.common.app.AppContext.instance.userInfo.hasUserWaterMark) {
            addSubView(new WaterMarkView(getContext()));
        }
    }

    private void initCoverView() {
        coverView = new ImageView(getContext());
        coverView.setId(R.id.custom_id_min);
        addSubView(coverView);
    }

    private void initSurfaceView() {
        // Built with the application context rather than the view's own context.
        surfaceView = new SurfaceView(getContext().getApplicationContext());
        addSubView(surfaceView);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // Reattaches the new holder and redraws so the current frame reappears after the
                // surface is recreated.
                if (player != null) {
                    player.setDisplay(surfaceHolder);
                    player.redraw();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                // 当surface尺寸变化时调用
                if (player != null) {
                    player.redraw();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // Detaches the display so the player stops using a surface that no longer exists.
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
    }

    private void addSubView(View view) {
        // Every layer fills the parent, so they stack exactly on top of each other.
        this.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 移除所有的播放地址
     */
    private void clearAllSource() {
        // Does not check for null; its only caller, setLocalSource, returns early when the player
        // is gone.
        player.reset();
        urlSource = null;
        mediaInfo = null;
    }

    /**
     * 重置状态参数
     */
    private void reset() {
        loading = false;
        inSeek = false;
    }

    public void release() {
        // Stops playback and the progress polling before releasing, then nulls the player so later
        // calls are ignored.
        stop();
        stopProgressUpdateTimer();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void replay() {
        if (player != null) {
            player.replay();
        }
    }

    public void pause() {
        if (player == null) return;

        PlayerState state = player.getmPlayerState();
        // Pauses only when the player reports started or is playing, but the progress timer below
        // is stopped in every case.
        if (state == PlayerState.started || (this.isPlaying())) {
            player.pause();
        }
        stopProgressUpdateTimer();
    }

    public void seek(int ms) {
        if (player != null) {
            player.seekTo(ms);
        }
    }

    public void setCoverUri(String url) {
        if (coverView == null || TextUtils.isEmpty(url)) return;

        // Loads the cover asynchronously and shows it only while nothing is playing, so the cover
        // does not cover a running video.
        new ImageLoader(coverView).loadAsync(url);
        coverView.setVisibility(this.isPlaying() ? GONE : VISIBLE);
    }

    public void setLocalSource(UrlSource source) {
        if (player == null) return;

        // Resets the player and drops the cached source and media info before setting the new
        // source, so the next prepared callback sees an empty cache.
        clearAllSource();
        reset();

        this.urlSource = source;
        String uri = urlSource.getUri();
        File file = new File(uri);
        player.setDataSource(source);
        if (file.exists()) {
            prepareSource();
        } else {
            prepareSource();
        }
    }

    public void setVolume(float v) {
        if (player == null) return;
        player.setVolume(v);
    }

    public void start() {
        if (player == null) return;
        // The progress timer is started even when the player state does not allow start to be
        // called.
        startProgressUpdateTimer();
        PlayerState state = player.getmPlayerState();
        if (state == PlayerState.paused || state == PlayerState.prepared || (this.isPlaying())) {
            player.start();
        }
    }

    public void startProgressUpdateTimer() {
        if (progressHandler != null) {
            // Clears any queued tick first, then posts one immediate and one 60 ms delayed tick,
            // so repeated calls never stack more ticks.
            progressHandler.removeMessages(0);
            progressHandler.sendEmptyMessage(0);
            progressHandler.sendEmptyMessageDelayed(0, 60);
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    public void stopProgressUpdateTimer() {
        if (progressHandler != null) {
            progressHandler.removeMessages(0);
        }
    }

    private void initAliVcPlayer() {
        // The third argument is passed as null to the wrapper.
        player = new LSAliPlayer(getContext(), AliPlayerFactory.createAliPlayer(getContext()),null);
        player.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                if (player == null) return;
                // Fills the media info cache before its cover URL is read on the next line; the
                // change flag that generateMediaInfo returns is ignored here.
                generateMediaInfo();
                setCoverUri(mediaInfo.getCoverUrl());
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
        // errorListener is still null during construction; setOnErrorListener sets it on the
        // player later.
        player.setOnErrorListener(errorListener);
        player.setOnSeekCompleteListener(seekCompleteListener);
        player.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // Stops polling, notifies the listener, then replays and restarts polling, so the
                // same source plays in a loop.
                stopProgressUpdateTimer();
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
                replay();
                startProgressUpdateTimer();
            }
        });
        player.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                // The first rendered frame replaces the cover image.
                coverView.setVisibility(View.GONE);
                if (renderingStartListener != null) {
                    renderingStartListener.onRenderingStart();
                }
            }
        });
        player.setDisplay(surfaceView.getHolder());
    }

    /**
     * 刷新视频播放信息
     * @return 返回刷新信息后是否和之前的信息有区别。
     * 如果和之前的一样，说明历史信息已经生效。
     */
    private boolean generateMediaInfo() {
        // The media info is fetched from the player once per source and then kept. The result is true when
        // the info was first fetched, or the duration, title or cover URL differs from what is
        // stored. Only the duration is written back; for example, a stored 1000 ms against a
        // player duration of 1200 ms counts as a change and stores 1200.
        boolean empty = false;
        if (mediaInfo == null) {
            mediaInfo = player.getMediaInfo();
            empty = true;
        }
        boolean result = false;
        if (mediaInfo != null) {
            int duration = mediaInfo.getDuration();
            int mDuration = (int) player.getDuration();
            boolean isFirstRefresh = false;
            if (empty) {
                isFirstRefresh = true;
            } else if (duration != mDuration) {
                isFirstRefresh = true;
            }
            mediaInfo.setDuration(mDuration);

            String oldTitle = mediaInfo.getTitle();
            String title = getTitle(oldTitle);
            boolean isTitleChange = false;
            if (isFirstRefresh) {
                isTitleChange = true;
            } else if (!TextUtils.equals(title, oldTitle)) {
                isFirstRefresh = true;
                isTitleChange = true;
            }
            String oldPostUrl = mediaInfo.getCoverUrl();
            String url = getPostUrl(oldPostUrl);
            if (isTitleChange) {
                result = true;
            } else if (!TextUtils.equals(url, oldPostUrl)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Prefers the source's cover path and falls back to the given value when there is no source or
     * the path is empty; for example, with a cover path of "" and a current value "a.jpg", the
     * result is "a.jpg".
     */
    private String getPostUrl(String cur) {
        String url = cur;
        if (urlSource != null) {
            url = urlSource.getCoverPath();
        }
        if (TextUtils.isEmpty(url)) {
            url = cur;
        }
        return url;
    }

    /**
     * Same fallback as getPostUrl, applied to the title.
     */
    private String getTitle(String old) {
        String title = old;
        if (urlSource != null) {
            title = urlSource.getTitle();
        }
        if (TextUtils.isEmpty(title)) {
            title = old;
        }
        return title;
    }

    private void prepareSource() {
        player.prepare();
    }

    public ImageView getCoverView() {
        return coverView;
    }

    public long getCurrentPosition() {
        // Returns 0 after release, which is also the position the progress loop reports once the
        // player is gone.
        return player == null ? 0 : player.getCurrentPosition();
    }

    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    public void setInSeek(boolean inSeek) {
        this.inSeek = inSeek;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener onCompletionListener) {
        this.completionListener = onCompletionListener;
    }

    /**
     * Also applies the listener to the player at once, because the player got the field's earlier
     * value when it was created.
     */
    public void setOnErrorListener(IPlayer.OnErrorListener onErrorListener) {
        this.errorListener = onErrorListener;
        if (player != null) {
            player.setOnErrorListener(onErrorListener);
        }

    }

    /**
     * Only stored; the prepared wrapper reads it when preparation completes.
     */
    public void setOnPreparedListener(IPlayer.OnPreparedListener onPreparedListener) {
        this.preparedListener = onPreparedListener;

    }

    public void setOnRenderingStartListener(IPlayer.OnRenderingStartListener onRenderingStartListener) {
        this.renderingStartListener = onRenderingStartListener;

    }

    public void setOnSeekCallabck(SeekCallback callback) {
        this.seekCallback = callback;
    }

    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener onSeekCompleteListener) {
        this.seekCompleteListener = onSeekCompleteListener;
        if (player != null) {
            player.setOnSeekCompleteListener(onSeekCompleteListener);
        }
    }

    public interface SeekCallback {
        public void onSeekPosition(int position);
    }

    /**
     * Holds the view through a weak reference so queued ticks do not keep a discarded view in
     * memory.
     */
    private static class ProgressHandler extends Handler {

        private final WeakReference<AliPlayerView> viewRef;

        ProgressHandler(AliPlayerView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            AliPlayerView view = viewRef.get();
            // Each tick reports the current position and re-arms the timer; the loop ends when the
            // view has been collected, no callback is set, or stopProgressUpdateTimer removes the
            // queued ticks.
            if (view != null && view.seekCallback != null) {
                view.seekCallback.onSeekPosition((int) view.getCurrentPosition());
                view.startProgressUpdateTimer();
            }
        }
    }
}
