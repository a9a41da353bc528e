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
            untilUs = Math.min(untilUs, videoDurationUs - shiftUs);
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
