/*
 * Holds shared audio parameters for 16 kHz, 16-bit, two-channel PCM. The fields are mutable
 * statics, so the enum and integer sample rates, and the two sample-size values, must be changed
 * together.
 */
package com.quanevan.appplugin.lingshiappplugin.common;

import android.media.AudioFormat;

public class AudioConstants {

    /**============ audioTrack 相关变量参数 ==============*/
    public static int      kBitrate                     = 96000;
    public static eAudioSampleRate    kEnum_SampleRate           = eAudioSampleRate.SR_16000;
    public static int      kSampleRate                  = 16000;
    public static int      kSampleSize                  = 16;
    public static int   kAudioFormat_SampleSize      = AudioFormat.ENCODING_PCM_16BIT;
    public static int      kChannelCnt                  = 2;
    // 立体声声道配置
    public static int kAudioFormat_ChannelCnt            = 12;

}
