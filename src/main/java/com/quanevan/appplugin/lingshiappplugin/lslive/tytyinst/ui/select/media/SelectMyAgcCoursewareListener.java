/*
 * Holds a courseware item until an asynchronous result flag arrives, then passes item and flag to
 * one of four static callbacks on SelectMyAgcSubview, each given the subview explicitly.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SCoursewares;

// Routes a courseware result to the SelectMyAgcSubview callback selected by kind.
public final class SelectMyAgcCoursewareListener implements iAsyncCallListener {
    public final SCoursewares coursewares;
    public final int kind;
    public final SelectMyAgcSubview subview;

    /**
     * Unlike the sibling listeners, kind comes first here and the subview last.
     */
    public SelectMyAgcCoursewareListener(int kind, SCoursewares sCoursewares, SelectMyAgcSubview selectMyAgcSubview) {
        this.kind = kind;
        this.subview = selectMyAgcSubview;
        this.coursewares = sCoursewares;
    }

    @Override
    public final void onFinish(boolean z) {
        switch (this.kind) {
            case 0:
                SelectMyAgcSubview.onCoursewareCellSelect(this.subview, this.coursewares, z);
                return;
            case 1:
                SelectMyAgcSubview.onLessonSelected(this.subview, this.coursewares, z);
                return;
            case 2:
                SelectMyAgcSubview.selectCoursewareOrBatch(this.subview, this.coursewares, z);
                return;
            // Kinds 0 to 2 map to one callback each; 3 or any other value reaches
            // selectCoursewareFromListener.
            default:
                SelectMyAgcSubview.selectCoursewareFromListener(this.subview, this.coursewares, z);
                return;
        }
    }
}
