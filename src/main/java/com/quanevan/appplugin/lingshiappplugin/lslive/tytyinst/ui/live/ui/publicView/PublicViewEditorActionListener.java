/*
 * Forwards a TextView editor action to TeaPublicView.callEditorAction and returns its result as
 * the handled flag.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.publicView;

import android.view.KeyEvent;
import android.widget.TextView;

public final class PublicViewEditorActionListener implements TextView.OnEditorActionListener {
    public final int action;
    public final Object target;

    public PublicViewEditorActionListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The target must be a TeaPublicView, because it is cast on every call.
        return TeaPublicView.callEditorAction((TeaPublicView) this.target, v, actionId, event);
    }
}
