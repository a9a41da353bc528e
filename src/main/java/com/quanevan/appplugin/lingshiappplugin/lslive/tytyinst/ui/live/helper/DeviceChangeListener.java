/*
 * Turns a mode into one of three manager click handlers, so a single listener class can be
 * attached to several buttons; the clicked View is passed through unchanged.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper;

import android.view.View;

// Forwards a click to the manager handler chosen by mode
public final class DeviceChangeListener implements View.OnClickListener {
    public final int mode;
    public final LiveForestallTeaManager manager;

    public DeviceChangeListener(LiveForestallTeaManager manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                LiveForestallTeaManager.onStartClick(manager, view);
                return;
            case 1:
                LiveForestallTeaManager.onStopClick(manager, view);
                return;
            // Modes beyond 0 and 1, including negative ones, go to the close handler.
            default:
                LiveForestallTeaManager.onCloseClick(manager, view);
        }
    }
}
