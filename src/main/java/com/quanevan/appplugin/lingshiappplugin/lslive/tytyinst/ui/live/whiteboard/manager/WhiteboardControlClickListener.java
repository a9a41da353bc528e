/*
 * Forwards a view click to one of eight static button handlers on WhiteboardFunctionControl. The
 * handler is picked by the mode fixed at construction, so one listener class serves several
 * buttons that share the same control.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.manager;

import android.view.View;

public final class WhiteboardControlClickListener implements View.OnClickListener {
    public final WhiteboardFunctionControl control;
    public final int mode;

    /**
     * The control is handed to the chosen handler as is; no null check is made here.
     */
    public WhiteboardControlClickListener(WhiteboardFunctionControl whiteboardFunctionControl, int mode) {
        this.mode = mode;
        this.control = whiteboardFunctionControl;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Modes 0 to 6 map one-to-one onto the first to seventh handlers. Any other value, such as
        // 7 or -1, runs the eighth handler.
        switch (this.mode) {
            case 0:
                WhiteboardFunctionControl.onFirstButtonClick(this.control, view);
                return;
            case 1:
                WhiteboardFunctionControl.onSecondButtonClick(this.control, view);
                return;
            case 2:
                WhiteboardFunctionControl.onThirdButtonClick(this.control, view);
                return;
            case 3:
                WhiteboardFunctionControl.onFourthButtonClick(this.control, view);
                return;
            case 4:
                WhiteboardFunctionControl.onFifthButtonClick(this.control, view);
                return;
            case 5:
                WhiteboardFunctionControl.onSixthButtonClick(this.control, view);
                return;
            case 6:
                WhiteboardFunctionControl.onSeventhButtonClick(this.control, view);
                return;
            default:
                WhiteboardFunctionControl.onEighthButtonClick(this.control, view);
                return;
        }
    }
}
