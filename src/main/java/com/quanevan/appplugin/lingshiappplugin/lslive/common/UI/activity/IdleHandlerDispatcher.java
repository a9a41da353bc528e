/*
 * Idle-queue callback that, on the first idle moment of the looper it is registered with, calls
 * viewDrawn on the target: kind 0 treats the target as a BaseKtActivity and every other kind as a
 * BaseKtFragment.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity;

import android.os.MessageQueue;

/**
 * Idle callback that dispatches to an activity (kind 0) or a fragment (any other kind).
 */
public final class IdleHandlerDispatcher implements MessageQueue.IdleHandler {
    public final int kind;
    public final Object target;

    public IdleHandlerDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean queueIdle() {
        // Both branches return false, which tells MessageQueue to remove this handler, so
        // viewDrawn runs once per registration.
        switch (kind) {
            case 0:
                ((BaseKtActivity<?>) target).viewDrawn();
                return false;
            default:
                ((BaseKtFragment<?>) target).viewDrawn();
                return false;
        }
    }
}
