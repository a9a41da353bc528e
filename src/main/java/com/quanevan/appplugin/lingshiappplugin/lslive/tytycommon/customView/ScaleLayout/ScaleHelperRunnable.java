/*
 * Runnable that casts its stored Object target to the type its mode requires and runs that type's
 * static task.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ScaleLayout;

public final class ScaleHelperRunnable implements Runnable {

    public final int mode;
    public final Object target;

    public ScaleHelperRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override public final void run() {
        // Mode 0 needs an AutoScaleLayout$8 target, anything else an AutoScaleLayoutHelper; a
        // mismatched target fails with ClassCastException when run.
        switch (mode) {
            case 0:
                AutoScaleLayout$8.runTask((AutoScaleLayout$8) target);
                return;
            default:
                AutoScaleLayoutHelper.runTask((AutoScaleLayoutHelper) target);
                return;
        }
    }
}
