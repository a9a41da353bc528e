/*
 * Runs one of three static popup-dismiss handlers on WhiteboardFunctionControl when a PopupWindow
 * closes. The handlers take no arguments, so the listener keeps only the mode.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.manager;

import android.widget.PopupWindow;

public final class WhiteboardDismissListener implements PopupWindow.OnDismissListener {
    public final int mode;

    public WhiteboardDismissListener(int mode) {
        this.mode = mode;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        // Modes 0 and 1 select the first and second handlers; any other value selects the third.
        switch (this.mode) {
            case 0:
                WhiteboardFunctionControl.onFirstPopupDismiss();
                return;
            case 1:
                WhiteboardFunctionControl.onSecondPopupDismiss();
                return;
            default:
                WhiteboardFunctionControl.onThirdPopupDismiss();
                return;
        }
    }
}
