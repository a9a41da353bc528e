/*
 * Delivers a finished story download to the caller's callback, together with whatever show the
 * shared holder stored, which may be null.
 */
package com.quanevan.tyty.qpinst.ui.newBookDetail;

import com.quanevan.service.media.model.SShow;

class DownloadFinishRunnable implements Runnable {
    final DownloadWaitListener owner;
    final boolean success;

    DownloadFinishRunnable(DownloadWaitListener owner, boolean success) {
        this.owner = owner;
        this.success = success;
    }

    @Override
    public void run() {
        owner.listener.onResult(success, (SShow)owner.showHolder.value);
    }
}
