package app.syroro.callbacks;

import static org.junit.Assert.assertEquals;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoogleMlkitCommonsPluginTest {

    /** The engine attaches the plugin, and its channel answers every method as not implemented. */
    @Test
    public void channelAnswersNotImplemented() {
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        MethodChannel dart = new MethodChannel(engine.getDartExecutor().getDartMessenger(), "google_mlkit_commons");
        List<Object> replies = new ArrayList<>();
        dart.invokeMethod("getPlatformVersion", null, new MethodChannel.Result() {
            @Override
            public void success(Object value) {
                replies.add("success " + value);
            }

            @Override
            public void error(String code, String message, Object details) {
                replies.add("error " + code);
            }

            @Override
            public void notImplemented() {
                replies.add("notImplemented");
            }
        });
        assertEquals(List.of("notImplemented"), replies);
    }
}
