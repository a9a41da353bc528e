/*
 * Forwards a click to the switch view's open handler for kind 0 and to its off handler for any
 * other kind, passing the clicked view along.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.view.View;

public final class LiveSwitchClickListener implements View.OnClickListener {
    public final int kind;
    public final LiveSwitchButtonView switchView;

    @Override
    public final void onClick(View view) {
        // Any nonzero kind, not just 1, selects the off handler.
        switch (this.kind) {
            case 0:
                LiveSwitchButtonView.onOpenClick(this.switchView, view);
                break;
            default:
                LiveSwitchButtonView.onOffClick(this.switchView, view);
                break;
        }
    }

    public LiveSwitchClickListener(LiveSwitchButtonView switchView, int kind) {
        this.kind = kind;
        this.switchView = switchView;
    }
}
