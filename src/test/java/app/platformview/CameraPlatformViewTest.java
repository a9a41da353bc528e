package app.platformview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.util.Size;

import androidx.camera.camera2.Camera2Config;
import androidx.camera.core.CameraSelector;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraPlatformViewTest {

    private final List<Object> replies = new ArrayList<>();
    private final MethodChannel.Result result = new MethodChannel.Result() {
        @Override
        public void success(Object value) {
            replies.add(value);
        }

        @Override
        public void error(String code, String message, Object details) {
            replies.add(code);
        }

        @Override
        public void notImplemented() {
            replies.add("notImplemented");
        }
    };

    /**
     * On a device with a back and a front camera (Robolectric's camera service), initialize binds
     * preview and capture through CameraX; pause unbinds only the preview, a switch while paused
     * only keeps the lens, and resume binds again.
     */
    @Test
    public void initializeBindsThenPauseSwitchResume() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CameraManager manager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        for (int facing : new int[]{CameraCharacteristics.LENS_FACING_BACK, CameraCharacteristics.LENS_FACING_FRONT}) {
            CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
            shadowOf(c).set(CameraCharacteristics.LENS_FACING, facing);
            shadowOf(c).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
            shadowOf(c).set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[]{0});
            shadowOf(c).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
            // The builder takes HAL formats: 0x21 JPEG blob, 0x22 private (preview), 0x23 YUV.
            shadowOf(c).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                    .addOutputSize(0x21, new Size(640, 480)).addOutputSize(0x22, new Size(320, 240))
                    .addOutputSize(0x23, new Size(320, 240)).build());
            shadowOf(manager).addCamera(String.valueOf(facing), c);
        }
        ProcessCameraProvider.configureInstance(Camera2Config.defaultConfig());
        FlutterEngine engine = new FlutterEngine(app);
        CameraPlatformView view = new CameraPlatformView(app, engine.getDartExecutor().getBinaryMessenger(), 8);
        MethodChannel dart = new MethodChannel(engine.getDartExecutor().getDartMessenger(), "native_camera_view_8");

        dart.invokeMethod("initialize", null, result);
        for (int i = 0; i < 200 && view.getImageCapture() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ProcessCameraProvider provider = view.getCameraProvider();
        assertTrue(provider.isBound(view.getPreview()));
        dart.invokeMethod("pauseCamera", null, result);
        assertFalse(provider.isBound(view.getPreview()));
        assertTrue(provider.isBound(view.getImageCapture()));
        dart.invokeMethod("switchCamera", Collections.singletonMap("useFrontCamera", true), result);
        assertFalse(provider.isBound(view.getPreview()));
        dart.invokeMethod("resumeCamera", null, result);

        assertTrue(provider.isBound(view.getPreview()));
        assertEquals(CameraSelector.LENS_FACING_FRONT, view.getLensFacing());
        assertEquals(Arrays.asList(null, null, null, null), replies);
    }

    /**
     * Every method of the view's channel answers once: without a bound camera, capture and switch
     * are refused, pause and resume only flip the flag, and deleting removes only the captured
     * photos from the cache folder.
     */
    @Test
    public void methodCallsWithoutCamera() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FlutterEngine engine = new FlutterEngine(app);
        CameraPlatformView view = new CameraPlatformView(app, engine.getDartExecutor().getBinaryMessenger(), 7);
        MethodChannel dart = new MethodChannel(engine.getDartExecutor().getDartMessenger(), "native_camera_view_7");
        File photo = new File(app.getCacheDir(), "original_2024-01-01-00-00-00-000.jpg");
        File other = new File(app.getCacheDir(), "other.jpg");
        assertTrue(photo.createNewFile() && other.createNewFile());

        dart.invokeMethod("setPreviewFit", "Contain", result);
        assertEquals(PreviewView.ScaleType.FIT_CENTER, view.getPreviewView().getScaleType());
        dart.invokeMethod("setPreviewFit", 3, result);
        dart.invokeMethod("captureImage", null, result);
        dart.invokeMethod("switchCamera", Collections.singletonMap("useFrontCamera", true), result);
        dart.invokeMethod("pauseCamera", null, result);
        assertTrue(view.isManuallyPaused());
        dart.invokeMethod("resumeCamera", null, result);
        dart.invokeMethod("deleteAllCapturedPhotos", null, result);
        dart.invokeMethod("zoom", null, result);

        assertEquals(Arrays.asList(null, "INVALID_ARGUMENT", "UNINITIALIZED", "PROVIDER_UNAVAILABLE", null, null, true,
                "notImplemented"), replies);
        assertEquals("the front lens is kept for the next bind", 0, view.getLensFacing());
        assertFalse(view.isManuallyPaused());
        assertFalse(photo.exists());
        assertTrue(other.exists());
    }
}
