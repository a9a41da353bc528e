/*
 * Turns a click into one of three static dispatch calls on SelectBookActivity_H, chosen by a kind
 * code fixed when the listener is built.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.view.View;

public final class SelectBookClickListener implements View.OnClickListener {

    public final int kind;

    /**
     * Passed as the first argument to each dispatch method, so the static handler acts on this
     * activity instance.
     */
    public final SelectBookActivity_H activity;

    public SelectBookClickListener(SelectBookActivity_H selectBookActivity_H, int i) {
        this.kind = i;
        this.activity = selectBookActivity_H;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 confirms the selected books (Add), 1 exits the course, and every other value
        // finishes the activity.
        int i = this.kind;
        if (i == 0) {
            SelectBookActivity_H.dispatchConfirmBooksClick(this.activity, view);
        } else if (i == 1) {
            SelectBookActivity_H.dispatchExitCourseClick(this.activity, view);
        } else {
            // Reached for any kind other than 0 and 1, including negative values.
            SelectBookActivity_H.dispatchFinishClick(this.activity, view);
        }
    }
}
