/*
 * Dispatches clicks to one of two static entry points on TeaPublicView, passing the instance and
 * the view; the construction-time code picks which.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.publicView;

import android.view.View;

public final class TeaPublicViewClickListener implements View.OnClickListener {
    public final int action;
    public final TeaPublicView teaPublicView;

    public TeaPublicViewClickListener(TeaPublicView teaPublicView, int action) {
        this.action = action;
        this.teaPublicView = teaPublicView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // 0 calls callShowWindowClick; any other code, 1 or otherwise, calls callEditTextClick.
        switch (this.action) {
            case 0:
                TeaPublicView.callShowWindowClick(this.teaPublicView, v);
                return;
            default:
                TeaPublicView.callEditTextClick(this.teaPublicView, v);
                return;
        }
    }
}
