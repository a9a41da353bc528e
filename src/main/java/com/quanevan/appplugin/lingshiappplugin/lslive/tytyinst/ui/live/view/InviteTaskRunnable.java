/*
 * Defers one of two LiveInviteDialog steps, picked by the mode given at construction: mode 0 runs
 * captureShareImage and any other value runs postCaptureShare, each with the stored dialog and
 * listener.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;

public final class InviteTaskRunnable implements Runnable {
    public final int mode;
    public final LiveInviteDialog dialog;
    public final iAsyncCallListener listener;

    public InviteTaskRunnable(LiveInviteDialog dialog, iAsyncCallListener listener, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // The mode is final, so each instance always takes the same branch every time it runs.
        switch (this.mode) {
            case 0:
                LiveInviteDialog.captureShareImage(this.dialog, this.listener);
                return;
            default:
                LiveInviteDialog.postCaptureShare(this.dialog, this.listener);
                return;
        }
    }
}
