/*
 * Lazily supplies a value taken from the click listener held by its owning callback. The mode
 * fixed at construction decides whether the value is built by the owner's factory or read
 * directly.
 */
package app.camera.graph;

import app.camera.PlatformClickListener;

import provider.ValueSupplier;

public final class ModeProvider implements ValueSupplier {
    public final int mode;
    public final SettingPopupCallback owner;

    public ModeProvider(SettingPopupCallback owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object get() {
        // Mode 0 builds a result from the listener's input; any other mode returns its stored value.
        switch (mode) {
            case 0:
                SettingPopupCallback owner = this.owner;
                // The listener is fetched only when get runs, not at construction. The factory
                // result is cast to ResultFunction.
                return (result.ResultFunction) owner.factory.invoke(((PlatformClickListener) owner.lazyListener.getValue()).input);
            default:
                return ((PlatformClickListener) this.owner.lazyListener.getValue()).value;
        }
    }
}
