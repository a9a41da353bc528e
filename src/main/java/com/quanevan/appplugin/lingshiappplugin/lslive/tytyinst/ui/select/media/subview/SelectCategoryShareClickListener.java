/*
 * Dispatches clicks for three buttons to static handlers on SelectCategoryShareSubview, with a
 * mode fixed per instance so one class covers them all.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import android.view.View;

// Forwards a click to the subview handler selected by mode.
public final class SelectCategoryShareClickListener implements View.OnClickListener {
    public final int mode;
    public final SelectCategoryShareSubview subview;

    public SelectCategoryShareClickListener(SelectCategoryShareSubview subview, int mode) {
        this.mode = mode;
        this.subview = subview;
    }

    @Override
    public final void onClick(View view) {
        // 0 is back and 1 is confirm, and any other value is treated as search.
        switch (this.mode) {
            case 0:
                SelectCategoryShareSubview.onBackClick(this.subview, view);
                return;
            case 1:
                SelectCategoryShareSubview.onConfirmClick(this.subview, view);
                return;
            default:
                SelectCategoryShareSubview.onSearchClick(this.subview, view);
        }
    }
}
