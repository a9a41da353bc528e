package com.quanevan.tyty.inst.ui.books;

import w8.LoadCallback;

/**
 * Tells the punch-card dialog that its QR code image load has ended, which readies the share.
 */
class QrLoadedCallback implements LoadCallback {
    private final PunchCardruleDialog dialog;

    QrLoadedCallback(PunchCardruleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFinish(boolean success) {
        PunchCardruleDialog.onShareReady(dialog, success);
    }
}
