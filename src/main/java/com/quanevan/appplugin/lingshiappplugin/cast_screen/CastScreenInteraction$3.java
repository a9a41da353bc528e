/*
 * Answers the Flutter startCastScreen call. onCastResult posts the error code as the reply on the
 * main-looper handler, including -4 when the device is never found, and drops the cmd text.
 */
package com.quanevan.appplugin.lingshiappplugin.cast_screen;

import com.quanevan.appplugin.lingshiappplugin.cast_screen.callback.CastScreenResult;

import io.flutter.plugin.common.MethodChannel;

class CastScreenInteraction$3 implements CastScreenResult.OnCastResultListener {
    final CastScreenInteraction interaction;
    final MethodChannel.Result result;

    public CastScreenInteraction$3(CastScreenInteraction interaction, MethodChannel.Result result) {
        this.interaction = interaction;
        this.result = result;
    }

    @Override
    public void onCastResult(int errCode, String cmd) {


        interaction.mainHandler.post(() -> result.success(errCode));
    }
}
