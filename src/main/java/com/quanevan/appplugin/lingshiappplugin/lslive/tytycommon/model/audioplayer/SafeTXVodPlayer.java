/*
 * Adapts a TXVodPlayer to iSafePlayer, converting between the engine's seconds and the interface's
 * milliseconds. create configures retries, timeout, a cache folder and hardware decoding. The
 * constructor then begins loading with autoplay off, so sound starts only when start calls resume.
 * Engine events arrive in onPlayEvent, which forwards them to the stored prepared, completion,
 * seek and error listeners. It also maintains the playEnd and seekPause flags that keep a seek
 * after completion paused, and sends three specific error codes to DecoedFailCallBack instead of
 * the error listener.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audioplayer;

import ParamUtils.TextJoiner;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXPlayerGlobalSetting;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;

public class SafeTXVodPlayer implements iSafePlayer, ITXVodPlayListener {

    static final String TAG = SafeTXVodPlayer.class.getSimpleName();
    private TXVodPlayer mTXVodPlayer;
    private iSafePlayer.OnCompletionListener mOnCompletionListener;
    private iSafePlayer.OnErrorListener mOnErrorListener;
    private iSafePlayer.OnPreparedListener mOnPreparedListener;
    /**
     * Last rate given to setSpeed and returned by getSpeed; it is 0 until setSpeed runs.
     */
    private float mSpeed;
    private boolean isStarted;
    private iSafePlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    /**
     * Set when seeking after completion while not playing; the seek-complete event then pauses the
     * player and clears it.
     */
    private boolean seekPause = false;
    /**
     * Set by completion event 2006; cleared by event 2004 and by start.
     */
    private boolean playEnd = false;
    public static final int VOD_PLAY_EVT_SEEK_COMPLETE = 2019;
    private DecoedFailCallBack decoedFailCallBack;
    /**
     * Raw, unrepaired source string, used only in the error log.
     */
    private String mAudioPath;

    public SafeTXVodPlayer(TXVodPlayer ijkMediaPlayer, String differentiateId, DecoedFailCallBack decoedFailCallBack) {
        this.mTXVodPlayer = ijkMediaPlayer;
        this.mAudioPath = differentiateId;
        this.decoedFailCallBack = decoedFailCallBack;
        // The listener is attached before startPlay so no early event is lost. With autoplay off,
        // the source loads but waits for resume.
        ijkMediaPlayer.setAutoPlay(false);
        mTXVodPlayer.setVodListener(this);
        Log.i(TAG, "SafeTXVodPlayer");
        mTXVodPlayer.startPlay(validateAndFixUrl(differentiateId));
    }

    public static iSafePlayer create(Context context, final String differentiateId, DecoedFailCallBack decoedFailCallBack) {
        TXVodPlayer player = new TXVodPlayer(context);
        TXVodPlayConfig mConfig = new TXVodPlayConfig();
        mConfig.setConnectRetryCount(1);
        mConfig.setConnectRetryInterval(3);
        mConfig.setTimeout(10);
        // The .nomedia file keeps Android's media scanner from indexing the cached files.
        String cacheFolderPath = context.getExternalFilesDir(null).getAbsolutePath() + "/txcache";
        //缓存文件夹下生成.nomedia
        boolean fileExists = FileUtils.isFileExists(cacheFolderPath, ".nomedia");
        if (!fileExists) FileUtils.createFile(TextJoiner.concat(cacheFolderPath, "/.nomedia"), new byte[0]);
        // These are static calls, so the settings are not tied to this player instance.
        TXPlayerGlobalSetting.setCacheFolderPath(cacheFolderPath);
        TXPlayerGlobalSetting.setMaxCacheSize(5);
        player.enableHardwareDecode(true);
        player.setConfig(mConfig);
        player.setRequestAudioFocus(false);
        SafeTXVodPlayer safeAgoraPlayer = new SafeTXVodPlayer(player, differentiateId, decoedFailCallBack);
        return safeAgoraPlayer;
    }

    /**
     * Repairs only the "https: //" gap; unlike SafeIjkPlayer.create, other whitespace stays as it
     * is.
     */
    private String validateAndFixUrl(String url) {
        // http链接有可能出的现问题
        String validUrl = url;
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            // 修正"https: //"中多余的空格
            validUrl = validUrl.replace("https: //", "https://");
        }
        return validUrl;
    }

    public interface DecoedFailCallBack {
        void changePlayer();
    }

    @Override
    public void safeExcute(Runnable runnable) {

    }

    @Override
    public int getCurrentPosition() {
        try {
            // Converts seconds to milliseconds with truncation: 12.3456 s gives 12345. -1 means
            // the engine threw.
            return (int) (mTXVodPlayer.getCurrentPlaybackTime() * 1000);
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public int getDuration() {
        // No catch here; a 180.5 s track reports 180500.
        return (int) (mTXVodPlayer.getDuration() * 1000);
    }

    @Override
    public float getSpeed() {
        return mSpeed;
    }

    @Override
    public boolean isPlaying() {
        try {
            return mTXVodPlayer.isPlaying();
        } catch (Exception e) {
            return false;
        }

    }

    @Override
    public boolean isStarted() {
        return isStarted;
    }

    @Override
    public void pause() {
        Log.i(TAG, "TXVodPlayer.pause");
        mTXVodPlayer.pause();
    }

    @Override
    public void release() {
        Log.i(TAG, "TXVodPlayer.release");
        mTXVodPlayer.stopPlay(true);
        mTXVodPlayer.setVodListener(null);
        // Listener references are dropped after detaching, so nothing calls back into the caller
        // after release.
        this.mOnPreparedListener = null;
        this.mOnCompletionListener = null;
        this.mOnErrorListener = null;
        this.mOnSeekCompleteListener = null;
    }

    @Override
    public void seekTo(final int mesc) {
        // Seeking while playing clears seekPause, and seeking after completion while not playing
        // sets it. A seek while paused mid-track leaves the flag as it was.
        if (mTXVodPlayer.isPlaying()) {
            seekPause = false;
        } else if (playEnd) {
            seekPause = true;
        }
        Log.i(TAG, "TXVodPlayer.seekTo" + mesc);
        // Milliseconds to seconds: 1500 becomes 1.5f.
        mTXVodPlayer.seek(mesc / 1000f);
    }

    @Override
    public void setOnCompletionListener(final OnCompletionListener onCompletionListener) {
        this.mOnCompletionListener = onCompletionListener;
    }

    @Override
    public void setOnErrorListener(final OnErrorListener onErrorListener) {
        this.mOnErrorListener = onErrorListener;
    }

    @Override
    public void setOnPreparedListener(final OnPreparedListener listener) {
        Log.i(TAG, "setOnPreparedListener");
        this.mOnPreparedListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
        this.mOnSeekCompleteListener = listener;
    }

    @Override
    public void setSpeed(final float speed, final String codecName) {
        this.mSpeed = speed;
        mTXVodPlayer.setRate(speed);
    }

    @Override
    public void setVolume(final float leftVolume, final float rightVolume) {
        // Averages both channels and multiplies by 100, truncating the result: 0.5 and 1.0 give
        // 75.
        float txVolume = (leftVolume + rightVolume) / 2 * 100;
        Log.i(TAG, "TXVodPlayer.setVolume:" + txVolume);
        mTXVodPlayer.setAudioPlayoutVolume((int) txVolume);
    }

    @Override
    public void start() {
        Log.i(TAG, "TXVodPlayer.start");
        // Clearing seekPause keeps a pending seek-complete event from pausing the player. It calls
        // resume rather than startPlay because loading already began in the constructor.
        seekPause = false;
        playEnd = false;
        isStarted = true;
        mTXVodPlayer.resume();
    }

    @Override
    public void stop() {
        Log.i(TAG, "TXVodPlayer.stop");
        mTXVodPlayer.stopPlay(false);
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle bundle) {
        // Negative codes match no case here and fall through to the error block below.
        switch (event) {
            case 2004:
                playEnd = false;
                break;
            case 2013:
                // isStarted is reset only when a prepared listener is registered.
                if (mOnPreparedListener != null) {
                    isStarted = false;
                    mOnPreparedListener.onPrepared(this);
                }
                break;
            case 2006:
                playEnd = true;
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(this);
                }
                break;
            case VOD_PLAY_EVT_SEEK_COMPLETE:
                Log.i(TAG, "seek complete");
                // After a seek that followed completion, pause runs before the seek listener is
                // told.
                if (seekPause) {
                    seekPause = false;
                    pause();
                }
                if (mOnSeekCompleteListener != null) {
                    mOnSeekCompleteListener.onSeekComplete(this);
                }
                break;
        }
        if (event < 0) {
            Log.i(TAG, "onError");
            // Every negative event stops the engine before the error is routed.
            mTXVodPlayer.stopPlay(true);
            // For these three codes with a callback present, the static
            // AudioSharePlayer.isTXVodPlayer flag is cleared, changePlayer runs and the error
            // listener is skipped. Otherwise the error listener gets the code as both what and
            // extra.
            if ((event == -6006 || event == -6007 || event == -6004)
                    && decoedFailCallBack != null) {
                AudioSharePlayer.isTXVodPlayer = false;
                decoedFailCallBack.changePlayer();
            } else if (mOnErrorListener != null) {
                mOnErrorListener.onError(this, event, event);
            }
            // Logged for every negative event, with the raw path and the bundle's EVT_MSG.
            LSLogUtils.eAli("SafeTXVodPlayer onError event:" + event + ", url: " + mAudioPath + ", msg: " + bundle.getString("EVT_MSG"));
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {

    }

}
