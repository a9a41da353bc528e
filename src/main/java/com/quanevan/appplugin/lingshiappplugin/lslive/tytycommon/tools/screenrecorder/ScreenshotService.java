package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.screenrecorder;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.ScreenshotUtils;

import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * One-shot service: it mirrors the screen into an image reader using a granted projection, waits,
 * grabs one frame, uploads it and then stops itself.
 */
public class ScreenshotService extends Service {
    /**
     * Intent extra keys shared by start() and onStartCommand; both sides must use the same names.
     */
    public static final String RESULT_CODE = "result_code";
    public static final String RESULT_DATA = "result_data";
    public static final int REQUEST_CODE_SCREENSHOT  = 200;

    private MediaProjection mMediaProjection;
    private VirtualDisplay mDisplay;
    private ImageReader imageReader;

    public static void uploadScreenshot(ScreenshotService service) {
        service.captureAndUpload();
    }

    /**
     * Order matters: capture, then upload, then stopSelf. The bitmap may be null if the capture
     * failed.
     */
    private void captureAndUpload() {
        Bitmap bitmap = takeScreenshot();
        ScreenshotUtils.uploadBitmapToAli(this, bitmap);
        this.stopSelf();
    }

    public static void start(Context context, int resultCode, Intent resultData) {
        Intent intent = new Intent(context, ScreenshotService.class);
        intent.putExtra(RESULT_CODE, resultCode);
        intent.putExtra(RESULT_DATA, resultData);
        context.startService(intent);
    }

    public static void stop(Context context) {
        Intent intent = new Intent(context, ScreenshotService.class);
        context.stopService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    //获取截屏
    private Bitmap takeScreenshot() {
        Bitmap bitmap = null;
        try {
            // acquireLatestImage returns null when no frame has arrived yet. The getWidth call
            // then throws, and the catch leaves bitmap null.
            Image img = imageReader.acquireLatestImage();
            int width = img.getWidth();
            int height = img.getHeight();
            final Image.Plane[] planes = img.getPlanes();
            final ByteBuffer buffer = planes[0].getBuffer();
            int pixelStride = planes[0].getPixelStride();
            int rowStride = planes[0].getRowStride();
            int rowPadding = (rowStride - pixelStride * width) / pixelStride;
            // Rows in the buffer are rowStride bytes long, which can be more than width times
            // pixelStride. The bitmap is widened by rowPadding so copyPixelsFromBuffer reads each
            // padded row whole. The next line then crops it back to width by height.
            bitmap = Bitmap.createBitmap(width + rowPadding, height, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(buffer);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height); //bitmap为截屏后得到的数据
            img.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (imageReader != null) {
                imageReader.close();
            }
            if (mMediaProjection != null) {
                mMediaProjection.stop();
            }
            if (mDisplay != null) {
                mDisplay.release();
            }
        }
        // Null on any failure.
        return bitmap;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // The projection data is required; requireNonNull below throws if the extra is missing.
        // resultCode falls back to -1.
        Intent dataData = intent.getParcelableExtra(RESULT_DATA);
        int resultCode = intent.getIntExtra(RESULT_CODE, -1);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        int dpi = metrics.densityDpi;
        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager)getSystemService(MEDIA_PROJECTION_SERVICE);
        mMediaProjection = mediaProjectionManager.getMediaProjection(resultCode, Objects.requireNonNull(dataData));
        // RGBA_8888 matches the ARGB_8888 bitmap byte layout used by copyPixelsFromBuffer.
        // acquireLatestImage needs maxImages of at least 2.
        imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        mDisplay = mMediaProjection.createVirtualDisplay("screenshot", width, height, dpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);
        Handler handler = new Handler(Looper.myLooper());
        // The one-second delay gives the virtual display time to deliver a frame before the
        // capture reads the reader.
        handler.postDelayed(() -> uploadScreenshot(this), 1000);
        return super.onStartCommand(intent, flags, startId);
    }
}
