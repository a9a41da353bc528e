/*
 * Reads the current and maximum levels of the alarm, voice-call, media and system audio streams,
 * and sets the voice-call and media levels. Each method makes one AudioManager call on one fixed
 * stream.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.utils

import android.content.Context
import android.media.AudioManager

class VolumeHelper(context: Context) {

    /**
     * Fetched once from the given context at construction and shared by every getter and setter.
     */
    private val mAudioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    fun getAlarmVolume(): Int {
        return mAudioManager.getStreamVolume(AudioManager.STREAM_ALARM)
    }

    fun getAlarmMaxVolume(): Int {
        return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM)
    }

    fun getCallMaxVolume(): Int {
        return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)
    }

    fun getCallVolume(): Int {
        return mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL)
    }

    /**
     * The value is in the stream's own steps, 0 to getCallMaxVolume(), not a percentage.
     * FLAG_PLAY_SOUND asks the system to play a feedback sound on the change.
     */
    fun setCallVolume(value: Int) {
        mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, value, AudioManager.FLAG_PLAY_SOUND)
    }

    fun getMediaMaxVolume(): Int {
        return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    }

    fun getMediaVolume(): Int {
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
    }

    fun setMediaVolume(value: Int) {
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, AudioManager.FLAG_PLAY_SOUND)
    }

    fun getSystemMaxVolume(): Int {
        return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM)
    }

    fun getSystemVolume(): Int {
        return mAudioManager.getStreamVolume(AudioManager.STREAM_SYSTEM)
    }
}
