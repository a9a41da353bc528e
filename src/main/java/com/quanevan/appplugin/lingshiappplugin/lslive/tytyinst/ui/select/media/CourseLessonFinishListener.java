/*
 * Passes a boolean completion to handleResetCurrentPage of the subview given at construction. The
 * field is typed as RightBaseSubview, but onFinish casts it to SelectLessonSubview, so only a
 * SelectLessonSubview may be supplied or the callback throws ClassCastException.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;

public final class CourseLessonFinishListener implements iAsyncCallListener {
    // Selects which callback this instance forwards to
    public final int classId;
    public final RightBaseSubview subview;

    public CourseLessonFinishListener(RightBaseSubview rightBaseSubview, int i) {
        this.classId = i;
        this.subview = rightBaseSubview;
    }

    @Override
    public final void onFinish(boolean ret) {
        ((SelectLessonSubview) this.subview).handleResetCurrentPage(ret);
    }
}
