/*
 * Wraps a user-loading request as a Runnable so it can run later, for example when posted to
 * another thread. Mode 0 calls loadUsers and every other mode calls loadMoreUsers, each with the
 * stored manager, index, receiver and count.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;

public final class OnlineManagerArrayTask
        implements Runnable {
    public final iArrayDataReceiver receiver;
    public final O2MOnlineManager manager;
    public final int count;
    public final int index;
    public final int mode;

    /**
     * The argument order (manager, index, receiver, count, mode) differs from the field order. Two
     * int arguments sit apart here, so check call sites when changing it.
     */
    public OnlineManagerArrayTask(
            O2MOnlineManager manager, int index, iArrayDataReceiver receiver, int count, int mode) {
        this.mode = mode;
        this.manager = manager;
        this.index = index;
        this.receiver = receiver;
        this.count = count;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                O2MOnlineManager.loadUsers(manager, index, receiver, count);
                break;
            default:
                O2MOnlineManager.loadMoreUsers(manager, index, receiver, count);
        }
    }
}
