// Stands for: Aliyun player SDK (the native player behind AliPlayer): no decoder; keeps the player's state,
// position and settings and calls its listeners on the main thread.
package com.aliyun.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.BitStreamSource;
import com.aliyun.player.source.LiveSts;
import com.aliyun.player.source.StsInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.player.source.VidMps;
import com.aliyun.player.source.VidSts;
import com.aliyun.player.videoview.AliDisplayView;
import com.cicada.player.utils.media.DrmCallback;

import java.io.File;

class LocalAliPlayer implements AliPlayer {
    private static final long TICK_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::onTick;

    private int state = IPlayer.idle;
    private UrlSource source;
    private long duration;
    private long basePosition;
    private long startedAt;
    private boolean renderedFirstFrame;
    private boolean released;

    private boolean autoPlay;
    private boolean loop;
    private boolean mute;
    private float speed = 1f;
    private float volume = 1f;
    private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;
    private MirrorMode mirrorMode = MirrorMode.MIRROR_MODE_NONE;
    private RotateMode rotateMode = RotateMode.ROTATE_0;
    private PlayerConfig config = new PlayerConfig();
    private String preferPlayerName = "";

    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnErrorListener onError;
    private OnInfoListener onInfo;
    private OnStateChangedListener onStateChanged;
    private OnSeekCompleteListener onSeekComplete;
    private OnRenderingStartListener onRenderingStart;
    private OnTrackChangedListener onTrackChanged;

    LocalAliPlayer(Context context) {
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        if (onStateChanged != null) {
            onStateChanged.onStateChanged(newState);
        }
    }

    private void info(InfoCode code, long value) {
        if (onInfo != null) {
            InfoBean bean = new InfoBean();
            bean.setCode(code);
            bean.setExtraValue(value);
            onInfo.onInfo(bean);
        }
    }

    private void fail(ErrorCode code, String msg) {
        handler.removeCallbacks(tick);
        setState(IPlayer.error);
        if (onError != null) {
            ErrorInfo info = new ErrorInfo();
            info.setCode(code);
            info.setMsg(msg);
            onError.onError(info);
        }
    }

    /** Current position in ms: the base position plus the time played since the last start. */
    private long position() {
        long pos = basePosition;
        if (state == IPlayer.started) {
            pos += (long) ((SystemClock.uptimeMillis() - startedAt) * speed);
        }
        return duration > 0 ? Math.min(pos, duration) : pos;
    }

    private void onTick() {
        if (state != IPlayer.started) {
            return;
        }
        long pos = position();
        info(InfoCode.CurrentPosition, pos);
        if (duration > 0 && pos >= duration) {
            basePosition = duration;
            setState(IPlayer.completion);
            if (onCompletion != null) {
                onCompletion.onCompletion();
            }
            if (loop && state == IPlayer.completion) {
                basePosition = 0;
                info(InfoCode.LoopingStart, 0);
                start();
            }
            return;
        }
        handler.postDelayed(tick, TICK_MS);
    }

    /** Reads the duration of a local file; network addresses are not opened. */
    private static long probeDuration(String uri) {
        String path = uri;
        if (uri.startsWith("file://")) {
            path = Uri.parse(uri).getPath();
        }
        if (path == null || !new File(path).isFile()) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void setDataSource(UrlSource urlSource) {
        source = urlSource;
        duration = 0;
        basePosition = 0;
        renderedFirstFrame = false;
        setState(IPlayer.initalized);
    }

    @Override
    public void prepare() {
        handler.post(() -> {
            if (released) {
                return;
            }
            if (source == null || source.getUri() == null || source.getUri().isEmpty()) {
                fail(ErrorCode.ERROR_DATASOURCE_EMPTYURL, "no data source");
                return;
            }
            duration = probeDuration(source.getUri());
            basePosition = 0;
            setState(IPlayer.prepared);
            if (onPrepared != null) {
                onPrepared.onPrepared();
            }
            if (autoPlay && state == IPlayer.prepared) {
                start();
                info(InfoCode.AutoPlayStart, 0);
            }
        });
    }

    @Override
    public void start() {
        if (state != IPlayer.prepared && state != IPlayer.paused && state != IPlayer.completion) {
            return;
        }
        if (state == IPlayer.completion) {
            basePosition = 0;
        }
        startedAt = SystemClock.uptimeMillis();
        setState(IPlayer.started);
        if (!renderedFirstFrame) {
            renderedFirstFrame = true;
            if (onRenderingStart != null) {
                onRenderingStart.onRenderingStart();
            }
        }
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
    }

    @Override
    public void pause() {
        if (state != IPlayer.started) {
            return;
        }
        basePosition = position();
        handler.removeCallbacks(tick);
        setState(IPlayer.paused);
    }

    @Override
    public void stop() {
        if (state == IPlayer.idle || state == IPlayer.stopped) {
            return;
        }
        basePosition = position();
        handler.removeCallbacks(tick);
        setState(IPlayer.stopped);
    }

    @Override
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        source = null;
        duration = 0;
        basePosition = 0;
        setState(IPlayer.idle);
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        released = true;
        state = IPlayer.idle;
    }

    @Override
    public void reload() {
        if (source != null) {
            prepare();
        }
    }

    @Override
    public void seekTo(long ms) {
        seekTo(ms, SeekMode.Inaccurate);
    }

    @Override
    public void seekTo(long ms, SeekMode seekMode) {
        long target = Math.max(0, duration > 0 ? Math.min(ms, duration) : ms);
        basePosition = target;
        startedAt = SystemClock.uptimeMillis();
        handler.post(() -> {
            info(InfoCode.CurrentPosition, position());
            if (onSeekComplete != null) {
                onSeekComplete.onSeekComplete();
            }
        });
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public MediaInfo getMediaInfo() {
        if (state == IPlayer.idle || source == null) {
            return null;
        }
        MediaInfo info = new MediaInfo();
        info.setDuration((int) duration);
        info.setTitle(source.getTitle());
        info.setCoverUrl(source.getCoverPath());
        return info;
    }

    private void unsupportedSource() {
        source = null;
        handler.post(() -> fail(ErrorCode.ERROR_UNKNOWN, "VOD service not available"));
    }

    @Override
    public void setDataSource(BitStreamSource source) {
        unsupportedSource();
    }

    @Override
    public void setDataSource(VidSts source) {
        unsupportedSource();
    }

    @Override
    public void setDataSource(VidAuth source) {
        unsupportedSource();
    }

    @Override
    public void setDataSource(VidMps source) {
        unsupportedSource();
    }

    @Override
    public void setDataSource(LiveSts source) {
        unsupportedSource();
    }

    @Override
    public TrackInfo currentTrack(int vodGroupIndex) {
        return null;
    }

    @Override
    public TrackInfo currentTrack(TrackInfo.Type trackType) {
        return null;
    }

    @Override
    public void selectTrack(int vodGroupIndex) {
        selectTrack(vodGroupIndex, false);
    }

    @Override
    public void selectTrack(int vodGroupIndex, boolean accurate) {
        if (onTrackChanged != null) {
            TrackInfo track = new TrackInfo();
            track.index = vodGroupIndex;
            ErrorInfo error = new ErrorInfo();
            error.setMsg("no track " + vodGroupIndex);
            handler.post(() -> onTrackChanged.onChangedFail(track, error));
        }
    }

    @Override
    public String getCacheFilePath(String url) {
        return null;
    }

    @Override
    public String getCacheFilePath(String vid, String format, String definition, int previewTime) {
        return null;
    }

    @Override public void addExtSubtitle(String url) { }
    @Override public void clearScreen() { }
    @Override public void enableHardwareDecoder(boolean enable) { }
    @Override public PlayerConfig getConfig() { return config; }
    @Override public void setConfig(PlayerConfig config) { this.config = config; }
    @Override public MirrorMode getMirrorMode() { return mirrorMode; }
    @Override public void setMirrorMode(MirrorMode mode) { mirrorMode = mode; }
    @Override public RotateMode getRotateMode() { return rotateMode; }
    @Override public void setRotateMode(RotateMode mode) { rotateMode = mode; }
    @Override public ScaleMode getScaleMode() { return scaleMode; }
    @Override public void setScaleMode(ScaleMode mode) { scaleMode = mode; }
    @Override public long getNativeContextAddr() { return 0; }
    @Override public Object getOption(Option option) { return null; }
    @Override public String getPlayerName() { return preferPlayerName; }
    @Override public void setPreferPlayerName(String name) { preferPlayerName = name; }
    @Override public String getPropertyString(PropertyKey key) { return ""; }
    @Override public float getSpeed() { return speed; }

    @Override
    public void setSpeed(float speed) {
        basePosition = position();
        startedAt = SystemClock.uptimeMillis();
        this.speed = speed;
    }

    @Override public int getVideoHeight() { return 0; }
    @Override public int getVideoRotation() { return 0; }
    @Override public int getVideoWidth() { return 0; }
    @Override public float getVolume() { return volume; }
    @Override public void setVolume(float volume) { this.volume = volume; }
    @Override public void invokeComponent(String component) { }
    @Override public boolean isAutoPlay() { return autoPlay; }
    @Override public void setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; }
    @Override public boolean isLoop() { return loop; }
    @Override public void setLoop(boolean loop) { this.loop = loop; }
    @Override public boolean isMute() { return mute; }
    @Override public void setMute(boolean mute) { this.mute = mute; }
    @Override public void redraw() { }
    @Override public void selectExtSubtitle(int trackIndex, boolean select) { }
    @Override public void sendCustomEvent(String event) { }
    @Override public void setCacheConfig(CacheConfig cacheConfig) { }
    @Override public void setDefaultBandWidth(int bandWidth) { }
    @Override public void setDisplay(SurfaceHolder holder) { }
    @Override public void setDisplayView(AliDisplayView view) { }
    @Override public void setDrmCallback(DrmCallback callback) { }
    @Override public void setFastStart(boolean fastStart) { }
    @Override public void setFilterConfig(FilterConfig filterConfig) { }
    @Override public void setFilterInvalid(String target, boolean invalid) { }
    @Override public void setIPResolveType(IPResolveType type) { }
    @Override public void setMaxAccurateSeekDelta(int delta) { }
    @Override public void setOnChooseTrackIndexListener(OnChooseTrackIndexListener l) { }
    @Override public void setOnCompletionListener(OnCompletionListener l) { onCompletion = l; }
    @Override public void setOnErrorListener(OnErrorListener l) { onError = l; }
    @Override public void setOnInfoListener(OnInfoListener l) { onInfo = l; }
    @Override public void setOnLoadingStatusListener(OnLoadingStatusListener l) { }
    @Override public void setOnPreRenderFrameCallback(OnPreRenderFrameCallback l) { }
    @Override public void setOnPreparedListener(OnPreparedListener l) { onPrepared = l; }
    @Override public void setOnRenderFrameCallback(OnRenderFrameCallback l) { }
    @Override public void setOnRenderingStartListener(OnRenderingStartListener l) { onRenderingStart = l; }
    @Override public void setOnReportEventListener(OnReportEventListener l) { }
    @Override public void setOnSeekCompleteListener(OnSeekCompleteListener l) { onSeekComplete = l; }
    @Override public void setOnSeiDataListener(OnSeiDataListener l) { }
    @Override public void setOnSnapShotListener(OnSnapShotListener l) { }
    @Override public void setOnStateChangedListener(OnStateChangedListener l) { onStateChanged = l; }
    @Override public void setOnSubtitleDisplayListener(OnSubtitleDisplayListener l) { }
    @Override public void setOnTrackChangedListener(OnTrackChangedListener l) { onTrackChanged = l; }
    @Override public void setOnTrackReadyListener(OnTrackReadyListener l) { }
    @Override public void setOnVideoRenderedListener(OnVideoRenderedListener l) { }
    @Override public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) { }
    @Override public void setOnVerifyTimeExpireCallback(OnVerifyTimeExpireCallback callback) { }
    @Override public void setRenderFrameCallbackConfig(RenderFrameCallbackConfig config) { }
    @Override public void setStreamDelayTime(int index, int time) { }
    @Override public void setSurface(Surface surface) { }
    @Override public void setTraceId(String traceId) { }
    @Override public void setVideoBackgroundColor(int color) { }
    @Override public void setVideoTag(int[] tags) { }
    @Override public void snapshot() { }
    @Override public void surfaceChanged() { }
    @Override public void updateFilterConfig(String target, FilterConfig.FilterOptions options) { }
    @Override public void updateStsInfo(StsInfo stsInfo) { }
    @Override public void updateVidAuth(VidAuth vidAuth) { }
}
