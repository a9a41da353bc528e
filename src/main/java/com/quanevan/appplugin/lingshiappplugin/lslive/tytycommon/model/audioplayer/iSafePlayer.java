/*
 * Common contract that SafeIjkPlayer and SafeTXVodPlayer implement so either engine can be driven
 * the same way. Both report positions and durations in milliseconds. The contract covers
 * transport, speed, volume and four listener types, whose callbacks receive the iSafePlayer
 * wrapper rather than the engine object.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audioplayer;

public interface iSafePlayer {

    int getCurrentPosition();

    int getDuration();

    float getSpeed();

    boolean isPlaying();

    boolean isStarted();

    void pause();

    void release();

    void safeExcute(Runnable runnable);

    void seekTo(int mesc);

    void setOnCompletionListener(OnCompletionListener onCompletionListener);

    void setOnErrorListener(OnErrorListener onErrorListener);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setSpeed(float speed, String codecName);

    void setVolume(float leftVolume, float rightVolume);

    void start();

    void stop();

    interface OnCompletionListener {
        void onCompletion(iSafePlayer mediaPlayer);
    }

    interface OnErrorListener {
        boolean onError(iSafePlayer mediaPlayer, int what, int extra);
    }

    interface OnPreparedListener {
        void onPrepared(iSafePlayer mediaPlayer);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(iSafePlayer mediaPlayer);
    }
}
