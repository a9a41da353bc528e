/*
 * Gives SelectMyAgcSubview one click listener class for its title done and back buttons.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.view.View;

// Routes a click to the SelectMyAgcSubview handler selected by kind.
public final class SelectMyAgcClickListener implements View.OnClickListener {
    public final int kind;
    public final SelectMyAgcSubview subview;

    public SelectMyAgcClickListener(SelectMyAgcSubview selectMyAgcSubview, int kind) {
        this.kind = kind;
        this.subview = selectMyAgcSubview;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.subview.titleDone(view);
                return;
            // Every kind other than 0 goes to titleBack.
            default:
                this.subview.titleBack(view);
                return;
        }
    }
}
