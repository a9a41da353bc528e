/*
 * Registers seven Flutter BasicMessageChannels for a native bridge API, one for each clipboard or
 * gallery operation. All of them share one lazily obtained StandardMessageCodec. When a
 * PluginHandler is supplied, each channel gets a MenuActionListener wrapping that same handler
 * with its own index. When the handler is null, setUp instead clears the handler on every one of
 * the seven channels.
 */
package app.quill.bridge;

import ParamUtils.TextJoiner;

import app.device.PluginHandler;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class QuillBridgeChannels {

    /**
     * Shared instance, which BridgeHolder exposes to its implementers as a constant.
     */
    public static final QuillBridgeChannels instance = new QuillBridgeChannels();

    /**
     * StandardMessageCodec.INSTANCE is already a singleton, so the lazy wrapper only defers the
     * lookup until the first getValue.
     */
    public static final Lazy<MessageCodec<Object>> codec = LazyKt.lazy(() -> StandardMessageCodec.INSTANCE);

    /**
     * Returns the raw type, so the same codec fits each untyped channel constructor below.
     */
    public static MessageCodec getCodec() {
        return (MessageCodec) codec.getValue();
    }

    public static void setUp(QuillBridgeChannels bridges, BinaryMessenger binaryMessenger, PluginHandler pluginHandler) {
        String channelSuffix = "";
        if ("".length() > 0) {
            channelSuffix = ".".concat("");
        }
        // BasicMessageChannel routes purely by name, so each name must match exactly what the Dart
        // side sends, or the message goes unanswered.
        BasicMessageChannel basicMessageChannel = new BasicMessageChannel(binaryMessenger, TextJoiner.concat("dev.flutter.pigeon.quill_native_bridge_android.QuillNativeBridgeApi.getClipboardHtml", channelSuffix), getCodec());
        // Indices follow the order in which the channels are created: 0 for getClipboardHtml, then
        // 1 to 6 in turn, ending with saveImageToGallery.
        int i = 0;
        if (pluginHandler != null) {
            basicMessageChannel.setMessageHandler(new MenuActionListener(pluginHandler, i));
        } else {
            // Setting a null handler unregisters the channel, so calling setUp with a null
            // PluginHandler takes all seven channels down.
            basicMessageChannel.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel2 = new BasicMessageChannel(binaryMessenger, TextJoiner.concat("dev.flutter.pigeon.quill_native_bridge_android.QuillNativeBridgeApi.copyHtmlToClipboard", channelSuffix), getCodec());
        int i2 = 1;
        if (pluginHandler != null) {
            basicMessageChannel2.setMessageHandler(new MenuActionListener(pluginHandler, i2));
        } else {
            basicMessageChannel2.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel3 = new BasicMessageChannel(binaryMessenger, TextJoiner.concat("dev.flutter.pigeon.quill_native_bridge_android.QuillNativeBridgeApi.getClipboardImage", channelSuffix), getCodec());
        int i3 = 2;
        if (pluginHandler != null) {
            basicMessageChannel3.setMessageHandler(new MenuActionListener(pluginHandler, i3));
        } else {
            basicMessageChannel3.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel4 = new BasicMessageChannel(binaryMessenger, TextJoiner.concat("dev.flutter.pigeon.quill_native_bridge_android.QuillNativeBridgeApi.copyImageToClipboard", channelSuffix), getCodec());
        int i4 = 3;
        if (pluginHandler != null) {
            basicMessageChannel4.setMessageHandler(new MenuActionListener(pluginHandler, i4));
        } else {
            basicMessageChannel4.setMessageHandler(null);
        }
        // The diamond form here behaves the same as the raw constructors used for the other
        // channels.
        BasicMessageChannel basicMessageChannel5 = new BasicMessageChannel<>(binaryMessenger, TextJoiner.concat("dev.flutter.pigeon.quill_native_bridge_android.QuillNativeBridgeApi.getClipboardGif", channelSuffix), getCodec());
        int i5 = 4;
        if (pluginHandler != null) {
            basicMessageChannel5.setMessageHandler(new MenuActionListener(pluginHandler, i5));
        } else {
            basicMessageChannel5.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel6 = new BasicMessageChannel(binaryMessenger, TextJoiner.concat("dev.flutter.pigeon.quill_native_bridge_android.QuillNativeBridgeApi.openGalleryApp", channelSuffix), getCodec());
        int i6 = 5;
        if (pluginHandler != null) {
            basicMessageChannel6.setMessageHandler(new MenuActionListener(pluginHandler, i6));
        } else {
            basicMessageChannel6.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel7 = new BasicMessageChannel(binaryMessenger, TextJoiner.concat("dev.flutter.pigeon.quill_native_bridge_android.QuillNativeBridgeApi.saveImageToGallery", channelSuffix), getCodec());
        if (pluginHandler != null) {
            // The last index is passed inline and continues the sequence at 6.
            basicMessageChannel7.setMessageHandler(new MenuActionListener(pluginHandler, 6));
        } else {
            basicMessageChannel7.setMessageHandler(null);
        }
    }
}
