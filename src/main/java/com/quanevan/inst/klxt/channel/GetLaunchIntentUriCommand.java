/*
 * Returns to Flutter the data URI of the intent that launched the app. The URI is kept in a static
 * field that setLaunchIntentUri fills and doCommand reads.
 */
package com.quanevan.inst.klxt.channel;

import android.content.Intent;
import android.net.Uri;

import com.quanevan.appplugin.lingshiappplugin.common.async_call.IAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.native_channel.FPMCommandBase;

public class GetLaunchIntentUriCommand extends FPMCommandBase {

    private static String sLaunchIntentUri = null;
    public static final String kMethodName = "GetLaunchIntentUri";

    public GetLaunchIntentUriCommand() {
        super(kMethodName);
    }

    /**
     * A null intent, or an intent without data, clears the stored value to null.
     */
    public static void setLaunchIntentUri(Intent intent) {
        Uri launchUri = intent != null ? intent.getData() : null;
        sLaunchIntentUri = launchUri != null ? launchUri.toString() : null;
    }

    @Override
    public void doCommand(String params, IAsyncCallP1Listener<String> callback) {
        // Null is reported as an empty string, so the callback always receives a non-null value.
        String launchIntentUri = sLaunchIntentUri != null ? sLaunchIntentUri : "";
        callback.onFinish(launchIntentUri);
    }
}
