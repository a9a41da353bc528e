package app.quill.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.core.content.FileProvider;

import app.device.PluginHandler;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.StandardMessageCodec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QuillBridgeChannelsTest {

    private static final String API = "dev.flutter.pigeon.quill_native_bridge_android.QuillNativeBridgeApi.";

    private FlutterEngine engine;

    /**
     * The file provider keeps the folders of the first app that used it for the whole JVM; each test's
     * app has folders of its own, so the clipboard image written here is outside another test's.
     */
    @Before
    @After
    public void forgetFileProviderFolders() throws Exception {
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        Map<?, ?> strategies = (Map<?, ?>) cache.get(null);
        synchronized (strategies) {
            strategies.clear();
        }
    }

    private List<?> call(String method, List<Object> args) {
        BasicMessageChannel<Object> channel = new BasicMessageChannel<>(
                engine.getDartExecutor().getDartMessenger(), API + method, StandardMessageCodec.INSTANCE);
        List<Object> replies = new ArrayList<>();
        channel.send(args, replies::add);
        return (List<?>) replies.get(0);
    }

    /** HTML and an image copied through the bridge come back from the clipboard. */
    @Test
    public void clipboardRoundTrips() {
        Application app = RuntimeEnvironment.getApplication();
        engine = new FlutterEngine(app);
        QuillBridgeChannels.setUp(QuillBridgeChannels.instance, engine.getDartExecutor().getBinaryMessenger(), new PluginHandler(app));

        assertEquals(Collections.singletonList(null), call("copyHtmlToClipboard", List.of("<b>Hi</b>")));
        assertEquals(List.of("<b>Hi</b>"), call("getClipboardHtml", null));
        assertEquals("no image on the clipboard", Collections.singletonList(null), call("getClipboardImage", null));

        byte[] image = {1, 2, 3, 4};
        assertEquals(Collections.singletonList(null), call("copyImageToClipboard", List.of(image)));
        assertArrayEquals(image, (byte[]) call("getClipboardImage", null).get(0));
        assertEquals("not a GIF", Collections.singletonList(null), call("getClipboardGif", null));
    }
}
