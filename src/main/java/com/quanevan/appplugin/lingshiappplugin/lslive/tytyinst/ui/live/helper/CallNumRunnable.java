/*
 * Carries two integers to a target chosen by mode: mode 0 passes them to a LiveForestallTeaView,
 * and any other mode stores them on an ItemRef. The target is typed Object and cast in run, so a
 * mode paired with the wrong target type throws ClassCastException.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper;

import app.dispatch5.ItemRef;

public final class CallNumRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final int first;
    public final int second;

    public CallNumRunnable(int first, int second, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                LiveForestallTeaView.updateCallNum((LiveForestallTeaView) target,first,second);
                return;
            default:
                // Store both values and notify only when one of them changed
                ItemRef item = (ItemRef)this.target;
                boolean changed = false;
                if (item.primary != this.first) {
                    item.primary = this.first;
                    changed = true;
                }

                if (item.secondary != this.second) {
                    item.secondary = this.second;
                    changed = true;
                }

                // One notification covers both fields. With primary unchanged at 3 and secondary
                // going from 1 to 2, notifyChanged still runs once; when both values already
                // match, it is skipped.
                if (changed) {
                    item.notifyChanged();
                }

        }
    }
}
