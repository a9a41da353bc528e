/*
 * Captures a manager and a mode so that one Runnable class can later run either of two manager
 * tasks.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper;

// Runs one of the manager's posted actions, chosen by mode
public final class BackClickListener implements Runnable {
    public final int mode;
    public final LiveForestallStuManager manager;

    public BackClickListener(LiveForestallStuManager manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                LiveForestallStuManager.runShowTask(manager);
                return;
            // Every mode other than 0, including out-of-range or negative values, runs the hide
            // task.
            default:
                LiveForestallStuManager.runHideTask(manager);
                return;
        }
    }
}
