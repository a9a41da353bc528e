/*
 * Packages one string delivery as a Runnable. Kind 0 completes a Flutter MethodChannel result with
 * the string, and any other kind sends it as an event through a CastScreenInteraction.
 */
package com.quanevan.appplugin.lingshiappplugin.cast_screen;

import io.flutter.plugin.common.MethodChannel;

public final class InteractionTask implements Runnable {
    public final int kind;
    public final Object target;
    public final String argument;

    /**
     * The target's runtime type must match kind, or run throws ClassCastException.
     */
    public InteractionTask(Object target, String argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ((MethodChannel.Result) this.target).success(this.argument);
                break;
            }
            default: {
                ((CastScreenInteraction) this.target).sendEvent(this.argument);
                break;
            }
        }
    }
}
