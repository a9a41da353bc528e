/*
 * Adapts ScreenRecorderHelper.Callback to RecordScreenInteraction: kind 0 forwards the string to
 * onUserStop, and any other kind forwards it to onRecordError, so one class can fill both callback
 * slots.
 */
package com.quanevan.appplugin.lingshiappplugin.screen_record;

/**
 * 按 kind 将录屏回调分发给 RecordScreenInteraction
 */
public final class ScreenResultDispatcher implements ScreenRecorderHelper.Callback {

    public final int kind;
    public final RecordScreenInteraction owner;

    public ScreenResultDispatcher(RecordScreenInteraction owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onResult(String singleArg) {
        switch (kind) {
            case 0:
                owner.onUserStop(singleArg);
                return;
            default:
                owner.onRecordError(singleArg);
                return;
        }
    }
}
