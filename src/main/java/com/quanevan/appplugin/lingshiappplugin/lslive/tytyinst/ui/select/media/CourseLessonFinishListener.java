package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;

/**
 * subview is held as RightBaseSubview and narrowed to the type each branch needs.
 */
public final class CourseLessonFinishListener implements iAsyncCallListener {
    // Selects which callback this instance forwards to
    public final int classId;
    public final RightBaseSubview subview;

    public CourseLessonFinishListener(RightBaseSubview rightBaseSubview, int i) {
        this.classId = i;
        this.subview = rightBaseSubview;
    }

    @Override
    public final void onFinish(boolean z) {
        // 0 and 1 need a SelectCourseLessonSubview; any other value needs a SelectLessonSubview
        // and goes to resetCurrentPage.
        switch (this.classId) {
            case 0:
                SelectCourseLessonSubview.onSingleSelectResult((SelectCourseLessonSubview) this.subview, z);
                return;
            case 1:
                SelectCourseLessonSubview.onActivityBookResult((SelectCourseLessonSubview) this.subview, z);
                return;
            default:
                SelectLessonSubview.resetCurrentPage((SelectLessonSubview) this.subview, z);
                return;
        }
    }
}
