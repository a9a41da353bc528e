/*
 * Gives SelectOpwCourseActivity_H one click listener class for its two close buttons.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.view.View;

// Routes a click to the SelectOpwCourseActivity_H handler selected by kind.
public final class SelectOpwCourseClickListener implements View.OnClickListener {
    public final SelectOpwCourseActivity_H activity;
    public final int kind;

    public SelectOpwCourseClickListener(SelectOpwCourseActivity_H selectOpwCourseActivity_H, int kind) {
        this.kind = kind;
        this.activity = selectOpwCourseActivity_H;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.onCloseClicked(view);
                return;
            // Every kind other than 0 goes to onRightCloseClicked.
            default:
                this.activity.onRightCloseClicked(view);
                return;
        }
    }
}
