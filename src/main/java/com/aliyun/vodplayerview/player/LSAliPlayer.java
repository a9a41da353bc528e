/*
 * Wraps a caller-supplied AliPlayer and forwards most interface calls to it unchanged. The
 * constructor hooks the wrapped player's info, track-change and state listeners so this object
 * caches the last position, buffered value, definition and state. getCurrentPosition,
 * getBufferPercentage, getCurrentQuality, getmPlayerState and isPlaying read those caches rather
 * than querying the player. Info events also drive an optional progress listener and switch the
 * given player view to Playing when auto-play starts. Extra helpers set window brightness and the
 * system music volume, and replay re-prepares the player and then tells an optional replay
 * listener.
 */
package com.aliyun.vodplayerview.player;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.FilterConfig;
import com.aliyun.player.IPlayer;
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
import com.aliyun.vodplayerview.view.control.ControlView;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.cicada.player.utils.Logger;
import com.cicada.player.utils.media.DrmCallback;

/**
 * LSAliPlayer是阿里云AliPlayer的代理类，主要是操作的封装
 */

public class LSAliPlayer implements AliPlayer {
    /**
     * Used to fetch the AudioManager in the constructor and to reach the Logger singleton in
     * enableLog.
     */
    private Context mContext;
    /**
     * Every forwarding method delegates to this player. It is set once in the constructor, and
     * only getPlayerConfig checks it for null.
     */
    private AliPlayer lsAliPlayer;

    /**
     * 播放器的一些状态表示
     */
    private PlayerState mPlayerState = PlayerState.idle;
    /**
     * Extra value of the last CurrentPosition info event. reset() sets it back to 0.
     */
    private long mCurrentPosition;
    /**
     * Holds the extra value of the last BufferedPosition info event as received; nothing here
     * turns it into a percentage. reset() leaves it unchanged.
     */
    private long mCurrentBufferPercentage;
    /**
     * Definition of the last track switched to successfully. It is null until the first successful
     * switch, and a failed switch leaves it as it was.
     */
    private String vodDefinition;

    //进度回调相关
    private OnProgressInfoListener mOnProgressInfoListener;
    /**
     * Optional listener that replay() notifies after it issues prepare().
     */
    private OnRePlayListener mOutRePlayListener = null;

    //这里的AudioManager是用来操作系统音量的哦
    private AudioManager mAudioManager;

    /**
     * Sets aspect-fit scaling, then installs three listeners on the wrapped player that keep this
     * object's caches current. aliyunVodPlayerView may be null, in which case view updates are
     * skipped. The setOnInfoListener, setOnTrackChangedListener and setOnStateChangedListener
     * overrides below pass a new listener straight to the wrapped player without chaining it to
     * these.
     */
    public LSAliPlayer(Context context, AliPlayer aliyunlsAliPlayer, final AliyunVodPlayerView aliyunVodPlayerView) {
        this.lsAliPlayer = aliyunlsAliPlayer;
        this.lsAliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        this.mContext = context;
        lsAliPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                // Each event is tested against both codes separately, and only the matching code
                // updates its cache. Other codes change neither cache.
                if (infoBean.getCode() == InfoCode.CurrentPosition) {
                    mCurrentPosition = infoBean.getExtraValue();
                }
                if (infoBean.getCode() == InfoCode.BufferedPosition) {
                    mCurrentBufferPercentage = infoBean.getExtraValue();
                }

                //更新自动播放相关
                if (aliyunVodPlayerView != null) {
                    // Auto-play starts playback without a start() call from the view, so the
                    // view's play state is set here to match.
                    if (infoBean.getCode() == InfoCode.AutoPlayStart) {
                        aliyunVodPlayerView.updateViewState(ControlView.PlayState.Playing);
                    }
                }

                // Fires on every info event, not only on position events. It always reports the
                // cached position narrowed to int, so a buffer event repeats the last position.
                if (mOnProgressInfoListener != null) {
                    mOnProgressInfoListener.onProgress((int) mCurrentPosition);
                }

            }
        });
        lsAliPlayer.setOnTrackChangedListener(new IPlayer.OnTrackChangedListener() {
            @Override
            public void onChangedSuccess(TrackInfo trackInfo) {
                // Success is the only path that updates the cached definition, which
                // getCurrentQuality returns.
                vodDefinition = trackInfo.getVodDefinition();

            }

            @Override
            public void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo) {

            }
        });

        lsAliPlayer.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int newState) {
                if (aliyunVodPlayerView != null) {
                    // The view is notified with the raw state code before the cache below is
                    // updated. A getmPlayerState call made during that notification still sees the
                    // previous state.
                    aliyunVodPlayerView.onStateChanged(newState);
                }
                // Converts the raw code. Any code other than 0 to 6 or -1 is stored as error (see
                // PlayerState.valueof).
                mPlayerState = PlayerState.valueof(newState);
            }
        });
        // Serves getSystemCurrentVolume, getSystemMaxVolume and setSystemVolume, all on
        // STREAM_MUSIC.
        mAudioManager = (AudioManager) this.mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public TrackInfo currentTrack(int vodGroupIndex) {
        return lsAliPlayer.currentTrack(vodGroupIndex);
    }

    /**
     * Enabling turns on console logging and raises the level to debug. Disabling only turns
     * console logging off and leaves the level as it was.
     */
    public void enableLog(boolean enable) {
        Logger.getInstance(mContext).enableConsoleLog(enable);
        if (enable) {
            Logger.getInstance(mContext).setLogLevel(Logger.LogLevel.AF_LOG_LEVEL_DEBUG);
        }
    }

    @Override
    public String getCacheFilePath(String s) {
        return lsAliPlayer.getCacheFilePath(s);
    }


    /**
     * Null-safe variant of getConfig: it returns null when no wrapped player is set, where
     * getConfig would throw.
     */
    public PlayerConfig getPlayerConfig() {
        if (lsAliPlayer != null) {
            return lsAliPlayer.getConfig();
        } else {
            return null;
        }
    }

    /**
     * Only prepares the player and does not call start. The replay listener is notified as soon as
     * the prepare() call returns.
     */
    public void replay() {
        prepare();
        if (mOutRePlayListener != null) {
            mOutRePlayListener.replayStart();
        }
    }

    @Override
    public void reset() {
        lsAliPlayer.reset();
        // Clears the cached position so getCurrentPosition reads 0 until the next position event.
        // The buffered value, definition and state cache are kept.
        mCurrentPosition = 0;
    }

    @Override
    public void seekTo(long ms) {
        // This single-argument seek always uses accurate mode. The two-argument overload below
        // lets the caller choose the mode.
        lsAliPlayer.seekTo(ms, IPlayer.SeekMode.Accurate);
    }

    @Override
    public void selectTrack(int vodGroupIndex) {
        lsAliPlayer.selectTrack(vodGroupIndex);
    }


    @Override
    public void setDataSource(UrlSource urlSource) {
        lsAliPlayer.setDataSource(urlSource);
    }

    /**
     * 设置屏幕亮度
     *
     * @param activity
     */
    public void setScreenBrightness(Activity activity, int screenBrightness) {
        // Maps a 0 to 100 scale onto the window's 0 to 1 brightness. For example, 50 gives 0.5 and
        // 150 gives 1.5, which is clamped to 1. Zero or any negative value gives 0.01 rather than
        // 0.
        float brightness;
        if (screenBrightness > 0) {
            brightness = screenBrightness / 100.0F;
            if (brightness > 1) {
                brightness = 1;
            }
        } else {
            brightness = 0.01f;

        }
        Log.d("GestureView", "screenBrightness = " + brightness);
        // Brightness applies only to this activity's window, not to the system setting. The
        // changed layout params must be written back with setAttributes to take effect.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness;
        activity.getWindow().setAttributes(lp);
    }


    @Override
    public TrackInfo currentTrack(TrackInfo.Type trackType) {
        return lsAliPlayer.currentTrack(trackType);
    }

    @Override
    public String getCacheFilePath(String s, String s1, String s2, int i) {
        return lsAliPlayer.getCacheFilePath(s, s1, s2, i);
    }

    @Override
    public void seekTo(long ms, IPlayer.SeekMode seekMode) {
        lsAliPlayer.seekTo(ms, seekMode);
    }

    @Override
    public void selectTrack(int vodGroupIndex, boolean accurate) {
        lsAliPlayer.selectTrack(vodGroupIndex, accurate);
    }

    @Override
    public void setDataSource(BitStreamSource bitStreamSource) {
        lsAliPlayer.setDataSource(bitStreamSource);
    }

    @Override
    public void setDataSource(VidSts vidSts) {
        lsAliPlayer.setDataSource(vidSts);
    }

    @Override
    public void setDataSource(VidAuth vidAuth) {
        lsAliPlayer.setDataSource(vidAuth);
    }

    @Override
    public void setDataSource(VidMps vidMps) {
        lsAliPlayer.setDataSource(vidMps);
    }

    @Override
    public void setDataSource(LiveSts liveSts) {
        lsAliPlayer.setDataSource(liveSts);
    }

    @Override
    public void addExtSubtitle(String s) {
        lsAliPlayer.addExtSubtitle(s);
    }

    @Override
    public void clearScreen() {
        lsAliPlayer.clearScreen();
    }

    @Override
    public void enableHardwareDecoder(boolean b) {
        lsAliPlayer.enableHardwareDecoder(b);
    }

    /**
     * Returns the cached BufferedPosition value narrowed to int. It is not a fresh query, and it
     * stays 0 until the first buffer event arrives.
     */
    public int getBufferPercentage() {
        return (int) mCurrentBufferPercentage;
    }

    @Override
    public PlayerConfig getConfig() {
        return lsAliPlayer.getConfig();
    }

    /**
     * Value from the last CurrentPosition event, narrowed to int. It is not a fresh query of the
     * wrapped player.
     */
    public int getCurrentPosition() {
        return (int) mCurrentPosition;
    }

    /**
     * Returns null until a track change has succeeded.
     */
    public String getCurrentQuality() {
        return vodDefinition;
    }

    @Override
    public long getDuration() {
        return lsAliPlayer.getDuration();
    }

    /**
     * Calls made directly on the returned player bypass this wrapper. For example, a reset() on it
     * does not clear the cached position.
     */
    public AliPlayer getLsAliPlayer() {
        return lsAliPlayer;
    }

    @Override
    public MediaInfo getMediaInfo() {
        return lsAliPlayer.getMediaInfo();
    }

    @Override
    public IPlayer.MirrorMode getMirrorMode() {
        return lsAliPlayer.getMirrorMode();
    }

    @Override
    public long getNativeContextAddr() {
        return lsAliPlayer.getNativeContextAddr();
    }

    @Override
    public Object getOption(IPlayer.Option option) {
        return lsAliPlayer.getOption(option);
    }

    @Override
    public String getPlayerName() {
        return lsAliPlayer.getPlayerName();
    }

    @Override
    public String getPropertyString(IPlayer.PropertyKey propertyKey) {
        return lsAliPlayer.getPropertyString(propertyKey);
    }

    @Override
    public IPlayer.RotateMode getRotateMode() {
        return lsAliPlayer.getRotateMode();
    }

    @Override
    public IPlayer.ScaleMode getScaleMode() {
        return lsAliPlayer.getScaleMode();
    }

    @Override
    public float getSpeed() {
        return lsAliPlayer.getSpeed();
    }

    /**
     * Reads the device's music stream volume, not the player's own volume returned by getVolume.
     */
    public int getSystemCurrentVolume() {
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Upper bound for the index passed to setSystemVolume.
     */
    public int getSystemMaxVolume() {
        return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public int getVideoHeight() {
        return lsAliPlayer.getVideoHeight();
    }

    @Override
    public int getVideoRotation() {
        return lsAliPlayer.getVideoRotation();
    }

    @Override
    public int getVideoWidth() {
        return lsAliPlayer.getVideoWidth();
    }

    @Override
    public float getVolume() {
        return lsAliPlayer.getVolume();
    }

    /**
     * State from the last state-change callback, or idle before any callback has arrived.
     */
    public PlayerState getmPlayerState() {
        return mPlayerState;
    }

    @Override
    public void invokeComponent(String s) {
        lsAliPlayer.invokeComponent(s);
    }

    @Override
    public boolean isAutoPlay() {
        return lsAliPlayer.isAutoPlay();
    }

    @Override
    public boolean isLoop() {
        return lsAliPlayer.isLoop();
    }

    @Override
    public boolean isMute() {
        return lsAliPlayer.isMute();
    }

    /**
     * True only while the cached state is started. Paused, prepared, completion and every other
     * state give false.
     */
    public boolean isPlaying() {
        if (mPlayerState == PlayerState.started) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void pause() {
        lsAliPlayer.pause();
    }

    @Override
    public void prepare() {
        lsAliPlayer.prepare();
    }

    @Override
    public void redraw() {
        lsAliPlayer.redraw();
    }

    @Override
    public void release() {
        lsAliPlayer.release();
    }

    @Override
    public void reload() {
        lsAliPlayer.reload();
    }

    @Override
    public void selectExtSubtitle(int i, boolean b) {
        lsAliPlayer.selectExtSubtitle(i, b);
    }

    @Override
    public void sendCustomEvent(String s) {
        lsAliPlayer.sendCustomEvent(s);
    }

    @Override
    public void setAutoPlay(boolean b) {
        lsAliPlayer.setAutoPlay(b);
    }

    @Override
    public void setCacheConfig(CacheConfig cacheConfig) {
        lsAliPlayer.setCacheConfig(cacheConfig);
    }

    @Override
    public void setConfig(PlayerConfig playerConfig) {
        lsAliPlayer.setConfig(playerConfig);
    }

    @Override
    public void setDefaultBandWidth(int i) {
        lsAliPlayer.setDefaultBandWidth(i);
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        lsAliPlayer.setDisplay(surfaceHolder);
    }

    @Override
    public void setDisplayView(AliDisplayView aliDisplayView) {
        lsAliPlayer.setDisplayView(aliDisplayView);
    }

    @Override
    public void setDrmCallback(DrmCallback drmCallback) {
        lsAliPlayer.setDrmCallback(drmCallback);
    }

    @Override
    public void setFastStart(boolean b) {
        lsAliPlayer.setFastStart(b);
    }

    @Override
    public void setFilterConfig(FilterConfig filterConfig) {
        lsAliPlayer.setFilterConfig(filterConfig);
    }

    @Override
    public void setFilterInvalid(String s, boolean b) {
        lsAliPlayer.setFilterInvalid(s, b);
    }

    @Override
    public void setIPResolveType(IPlayer.IPResolveType ipResolveType) {
        lsAliPlayer.setIPResolveType(ipResolveType);
    }

    @Override
    public void setLoop(boolean b) {
        lsAliPlayer.setLoop(b);
    }

    @Override
    public void setMaxAccurateSeekDelta(int i) {
        lsAliPlayer.setMaxAccurateSeekDelta(i);
    }

    @Override
    public void setMirrorMode(IPlayer.MirrorMode mirrorMode) {
        lsAliPlayer.setMirrorMode(mirrorMode);
    }

    @Override
    public void setMute(boolean b) {
        lsAliPlayer.setMute(b);
    }

    @Override
    public void setOnChooseTrackIndexListener(IPlayer.OnChooseTrackIndexListener onChooseTrackIndexListener) {
        lsAliPlayer.setOnChooseTrackIndexListener(onChooseTrackIndexListener);
    }

    @Override
    public void setOnCompletionListener(IPlayer.OnCompletionListener onCompletionListener) {
        lsAliPlayer.setOnCompletionListener(onCompletionListener);
    }

    @Override
    public void setOnErrorListener(IPlayer.OnErrorListener onErrorListener) {
        lsAliPlayer.setOnErrorListener(onErrorListener);
    }

    /**
     * Passes the listener straight to the wrapped player without chaining it to the constructor's
     * listener, which feeds the position, buffer and progress caches.
     */
    @Override
    public void setOnInfoListener(IPlayer.OnInfoListener onInfoListener) {
        lsAliPlayer.setOnInfoListener(onInfoListener);
    }

    @Override
    public void setOnLoadingStatusListener(IPlayer.OnLoadingStatusListener onLoadingStatusListener) {
        lsAliPlayer.setOnLoadingStatusListener(onLoadingStatusListener);
    }

    @Override
    public void setOnPreRenderFrameCallback(IPlayer.OnPreRenderFrameCallback onPreRenderFrameCallback) {
        lsAliPlayer.setOnPreRenderFrameCallback(onPreRenderFrameCallback);
    }

    @Override
    public void setOnPreparedListener(IPlayer.OnPreparedListener onPreparedListener) {
        lsAliPlayer.setOnPreparedListener(onPreparedListener);
    }

    /**
     * The constructor's info listener calls this on every info event. Passing null stops the
     * callbacks.
     */
    public void setOnProgressInfoListener(OnProgressInfoListener mOnProgressInfoListener) {
        this.mOnProgressInfoListener = mOnProgressInfoListener;
    }

    /**
     * replay() reads this after prepare(). Passing null means replay only prepares.
     */
    public void setOnRePlayListener(OnRePlayListener outRePlayListener) {
        mOutRePlayListener = outRePlayListener;
    }

    @Override
    public void setOnRenderFrameCallback(IPlayer.OnRenderFrameCallback onRenderFrameCallback) {
        lsAliPlayer.setOnRenderFrameCallback(onRenderFrameCallback);
    }

    @Override
    public void setOnRenderingStartListener(IPlayer.OnRenderingStartListener onRenderingStartListener) {
        lsAliPlayer.setOnRenderingStartListener(onRenderingStartListener);
    }

    @Override
    public void setOnReportEventListener(IPlayer.OnReportEventListener onReportEventListener) {
        lsAliPlayer.setOnReportEventListener(onReportEventListener);
    }

    @Override
    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener onSeekCompleteListener) {
        lsAliPlayer.setOnSeekCompleteListener(onSeekCompleteListener);
    }

    @Override
    public void setOnSeiDataListener(IPlayer.OnSeiDataListener onSeiDataListener) {
        lsAliPlayer.setOnSeiDataListener(onSeiDataListener);
    }

    @Override
    public void setOnSnapShotListener(IPlayer.OnSnapShotListener onSnapShotListener) {
        lsAliPlayer.setOnSnapShotListener(onSnapShotListener);
    }

    /**
     * Passes the listener straight to the wrapped player without chaining it to the constructor's
     * listener, which keeps the state cache and the view in step.
     */
    @Override
    public void setOnStateChangedListener(IPlayer.OnStateChangedListener onStateChangedListener) {
        lsAliPlayer.setOnStateChangedListener(onStateChangedListener);
    }

    @Override
    public void setOnSubtitleDisplayListener(IPlayer.OnSubtitleDisplayListener onSubtitleDisplayListener) {
        lsAliPlayer.setOnSubtitleDisplayListener(onSubtitleDisplayListener);
    }

    /**
     * Passes the listener straight to the wrapped player without chaining it to the constructor's
     * listener, which records the current definition.
     */
    @Override
    public void setOnTrackChangedListener(IPlayer.OnTrackChangedListener onTrackChangedListener) {
        lsAliPlayer.setOnTrackChangedListener(onTrackChangedListener);
    }

    @Override
    public void setOnTrackReadyListener(IPlayer.OnTrackReadyListener onTrackReadyListener) {
        lsAliPlayer.setOnTrackReadyListener(onTrackReadyListener);
    }

    @Override
    public void setOnVerifyTimeExpireCallback(OnVerifyTimeExpireCallback onVerifyTimeExpireCallback) {
        lsAliPlayer.setOnVerifyTimeExpireCallback(onVerifyTimeExpireCallback);
    }

    @Override
    public void setOnVideoRenderedListener(IPlayer.OnVideoRenderedListener onVideoRenderedListener) {
        lsAliPlayer.setOnVideoRenderedListener(onVideoRenderedListener);
    }

    @Override
    public void setOnVideoSizeChangedListener(IPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener) {
        lsAliPlayer.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
    }

    @Override
    public void setPreferPlayerName(String s) {
        lsAliPlayer.setPreferPlayerName(s);
    }

    @Override
    public void setRenderFrameCallbackConfig(IPlayer.RenderFrameCallbackConfig renderFrameCallbackConfig) {
        lsAliPlayer.setRenderFrameCallbackConfig(renderFrameCallbackConfig);
    }

    @Override
    public void setRotateMode(IPlayer.RotateMode rotateMode) {
        lsAliPlayer.setRotateMode(rotateMode);
    }

    @Override
    public void setScaleMode(IPlayer.ScaleMode scaleMode) {
        lsAliPlayer.setScaleMode(scaleMode);
    }

    @Override
    public void setSpeed(float v) {
        lsAliPlayer.setSpeed(v);
    }

    @Override
    public void setStreamDelayTime(int i, int i1) {
        lsAliPlayer.setStreamDelayTime(i, i1);
    }

    @Override
    public void setSurface(Surface surface) {
        lsAliPlayer.setSurface(surface);
    }

    /**
     * 设置系统音量
     */
    public void setSystemVolume(int index) {
        // Sets the music stream index, which is expected to lie between 0 and getSystemMaxVolume.
        // FLAG_SHOW_UI asks the system to show its volume panel.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, AudioManager.FLAG_SHOW_UI);
    }

    @Override
    public void setTraceId(String s) {
        lsAliPlayer.setTraceId(s);
    }

    @Override
    public void setVideoBackgroundColor(int i) {
        lsAliPlayer.setVideoBackgroundColor(i);
    }

    @Override
    public void setVideoTag(int[] ints) {
        lsAliPlayer.setVideoTag(ints);
    }

    @Override
    public void setVolume(float v) {
        // Changes only the player's own volume, separately from the system volume set by
        // setSystemVolume.
        lsAliPlayer.setVolume(v);
    }

    @Override
    public void snapshot() {
        lsAliPlayer.snapshot();
    }

    @Override
    public void start() {
        lsAliPlayer.start();
    }

    @Override
    public void stop() {
        lsAliPlayer.stop();
    }

    @Override
    public void surfaceChanged() {
        lsAliPlayer.surfaceChanged();
    }

    @Override
    public void updateFilterConfig(String s, FilterConfig.FilterOptions filterOptions) {
        lsAliPlayer.updateFilterConfig(s, filterOptions);
    }

    @Override
    public void updateStsInfo(StsInfo stsInfo) {
        lsAliPlayer.updateStsInfo(stsInfo);
    }

    @Override
    public void updateVidAuth(VidAuth vidAuth) {
        lsAliPlayer.updateVidAuth(vidAuth);
    }

    /**
     * 获取视频播放进度的回调接口
     */
    public interface OnProgressInfoListener {
        /**
         * Receives the cached position, narrowed to int, each time the wrapped player raises any
         * info event.
         */
        public void onProgress(int ViewTags);
    }

    public interface OnRePlayListener {
        /**
         * Called by replay() straight after prepare(), before any prepared or state callback.
         */
        public void replayStart();
    }

}
