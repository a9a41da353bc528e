package com.quanevan.tyty.common.app;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/**
 * Edits recorded PCM WAV files (16-bit, mono, as the app's recorders write them). Each call
 * writes a new file and answers 0 on success or -1 on failure.
 */
public class AudioTool {
    private static final String TAG = "AudioTool";
    private static final int HEADER = 44;

    /** Plays the take factor times faster (2500 ms at 1.25 gives 2000 ms), by resampling. */
    public int muxSpeed(String sourcePath, String targetPath, double factor) {
        try {
            byte[] data = Files.readAllBytes(new File(sourcePath).toPath());
            int rate = sampleRate(data);
            int count = (data.length - HEADER) / 2;
            int outCount = (int) (count / factor);
            ByteBuffer in = ByteBuffer.wrap(data, HEADER, data.length - HEADER).slice().order(ByteOrder.LITTLE_ENDIAN);
            ByteBuffer out = ByteBuffer.allocate(outCount * 2).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < outCount; i++) {
                double pos = i * factor;
                int a = (int) pos;
                int b = Math.min(a + 1, count - 1);
                double frac = pos - a;
                out.putShort((short) Math.round(in.getShort(a * 2) * (1 - frac) + in.getShort(b * 2) * frac));
            }
            write(targetPath, rate, out.array());
            return 0;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "muxSpeed failed: " + e.getMessage());
            return -1;
        }
    }

    /** Adds the given seconds of silence after the take ("0.7" adds 700 ms). */
    public int muxDuration(String sourcePath, String targetPath, String seconds) {
        try {
            byte[] data = Files.readAllBytes(new File(sourcePath).toPath());
            int rate = sampleRate(data);
            int silence = (int) (Double.parseDouble(seconds) * rate) * 2;
            byte[] pcm = new byte[data.length - HEADER + Math.max(0, silence)];
            System.arraycopy(data, HEADER, pcm, 0, data.length - HEADER);
            write(targetPath, rate, pcm);
            return 0;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "muxDuration failed: " + e.getMessage());
            return -1;
        }
    }

    private static int sampleRate(byte[] wav) {
        return ByteBuffer.wrap(wav, 24, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    private static void write(String path, int rate, byte[] pcm) throws IOException {
        ByteBuffer header = ByteBuffer.allocate(HEADER).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(pcm.length);
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(header.array());
            out.write(pcm);
        }
    }
}
