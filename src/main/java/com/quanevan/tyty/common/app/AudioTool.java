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
 * Edits recorded PCM WAV files (16-bit, mono, as the app's recorders write them) and decodes
 * songs and takes to PCM. Each call writes a new file and answers 0 on success or -1 on failure.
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

    /** Nothing is kept between conversions; callers reset the shared converter before each one. */
    public void reset() {
    }

    /** Decodes a song (mp3 or any form the device decodes) to raw 16-bit mono PCM at the BGM rate. */
    public int convert(String sourcePath, String targetPath) {
        try {
            byte[] pcm = resample(decode(sourcePath), audio.AudioConfig.rate.getValueHz());
            try (OutputStream out = new FileOutputStream(targetPath)) {
                out.write(pcm);
            }
            return 0;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "convert failed: " + e.getMessage());
            return -1;
        }
    }

    /** Decodes a take to a 16-bit mono WAV file at the given rate. */
    public int convert(String sourcePath, int rate, String targetPath) {
        try {
            write(targetPath, rate, resample(decode(sourcePath), rate));
            return 0;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "convert failed: " + e.getMessage());
            return -1;
        }
    }

    private int decodedRate;

    /** The source's samples as 16-bit mono (channels averaged); its rate goes to decodedRate. */
    private short[] decode(String path) throws IOException {
        android.media.MediaExtractor extractor = new android.media.MediaExtractor();
        android.media.MediaCodec codec = null;
        try {
            extractor.setDataSource(path);
            android.media.MediaFormat format = null;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                android.media.MediaFormat f = extractor.getTrackFormat(i);
                String mime = f.getString(android.media.MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    format = f;
                    break;
                }
            }
            if (format == null) throw new IOException("no audio track in " + path);
            decodedRate = format.getInteger(android.media.MediaFormat.KEY_SAMPLE_RATE);
            int channels = format.getInteger(android.media.MediaFormat.KEY_CHANNEL_COUNT);
            codec = android.media.MediaCodec.createDecoderByType(format.getString(android.media.MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            android.media.MediaCodec.BufferInfo info = new android.media.MediaCodec.BufferInfo();
            boolean inputDone = false;
            while (true) {
                if (!inputDone) {
                    int in = codec.dequeueInputBuffer(10000);
                    if (in >= 0) {
                        int size = extractor.readSampleData(codec.getInputBuffer(in), 0);
                        if (size < 0) {
                            codec.queueInputBuffer(in, 0, 0, 0, android.media.MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(info, 10000);
                if (outIndex >= 0) {
                    ByteBuffer buf = codec.getOutputBuffer(outIndex);
                    byte[] chunk = new byte[info.size];
                    buf.position(info.offset);
                    buf.get(chunk);
                    out.write(chunk);
                    codec.releaseOutputBuffer(outIndex, false);
                    if ((info.flags & android.media.MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) break;
                }
            }
            ByteBuffer all = ByteBuffer.wrap(out.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
            short[] mono = new short[all.remaining() / 2 / channels];
            for (int i = 0; i < mono.length; i++) {
                int sum = 0;
                for (int c = 0; c < channels; c++) sum += all.getShort();
                mono[i] = (short) (sum / channels);
            }
            return mono;
        } finally {
            if (codec != null) codec.release();
            extractor.release();
        }
    }

    private byte[] resample(short[] samples, int rate) {
        double factor = (double) decodedRate / rate;
        int outCount = (int) (samples.length / factor);
        ByteBuffer out = ByteBuffer.allocate(outCount * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < outCount; i++) {
            double pos = i * factor;
            int a = (int) pos;
            int b = Math.min(a + 1, samples.length - 1);
            double frac = pos - a;
            out.putShort((short) Math.round(samples[a] * (1 - frac) + samples[b] * frac));
        }
        return out.array();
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
