/*
 * Forwards a click to one of three instance handlers on PagesPreviewActivity, picked by the kind
 * code given at construction.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.view.View;

public final class PagesPreviewClickListener implements View.OnClickListener {

    /**
     * Kind 0 saves and 1 opens the picture tab; every other value opens the list tab.
     */
    public final int kind;

    public final PagesPreviewActivity activity;

    public PagesPreviewClickListener(PagesPreviewActivity pagesPreviewActivity, int i) {
        this.kind = i;
        this.activity = pagesPreviewActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The clicked view goes to the handler unchanged.
                this.activity.handleSaveClick(view);
                return;
            case 1:
                this.activity.handlePictureTabClick(view);
                return;
            default:
                this.activity.handleListTabClick(view);
                return;
        }
    }
}
