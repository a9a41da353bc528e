package chat.uikit.plugin;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EmChatUikitPluginTest {

    /** Dart's calls reach the plugin the engine attached, and its replies come back decoded. */
    @Test
    public void dartCallsAreAnsweredByTheAttachedPlugin() {
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        MethodChannel dart = new MethodChannel(engine.getDartExecutor().getDartMessenger(), "em_chat_uikit");
        List<Object> replies = new ArrayList<>();
        MethodChannel.Result result = new MethodChannel.Result() {
            @Override
            public void success(Object value) {
                replies.add(value);
            }

            @Override
            public void error(String code, String message, Object details) {
                replies.add("error " + code);
            }

            @Override
            public void notImplemented() {
                replies.add("notImplemented");
            }
        };
        dart.invokeMethod("getPlatformVersion", null, result);
        dart.invokeMethod("sendMessage", null, result);
        assertEquals("the engine attaches EmChatUikitPlugin", "Android " + Build.VERSION.RELEASE, replies.get(0));
        assertEquals("notImplemented", replies.get(1));
    }
}
