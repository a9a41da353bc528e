package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper;

/**
 * Posts a button status value to the view. Mode 0 calls applyBtnStatus, and any other mode
 * calls changeBtnStatus.
 */
public final class ChangeBtnStatusRunnable implements Runnable {
    public final int mode;
    public final LiveForestallTeaView view;
    public final int value;

    public ChangeBtnStatusRunnable(LiveForestallTeaView view, int value, int mode) {
        this.mode = mode;
        this.view = view;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                view.applyBtnStatus(value);
                return;
            default:
                view.changeBtnStatus(value);
        }
    }
}
