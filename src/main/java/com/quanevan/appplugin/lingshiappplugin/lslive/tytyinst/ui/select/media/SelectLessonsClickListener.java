/*
 * Gives SelectLessonsActivity one click listener class for its back and close buttons.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.view.View;

// Routes a click to the SelectLessonsActivity handler selected by kind.
public final class SelectLessonsClickListener implements View.OnClickListener {
    public final SelectLessonsActivity activity;
    public final int kind;

    public SelectLessonsClickListener(SelectLessonsActivity selectLessonsActivity, int kind) {
        this.kind = kind;
        this.activity = selectLessonsActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.onBackClick(view);
                return;
            // Every kind other than 0 goes to handleCloseClick, so no value is rejected.
            default:
                this.activity.handleCloseClick(view);
                return;
        }
    }
}
