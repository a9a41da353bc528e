/*
 * Sends a click to one of five static handlers on MusicCourseGroupTabSubview, chosen by the mode
 * fixed at construction. Each handler receives the stored subview and the clicked view, and the
 * switch returns after the first match, so only one handler runs per click.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.content;

import android.view.View;

public final class MusicCourseGroupTabClickListener implements View.OnClickListener {
    /**
     * Read on every click. For example, mode 2 sends each click to addClick, and mode 7 reaches
     * backClick.
     */
    public final int mode;
    public final MusicCourseGroupTabSubview subview;

    public MusicCourseGroupTabClickListener(final MusicCourseGroupTabSubview subview, final int mode) {
        this.mode = mode;
        this.subview = subview;
    }

    @Override
    public final void onClick(final View view) {
        // Modes 0 to 3 each have their own handler. Any other value falls to the back handler.
        switch (this.mode) {
            case 0:
                MusicCourseGroupTabSubview.finishSelectClick(this.subview, view);
                return;
            case 1:
                MusicCourseGroupTabSubview.deleteClick(this.subview, view);
                return;
            case 2:
                MusicCourseGroupTabSubview.addClick(this.subview, view);
                return;
            case 3:
                MusicCourseGroupTabSubview.sortClick(this.subview, view);
                return;
            default:
                MusicCourseGroupTabSubview.backClick(this.subview, view);
        }
    }
}
