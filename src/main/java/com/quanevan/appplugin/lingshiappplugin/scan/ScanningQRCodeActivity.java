package com.quanevan.appplugin.lingshiappplugin.scan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.databinding.ActivityScanningQrCodeBinding;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Scans a QR code with the back camera. The decoded text comes back to the caller as RESULT_OK with
 * the extra "resultText"; closing the page or a camera that cannot be opened returns
 * RESULT_CANCELED.
 */
public class ScanningQRCodeActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public static final String kResultText = "resultText";

    private ActivityScanningQrCodeBinding binding;
    private Camera camera;
    private final ExecutorService decodeThread = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityScanningQrCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivClose.setOnClickListener(v -> finish());
        binding.previewView.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            if (camera == null) {
                throw new RuntimeException("No back camera");
            }
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(90);
            camera.startPreview();
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            releaseCamera();
            showCameraError();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * Each frame is decoded off the main thread; a frame without a code asks for the next one.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        Camera.Size size = cam.getParameters().getPreviewSize();
        decodeThread.execute(() -> {
            String text = decode(data, size.width, size.height);
            mainHandler.post(() -> {
                if (text != null) {
                    handleDecode(text);
                } else if (camera != null) {
                    camera.setOneShotPreviewCallback(this);
                }
            });
        });
    }

    private String decode(byte[] data, int width, int height) {
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    void handleDecode(String text) {
        Intent data = new Intent();
        data.putExtra(kResultText, text);
        setResult(RESULT_OK, data);
        finish();
    }

    private void showCameraError() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.scan_camera_error)
                .setPositiveButton(R.string.button_q_ding, new ScanDialogClickListener())
                .create();
        dialog.setOnDismissListener(d -> finish());
        dialog.show();
    }

    /**
     * The camera error dialog's button: closing the dialog closes the page.
     */
    public static void handleDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        decodeThread.shutdownNow();
        super.onDestroy();
    }
}
