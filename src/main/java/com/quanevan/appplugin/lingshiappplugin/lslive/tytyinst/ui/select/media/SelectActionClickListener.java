/*
 * Dispatches a click to an action on one of three different targets, casting the stored
 * KeyEvent.Callback to the type that the kind code expects.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.view.KeyEvent;
import android.view.View;

public final class SelectActionClickListener implements View.OnClickListener {

    public final int kind;

    /**
     * The declared type is only KeyEvent.Callback, so kind and target must match; a mismatched
     * pair throws ClassCastException when the click arrives.
     */
    public final KeyEvent.Callback target;

    public SelectActionClickListener(KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.target = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((SelectAgcGroupsActivity) this.target).onDoneClick(view);
                return;
            case 1:
                // Here the target is cast to View and passed along with the clicked view.
                SelectBookActivity_H.dispatchClickWithSound((View) this.target, view);
                return;
            default:
                SelectLessonPagesActivity.onDoneClick((SelectLessonPagesActivity) this.target, view);
                return;
        }
    }
}
