package camera;

import android.app.Activity;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.quanevan.tyty.inst.customView.customcamera.CameraConfig;

import java.io.IOException;
import java.util.List;

/**
 * A camera previewing on a SurfaceView: the camera of the config's facing, the supported preview
 * size nearest the one asked for, the preview shown once the surface is ready. The app holds one
 * camera at a time: opening another releases the one open before, and the surface going away
 * releases it too.
 */
public class CameraHelper {
    private static CameraHelper openHelper;

    private Camera camera;
    private Camera.Size previewSize;
    private PreviewFrameCallback frameCallback;
    private SurfaceHolder previewHolder;
    private SurfaceHolder.Callback surfaceCallback;

    public void openCamera(Activity activity, CameraConfig config, CameraOpenCallback callback) {
        if (openHelper != null) {
            openHelper.release();
        }
        int cameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == config.facing) {
                cameraId = i;
                break;
            }
        }
        camera = CameraManager.open(activity, cameraId);
        if (camera == null) {
            callback.onError("no camera");
            return;
        }
        openHelper = this;
        Camera.Parameters parameters = camera.getParameters();
        previewSize = nearest(parameters.getSupportedPreviewSizes(), config.previewWidth, config.previewHeight);
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
        }
        parameters.setPictureFormat(config.format);
        camera.setParameters(parameters);
        previewSize = camera.getParameters().getPreviewSize();
        camera.setPreviewCallback((data, c) -> {
            if (frameCallback != null) {
                frameCallback.onPreviewFrame(data);
            }
        });
        SurfaceHolder holder = config.surfaceView.getHolder();
        previewHolder = holder;
        surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                startPreview(surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                release();
            }
        };
        holder.addCallback(surfaceCallback);
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            startPreview(holder);
        }
        callback.onOpened();
    }

    public void setPreviewCallback(PreviewFrameCallback callback) {
        frameCallback = callback;
    }

    public int getPreviewWidth() {
        return previewSize != null ? previewSize.width : 0;
    }

    public int getPreviewHeight() {
        return previewSize != null ? previewSize.height : 0;
    }

    /** Plays a short sound from the app's raw resources, such as the shutter. */
    public void playSound(int rawRes) {
        MediaPlayer player = MediaPlayer.create(com.quanevan.tyty.common.app.AppContext.context, rawRes);
        if (player != null) {
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
    }

    public void release() {
        if (previewHolder != null && surfaceCallback != null) {
            previewHolder.removeCallback(surfaceCallback);
        }
        previewHolder = null;
        surfaceCallback = null;
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (openHelper == this) {
            openHelper = null;
        }
    }

    private void startPreview(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            release();
        }
    }

    private static Camera.Size nearest(List<Camera.Size> sizes, int width, int height) {
        Camera.Size best = null;
        if (sizes == null) {
            return null;
        }
        for (Camera.Size size : sizes) {
            if (best == null || Math.abs(size.width * size.height - width * height) < Math.abs(best.width * best.height - width * height)) {
                best = size;
            }
        }
        return best;
    }
}
