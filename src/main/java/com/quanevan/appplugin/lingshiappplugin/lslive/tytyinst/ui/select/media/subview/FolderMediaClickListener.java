/*
 * Forwards clicks to static FolderMediaSubview handlers, passing the stored subview and the
 * clicked view.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import android.view.View;

public final class FolderMediaClickListener implements View.OnClickListener {

    public FolderMediaClickListener(FolderMediaSubview subview, int kind) {
        this.kind = kind;
        this.target = subview;
    }

    @Override
    public final void onClick(View v) {
        // kind 0 is treated as close, and every other value as search.
        switch (kind) {
        case 0:
            FolderMediaSubview.onCloseClick(target, v);
            return;
        default:
            FolderMediaSubview.onSearchClick(target, v);
            return;
        }
    }

    public final int kind;
    public final FolderMediaSubview target;
}
