/*
 * Maps a click on a SelectLessonPagesSubview control to one of three handlers by classId: 0 is
 * done, 1 is check-all, and any other value is preview. The clicked view is passed through to the
 * chosen handler unchanged.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.view.View;

public final class LessonPagesClickListener implements View.OnClickListener {
    // Selects which callback this instance forwards to
    public final int classId;
    public final SelectLessonPagesSubview subview;

    public LessonPagesClickListener(SelectLessonPagesSubview selectLessonPagesSubview, int i) {
        this.classId = i;
        this.subview = selectLessonPagesSubview;
    }

    @Override
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                this.subview.handleDoneClick(view);
                return;
            case 1:
                this.subview.handleCheckAllClick(view);
                return;
            default:
                this.subview.handlePreviewClick(view);
                return;
        }
    }
}
