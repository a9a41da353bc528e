package com.quanevan.appplugin.lingshiappplugin.faac;

import android.content.Context;

import androidx.annotation.NonNull;

import com.quanevan.appplugin.lingshiappplugin.common.BaseInteraction;
import com.quanevan.appplugin.lingshiappplugin.common.MethodChannelName;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The AAC encoder channel. The native side offers no method on it, so every call is answered
 * not implemented.
 */
public class FAACInteraction extends BaseInteraction {

    public FAACInteraction(Context context) {
        setContext(context);
    }

    @Override
    public String getChannel() {
        return MethodChannelName.faac;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        result.notImplemented();
    }
}
