/*
 * Lets one click listener class serve three LiveRandomManager actions: refresh for mode 0, start
 * for mode 1 and close for anything else.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper;

import android.view.View;

// Forwards a click to the manager handler chosen by mode
public final class RefreshListener implements View.OnClickListener {
    public final int mode;
    public final LiveRandomManager manager;

    public RefreshListener(LiveRandomManager manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                LiveRandomManager.onRefreshClick(manager, view);
                return;
            case 1:
                LiveRandomManager.onStartClick(manager, view);
                return;
            // The mode is not checked, so a value such as 5 or -1 goes to the close handler.
            default:
                LiveRandomManager.onCloseClick(manager, view);
        }
    }
}
