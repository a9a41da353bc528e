package audio;

import android.media.AudioFormat;

import com.quanevan.appplugin.lingshiappplugin.common.eAudioSampleRate;

/**
 * The form of the background-music PCM that the converter writes and the BGM track plays:
 * 16-bit mono at 44100 Hz, played through a buffer of 100 ms.
 */
public class AudioConfig {
    public static final eAudioSampleRate rate = eAudioSampleRate.SR_44100;
    public static final int encoding = AudioFormat.ENCODING_PCM_16BIT;
    public static final int bufferSize = rate.getValueHz() * 2 / 10;
}
