/*
 * Drives a camera barcode scan as a small state machine on the given looper. Construction starts a
 * decode thread and the camera preview, then asks the camera for one preview frame addressed to
 * the decode thread's handler. Messages that come back are dispatched by their what code. A
 * failure requests the next frame. A success hands the result, an optional bitmap and a scale
 * factor to the activity. An image-decode request is forwarded to the decode thread.
 * quitSynchronously stops the preview and the thread, and the state field decides whether a
 * restart issues a new frame request.
 */
package com.quanevan.scanning.camera.handler;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import b6.ResultPointCallback;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.quanevan.scanning.R;
import com.quanevan.scanning.camera.ScanningQRCodeActivity;

import d6.CameraManager;

import f6.DecodeThread;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Map;

/**
 * This class handles all the messaging which comprises the state machine for capture.
 */
public final class ScanningQRCodeHandler extends Handler {

    /**
     * Held weakly so a queued message does not keep the activity reachable; each use checks for
     * null and skips the action if the activity is gone.
     */
    private final WeakReference<ScanningQRCodeActivity> activityRef;
    private final DecodeThread decodeThread;
    private final CameraManager cameraManager;
    /**
     * PREVIEW while a frame is out for decoding, SUCCESS after a decode result, and DONE once
     * quitSynchronously has run.
     */
    private State state;

    private enum State {
        PREVIEW,
        SUCCESS,
        DONE,
    }

    /**
     * The order of steps matters. The decode thread is started before restartPreviewAndDecode uses
     * its handler, and state is set to SUCCESS first so that call passes its check and issues the
     * first frame request.
     */
    public ScanningQRCodeHandler(@NonNull Looper looper, ScanningQRCodeActivity activity, Collection<BarcodeFormat> decodeFormats,
                                 Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
        super(looper);
        activityRef = new WeakReference<>(activity);
        decodeThread = new DecodeThread(activity, decodeFormats, baseHints, characterSet, new ResultPointCallback(activity.getViewfinderView()));
        decodeThread.start();
        state = State.SUCCESS;
        this.cameraManager = cameraManager;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    /**
     * Requests one preview frame for the decode thread, tagged with the decode id, but only from
     * SUCCESS; in PREVIEW or DONE it does nothing, so a restart message after quitting has no
     * effect.
     */
    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    /**
     * Stops the preview, posts a quit message to the decode thread and waits up to 500
     * milliseconds for it to end, then drops any queued success or failure messages so none reach
     * the activity after shutdown.
     */
    public void quitSynchronously() {
        state = State.DONE;
        cameraManager.stopPreview();
        Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
        quit.sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
        }

        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            // The decode thread may attach a compressed frame bitmap and its scale factor; without
            // a bundle the bitmap stays null and the factor stays 1.0.
            this.state = State.SUCCESS;
            Bundle bundle = message.getData();
            Bitmap barcode = null;
            float scaleFactor = 1.0F;
            if (bundle != null) {
                byte[] compressedBitmap = bundle.getByteArray("barcode_bitmap");
                if (compressedBitmap != null) {
                    barcode = BitmapFactory.decodeByteArray(compressedBitmap, 0, compressedBitmap.length, null);
                    // Replaces the decoded bitmap with a mutable ARGB_8888 copy.
                    barcode = barcode.copy(Bitmap.Config.ARGB_8888, true);
                }

                // Bundle.getFloat returns 0 when the key is absent, so a bundle without the factor
                // yields 0, not 1.0.
                scaleFactor = bundle.getFloat("barcode_scaled_factor");
            }

            ScanningQRCodeActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleDecode((Result) message.obj, barcode, scaleFactor);
            }
        } else if (message.what == R.id.decode_failed) {
            // A failed decode goes straight back to PREVIEW and requests another frame, which
            // keeps the scan loop running.
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        } else if (message.what == R.id.return_scan_result) {
            ScanningQRCodeActivity activity = activityRef.get();
            if (activity != null) {
                // -1 is Activity.RESULT_OK; the intent carried in obj goes back to the caller and
                // the activity closes.
                activity.setResult(-1, (Intent) message.obj);
                activity.finish();
            }

        } else if (message.what == R.id.decode_image) {
            // Relays the image-decode request, with its payload in obj, to the decode thread's own
            // handler.
            Message msg = Message.obtain(decodeThread.getHandler(), R.id.decode_image, message.obj);
            decodeThread.getHandler().sendMessage(msg);
        } else if (message.what == R.id.decode_image_failed) {
            ScanningQRCodeActivity activity = activityRef.get();
            if (activity != null) {
                activity.onDecodeImageFailed();
            }
        }

    }

}
