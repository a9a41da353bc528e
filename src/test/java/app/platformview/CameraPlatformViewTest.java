package app.platformview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraPlatformViewTest {

    /**
     * Without a bound camera, capture and switch are refused; deleting removes only the captured
     * photos from the cache folder.
     */
    @Test
    public void methodCallsWithoutCamera() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FlutterEngine engine = new FlutterEngine(app);
        CameraPlatformView view = new CameraPlatformView(app, engine.getDartExecutor().getBinaryMessenger(), 7);
        MethodChannel dart = new MethodChannel(engine.getDartExecutor().getDartMessenger(), "native_camera_view_7");
        List<Object> replies = new ArrayList<>();
        MethodChannel.Result result = new MethodChannel.Result() {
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
        File photo = new File(app.getCacheDir(), "original_2024-01-01-00-00-00-000.jpg");
        File other = new File(app.getCacheDir(), "other.jpg");
        assertTrue(photo.createNewFile() && other.createNewFile());

        dart.invokeMethod("captureImage", null, result);
        dart.invokeMethod("switchCamera", Collections.singletonMap("useFrontCamera", true), result);
        dart.invokeMethod("deleteAllCapturedPhotos", null, result);

        assertEquals(List.of("UNINITIALIZED", "PROVIDER_UNAVAILABLE", true), replies);
        assertEquals("the front lens is kept for the next bind", 0, view.getLensFacing());
        assertFalse(photo.exists());
        assertTrue(other.exists());
    }
}
