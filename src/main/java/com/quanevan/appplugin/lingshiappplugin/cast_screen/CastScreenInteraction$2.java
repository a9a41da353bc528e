/*
 * Reports a play-state string back to Flutter. onPlayState posts result.success with the state
 * onto the interaction's main-looper handler, so the reply is sent on the main thread whichever
 * thread delivers the state.
 */
package com.quanevan.appplugin.lingshiappplugin.cast_screen;

import com.quanevan.appplugin.lingshiappplugin.cast_screen.callback.CastScreenResult;

import io.flutter.plugin.common.MethodChannel;

class CastScreenInteraction$2 implements CastScreenResult.OnPlayStateListener {
    final CastScreenInteraction interaction;
    final MethodChannel.Result result;

    public CastScreenInteraction$2(CastScreenInteraction interaction, MethodChannel.Result result) {
        this.interaction = interaction;
        this.result = result;
    }

    @Override
    public void onPlayState(String playState) {
        interaction.mainHandler.post(() -> result.success(playState));
    }
}
