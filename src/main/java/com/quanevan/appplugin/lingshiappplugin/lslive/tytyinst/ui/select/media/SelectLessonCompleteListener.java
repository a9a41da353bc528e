/*
 * Carries a lesson and its position into an asynchronous selection callback so that, when the
 * result flag arrives, SelectLessonSubview can tell which lesson and row it belongs to.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;

import java.io.Serializable;

// Routes a selection result to the subview callback selected by kind.
public final class SelectLessonCompleteListener implements iAsyncCallListener {
    public final Serializable data;
    public final int index;
    public final int kind;
    /**
     * Typed as RightBaseSubview, yet both branches cast it to SelectLessonSubview, so any other
     * subview type throws ClassCastException when onFinish runs.
     */
    public final RightBaseSubview subview;

    public SelectLessonCompleteListener(RightBaseSubview rightBaseSubview, Serializable serializable, int i, int kind) {
        this.kind = kind;
        this.subview = rightBaseSubview;
        this.data = serializable;
        this.index = i;
    }

    @Override
    public final void onFinish(boolean ret) {
        // Kind 0 goes to handleCanSelectLessonResult and every other kind to
        // handleBatchSelectResult; data must be an SSimpleLesson or null, and index and the flag
        // are forwarded unchanged.
        switch (this.kind) {
            case 0:
                ((SelectLessonSubview) this.subview).handleCanSelectLessonResult((SSimpleLesson) this.data, this.index, ret);
                return;
            default:
                ((SelectLessonSubview) this.subview).handleBatchSelectResult((SSimpleLesson) this.data, this.index, ret);
                return;
        }
    }
}
