package h8;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.nio.ByteBuffer;

import upload.ResultCallback2;

/**
 * Puts a background track under a recorded video: the new file keeps the video's picture and
 * takes its sound from a stretch of the background track. The track's audio is copied as it is,
 * so it must be in a form an MP4 file can hold (AAC); any other form fails the mix.
 */
public class AudioMixer {
    private static final String TAG = "AudioMixer";

    private final String videoPath;
    private String bgmPath;
    private long videoStartMs;
    private long bgmStartMs;
    private long bgmDurationMs;

    public AudioMixer(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setBgmPath(String bgmPath) {
        this.bgmPath = bgmPath;
    }

    /**
     * Places durationMs of the track, from bgmStartMs on, at videoStartMs of the video. A
     * duration of 0 or less takes the track to its end.
     */
    public void mix(String bgmPath, long videoStartMs, long bgmStartMs, long durationMs) {
        this.bgmPath = bgmPath;
        this.videoStartMs = videoStartMs;
        this.bgmStartMs = bgmStartMs;
        this.bgmDurationMs = durationMs;
    }

    /** Writes the mixed file on a worker thread; the callback gets its path on the main thread, or null on failure. */
    public void mixAsync(final ResultCallback2<String> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = mixNow();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(result);
                        }
                    }
                });
            }
        }, TAG).start();
    }

    private String mixNow() {
        if (videoPath == null || bgmPath == null) {
            return null;
        }
        String name = new File(videoPath).getName();
        int dot = name.lastIndexOf('.');
        File out = new File(new File(videoPath).getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + "_bgm.mp4");
        MediaExtractor video = new MediaExtractor();
        MediaExtractor audio = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            video.setDataSource(videoPath);
            audio.setDataSource(bgmPath);
            int videoTrack = findTrack(video, "video/");
            int audioTrack = findTrack(audio, "audio/");
            if (videoTrack < 0 || audioTrack < 0) {
                return null;
            }
            video.selectTrack(videoTrack);
            audio.selectTrack(audioTrack);
            MediaFormat videoFormat = video.getTrackFormat(videoTrack);
            muxer = new MediaMuxer(out.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int outVideo = muxer.addTrack(videoFormat);
            int outAudio = muxer.addTrack(audio.getTrackFormat(audioTrack));
            muxer.start();

            long videoDurationUs = videoFormat.containsKey(MediaFormat.KEY_DURATION) ? videoFormat.getLong(MediaFormat.KEY_DURATION) : Long.MAX_VALUE;
            ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            copy(video, muxer, outVideo, buffer, info, 0, Long.MAX_VALUE, 0);

            long fromUs = bgmStartMs * 1000;
            long untilUs = bgmDurationMs > 0 ? fromUs + bgmDurationMs * 1000 : Long.MAX_VALUE;
            long shiftUs = videoStartMs * 1000 - fromUs;
            // Nothing of the track is kept past the end of the picture.
            untilUs = Math.min(untilUs, videoDurationUs == Long.MAX_VALUE ? Long.MAX_VALUE : videoDurationUs - shiftUs);
            audio.seekTo(fromUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            copy(audio, muxer, outAudio, buffer, info, fromUs, untilUs, shiftUs);

            muxer.stop();
            return out.getAbsolutePath();
        } catch (Exception e) {
            Log.w(TAG, "mix failed: " + e.getMessage());
            out.delete();
            return null;
        } finally {
            video.release();
            audio.release();
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception ignored) {
                }
            }
        }
    }

    // -- Dubbing: several recorded takes (16 kHz mono 16-bit WAV) laid over the picture --

    private static final int DUB_RATE = 16000;
    private final java.util.List<long[]> dubTimes = new java.util.ArrayList<>();
    private final java.util.List<String> dubPaths = new java.util.ArrayList<>();

    /**
     * Places a take: from clipStartMs into the WAV file, durationMs of it goes at videoStartMs of
     * the video.
     */
    public void addTrack(String wavPath, long clipStartMs, long videoStartMs, long durationMs) {
        dubPaths.add(wavPath);
        dubTimes.add(new long[]{clipStartMs, videoStartMs, durationMs});
    }

    /** An audio track played under the takes for the whole video. */
    public void setBackground(String path) {
        bgmPath = path;
    }

    /**
     * Writes the video with a new sound track: the takes added, over the background when one is
     * set, encoded as AAC. Runs on a worker thread; the callback gets the new file on the main
     * thread, or null on failure.
     */
    public void merge(final ResultCallback2<String> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final String result = mergeNow();
            main.post(() -> {
                if (callback != null) {
                    callback.onResult(result);
                }
            });
        }, TAG).start();
    }

    private String mergeNow() {
        String name = new File(videoPath).getName();
        int dot = name.lastIndexOf('.');
        File out = new File(new File(videoPath).getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + "_dub.mp4");
        MediaExtractor video = new MediaExtractor();
        MediaMuxer muxer = null;
        MediaCodec encoder = null;
        try {
            video.setDataSource(videoPath);
            int videoTrack = findTrack(video, "video/");
            if (videoTrack < 0) {
                return null;
            }
            video.selectTrack(videoTrack);
            MediaFormat videoFormat = video.getTrackFormat(videoTrack);
            long durationUs = videoFormat.containsKey(MediaFormat.KEY_DURATION) ? videoFormat.getLong(MediaFormat.KEY_DURATION) : 0;
            short[] pcm = new short[(int) (durationUs * DUB_RATE / 1000000)];
            if (bgmPath != null) {
                addDecoded(bgmPath, pcm);
            }
            for (int i = 0; i < dubPaths.size(); i++) {
                long[] t = dubTimes.get(i);
                addWav(dubPaths.get(i), t[0], t[1], t[2], pcm);
            }

            MediaFormat aacFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, DUB_RATE, 1);
            aacFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, android.media.MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            aacFormat.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
            encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            encoder.configure(aacFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();
            muxer = new MediaMuxer(out.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int outVideo = muxer.addTrack(videoFormat);
            int outAudio = -1;
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int fed = 0;
            boolean inputDone = false;
            boolean started = false;
            while (true) {
                if (!inputDone) {
                    int in = encoder.dequeueInputBuffer(10000);
                    if (in >= 0) {
                        ByteBuffer buf = encoder.getInputBuffer(in);
                        buf.clear();
                        int count = Math.min(buf.remaining() / 2, pcm.length - fed);
                        for (int k = 0; k < count; k++) {
                            buf.put((byte) pcm[fed + k]);
                            buf.put((byte) (pcm[fed + k] >> 8));
                        }
                        long timeUs = fed * 1000000L / DUB_RATE;
                        fed += count;
                        inputDone = fed >= pcm.length;
                        encoder.queueInputBuffer(in, 0, count * 2, timeUs, inputDone ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                    }
                }
                int outIndex = encoder.dequeueOutputBuffer(info, 10000);
                if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    outAudio = muxer.addTrack(encoder.getOutputFormat());
                    muxer.start();
                    started = true;
                    ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
                    copy(video, muxer, outVideo, buffer, new MediaCodec.BufferInfo(), 0, Long.MAX_VALUE, 0);
                } else if (outIndex >= 0) {
                    ByteBuffer encoded = encoder.getOutputBuffer(outIndex);
                    if (started && info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                        muxer.writeSampleData(outAudio, encoded, info);
                    }
                    encoder.releaseOutputBuffer(outIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
            muxer.stop();
            return out.getAbsolutePath();
        } catch (Exception e) {
            Log.w(TAG, "merge failed: " + e.getMessage());
            out.delete();
            return null;
        } finally {
            video.release();
            if (encoder != null) {
                try {
                    encoder.release();
                } catch (Exception ignored) {
                }
            }
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** Adds durationMs of the WAV's samples from clipStartMs on into pcm at videoStartMs. */
    private static void addWav(String wavPath, long clipStartMs, long videoStartMs, long durationMs, short[] pcm) throws java.io.IOException {
        byte[] data = java.nio.file.Files.readAllBytes(new File(wavPath).toPath());
        int from = 44 + (int) (clipStartMs * DUB_RATE / 1000) * 2;
        int at = (int) (videoStartMs * DUB_RATE / 1000);
        int count = (int) (durationMs * DUB_RATE / 1000);
        for (int k = 0; k < count && from + 2 * k + 1 < data.length && at + k < pcm.length; k++) {
            short sample = (short) ((data[from + 2 * k] & 0xff) | (data[from + 2 * k + 1] << 8));
            pcm[at + k] = mixSample(pcm[at + k], sample);
        }
    }

    /** Decodes the track and adds it into pcm from the start, taken down to 16 kHz mono. */
    private static void addDecoded(String path, short[] pcm) throws java.io.IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec decoder = null;
        try {
            extractor.setDataSource(path);
            int track = findTrack(extractor, "audio/");
            if (track < 0) {
                return;
            }
            extractor.selectTrack(track);
            MediaFormat format = extractor.getTrackFormat(track);
            int rate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            decoder.configure(format, null, null, 0);
            decoder.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long frame = 0;
            boolean inputDone = false;
            while (true) {
                if (!inputDone) {
                    int in = decoder.dequeueInputBuffer(10000);
                    if (in >= 0) {
                        int size = extractor.readSampleData(decoder.getInputBuffer(in), 0);
                        if (size < 0) {
                            decoder.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            decoder.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int outIndex = decoder.dequeueOutputBuffer(info, 10000);
                if (outIndex >= 0) {
                    java.nio.ShortBuffer samples = decoder.getOutputBuffer(outIndex).order(java.nio.ByteOrder.LITTLE_ENDIAN).asShortBuffer();
                    while (samples.remaining() >= channels) {
                        short sample = samples.get();
                        samples.position(samples.position() + channels - 1);
                        int at = (int) (frame * DUB_RATE / rate);
                        frame++;
                        if (at < pcm.length && (frame - 1) * DUB_RATE / rate != frame * DUB_RATE / rate) {
                            pcm[at] = mixSample(pcm[at], sample);
                        }
                    }
                    decoder.releaseOutputBuffer(outIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
        } finally {
            extractor.release();
            if (decoder != null) {
                decoder.release();
            }
        }
    }

    private static short mixSample(short a, short b) {
        return (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, a + b));
    }

    private static int findTrack(MediaExtractor extractor, String mimePrefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                return i;
            }
        }
        return -1;
    }

    private static void copy(MediaExtractor extractor, MediaMuxer muxer, int track, ByteBuffer buffer,
                             MediaCodec.BufferInfo info, long fromUs, long untilUs, long shiftUs) {
        while (true) {
            int size = extractor.readSampleData(buffer, 0);
            if (size < 0) {
                return;
            }
            long time = extractor.getSampleTime();
            if (time >= untilUs) {
                return;
            }
            if (time >= fromUs) {
                info.offset = 0;
                info.size = size;
                info.presentationTimeUs = time + shiftUs;
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                muxer.writeSampleData(track, buffer, info);
            }
            extractor.advance();
        }
    }
}
