/*
 * Adapts a service callback that yields an object and an exception into one of three static
 * handlers on SelectAgcGroupsSubview, carrying the subview and the array receiver fixed when the
 * listener was built.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PapersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;

// Forwards a papers response to the subview handler selected by mode.
public final class SelectAgcGroupsPapersListener implements onServiceListener {
    public final int mode;
    public final SelectAgcGroupsSubview subview;
    /**
     * Passed unchanged to whichever handler runs.
     */
    public final iArrayDataReceiver receiver;

    public SelectAgcGroupsPapersListener(SelectAgcGroupsSubview subview, iArrayDataReceiver receiver, int mode) {
        this.mode = mode;
        this.subview = subview;
        this.receiver = receiver;
    }

    @Override
    public final void onFinish(Object o, Exception e) {
        // Mode 0 calls the fetched handler, 1 the queried handler, and anything else the received
        // handler. The result is cast to PapersResponse first: a null result casts to null, but an
        // object of another type throws ClassCastException here.
        switch (this.mode) {
            case 0:
                SelectAgcGroupsSubview.onPapersFetched(this.subview, this.receiver, (PapersResponse) o, e);
                return;
            case 1:
                SelectAgcGroupsSubview.onPapersQueried(this.subview, this.receiver, (PapersResponse) o, e);
                return;
            default:
                SelectAgcGroupsSubview.onPapersReceived(this.subview, this.receiver, (PapersResponse) o, e);
        }
    }
}
