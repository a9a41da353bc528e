/*
 * One click listener class serves two AutoScaleLayout click handlers, picked by an int mode fixed
 * at construction, so no separate listener class is needed per handler.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ScaleLayout;

import android.view.View;

public final class AutoScaleLayoutClickListener implements View.OnClickListener {

    public final int mode;
    public final AutoScaleLayout layout;

    public AutoScaleLayoutClickListener(AutoScaleLayout layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    @Override public final void onClick(View view) {
        // Mode 0 goes to the primary handler; any other value, not just 1, goes to the secondary
        // one.
        switch (mode) {
            case 0:
                AutoScaleLayout.onLayoutPrimaryClick(layout, view);
                return;
            default:
                AutoScaleLayout.onLayoutSecondaryClick(layout, view);
                return;
        }
    }
}
