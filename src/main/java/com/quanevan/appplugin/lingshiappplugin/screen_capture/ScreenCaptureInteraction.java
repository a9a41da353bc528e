package com.quanevan.appplugin.lingshiappplugin.screen_capture;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.common.MethodChannelName;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * The screen capture channel, which registers itself on the messenger rather than through the
 * plugin's channel loop. The native side offers no method on it, so every call is answered not
 * implemented.
 */
public class ScreenCaptureInteraction {

    private final Context context;
    private MethodChannel channel;

    public ScreenCaptureInteraction(Context context) {
        this.context = context;
    }

    public void register(BinaryMessenger messenger) {
        channel = new MethodChannel(messenger, MethodChannelName.screenCapture);
        channel.setMethodCallHandler((call, result) -> result.notImplemented());
    }

    /**
     * Takes the handler off the channel; calls then reach no handler.
     */
    public void unregister() {
        if (channel != null) {
            channel.setMethodCallHandler(null);
            channel = null;
        }
    }
}
