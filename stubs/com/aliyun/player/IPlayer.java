// Stands for: Aliyun player SDK (com.aliyun.player.IPlayer): the player interface, its listeners, modes and state codes.
package com.aliyun.player;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.videoview.AliDisplayView;
import com.cicada.player.utils.media.DrmCallback;

public interface IPlayer {
    int unknow = -1;
    int idle = 0;
    int initalized = 1;
    int prepared = 2;
    int started = 3;
    int paused = 4;
    int stopped = 5;
    int completion = 6;
    int error = 7;

    enum ScaleMode { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_TO_FILL }
    enum SeekMode { Accurate, Inaccurate }
    enum MirrorMode { MIRROR_MODE_NONE, MIRROR_MODE_HORIZONTAL, MIRROR_MODE_VERTICAL }
    enum RotateMode { ROTATE_0, ROTATE_90, ROTATE_180, ROTATE_270 }
    enum IPResolveType { IpResolveWhatEver, IpResolveV4, IpResolveV6 }
    enum Option { RenderFPS, DownloadBitrate, VideoBitrate, AudioBitrate }
    enum PropertyKey { RESPONSE_INFO, CONNECT_INFO }

    class RenderFrameCallbackConfig {
        public boolean mVideoDataAddr;
        public boolean mAudioDataAddr;
    }

    interface OnInfoListener { void onInfo(InfoBean infoBean); }
    interface OnTrackChangedListener {
        void onChangedSuccess(TrackInfo trackInfo);
        void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo);
    }
    interface OnStateChangedListener { void onStateChanged(int newState); }
    interface OnChooseTrackIndexListener { int onChooseTrackIndex(TrackInfo[] trackInfos); }
    interface OnCompletionListener { void onCompletion(); }
    interface OnErrorListener { void onError(ErrorInfo errorInfo); }
    interface OnLoadingStatusListener {
        void onLoadingBegin();
        void onLoadingProgress(int percent, float netSpeed);
        void onLoadingEnd();
    }
    interface OnPreRenderFrameCallback { boolean onPreRenderFrame(Object frameInfo); }
    interface OnPreparedListener { void onPrepared(); }
    interface OnRenderFrameCallback { boolean onRenderFrame(Object frameInfo); }
    interface OnRenderingStartListener { void onRenderingStart(); }
    interface OnReportEventListener { void onEventParam(java.util.Map<String, String> params); }
    interface OnSeekCompleteListener { void onSeekComplete(); }
    interface OnSeiDataListener { void onSeiData(int type, byte[] data); }
    interface OnSnapShotListener { void onSnapShot(android.graphics.Bitmap bitmap, int width, int height); }
    interface OnSubtitleDisplayListener {
        void onSubtitleExtAdded(int trackIndex, String url);
        void onSubtitleShow(int trackIndex, long id, String data);
        void onSubtitleHide(int trackIndex, long id);
        void onSubtitleHeader(int trackIndex, String header);
    }
    interface OnTrackReadyListener { void onTrackReady(MediaInfo mediaInfo); }
    interface OnVideoRenderedListener { void onVideoRendered(long timeMs, long pts); }
    interface OnVideoSizeChangedListener { void onVideoSizeChanged(int width, int height); }

    TrackInfo currentTrack(int vodGroupIndex);
    TrackInfo currentTrack(TrackInfo.Type trackType);
    void reset();
    void seekTo(long ms);
    void seekTo(long ms, SeekMode seekMode);
    void selectTrack(int vodGroupIndex);
    void selectTrack(int vodGroupIndex, boolean accurate);
    void setDataSource(UrlSource urlSource);
    void addExtSubtitle(String url);
    void clearScreen();
    void enableHardwareDecoder(boolean enable);
    PlayerConfig getConfig();
    long getDuration();
    MediaInfo getMediaInfo();
    MirrorMode getMirrorMode();
    long getNativeContextAddr();
    Object getOption(Option option);
    String getPlayerName();
    String getPropertyString(PropertyKey key);
    RotateMode getRotateMode();
    ScaleMode getScaleMode();
    float getSpeed();
    int getVideoHeight();
    int getVideoRotation();
    int getVideoWidth();
    float getVolume();
    void invokeComponent(String component);
    boolean isAutoPlay();
    boolean isLoop();
    boolean isMute();
    void pause();
    void prepare();
    void redraw();
    void release();
    void reload();
    void selectExtSubtitle(int trackIndex, boolean select);
    void sendCustomEvent(String event);
    void setAutoPlay(boolean autoPlay);
    void setCacheConfig(CacheConfig cacheConfig);
    void setConfig(PlayerConfig config);
    void setDefaultBandWidth(int bandWidth);
    void setDisplay(SurfaceHolder holder);
    void setDisplayView(AliDisplayView view);
    void setDrmCallback(DrmCallback callback);
    void setFastStart(boolean fastStart);
    void setFilterConfig(FilterConfig filterConfig);
    void setFilterInvalid(String target, boolean invalid);
    void setIPResolveType(IPResolveType type);
    void setLoop(boolean loop);
    void setMaxAccurateSeekDelta(int delta);
    void setMirrorMode(MirrorMode mode);
    void setMute(boolean mute);
    void setOnChooseTrackIndexListener(OnChooseTrackIndexListener l);
    void setOnCompletionListener(OnCompletionListener l);
    void setOnErrorListener(OnErrorListener l);
    void setOnInfoListener(OnInfoListener l);
    void setOnLoadingStatusListener(OnLoadingStatusListener l);
    void setOnPreRenderFrameCallback(OnPreRenderFrameCallback l);
    void setOnPreparedListener(OnPreparedListener l);
    void setOnRenderFrameCallback(OnRenderFrameCallback l);
    void setOnRenderingStartListener(OnRenderingStartListener l);
    void setOnReportEventListener(OnReportEventListener l);
    void setOnSeekCompleteListener(OnSeekCompleteListener l);
    void setOnSeiDataListener(OnSeiDataListener l);
    void setOnSnapShotListener(OnSnapShotListener l);
    void setOnStateChangedListener(OnStateChangedListener l);
    void setOnSubtitleDisplayListener(OnSubtitleDisplayListener l);
    void setOnTrackChangedListener(OnTrackChangedListener l);
    void setOnTrackReadyListener(OnTrackReadyListener l);
    void setOnVideoRenderedListener(OnVideoRenderedListener l);
    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l);
    void setPreferPlayerName(String name);
    void setRenderFrameCallbackConfig(RenderFrameCallbackConfig config);
    void setRotateMode(RotateMode mode);
    void setScaleMode(ScaleMode mode);
    void setSpeed(float speed);
    void setStreamDelayTime(int index, int time);
    void setSurface(Surface surface);
    void setTraceId(String traceId);
    void setVideoBackgroundColor(int color);
    void setVideoTag(int[] tags);
    void setVolume(float volume);
    void snapshot();
    void start();
    void stop();
    void surfaceChanged();
    void updateFilterConfig(String target, FilterConfig.FilterOptions options);
}
