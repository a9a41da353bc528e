/*
 * Plays one iPlayItem at a time through a single iSafePlayer, which is built on the TX VOD backend
 * or the Ijk backend depending on a static flag, and tracks both the status the player is in and
 * the status the caller asked for. play either resumes the existing player for the same item or
 * builds a new one through initAudio. Mute, unmute and seek requests made before preparation are
 * stored in fields, and the prepared callback applies them before starting. While playing, a
 * HandlerTimer and an AlarmTimer observer push the current position to the item through
 * onUpdateStatus. The itemChanging and isUserStop flags silence those updates and completion
 * handling during item switches and speed changes.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audioplayer;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.HandlerTimer;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.timer.AlarmTimer;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.ePlayerStatus;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;

public class AudioSharePlayer implements iAudioSharePlayer {
    /**
     * mSeekTarget holds a seek position requested while not playing and is cleared when that seek
     * completes. mSeekWhenPrepared holds the position onPrepared seeks to. In both, -1 means none.
     */
    private int mSeekTarget = -1, mSeekWhenPrepared = -1;
    private static final int STATE_IDLE = -1;

    /**
     * itemChanging is read and written only under the instance lock through its accessors.
     * isComplete is set only by the completion callback. isUserStop masks the callbacks while
     * setSpeed runs.
     */
    private boolean itemChanging, isComplete,isUserStop;
    /**
     * Volatile, so every thread calling isInPlaybackState sees the latest write from
     * setPreparedStatus.
     */
    private volatile boolean isPrepared;

    private int mDuration;
    private boolean mMuteWhenPrepared;
    private boolean mUnMuteWhenPrepared;

    static final String TAG = KidsUtils.makeLogTag(AudioSharePlayer.class);
    /**
     * Static, so one setting picks the backend for every instance. initAudio reads it each time a
     * player is created.
     */
    public static boolean isTXVodPlayer = true;

    private iPlayItem currentPlayItem;
    /**
     * start only starts the backend when targetStatus is Playing and currentStatus differs, so
     * pausing before preparation keeps a new player from starting.
     */
    private volatile ePlayerStatus currentStatus, targetStatus;
    private iPlayerStatusListener mPlayerStatusListener;
    private iSafePlayer mPlayer;
    private AlarmTimer mAlarmTimer;
    private HandlerTimer mHandlerTimer;
    /**
     * Observer attached to mAlarmTimer by startUpdateStatus. It reports only when no item switch
     * or speed change is under way, an item is set and the status is not Stop.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (getItemChanging() == false && currentPlayItem != null && currentStatus != ePlayerStatus.Stop && !isUserStop) {
                int currentPosition = mPlayer.getCurrentPosition();
                Log.i(TAG,"mAlarmTimer--currentStatus--"+currentStatus.toString()+"==totalTime--"+duration()+"==currentPosition==" + currentPosition+"--updateStatusInterval--"+currentPlayItem.updateStatusInterval());
                currentPlayItem.onUpdateStatus(currentPosition, currentStatus, currentPlayItem);
            }
        }
    };

    private Context context;

    public AudioSharePlayer(Context context) {
        this.currentStatus = ePlayerStatus.Stop;
        this.targetStatus = ePlayerStatus.Stop;
        this.context = context;
    }

    @Override
    public void play(iPlayItem item) {
        Log.v(TAG, String.format("play : %s, at time: %d", item.audioPath(), item.timeToStart()));
        // The flag suppresses timer ticks and completion handling during the switch. The finally
        // block clears it even if initAudio throws.
        this.setItemChanging(true);
        try {
            // When switching away from another item, the old item gets a final Pause status at its
            // current position and is told another player took over.
            if (currentPlayItem != null && item != currentPlayItem && mPlayer != null) {
                currentPlayItem.onUpdateStatus(mPlayer.getCurrentPosition(), ePlayerStatus.Pause, currentPlayItem);
                currentPlayItem.onPauseByOtherPlayer();
            }
            this.targetStatus = ePlayerStatus.Playing;

            // The same item with a live player resumes through startAudio. Otherwise the start
            // position is queued so onPrepared seeks there once the fresh player is ready.
            if (mPlayer != null && currentPlayItem == item) {
                this.startAudio(item);
            } else {
                this.mSeekWhenPrepared = item.timeToStart();
                this.initAudio(item);
            }
        } finally {
            this.setItemChanging(false);
        }
    }

    /** @noinspection all*/
    @Override
    public void stop() {
        // Clears the deferred mute, seek-target and completion state, tells the item to stop its
        // service, then destroys the backend and the timers.
        isComplete = false;
        isPrepared = false;
        mSeekTarget = -1;
        mMuteWhenPrepared = false;
        mUnMuteWhenPrepared = false;
        this.currentStatus = ePlayerStatus.Stop;
        if (currentPlayItem != null){
            currentPlayItem.onPauseByOtherPlayer();
            currentPlayItem.stopAudioService();
        }

        Global.var.messageHandler.sendMessage(193);

        // Nulling the player forces the next play call through initAudio, even for the same item.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }

        stopUpdateStatus();
    }

    @Override
    public void pause(iPlayItem item) {
        // Requests for any item other than the current one are ignored, and the same holds for
        // stop(item).
        if (currentPlayItem != null && currentPlayItem == item) {
            this.pauseAudio();
        }
    }

    @Override
    public void stop(iPlayItem item) {
        if (currentPlayItem != null && currentPlayItem == item) {
            this.stopAudio();
        }
    }

    @Override
    public void mute() {
        // If the player is not prepared, the mute is recorded for onPrepared and any pending
        // unmute is cancelled, so the most recent request wins.
        if (isInPlaybackState()) {
            mPlayer.setVolume(0, 0);
            mMuteWhenPrepared = false;
        } else {
            mMuteWhenPrepared = true;
            mUnMuteWhenPrepared = false;

        }
    }

    @Override
    public void unMute() {
        if (isInPlaybackState()) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // The player volume follows the music stream level. For example, a stream volume
                // of 6 out of a maximum of 15 gives 0.4 on both channels. A stream at 0 still gets
                // 0.1 rather than silence, and with no AudioManager the volume is 1.
                if (streamVolume == 0) {
                    mPlayer.setVolume(0.1f, 0.1f);
                } else {
                    float v = streamVolume * 1.0f / maxVolume;
                    mPlayer.setVolume(v, v);
                }
            } else {
                mPlayer.setVolume(1, 1);
            }
            mUnMuteWhenPrepared = false;
        } else {
            mUnMuteWhenPrepared = true;
            mMuteWhenPrepared = false;
        }
    }

    @Override
    public boolean isSimplePlayer(iPlayItem item) {
        // Compares by identity, not equals.
        return currentPlayItem == item;
    }

    @Override
    public boolean isStopping() {
        return (currentStatus != null && currentStatus == ePlayerStatus.Stop);
    }

    @Override
    public boolean isComplete() {
        return this.isComplete;
    }

    @Override
    public boolean isPausing() {
        return (currentStatus != null && currentStatus == ePlayerStatus.Pause);
    }

    @Override
    public void seek(iPlayItem item) {
        this.seekTo(item.timeToStart(), null);
    }

    @Override
    public void seek(iPlayItem item, iAsyncCallListener asyncCallListener) {
        this.seekTo(item.timeToStart(), asyncCallListener);
    }

    @Override
    public void release() {
        // Drops the item and listener and stops the timers, but leaves mPlayer as it is. stop() is
        // what releases the backend.
        currentPlayItem = null;
        mPlayerStatusListener = null;
        this.stopUpdateStatus();
    }

    @Override
    public void setSpeed(float speed, String url) {
        if (isInPlaybackState()){
            //change speed may cause app to release media player, status may be changed!
            isUserStop = true;
            if (mPlayer.getSpeed() != speed ){
                mPlayer.setSpeed(speed , url);
            }
            isUserStop = false;
        }
    }

    @Override
    public int getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    @Override
    public void seekTo(int i) {
        mPlayer.seekTo(i);
    }

    @Override
    public int duration() {
        return mDuration;
    }

    /**
     * 播放器为空时停止播放
     *
     * @return 播放器是否为空
     */
    public boolean checkPlayerIsEmpty() {
        // initAudio calls this from its finally block. When player creation left nothing, it
        // clears itemChanging and marks the status Stop.
        if (mPlayer == null) {
            setItemChanging(false);
            stopAudio();
            return true;
        }
        return false;
    }

    //播放器已创建且已准备好
    private boolean isInPlaybackState() {
        return (mPlayer != null && isPrepared);
    }

    private void seekTo(final int msec, final iAsyncCallListener asyncCallListener) {

        // When prepared, a seek made while playing needs no target, because start is a no-op then.
        // Otherwise mSeekTarget remembers the position until its completion runs.
        if (isInPlaybackState()) {
            if (currentStatus == ePlayerStatus.Playing) {
                mSeekTarget = -1;
            } else {
                mSeekTarget = msec;
            }
            Log.v(TAG, String.format("seekTo %d, time： %d", mSeekTarget, msec));
            mSeekWhenPrepared = -1;
            // Jumps of 100 ms or less skip the backend seek. For example, position 5000 and msec
            // 5080 differ by 80, so playback just starts and the position is reported.
            if (Math.abs(mPlayer.getCurrentPosition() - msec) > 100) {
                mPlayer.seekTo(msec);
                // Completion waits for onSeekComplete when the backend is running, or was started
                // and then paused. In any other case the seek counts as done at once.
                if (mPlayer.isPlaying()) {
                    mPlayer.setOnSeekCompleteListener(new iSafePlayer.OnSeekCompleteListener() {
                        @Override
                        public void onSeekComplete(iSafePlayer mp) {
                            onSeekCompleteImp(msec, asyncCallListener);
                        }
                    });
                } else if (currentStatus == ePlayerStatus.Pause && mPlayer.isStarted()) {
                    mPlayer.setOnSeekCompleteListener(new iSafePlayer.OnSeekCompleteListener() {
                        @Override
                        public void onSeekComplete(iSafePlayer mp) {
                            onSeekCompleteImp(msec, asyncCallListener);
                        }
                    });
                } else {
                    onSeekCompleteImp(msec, asyncCallListener);
                }
            } else {
                mSeekWhenPrepared = -1;
                mSeekTarget = -1;
                this.start();
                if (currentPlayItem != null) {
                    currentPlayItem.onUpdateStatus(mPlayer.getCurrentPosition(), currentStatus, currentPlayItem);
                }
                if (asyncCallListener != null)
                    asyncCallListener.onFinish(true);
            }

        } else {
            // Not prepared yet, so the position is queued for onPrepared. The listener is told
            // success even though the seek has not happened.
            mSeekWhenPrepared = msec;
            mSeekTarget = -1;
            if (asyncCallListener != null)
                asyncCallListener.onFinish(true);
        }
    }

    private void onSeekCompleteImp(final int msec, final iAsyncCallListener asyncCallListener) {
        // Clears the target only if it still equals this seek, so a newer pending target set in
        // the meantime survives.
        if (mSeekTarget == msec) {
            mSeekTarget = -1;
        }
        // start only resumes playback if the caller's target is Playing, so a seek while paused
        // stays paused.
        this.start();
        if (currentPlayItem != null) {
            currentPlayItem.onUpdateStatus(mPlayer.getCurrentPosition(), currentStatus, currentPlayItem);
        }
        if (asyncCallListener != null) {
            asyncCallListener.onFinish(true);
        }
    }

    public void initAudio(final iPlayItem path) {
        Log.v(TAG, "initAudio path= " + path.audioPath());
        try {
            // Any previous backend is stopped and released first, so at most one native player
            // exists per instance.
            if (mPlayer != null) {
                currentStatus = ePlayerStatus.Stop;
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
            }
            // Stays unprepared until onPrepared, so speed, mute and seek calls made in between are
            // deferred.
            setPreparedStatus(false);
            if (isTXVodPlayer) {
                // On decode failure the TX backend calls back, and the whole setup is re-run for
                // the same item.
                mPlayer = SafeTXVodPlayer.create(context, path.audioPath(), new SafeTXVodPlayer.DecoedFailCallBack() {
                    @Override
                    public void changePlayer() {
                        initAudio(path);
                    }

                });
            } else {
                mPlayer = SafeIjkPlayer.create(path.audioPath());
            }
            mPlayer.setOnCompletionListener(new iSafePlayer.OnCompletionListener() {
                @Override
                public void onCompletion(iSafePlayer mediaPlayer) {
                    // A completion counts only while Playing and outside switches and speed
                    // changes. The item is then sent the full duration as its final position.
                    if (getItemChanging() == false && currentPlayItem != null && currentStatus == ePlayerStatus.Playing && !isUserStop) {
                        currentStatus = ePlayerStatus.Stop;
                        targetStatus = ePlayerStatus.Stop;
                        isComplete = true;
                        currentPlayItem.onUpdateStatus(mDuration, currentStatus, currentPlayItem);
                        currentPlayItem.onFinishPlayItem();
                        Log.i(TAG,"--onCompletion--"+mDuration);
                    }
                }
            });
            mPlayer.setOnPreparedListener(new iSafePlayer.OnPreparedListener() {

                @Override
                public void onPrepared(iSafePlayer mediaPlayer) {
                    Log.i(TAG,"--onPrepared--");
                    mDuration = mPlayer.getDuration();
                    // For a newly built player, the item becomes current only here, once
                    // preparation finishes.
                    currentPlayItem = path;
                    if (mPlayerStatusListener != null)
                        mPlayerStatusListener.onPrepared(mediaPlayer);

                    startUpdateStatus();
                    setPreparedStatus(true);

                    int seekToPosition = mSeekWhenPrepared; // mSeekWhenPrepared may be changed after seekTo() call
                    if (mPlayer != null) {
                        // The item's speed is applied after setPreparedStatus(true), because
                        // setSpeed does nothing unless prepared.
                        if (mPlayer.getSpeed() != currentPlayItem.getSpeed()){
                            setSpeed(currentPlayItem.getSpeed() , currentPlayItem.audioPath());
                        }
                        // A mute request takes precedence over an unmute request. At most one of
                        // them is set, because each request clears the other.
                        if (mMuteWhenPrepared) {
                            mute();
                        } else if (mUnMuteWhenPrepared) {
                            unMute();
                        }

                        // -1 means no start position was queued. Either way the item receives a
                        // status update after start.
                        if (seekToPosition != -1) {
                            // seekTo() will call start() automatically.
                            seekTo(seekToPosition, new iAsyncCallListener() {
                                @Override
                                public void onFinish(boolean isSuccess) {
                                    start();
                                    currentPlayItem.onUpdateStatus(mPlayer.getCurrentPosition(), currentStatus, currentPlayItem);

                                }
                            });
                        } else {
                            start();
                            currentPlayItem.onUpdateStatus(mPlayer.getCurrentPosition(), currentStatus, currentPlayItem);
                        }

                    }
                }

            });

            mPlayer.setOnErrorListener(new iSafePlayer.OnErrorListener() {
                @Override
                public boolean onError(iSafePlayer mp, int what, int extra) {
                    // An error ends the item. It is reported as Stop at the full duration,
                    // finished, and given the error codes. Returning false passes the error on to
                    // the backend's own handling.
                    currentStatus = ePlayerStatus.Stop;
                    targetStatus = ePlayerStatus.Stop;
                    path.onUpdateStatus(mDuration, currentStatus, path);
                    path.onFinishPlayItem();
                    path.onError(what, extra);
                    return false;
                }
            });

        } catch (Exception ex) {
            // Creation exceptions are only printed. The finally block then handles the case where
            // no player was created.
            ex.printStackTrace();
        } finally {
            // 播放器为空时不再抛出异常
            if (checkPlayerIsEmpty()) {
                return;
            }
        }

    }

    private void startAudio(iPlayItem item) {
        // Resuming clears isComplete and reapplies the item's speed before deciding whether to
        // seek. For example, position 12000 with timeToStart 12050 is within 100 ms, so playback
        // starts without seeking.
        currentPlayItem = item;
        isComplete = false;
        if (mPlayer != null) {
            setSpeed(currentPlayItem.getSpeed() , currentPlayItem.audioPath());
            if (Math.abs(mPlayer.getCurrentPosition() - currentPlayItem.timeToStart()) > 100) {
                this.seekTo(currentPlayItem.timeToStart() , null);
            }else
                this.start();
        }
    }

    private void stopAudio() {
        // Pauses rather than stopping the backend and keeps the player, so a later play of the
        // same item resumes through startAudio.
        if (mPlayer != null) {
            this.pauseAudio();
        }
        currentStatus = ePlayerStatus.Stop;
        this.stopUpdateStatus();
    }

    private void pauseAudio() {
        // Before preparation only the target changes, which keeps onPrepared's start from playing.
        if (isInPlaybackState()) {
            currentStatus = ePlayerStatus.Pause;
            targetStatus = ePlayerStatus.Pause;
            mPlayer.pause();
        } else {
            targetStatus = ePlayerStatus.Pause;
        }
    }

    public void start() {
        // Does nothing unless prepared, with target Playing and not already Playing. When it
        // starts the backend, it restarts the status timers.
        if (isInPlaybackState())
            if (targetStatus == ePlayerStatus.Playing) {
                if (currentStatus != targetStatus) {
                    mPlayer.start();
                    currentStatus = ePlayerStatus.Playing;
                    this.startUpdateStatus();
                }
            }
    }

    public void setPreparedStatus(boolean isPrepared){
        this.isPrepared = isPrepared;
    }

    public void setPlayerStatusListener(iPlayerStatusListener playerStatusListener) {
        this.mPlayerStatusListener = playerStatusListener;
    }

    public void setCurrentPlayItem(iPlayItem currentPlayItem) {
        this.currentPlayItem = currentPlayItem;
    }

    public boolean getItemChanging() {
        synchronized (this) {
            return this.itemChanging;
        }
    }

    public void setItemChanging(boolean changing) {
        synchronized (this) {
            this.itemChanging = changing;
        }

    }

    /**
     * A positive interval cancels any previous timers, posts one update through a new HandlerTimer
     * after the interval, and attaches runnable to a fresh AlarmTimer. An interval of zero or less
     * gives a single immediate report.
     */
    public void startUpdateStatus() {
        if (currentPlayItem != null) {
            if (currentPlayItem.updateStatusInterval() > 0) {
                if (mHandlerTimer != null) {
                    mHandlerTimer.cancel();
                }
                mHandlerTimer = new HandlerTimer();
                mHandlerTimer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getItemChanging() == false && currentPlayItem != null && currentStatus != ePlayerStatus.Stop && !isUserStop) {
                            int currentPosition = mPlayer.getCurrentPosition();
                            Log.i(TAG,"mHandlerTimer --currentStatus--"+currentStatus.toString()+"==totalTime--"+duration()+"==currentPosition==" + currentPosition+"--updateStatusInterval--"+currentPlayItem.updateStatusInterval());
                            currentPlayItem.onUpdateStatus(currentPosition, currentStatus, currentPlayItem);

                        }
                    }
                }, currentPlayItem.updateStatusInterval());

                // The observer is detached from the old alarm timer, so runnable is attached to
                // only the newest one.
                if (mAlarmTimer != null) {
                    mAlarmTimer.cancel();
                    if (runnable!=null && mAlarmTimer.getObservable()!=null)
                        mAlarmTimer.getObservable().removeObserver(runnable);
                }
                mAlarmTimer = new AlarmTimer();
                mAlarmTimer.start(context);
                mAlarmTimer.getObservable().addObserver(runnable);

            } else {
                currentPlayItem.onUpdateStatus(mPlayer.getCurrentPosition(), currentStatus, currentPlayItem);
            }
        }
    }

    public void stopUpdateStatus() {
        if (mHandlerTimer != null) {
            mHandlerTimer.cancel();
            mHandlerTimer = null;
        }
        // The alarm timer is cancelled but the field is kept. The next startUpdateStatus cancels
        // it again before replacing it.
        if (mAlarmTimer != null) {
            mAlarmTimer.cancel();
            if (runnable!=null && mAlarmTimer.getObservable()!=null)
                mAlarmTimer.getObservable().removeObserver(runnable);
        }
    }

    @Override
    public void resetSeekWhenPrepared() {
        // Drops the queued start position, so the next onPrepared starts without seeking.
        this.mSeekWhenPrepared = -1;
    }
}
