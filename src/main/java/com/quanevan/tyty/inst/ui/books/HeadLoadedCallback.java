package com.quanevan.tyty.inst.ui.books;

import w8.LoadCallback;

/**
 * Tells the punch-card dialog that its head image load has ended.
 */
class HeadLoadedCallback implements LoadCallback {
    private final PunchCardruleDialog dialog;

    HeadLoadedCallback(PunchCardruleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFinish(boolean success) {
        PunchCardruleDialog.onHeadLoaded(dialog, success);
    }
}
