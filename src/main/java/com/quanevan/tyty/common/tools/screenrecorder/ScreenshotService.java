/*
 * Takes a single screenshot through MediaProjection in a short-lived started service. start()
 * forwards a screen-capture permission result as extras. onStartCommand builds a projection
 * mirrored onto an ImageReader the size of the display and schedules saveScreenshot one second
 * later. saveScreenshot reads the latest frame into a Bitmap, hands it to ScreenshotSaver and
 * stops the service, after captureBitmap has already closed the reader and released the projection
 * and display.
 */
package com.quanevan.tyty.common.tools.screenrecorder;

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

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.util.Objects;

import helper.ScreenshotSaver;

public class ScreenshotService extends Service {

    private MediaProjection mediaProjection;
    private ImageReader imageReader;
    private VirtualDisplay virtualDisplay;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    /**
     * bitmap is null when capture failed, and it is passed on unchanged.
     */
    private void saveScreenshot() {
        Bitmap bitmap = captureBitmap();
        ScreenshotSaver.save(this, bitmap);
        stopSelf();
    }

    /**
     * resultCode and data are the result of the screen-capture permission request, and they travel
     * as extras to onStartCommand.
     */
    public static void start(Context context, int resultCode, Intent data) {
        Intent intent = new Intent(context, ScreenshotService.class);
        intent.putExtra("result_code", resultCode);
        intent.putExtra("result_data", data);
        context.startService(intent);
    }

    private Bitmap captureBitmap() {
        Bitmap bitmap = null;
        try {
            // If no frame has arrived yet this returns null; the resulting exception is caught and
            // bitmap stays null.
            Image image = imageReader.acquireLatestImage();
            int width = image.getWidth();
            int height = image.getHeight();
            Image.Plane[] planes = image.getPlanes();
            ByteBuffer buffer = planes[0].getBuffer();
            int pixelStride = planes[0].getPixelStride();
            int rowStride = planes[0].getRowStride();
            // Buffer rows can be wider than the image. With width 1080, pixelStride 4 and
            // rowStride 4352, rowPadding is 32 bytes, so the first bitmap is 1088 pixels wide to
            // match the buffer layout and is then cropped back to 1080.
            int rowPadding = rowStride - pixelStride * width;
            // Create bitmap
            bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(buffer);
            // Crop edges from paddings
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
            image.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Capture happens once, so the reader, projection and display are released whether or
            // not a frame was read.
            if (imageReader != null) {
                imageReader.close();
            }
            if (mediaProjection != null) {
                mediaProjection.stop();
            }
            if (virtualDisplay != null) {
                virtualDisplay.release();
            }
        }
        return bitmap;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a restart of a sticky service, carries no permission data, so the
        // service just stops.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        Intent data = intent.getParcelableExtra("result_data");
        int resultCode = intent.getIntExtra("result_code", -1);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        int dpi = metrics.densityDpi;
        MediaProjectionManager projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        // requireNonNull fails at once when the result_data extra is missing.
        mediaProjection = projectionManager.getMediaProjection(resultCode, Objects.requireNonNull(data));
        // The reader matches the full display size in RGBA_8888 and holds at most 2 images;
        // acquireLatestImage later discards the older one.
        imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        virtualDisplay = mediaProjection.createVirtualDisplay("screenshot",
                width, height, dpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                imageReader.getSurface(), null, null);

        // Delay
        new Handler(Looper.myLooper()).postDelayed(this::saveScreenshot, 1000);

        // The base result can bring the service back with a null intent, which the check at the
        // top handles.
        return super.onStartCommand(intent, flags, startId);
    }
}
