/*
 * AudioPlayer is one play item that hands real playback to a shared player taken from Global,
 * passing itself so the shared player can read its path, start time and update interval. Commands
 * such as play, pause, stop, seek and mute first update local state and the optional status
 * callback, then go to the shared player when one is present. The shared player reports back
 * through onPrepared, onUpdateStatus, onFinishPlayItem and onPauseByOtherPlayer, and this class
 * passes those reports on to the listener given with the path. The updatingTime flag, read and
 * written under this object's lock, stops those progress reports from overwriting a start time set
 * during a seek or playAtTime.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audioplayer;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.ePlayerStatus;

/**
 * Audio Player 主要的主要作用是把音频播放时能和 AudioSharePlayer 协作
 */

public class AudioPlayer implements iAudioPlayer, iPlayItem{

    private String audioPath;
    private ePlayerStatus status = ePlayerStatus.Stop;
    private iPlayerStatusListener listener;
    private int updateInterval;
    /**
     * True only while seek or playAtTime is writing currentTime; onUpdateStatus drops every report
     * while it is set.
     */
    private boolean updatingTime = false;
    private iPlayerStatusCallback callback;
    /**
     * Holds both the position reported by the shared player and the start time that timeToStart
     * hands back, so a seek value is what the shared player reads when it is given this item.
     */
    private int currentTime;
    private float currentSpeed = 1.0F;

    /**
     * Kept so that play can reapply this item's own mute state after the shared player starts it.
     */
    private  boolean mIsMute = false;

    private boolean isUpdatingTime(){
        synchronized (this) {
            return  this.updatingTime;
        }
    }

    private void setUpdatingTime(boolean updatingTime){
        synchronized (this){
            this.updatingTime = updatingTime;
        }
    }


    /**
     * Set from Global in each constructor; most methods check it for null before use.
     */
    public iAudioSharePlayer audioSharePlayer;

    /**
     * The speed is only stored here and does not reach the shared player until setSpeed is called.
     */
    public AudioPlayer(String audioPath, iPlayerStatusListener listener, int updateInterval, float speed) {
        audioSharePlayer = Global.audioSharePlayer;
        this.mCanUpdateStatus = true;

        this.setAudioPath(audioPath, listener, updateInterval);
        this.currentSpeed = speed;
    }

    public AudioPlayer(String audioPath, iPlayerStatusListener listener, int updateInterval) {
        audioSharePlayer = Global.audioSharePlayer;
        this.mCanUpdateStatus = true;

        this.setAudioPath(audioPath, listener, updateInterval);
    }

    public AudioPlayer() {
        audioSharePlayer = Global.audioSharePlayer;
        this.mCanUpdateStatus = true;

    }

    /**
     * 初始化audio播放器，主要用于清除原有的播放对象
     */
    public void initialization() {
        // Clears the current play item only when the shared player is the concrete
        // AudioSharePlayer; any other implementation is left as it is.
        if (audioSharePlayer instanceof AudioSharePlayer) {
            ((AudioSharePlayer)audioSharePlayer).setCurrentPlayItem(null);

        }
    }

    public void setAudioPath(String path, iPlayerStatusListener listener, int updateInterval){
        this.listener = listener;
        this.audioPath = path;
        this.updateInterval = updateInterval;

        // The listener is also installed directly on the shared player, so it can receive the
        // shared player's own reports as well as those this class passes on.
        if (audioSharePlayer instanceof AudioSharePlayer) {
            ((AudioSharePlayer)audioSharePlayer).setPlayerStatusListener(listener);
        }
    }

    /**
     * Changes only the path; the listener and the interval stay the same, and nothing is sent to
     * the shared player.
     */
    public void reSetAudioPath(String path){
        this.audioPath = path;
    }

    public boolean isSimplePlayer(){
        return audioSharePlayer.isSimplePlayer(this);
    }


    @Override
    public String audioPath(){
        return this.audioPath;
    }

    @Override
    public ePlayerStatus  getStatus(){
        return this.status;
    }

    @Override
    public void play() {
        // Status and callback are updated before the shared player is checked, so the callback
        // fires even when there is no shared player.
        this.status = ePlayerStatus.Playing;
        if (this.callback != null) {
            this.callback.onPlayerStart();
        }

        if (this.audioSharePlayer != null) {
            this.audioSharePlayer.play(this);
            // Each play sets the shared player to this item's mute flag, whatever state it held
            // before.
            if (mIsMute) {
                this.audioSharePlayer.mute();
            } else {
                this.audioSharePlayer.unMute();
            }
        }
    }
    @Override
    public void mute() {
        mIsMute = true;
        if (this.audioSharePlayer != null) {
            this.audioSharePlayer.mute();
        }
    }
    @Override
    public void unMute(){
        mIsMute = false;
        if (this.audioSharePlayer != null) {
            this.audioSharePlayer.unMute();
        }
    }


    @Override
    public void release(){
        // Stopping first sets the status to Stop and fires the callback; the listener is then
        // cleared so later reports are no longer passed on.
        this.stop();
        this.listener = null;
        this.audioSharePlayer.release();
    }

    @Override
    public void pause(){
        this.status = ePlayerStatus.Pause;
        if (this.callback != null) {
            this.callback.onPlayerPause();
        }

        if (this.audioSharePlayer != null) {
            this.audioSharePlayer.pause(this);
        }
    }

    @Override
    public void stop(){
        this.status = ePlayerStatus.Stop;
        if (this.callback != null) {
            this.callback.onPlayerStop();
        }

        if (this.audioSharePlayer != null) {
            this.audioSharePlayer.stop(this);
        }
    }

    public void resetSeekWhenPrepared() {
        if (this.audioSharePlayer instanceof AudioSharePlayer) {
            ((AudioSharePlayer)audioSharePlayer).resetSeekWhenPrepared();
        }
    }

    public void seek(int seconds) {
        // The flag is raised before currentTime is written; for example, seek(30) while a report
        // of 12 arrives drops the report, and the shared player reads 30 as the start time.
        this.setUpdatingTime(true);

        this.currentTime = seconds;
        if (this.audioSharePlayer != null) {
            this.audioSharePlayer.seek(this);
        }

        this.setUpdatingTime(false);
    }


    @Override
    public void seek(int seconds, iAsyncCallListener iAsyncCallListener) {
        this.setUpdatingTime(true);

        this.currentTime = seconds;
        if (this.audioSharePlayer != null) {
            // The flag is cleared as soon as this call returns, not when the async listener is
            // called back.
            this.audioSharePlayer.seek(this, iAsyncCallListener);
        }

        this.setUpdatingTime(false);
    }

    public void playAtTime(int seconds) {
        this.setUpdatingTime(true);
        // The finally block clears the flag even if play throws.
        try {
            this.currentTime = seconds;
            this.play();
        } finally {
            this.setUpdatingTime(false);
        }
    }

    @Override
    public int getDuration(){
        if (audioSharePlayer != null) {
            return audioSharePlayer.duration();
        }

        return 0;
    }

    @Override
    public int getCurrentTime(){
        return this.currentTime;
    }

    public int getCurrentPosition(){
        if (audioSharePlayer != null) {
            return audioSharePlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void setSpeed(float speed, String audioPath) {
        this.currentSpeed = speed;
        this.audioSharePlayer.setSpeed(speed, audioPath);
    }

    @Override
    public float getSpeed() {
        return this.currentSpeed;
    }

    public void stopAudioService() {
        if (this.listener != null) {
            this.listener.stopAudioService();
        }
    }

    /**
     * Writes the same field that getCurrentTime and timeToStart return.
     */
    public void setTimeToStart(int time) {
        this.currentTime = time;
    }

    @Override
    public int timeToStart() {
        return this.currentTime;
    }

    @Override
    public int updateStatusInterval() {
        return updateInterval;
    }

    @Override
    public void setPlayerStatusCallback(iPlayerStatusCallback callback) {
        this.callback = callback;
    }

    /**
     * Passing false makes onUpdateStatus ignore all reports until true is passed again.
     */
    public void setUpdateStatus(boolean mCanUpdateStatus) {
        this.mCanUpdateStatus = mCanUpdateStatus;
    }
    private boolean mCanUpdateStatus = true;

    /**
     * 是否已播放完成
     */
    @Override
    public boolean isComplete() {
        return this.audioSharePlayer.isComplete();
    }

    /*****************************************************
     ***********************监听器**************************
     *****************************************************/

    @Override
    public void onPrepared(iSafePlayer safePlayer) {
        if (this.listener != null) {
            this.listener.onPrepared(safePlayer);
        }
    }
    @Override
    public void onError(int what, int extra) {
        if (this.listener != null) {
            this.listener.onError(what, extra);
        }
    }
    @Override
    public void onUpdateStatus(int currentTime, ePlayerStatus playerStatus, iPlayItem mPlayer) {
        // Skipped reports leave both currentTime and status at their local values.
        if (this.isUpdatingTime() || !mCanUpdateStatus) {
            return;
        }
        this.currentTime = currentTime;
        this.status = playerStatus;
        if (this.listener != null) {
            this.listener.onUpdateStatus(currentTime, playerStatus, mPlayer);
        }
    }

    /**
     * 播放结束时通知监听器，并用其返回的路径更新 audioPath
     */
    @Override
    public String onFinishPlayItem() {
        // The callback hears onPlayerStop before the listener is asked. With no listener, the
        // status becomes Stop and null is returned; otherwise a non-null path from the listener
        // becomes the new audioPath, and the status is left unchanged.
        if (this.callback != null) {
            this.callback.onPlayerStop();
        }

        if (this.listener == null) {
            this.status = ePlayerStatus.Stop;
            return null;
        }

        String path = this.listener.onFinishPlayItem();
        if (path != null) {
            audioPath = path;
        }
        return path;
    }
    /**
     * 有其它item在播放时，停止播放
     */
    @Override
    public void onPauseByOtherPlayer() {
        if (this.callback != null) {
            this.callback.onPlayerStop();
        }

        // The listener first receives a Stop update with a null item and then the pause notice;
        // the status changes to Stop only when a listener exists.
        if (this.listener != null) {
            this.listener.onUpdateStatus(this.currentTime, ePlayerStatus.Stop, null);
            this.status = ePlayerStatus.Stop;
            this.listener.onPauseByOtherPlayer();
        }
    }
}
