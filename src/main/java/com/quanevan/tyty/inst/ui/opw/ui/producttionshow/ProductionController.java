package com.quanevan.tyty.inst.ui.opw.ui.producttionshow;

import android.app.Activity;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.opw.ui.SimpleFrameView;
import com.quanevan.tyty.inst.ui.opw.ui.producttionshow.camera.CameraPreview;

import java.io.FileOutputStream;
import java.io.IOException;

import files.FileUtils;
import upload.FinishCallback;

/**
 * The production show's camera: its preview inside the framed camera view, taking pictures and
 * recording a video in parts (paused and resumed) to the media folder. With no camera on the
 * device the preview stays empty and nothing can be taken.
 */
public class ProductionController {

    /** Hears the recorded video's file, or null when nothing was recorded. */
    public interface VideoCallback {
        void onVideo(String path);
    }

    private static final String TAG = "ProductionController";

    /** A video is 60 seconds at most. */
    public final int maxRecordSeconds = 60;

    private final Activity activity;
    private final SimpleFrameView frameView;
    private final ViewGroup previewHolder;
    private Camera camera;
    private CameraPreview preview;
    private int cameraId;
    private boolean videoMode;
    private String capturedPath;
    private MediaRecorder recorder;
    private String videoPath;
    private boolean recordingPaused;

    public ProductionController(Activity activity) {
        this.activity = activity;
        frameView = activity.findViewById(R.id.camera_frame);
        previewHolder = (ViewGroup) frameView.getInnerView();
    }

    public SimpleFrameView getFrameView() {
        return frameView;
    }

    public int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    /** Videos are recorded only where a camera is open. */
    public boolean canRecordVideo() {
        return camera != null;
    }

    public void setCaptureVisible(boolean visible) {
        frameView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Switches the preview between video (true) and picture taking; a camera let go while the
     * screen was away is opened again.
     */
    public void setCaptureEnabled(boolean video) {
        if (videoMode != video || (camera == null && preview != null)) {
            videoMode = video;
            openCamera();
        }
    }

    /**
     * Opens the camera and shows its preview; reClear also stops a recording and drops the picture
     * taken last. The callback hears whether a camera is open.
     */
    public void requestCapture(boolean reClear, FinishCallback callback) {
        if (reClear) {
            stopRecorder(true);
            FileUtils.delete(capturedPath);
            capturedPath = null;
        }
        openCamera();
        if (callback != null) {
            boolean opened = camera != null;
            frameView.post(() -> callback.onFinish(opened));
        }
    }

    private void openCamera() {
        releaseCamera();
        if (getCameraCount() <= 0) return;
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            Log.w(TAG, "open camera " + cameraId + " failed: " + e.getMessage());
            camera = null;
            return;
        }
        preview = new CameraPreview(activity, camera, cameraId, videoMode, false);
        preview.setCameraReleaseListener(released -> {
            if (released) camera = null;
        });
        previewHolder.addView(preview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void releaseCamera() {
        if (preview != null) {
            preview.releaseCamera();
            previewHolder.removeView(preview);
            preview = null;
        }
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /** Shows the live preview again after a picture was taken. */
    public void resetCapture() {
        if (camera == null) {
            openCamera();
            return;
        }
        try {
            camera.startPreview();
        } catch (RuntimeException e) {
            openCamera();
        }
    }

    public void switchCamera() {
        int count = getCameraCount();
        if (count <= 1) return;
        cameraId = (cameraId + 1) % count;
        openCamera();
    }

    /** Takes a picture into a new file of the media folder; takeCapturedPath hands it over. */
    public void captureImage(FinishCallback callback) {
        if (camera == null) {
            callback.onFinish(false);
            return;
        }
        try {
            camera.takePicture(null, null, (data, c) -> {
                String path = ProductionShowActivity.newImagePath();
                boolean saved = false;
                if (data != null) {
                    try (FileOutputStream out = new FileOutputStream(path)) {
                        out.write(data);
                        saved = true;
                    } catch (IOException e) {
                        Log.w(TAG, "save picture failed: " + e.getMessage());
                    }
                }
                capturedPath = saved ? path : null;
                callback.onFinish(saved);
            });
        } catch (RuntimeException e) {
            callback.onFinish(false);
        }
    }

    public String takeCapturedPath() {
        String path = capturedPath;
        capturedPath = null;
        return path;
    }

    /** Starts a recording, or stops and drops the one running. */
    public void toggleRecording() {
        if (recorder != null) {
            stopRecorder(true);
            return;
        }
        if (camera == null) return;
        videoPath = ProductionShowActivity.newVideoPath();
        recorder = new MediaRecorder();
        try {
            camera.unlock();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH));
            recorder.setOutputFile(videoPath);
            recorder.setMaxDuration(maxRecordSeconds * 1000);
            if (preview != null) {
                recorder.setPreviewDisplay(preview.getHolder().getSurface());
            }
            recorder.prepare();
            recorder.start();
            recordingPaused = false;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "start recording failed: " + e.getMessage());
            stopRecorder(true);
        }
    }

    /** Pauses the running recording, or resumes the paused one. */
    public void pauseRecording() {
        if (recorder == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return;
        try {
            if (recordingPaused) {
                recorder.resume();
            } else {
                recorder.pause();
            }
            recordingPaused = !recordingPaused;
        } catch (RuntimeException e) {
            Log.w(TAG, "pause recording failed: " + e.getMessage());
        }
    }

    /** Ends the recording and hands its file to the callback (null when nothing was recorded). */
    public void selectVideo(VideoCallback callback) {
        String path = recorder != null ? videoPath : null;
        boolean stopped = stopRecorder(false);
        callback.onVideo(stopped ? path : null);
    }

    private boolean stopRecorder(boolean discard) {
        if (recorder == null) return false;
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        recorder.reset();
        recorder.release();
        recorder = null;
        if (camera != null) {
            try {
                camera.lock();
            } catch (RuntimeException e) {
                Log.w(TAG, "lock camera failed: " + e.getMessage());
            }
        }
        if (discard || !stopped) {
            FileUtils.delete(videoPath);
        }
        return stopped;
    }

    public void release() {
        stopRecorder(true);
        releaseCamera();
    }
}
