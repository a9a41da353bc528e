/*
 * Continues the cast on the UI thread once protocol info is known. On success it asks the view for
 * transport info with the same URL, which is the next step toward setting the URI. On failure it
 * only logs, so the cast stops there.
 */
package com.quanevan.tyty.common.customView;

import com.quanevan.service.utils.LSLogUtils;

class ProtocolInfoTask implements Runnable {
    final ProtocolInfoCallback callback;
    final boolean success;
    final String errorMessage;

    ProtocolInfoTask(ProtocolInfoCallback protocolInfoCallback, boolean success, String errorMessage) {
        this.callback = protocolInfoCallback;
        this.success = success;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        LSLogUtils.d(TVControlView.getTag(this.callback.view), "getProtocolInfos  getProtocol == " + this.success);
        if (this.success) {
            this.callback.view.getTransportInfo(this.callback.url);
        } else {
            LSLogUtils.dAli(TVControlView.getTag(this.callback.view) + " getProtocolInfos 失败了" + "  errorMessage " + this.errorMessage);
        }
    }
}
