package com.quanevan.tyty.inst.ui.books;

import w8.LoadCallback;

/**
 * Tells the punch-card dialog that its logo image load has ended.
 */
class LogoLoadedCallback implements LoadCallback {
    private final PunchCardruleDialog dialog;

    LogoLoadedCallback(PunchCardruleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFinish(boolean success) {
        PunchCardruleDialog.onLogoLoaded(dialog, success);
    }
}
