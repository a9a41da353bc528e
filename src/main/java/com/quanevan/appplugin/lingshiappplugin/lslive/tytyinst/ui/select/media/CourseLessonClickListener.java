/*
 * Turns a view click into one of two static calls on SelectCourseLessonSubview: classId 0 toggles
 * select-all, and any other value runs the done action. The clicked view is passed along as the
 * second argument.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.view.View;

public final class CourseLessonClickListener implements View.OnClickListener {

    // Selects which callback this instance forwards to
    public final int classId;
    public final SelectCourseLessonSubview subview;

    public CourseLessonClickListener(SelectCourseLessonSubview selectCourseLessonSubview, int i) {
        this.classId = i;
        this.subview = selectCourseLessonSubview;
    }

    @Override
    public final void onClick(View v) {
        switch (this.classId) {
            case 0:
                SelectCourseLessonSubview.toggleSelectAll(this.subview, v);
                break;
            default:
                SelectCourseLessonSubview.onDoneClick(this.subview, v);
                break;
        }
    }
}
