/*
 * Routes a click to one of two invite handlers on a PublicView, passing the view and the activity
 * given at construction; the int code fixed then picks the handler, so one class serves both
 * controls.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.publicView;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;

public final class PublicViewActionListener implements View.OnClickListener {
    public final int action;
    public final PublicView publicView;
    public final BaseActivity activity;
    public PublicViewActionListener(PublicView publicView, BaseActivity activity,
                                                 int action) {
        this.action = action;
        this.publicView = publicView;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 is matched; any other code, such as 1 or -5, goes to onImgInviteClickImpl.
        switch (action) {
            case 0:
                this.publicView.onTvInviteClickImpl(this.activity, view);
                return;
            default:
                this.publicView.onImgInviteClickImpl(this.activity, view);
                return;
        }
    }
}
