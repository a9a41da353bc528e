/*
 * Routes a boolean completion from an async call to one of two static handlers on
 * SelectAgcGroupsSubview, passing the subview it was built with.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;

// Forwards the result of an async call to the subview handler selected by mode.
public final class SelectAgcBoolResultListener implements iAsyncCallListener {
    public final int mode;
    public final SelectAgcGroupsSubview subview;

    public SelectAgcBoolResultListener(SelectAgcGroupsSubview subview, int mode) {
        this.mode = mode;
        this.subview = subview;
    }

    @Override
    public final void onFinish(boolean z) {
        // Mode 0 goes to the refresh handler, and every other value, such as 1 or -5, goes to the
        // save handler.
        switch (this.mode) {
            case 0:
                SelectAgcGroupsSubview.onGroupsRefreshFinish(this.subview, z);
                return;
            default:
                SelectAgcGroupsSubview.onGroupsSaveFinish(this.subview, z);
        }
    }
}
