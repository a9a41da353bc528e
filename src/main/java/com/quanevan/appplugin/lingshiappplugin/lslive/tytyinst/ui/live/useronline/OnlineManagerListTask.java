/*
 * Defers a list update on an O2MOnlineManager as a Runnable. Mode 0 replaces the users through
 * setUsers, and any other mode appends them through addUsers.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline;

import java.util.List;

public final class OnlineManagerListTask
        implements Runnable {
    /**
     * Raw List, passed to the manager as is, with no copy and no type check.
     */
    public final List list;
    public final O2MOnlineManager manager;
    public final int mode;

    public OnlineManagerListTask(O2MOnlineManager manager, List list, int mode) {
        this.mode = mode;
        this.manager = manager;
        this.list = list;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                O2MOnlineManager.setUsers(manager, list);
                break;
            default:
                O2MOnlineManager.addUsers(manager, list);
        }
    }
}
