/*
 * Runs one of three static view tasks on target, picked by type; 0 and 1 need a TeaO2MView, other
 * values a StuO2MView.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m;

public final class O2MRunnableDispatcher implements Runnable {

    public final int type;
    public final Object target;

    public O2MRunnableDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // A mismatched target throws ClassCastException only when run, not when constructed.
        switch (type) {
            case 0:
                TeaO2MView.addPrestrainItemTask((TeaO2MView) this.target);
                break;
            case 1:
                TeaO2MView.runDelayedTask((TeaO2MView) this.target);
                break;
            default:
                StuO2MView.addPrestrainItemTask((StuO2MView) this.target);
                break;
        }
    }
}
