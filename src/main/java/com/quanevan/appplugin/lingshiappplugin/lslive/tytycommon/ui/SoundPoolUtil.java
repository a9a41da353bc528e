/*
 * Plays short sound effects through one shared instance holding two SoundPools. One pool holds the
 * click sound and the mStart_id sound; the other holds the flower and answer-fail sounds. Only the
 * click sound uses the mute field as its volume; mute starts from the click-voice setting and
 * changes through setMute.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

public class SoundPoolUtil {
    private SoundPool soundPool;
    private SoundPool mMediaSoundPool;
    public int mClick_Voice_id;
    public int mStart_id;
    public int mLiveFlower_id;
    public int mLiveAnswerFail_id;
    private static SoundPoolUtil soundPoolUtil;
    /**
     * Passed directly as left and right volume in play(), so 1 plays at full volume and 0 is
     * silent.
     */
    private int mute = 1;

    private SoundPoolUtil(Context context) {
        mute = Global.setting.click_voice ? 1 : 0;
        // Each pool mixes at most 2 streams on the music stream; load returns IDs at once but
        // decodes asynchronously, so a play call made before decoding ends makes no sound.
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        mMediaSoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        mClick_Voice_id = soundPool.load(context, AppResources.raw.djyx, 1);
        mStart_id = soundPool.load(context, AppResources.raw.sxx, 1);

        mLiveFlower_id = mMediaSoundPool.load(context, AppResources.raw.live_flower, 1);
        mLiveAnswerFail_id = mMediaSoundPool.load(context, AppResources.raw.live_answer_fail, 1);
    }

    public static SoundPoolUtil getInstance(Context context) {
        // Keeping the application context stops the shared instance from holding on to an
        // activity.
        if (soundPoolUtil == null) soundPoolUtil = new SoundPoolUtil(context.getApplicationContext());
        return soundPoolUtil;
    }

    public void Release() {
        if (soundPool != null) {
            soundPool.release();
        }
    }

    public int getMute() {
        return mute;
    }

    public void play() {
        synchronized (this) {
            soundPool.play(mClick_Voice_id, mute, mute, 0, 0, 1);
        }
    }

    public void playSxx() {
        synchronized (this) {
            soundPool.play(mStart_id, 1, 1, 0, 0, 1);
        }

    }

    public void playLiveFlower() {
        mMediaSoundPool.play(mLiveFlower_id, 1, 1, 0, 0, 1);
    }

    public void playLiveAnswerFail() {
        mMediaSoundPool.play(mLiveAnswerFail_id, 1, 1, 0, 0, 1);
    }

    public void setMute(int isAllMute) {
        // Any nonzero argument sets volume 1 (audible); only 0 silences.
        if (isAllMute != 0) {
            mute = 1;
        } else {
            mute = 0;
        }
    }
}
