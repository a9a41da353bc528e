/*
 * Runnable that forwards to one of two static task methods, passing the layout it captured; the
 * int mode chosen at construction selects which.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ScaleLayout;

public final class AutoScaleLayoutRunnable implements Runnable {

    public final int mode;
    public final AutoScaleLayout layout;

    public AutoScaleLayoutRunnable(AutoScaleLayout layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    @Override public final void run() {
        // Only 0 selects AutoScaleLayout$5$1; every other mode runs AutoScaleLayout$7.
        switch (mode) {
            case 0:
                AutoScaleLayout$5$1.runTask(layout);
                return;
            default:
                AutoScaleLayout$7.runTask(layout);
                return;
        }
    }
}
