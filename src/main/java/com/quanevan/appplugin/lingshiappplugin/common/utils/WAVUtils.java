package com.quanevan.appplugin.lingshiappplugin.common.utils;

import android.media.AudioFormat;

import com.quanevan.appplugin.lingshiappplugin.common.AudioConstants;
import com.quanevan.appplugin.lingshiappplugin.common.eAudioSampleRate;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The recorder's audio format (16-bit stereo PCM at kSampleRate) and the WAV files made from it.
 */
public class WAVUtils {

    public static final eAudioSampleRate kSampleRate = AudioConstants.kEnum_SampleRate;
    public static final int kChannel = AudioFormat.CHANNEL_IN_STEREO;
    public static final int kBitPerSample = AudioFormat.ENCODING_PCM_16BIT;

    private static final int kChannelCount = 2;
    private static final int kBytesPerSample = 2;

    /**
     * One read of the microphone: 100 ms of audio (6400 bytes at 16000 Hz), a whole number of
     * stereo frames.
     */
    public static final int kBufferSizeInBytes = kSampleRate.getValueHz() * kChannelCount * kBytesPerSample / 10;

    /**
     * Writes the raw stereo PCM of inFilename as a WAV file to outFilename, and, when monoFilename
     * is not null, its mono mix as a WAV file there. A missing input gives empty WAV files (header
     * only). Returns false when a file could not be read or written.
     */
    public static boolean copyWaveFile(String inFilename, String outFilename, String monoFilename) {
        long rawLen = inFilename == null ? 0 : new java.io.File(inFilename).length();
        int rate = kSampleRate.getValueHz();
        OutputStream out = null;
        OutputStream mono = null;
        InputStream in = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(outFilename));
            writeWaveFileHeader(out, rawLen, rate, kChannelCount);
            if (monoFilename != null) {
                mono = new BufferedOutputStream(new FileOutputStream(monoFilename));
                writeWaveFileHeader(mono, rawLen / 2, rate, 1);
            }
            if (rawLen > 0) {
                in = new BufferedInputStream(new FileInputStream(inFilename));
                byte[] data = new byte[kBufferSizeInBytes];
                byte[] monoData = new byte[kBufferSizeInBytes / 2];
                int pending = 0;
                int read;
                while ((read = in.read(data, pending, data.length - pending)) != -1) {
                    int len = pending + read;
                    // Only whole frames are mixed; a split frame waits for its other bytes.
                    int whole = len - len % (kChannelCount * kBytesPerSample);
                    out.write(data, pending, read);
                    if (mono != null && whole > 0) {
                        mono.write(monoData, 0, stereoToMono(data, 0, whole, monoData, 0));
                    }
                    pending = len - whole;
                    System.arraycopy(data, whole, data, 0, pending);
                }
            }
            out.flush();
            if (mono != null) {
                mono.flush();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            closeQuietly(mono);
        }
    }

    /**
     * Mixes 16-bit little-endian stereo frames to mono (the mean of the two channels) and returns
     * the number of bytes written to dst, half of len.
     */
    public static int stereoToMono(byte[] src, int srcOffset, int len, byte[] dst, int dstOffset) {
        int frames = len / (kChannelCount * kBytesPerSample);
        for (int i = 0; i < frames; i++) {
            int s = srcOffset + i * 4;
            short left = (short) ((src[s] & 0xff) | (src[s + 1] << 8));
            short right = (short) ((src[s + 2] & 0xff) | (src[s + 3] << 8));
            int mixed = (left + right) / 2;
            int d = dstOffset + i * 2;
            dst[d] = (byte) mixed;
            dst[d + 1] = (byte) (mixed >> 8);
        }
        return frames * kBytesPerSample;
    }

    private static void writeWaveFileHeader(OutputStream out, long audioLen, int sampleRate, int channels)
            throws IOException {
        long dataLen = audioLen + 36;
        int byteRate = sampleRate * channels * kBytesPerSample;
        byte[] header = new byte[44];
        header[0] = 'R'; header[1] = 'I'; header[2] = 'F'; header[3] = 'F';
        putInt(header, 4, (int) dataLen);
        header[8] = 'W'; header[9] = 'A'; header[10] = 'V'; header[11] = 'E';
        header[12] = 'f'; header[13] = 'm'; header[14] = 't'; header[15] = ' ';
        putInt(header, 16, 16);
        header[20] = 1; // PCM
        header[22] = (byte) channels;
        putInt(header, 24, sampleRate);
        putInt(header, 28, byteRate);
        header[32] = (byte) (channels * kBytesPerSample);
        header[34] = 16;
        header[36] = 'd'; header[37] = 'a'; header[38] = 't'; header[39] = 'a';
        putInt(header, 40, (int) audioLen);
        out.write(header, 0, 44);
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
        b[at + 2] = (byte) (v >> 16);
        b[at + 3] = (byte) (v >> 24);
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
