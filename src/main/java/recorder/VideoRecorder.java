package recorder;

import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import upload.FinishCallback;

/**
 * Records a view and the microphone into an MP4 file: the view is drawn into the recorder's
 * surface 15 times a second while recording. Pause and start again go on in the same file; stop
 * ends the file. The frame is the view's size, turned to portrait or landscape as asked.
 */
public class VideoRecorder {
    private static final String TAG = "VideoRecorder";
    private static final int FRAME_RATE = 15;

    private final boolean portrait;
    private final View source;
    private final String path;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder mediaRecorder;
    private Surface surface;
    private boolean started;
    private boolean recording;

    private final Runnable drawFrame = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            drawFrame();
            handler.postDelayed(this, 1000 / FRAME_RATE);
        }
    };

    public VideoRecorder(boolean isPortrait, View source, String path) {
        this.portrait = isPortrait;
        this.source = source;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void prepare() {
        int w = Math.max(source.getWidth(), 2), h = Math.max(source.getHeight(), 2);
        // The encoder takes even sizes; portrait puts the longer side upright.
        int width = (portrait ? Math.min(w, h) : Math.max(w, h)) & ~1;
        int height = (portrait ? Math.max(w, h) : Math.min(w, h)) & ~1;
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setVideoSize(width, height);
        mediaRecorder.setVideoFrameRate(FRAME_RATE);
        mediaRecorder.setVideoEncodingBitRate(width * height * 4);
        mediaRecorder.setOutputFile(path);
        try {
            mediaRecorder.prepare();
            surface = mediaRecorder.getSurface();
        } catch (Exception e) {
            Log.e(TAG, "prepare failed", e);
        }
    }

    /** Starts recording, or goes on after pause. */
    public void start() {
        if (mediaRecorder == null) {
            prepare();
        }
        try {
            if (!started) {
                mediaRecorder.start();
                started = true;
            } else {
                mediaRecorder.resume();
            }
            recording = true;
            handler.post(drawFrame);
        } catch (Exception e) {
            Log.e(TAG, "start failed", e);
        }
    }

    public void pause() {
        if (!recording) {
            return;
        }
        recording = false;
        handler.removeCallbacks(drawFrame);
        try {
            mediaRecorder.pause();
        } catch (Exception e) {
            Log.e(TAG, "pause failed", e);
        }
    }

    public boolean isRecording() {
        return recording;
    }

    /** Ends the file and tells the callback whether it was written. */
    public void stop(FinishCallback callback) {
        recording = false;
        handler.removeCallbacks(drawFrame);
        boolean ok = false;
        if (mediaRecorder != null) {
            try {
                if (started) {
                    mediaRecorder.stop();
                    ok = true;
                }
            } catch (Exception e) {
                Log.e(TAG, "stop failed", e);
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
        started = false;
        if (callback != null) {
            callback.onFinish(ok);
        }
    }

    private void drawFrame() {
        if (surface == null || !surface.isValid()) {
            return;
        }
        Canvas canvas = null;
        try {
            canvas = surface.lockCanvas(null);
            canvas.drawColor(Color.WHITE);
            float scale = Math.min(canvas.getWidth() / (float) Math.max(source.getWidth(), 1),
                    canvas.getHeight() / (float) Math.max(source.getHeight(), 1));
            canvas.scale(scale, scale);
            source.draw(canvas);
        } catch (Exception e) {
            Log.e(TAG, "frame failed", e);
        } finally {
            if (canvas != null) {
                surface.unlockCanvasAndPost(canvas);
            }
        }
    }
}
