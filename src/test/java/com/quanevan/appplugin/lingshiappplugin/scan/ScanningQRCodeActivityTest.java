package com.quanevan.appplugin.lingshiappplugin.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The scanner decodes a camera preview frame that holds a QR code and hands its text back to the
 * caller. The camera itself is Robolectric's: the frame is given to the screen as the camera would.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanningQRCodeActivityTest {

    @Test
    public void aFrameWithACodeAnswersItsText() throws Exception {
        ScanningQRCodeActivity activity = Robolectric.buildActivity(ScanningQRCodeActivity.class).setup().get();
        int size = 200;
        BitMatrix matrix = new QRCodeWriter().encode("class-42", BarcodeFormat.QR_CODE, size, size);
        // An NV21 frame: the luminance plane, then the chroma plane.
        byte[] frame = new byte[size * size * 3 / 2];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                frame[y * size + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(size, size);
        camera.setParameters(parameters);

        activity.onPreviewFrame(frame, camera);
        long end = System.currentTimeMillis() + 5000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        camera.release();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("class-42", shadow.getResultIntent().getStringExtra(ScanningQRCodeActivity.kResultText));
    }
}
