/*
 * Routes a view click to one of four static handlers on LiveContentActivity, picked by the kind
 * code fixed at construction, so one listener class can serve several buttons.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.view.View;

public final class LiveContentClickListener implements View.OnClickListener {

    /**
     * Kind 0 sorts by time, 1 sorts by name and 2 opens the sort menu; any other value, such as 3
     * or -1, runs search.
     */
    public final int kind;

    public final LiveContentActivity activity;

    public LiveContentClickListener(LiveContentActivity liveContentActivity, int i) {
        this.kind = i;
        this.activity = liveContentActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Each handler is given this activity and the clicked view.
                LiveContentActivity.onSortByTimeClicked(this.activity, view);
                return;
            case 1:
                LiveContentActivity.onSortByNameClicked(this.activity, view);
                return;
            case 2:
                LiveContentActivity.onSortMenuClicked(this.activity, view);
                return;
            default:
                LiveContentActivity.onSearchClicked(this.activity, view);
                return;
        }
    }
}
