/*
 * Forwards view clicks to one of two static ExpandMaterialSubview handlers, passing the stored
 * subview and the clicked view.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import android.view.View;

public final class ExpandMaterialClickListener implements View.OnClickListener {

    public ExpandMaterialClickListener(ExpandMaterialSubview subview, int kind) {
        this.kind = kind;
        this.target = subview;
    }

    @Override
    public final void onClick(View v) {
        // kind 0 is handled as the category fold click, and any other value as confirm.
        switch (kind) {
        case 0:
            ExpandMaterialSubview.onCategoryFoldClick(target, v);
            return;
        default:
            ExpandMaterialSubview.onConfirmClick(target, v);
            return;
        }
    }

    public final int kind;
    public final ExpandMaterialSubview target;
}
