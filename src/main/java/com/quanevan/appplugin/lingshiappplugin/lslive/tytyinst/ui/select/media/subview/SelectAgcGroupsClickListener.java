/*
 * One class serves four buttons. Each instance holds the subview and a mode fixed at construction,
 * and onClick hands the clicked view to the matching static handler on SelectAgcGroupsSubview.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import android.view.View;

// Forwards a click to the subview handler selected by mode.
public final class SelectAgcGroupsClickListener implements View.OnClickListener {
    public final int mode;
    public final SelectAgcGroupsSubview subview;

    public SelectAgcGroupsClickListener(SelectAgcGroupsSubview subview, int mode) {
        this.mode = mode;
        this.subview = subview;
    }

    @Override
    public final void onClick(View view) {
        // Modes 0, 1 and 2 pick back, confirm and add, and any other value, not only 3, reaches
        // the search handler.
        switch (this.mode) {
            case 0:
                SelectAgcGroupsSubview.onBackClick(this.subview, view);
                return;
            case 1:
                SelectAgcGroupsSubview.onConfirmClick(this.subview, view);
                return;
            case 2:
                SelectAgcGroupsSubview.onAddClick(this.subview, view);
                return;
            default:
                SelectAgcGroupsSubview.onSearchClick(this.subview, view);
        }
    }
}
