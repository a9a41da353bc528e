package app.quill.bridge;

import android.util.Log;

import app.device.PluginHandler;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Answers one bridge channel: kind is the channel's number in QuillBridgeChannels.setUp. The
 * message holds the call's arguments in order; the reply holds the result alone, or the error's
 * code, message and details.
 */
final class MenuActionListener implements BasicMessageChannel.MessageHandler<Object> {
    final PluginHandler pluginHandler;
    final int kind;

    MenuActionListener(PluginHandler pluginHandler, int kind) {
        this.pluginHandler = pluginHandler;
        this.kind = kind;
    }

    @Override
    public void onMessage(Object message, BasicMessageChannel.Reply<Object> reply) {
        List<?> args = (List<?>) message;
        List<Object> wrapped;
        try {
            Object result = null;
            switch (kind) {
                case 0:
                    result = pluginHandler.getClipboardHtml();
                    break;
                case 1:
                    pluginHandler.copyHtmlToClipboard((String) args.get(0));
                    break;
                case 2:
                    result = pluginHandler.getClipboardImage();
                    break;
                case 3:
                    pluginHandler.copyImageToClipboard((byte[]) args.get(0));
                    break;
                case 4:
                    result = pluginHandler.getClipboardGif();
                    break;
                case 5:
                    pluginHandler.openGalleryApp();
                    break;
                default:
                    pluginHandler.saveImageToGallery((byte[]) args.get(0), (String) args.get(1), (String) args.get(2), (String) args.get(3));
                    break;
            }
            wrapped = Collections.singletonList(result);
        } catch (Throwable t) {
            wrapped = new ArrayList<>(Arrays.asList(t.getClass().getSimpleName(), t.toString(),
                    "Cause: " + t.getCause() + ", Stacktrace: " + Log.getStackTraceString(t)));
        }
        reply.reply(wrapped);
    }
}
