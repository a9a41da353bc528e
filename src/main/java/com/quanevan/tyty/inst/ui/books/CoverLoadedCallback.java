package com.quanevan.tyty.inst.ui.books;

import w8.LoadCallback;

/**
 * Tells the punch-card dialog that its cover image load has ended.
 */
class CoverLoadedCallback implements LoadCallback {
    private final PunchCardruleDialog dialog;

    CoverLoadedCallback(PunchCardruleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFinish(boolean success) {
        PunchCardruleDialog.onCoverLoaded(dialog, success);
    }
}
