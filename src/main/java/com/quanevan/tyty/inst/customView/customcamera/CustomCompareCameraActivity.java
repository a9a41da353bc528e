/*
 * Shows a bitmap passed in the launching intent over a live back-camera preview, and on each
 * screenshot tap saves the newest preview frame with that bitmap drawn on top. onCreate reads the
 * extras before initViews, because the frame size depends on modeImg and presetScale. onResume
 * then opens the camera and installs a callback that keeps only the latest frame in previewData. A
 * tap starts a worker that turns that frame into a Bitmap, overlays resultBitmap, writes a PNG and
 * hides the progress indicator. The saving flag, guarded by the activity's monitor, lets one
 * capture run at a time.
 */
package com.quanevan.tyty.inst.customView.customcamera;

import toast.ToastUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import camera.CameraHelper;
import camera.CameraOpenCallback;
import camera.PreviewFrameCallback;

import tracking.ClickTracker;

import resources.ResourceUtils2;

public class CustomCompareCameraActivity extends ViewBaseActivity {

    private AutoRelativeLayout parentLayout;
    private AutoLinearLayout bottomButtonContainer;
    private AutoLinearLayout screenshotsContainer;
    private AutoRelativeLayout backButton;

    private SurfaceView surfaceView;
    private FrameLayout contourFrame;
    private ImageView contourResultImage;

    /**
     * Decoded from the ResultBitMap extra; shown in the contour image view and reused as the
     * foreground layer of every saved screenshot.
     */
    private Bitmap resultBitmap;

    private CameraHelper cameraHelper;

    private int modeImg;
    private float presetScale;

    /**
     * Raw bytes of the latest preview frame, replaced on each callback; it stays null until the
     * first frame arrives, and a capture then saves nothing.
     */
    private byte[] previewData;

    /**
     * True while a worker is inside captureScreenshot; read and written only inside blocks
     * synchronized on the activity.
     */
    private boolean saving;
    private Thread saveThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_compare_camera);
        initIntent();
        initViews();
        registerListener();
    }

    private void initIntent() {
        byte[] bitmapByte = getIntent().getByteArrayExtra("ResultBitMap");
        // The ResultBitMap extra must be present: a missing extra leaves bitmapByte null and fails
        // here at bitmapByte.length.
        resultBitmap = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length);
        modeImg = getIntent().getIntExtra("ModeImg", -1);
        // The picture's width to height, as the contour screen puts it (a float extra).
        presetScale = getIntent().getFloatExtra("PresetScale", 0f);
    }

    private void initViews() {
        parentLayout = (AutoRelativeLayout) findViewTyped(R.id.view_parent);
        bottomButtonContainer = (AutoLinearLayout) findViewTyped(R.id.bottom_button_container);
        screenshotsContainer = (AutoLinearLayout) findViewTyped(R.id.screenshots_container);
        backButton = (AutoRelativeLayout) findViewTyped(R.id.back_btn);
        surfaceView = (SurfaceView) findViewTyped(R.id.surface_view);
        contourFrame = (FrameLayout) findViewTyped(R.id.surfaceview_contour_frame);
        // The default frame is 4:3 against the screen side, e.g. a side of 1080 gives 1440 by
        // 1080.
        int width = AppConfig.AppFlags.screenSize.getSide() * 4 / 3;
        int height = AppConfig.AppFlags.screenSize.getSide();

        Log.d("zx","previewframe init width = " + width + "height = " + height);
        // With modeImg 1001 and a nonzero presetScale the width follows presetScale instead, e.g.
        // 1080 times 1.5 gives 1620 by 1080; startCamera repeats this rule for the preview size.
        if (modeImg == 1001 && presetScale != 0) {
            width = (int) (AppConfig.AppFlags.screenSize.getSide() * presetScale);
            Log.d("zx","previewframe init paishe width = " + width + "height = " + height);
        }
        Log.d("zx","previewframe init last width = " + width + "height = " + height);
        ViewGroup.LayoutParams params = contourFrame.getLayoutParams();
        params.width = width;
        params.height = height;
        contourFrame.setLayoutParams(params);

        ImageView contourImage = (ImageView) findViewTyped(R.id.contour_result_image);
        contourResultImage = contourImage;
        // The result image is only shown when decoding produced a bitmap.
        if (resultBitmap != null) {
            contourImage.setImageBitmap(resultBitmap);
            setViewVisible(contourResultImage, true);
        }
    }

    private void registerListener() {
        screenshotsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                synchronized (this){
                    CustomCompareCameraActivity.this.showProgressOnUi();
                    if (saveThread != null) {
                        if (!saveThread.isInterrupted()) {
                            saveThread.isInterrupted();
                            saveThread = null;
                        }
                    }
                    // Each tap builds a new worker; one started while another save is running
                    // returns at the saving check without capturing.
                    saveThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (CustomCompareCameraActivity.this) {
                                if (saving) {
                                    return;
                                }
                                saving = true;
                            }
                            // Runs on the worker thread, so frame conversion, compression and file
                            // writing stay off the UI thread.
                            captureScreenshot();
                            cameraHelper.playSound(R.raw.sound_art_screen_shot);
                            // Reached whether or not a frame was available, because
                            // captureScreenshot returns normally when previewData is null.
                            dismissLoading();
                            // Clearing the flag under the same lock lets the next tap's worker
                            // proceed.
                            synchronized (CustomCompareCameraActivity.this) {
                                saving = false;
                            }
                        }
                    });
                    saveThread.start();
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                CustomCompareCameraActivity.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is opened on every resume, so cameraHelper is replaced each time and a
        // capture uses the helper created last.
        startCamera();
    }

    /**
     * Returns a mutable ARGB_8888 copy of the background with the foreground stretched to the same
     * size and drawn over it, or null when either bitmap is null or recycled.
     */
    private Bitmap overlayBitmap(Bitmap bitmapBg, Bitmap bitmapFg) {
        if (null == bitmapBg || bitmapBg.isRecycled() || null == bitmapFg || bitmapFg.isRecycled()) {
            return null;
        }
        bitmapFg = Bitmap.createScaledBitmap(bitmapFg, bitmapBg.getWidth(), bitmapBg.getHeight(), true);
        Bitmap bmp = bitmapBg.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bmp);

        // The foreground was just scaled to the background's size, so left and top are both 0 and
        // the destination covers the whole copy, e.g. a 1440 by 1080 frame gives Rect(0, 0, 1440,
        // 1080).
        int left = (bmp.getWidth() - bitmapFg.getWidth()) / 2;
        int top = (bmp.getHeight() - bitmapFg.getHeight()) / 2;
        Rect dstR = new Rect(left, top, bmp.getWidth() - left, bmp.getHeight() - top);
        Rect srcR = new Rect(0, 0, bitmapFg.getWidth(), bitmapFg.getHeight());
        // A null Paint draws with the foreground's own alpha, so only its transparent pixels let
        // the camera frame show through.
        canvas.drawBitmap(bitmapFg, srcR, dstR, null);

        return bmp;
    }

    private void startCamera() {
        // Same size rule as initViews, so the requested preview matches the on-screen frame.
        int width = AppConfig.AppFlags.screenSize.getSide() * 4 / 3;
        int height = AppConfig.AppFlags.screenSize.getSide();
        if (modeImg == 1001 && presetScale != 0) {
            width = (int) (AppConfig.AppFlags.screenSize.getSide() * presetScale);
        }
        CameraConfig config = new CameraConfig.Builder()
                .setFacing(Camera.CameraInfo.CAMERA_FACING_BACK)
                .setFormat(256)
                .setPreviewSize(width, height)
                .setSurfaceView(surfaceView)
                .build();
        // 初始化相机工具类
        cameraHelper = new CameraHelper();
        // 参数 1. Activity 2.配置 3. 回调
        cameraHelper.openCamera(this, config, new CameraOpenCallback() {
            @Override
            public void onOpened() {
                // The frame callback is set only once the camera reports it is open; until then
                // previewData keeps its previous value.
                cameraHelper.setPreviewCallback(new PreviewFrameCallback() {
                    @Override
                    public void onPreviewFrame(byte[] previewData) {
                        // Only the reference is stored, so a capture reads whichever frame arrived
                        // last.
                        CustomCompareCameraActivity.this.previewData = previewData;
                    }
                });
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    private void captureScreenshot() {
        Bitmap input = null;
        if (modeImg != 1001) {
            input = resultBitmap;
        } else {
            input = resultBitmap;
        }
        // Reading the field once into a local keeps the null check and the conversion on the same
        // frame even if the callback replaces it meanwhile.
        byte[] frame = previewData;
        if (frame == null) {
            return;
        }
        // The bytes are read as NV21 using the helper's preview dimensions, so those must describe
        // the stored frame.
        YuvImage image = new YuvImage(frame, ImageFormat.NV21, cameraHelper.getPreviewWidth(), cameraHelper.getPreviewHeight(), null);
        ByteArrayOutputStream outputSteam = new ByteArrayOutputStream();
        // Compresses the whole frame to JPEG at quality 80, then decodes it back into a Bitmap
        // that becomes the background layer.
        image.compressToJpeg(new Rect(0, 0, cameraHelper.getPreviewWidth(), cameraHelper.getPreviewHeight()), 80, outputSteam);
        byte tmp[] = outputSteam.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(tmp, 0, tmp.length);

        Log.d("zx","previewframe width = " + bitmap.getWidth() + "height = " + bitmap.getHeight());
        // The file name is the current time in milliseconds, so saves made in different
        // milliseconds get distinct files.
        String path = AppConfig.AppFlags.storagePath + System.currentTimeMillis() + ".jpg";
        saveBitmap(overlayBitmap(bitmap, input), path);
        // Asks the media scanner to index the new file; the completion callback does nothing.
        MediaScannerConnection.scanFile(this,
                new String[]{path}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }

    /**
     * Writes bm as PNG to localPath, first creating missing parent directories and the file, shows
     * a toast with the outcome on the UI thread, and returns the path.
     */
    public String saveBitmap(Bitmap bm, String localPath) {
        File fileName = new File(localPath);
        File parentFile = fileName.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        if (!fileName.exists()) {
            try {
                fileName.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(fileName);
            // PNG is lossless, so the quality argument 100 does not change the output.
            final boolean saved = bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            // When compress reports failure the returned path is cleared and the failure toast is
            // shown.
            if (!saved) {
                localPath = "";
            }
            // Toasts go through runOnUiThread because this method is called from the save worker.
            CustomCompareCameraActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(CustomCompareCameraActivity.this, ResourceUtils2.getString(saved ? R.string.message_tst_save_success : R.string.description_bcsb));
                }
            });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A file that cannot be opened produces the failure toast, while the path is returned
            // unchanged.
            CustomCompareCameraActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(CustomCompareCameraActivity.this, ResourceUtils2.getString(R.string.description_bcsb));
                }
            });
        } finally {
            // Closing in finally releases the stream whether compression succeeded or threw.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return localPath;
    }
}
