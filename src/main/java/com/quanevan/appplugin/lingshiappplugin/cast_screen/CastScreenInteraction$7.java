/*
 * Answers the Flutter seek call with the error code that seek reports. The reply is posted through
 * the interaction's main-looper handler so it runs on the main thread, and the cmd string is not
 * forwarded.
 */
package com.quanevan.appplugin.lingshiappplugin.cast_screen;

import com.quanevan.appplugin.lingshiappplugin.cast_screen.callback.CastScreenResult;

import io.flutter.plugin.common.MethodChannel;

class CastScreenInteraction$7 implements CastScreenResult.OnCastResultListener {
    final CastScreenInteraction interaction;
    final MethodChannel.Result result;

    public CastScreenInteraction$7(CastScreenInteraction interaction, MethodChannel.Result result) {
        this.interaction = interaction;
        this.result = result;
    }

    @Override
    public void onCastResult(int errCode, String cmd) {

        interaction.mainHandler.post(() -> result.success(errCode));

    }
}
