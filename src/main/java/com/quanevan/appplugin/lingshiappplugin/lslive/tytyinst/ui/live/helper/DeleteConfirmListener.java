/*
 * Binds a view and a mode so that one Runnable class can be posted for three view tasks: start for
 * 0, stop for 1 and reset otherwise.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper;

// Runs one of the view's posted actions, chosen by mode
public final class DeleteConfirmListener implements Runnable {
    public final int mode;
    public final LiveForestallStuView view;

    public DeleteConfirmListener(LiveForestallStuView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                LiveForestallStuView.runStartTask(view);
                return;
            case 1:
                LiveForestallStuView.runStopTask(view);
                return;
            // Any mode other than 0 or 1 resets, so an unknown value is not rejected.
            default:
                LiveForestallStuView.runResetTask(view);
                return;
        }
    }
}
