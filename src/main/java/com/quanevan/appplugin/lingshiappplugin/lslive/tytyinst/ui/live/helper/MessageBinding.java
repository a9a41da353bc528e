/*
 * Maps a mode to one of three static click handlers on a LiveSeekHelpView, passing both the bound
 * view and the clicked View.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper;

import android.view.View;

// Forwards a click to the view handler chosen by mode
public final class MessageBinding implements View.OnClickListener {
    public final int mode;
    public final LiveSeekHelpView view;

    public MessageBinding(LiveSeekHelpView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // this.view is the bound LiveSeekHelpView; the unqualified view is the clicked
                // widget, which shadows the field.
                LiveSeekHelpView.onCloseClick(this.view, view);
                return;
            case 1:
                LiveSeekHelpView.onSendClick(this.view, view);
                return;
            default:
                LiveSeekHelpView.onClearClick(this.view, view);
        }
    }
}
