/*
 * Routes a page load failure code and message to the timer manager along with a URL fixed at
 * construction. Mode 0 calls onTimerPageLoadFailed and other modes call onTimerPageReloadFailed.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.X5WebviewHelper;

public final class TimerLoadFailListener implements X5WebviewHelper.x5WebViewLoadFailListener {
    public final int mode;
    public final LiveTimerManager manager;
    /**
     * Kept here because the failure callback itself supplies only a code and a message.
     */
    public final String url;

    public TimerLoadFailListener(LiveTimerManager manager, String url, int mode) {
        this.mode = mode;
        this.manager = manager;
        this.url = url;
    }

    @Override
    public final void onLoadFailed(int code, String message) {
        switch (mode) {
            case 0:
                LiveTimerManager.onTimerPageLoadFailed(manager, url, code, message);
                return;
            default:
                LiveTimerManager.onTimerPageReloadFailed(manager, url, code, message);
        }
    }
}
