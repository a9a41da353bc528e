/*
 * Defers a refresh on an O2MOnlineManager as a Runnable. Mode 0 refreshes the user list, and any
 * other mode refreshes only the user count.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline;

public final class OnlineManagerVoidTask
        implements Runnable {
    public final O2MOnlineManager manager;
    public final int mode;

    public OnlineManagerVoidTask(O2MOnlineManager manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                O2MOnlineManager.refreshUsers(manager);
                break;
            default:
                O2MOnlineManager.refreshUserCount(manager);
        }
    }
}
