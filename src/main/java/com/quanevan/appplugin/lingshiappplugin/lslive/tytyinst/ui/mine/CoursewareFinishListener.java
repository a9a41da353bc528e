/*
 * Receives the boolean completion of an async call and passes it on to one of two static handlers
 * on InnerCoursewareSubview. The captured subview and courseware item go along with it, and a code
 * fixed at construction picks the handler.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SCoursewares;

public final class CoursewareFinishListener implements iAsyncCallListener {
    public final SCoursewares coursewares;
    public final int callbackType;
    public final InnerCoursewareSubview subview;

    public CoursewareFinishListener(int callbackType, SCoursewares coursewares, InnerCoursewareSubview subview) {
        this.callbackType = callbackType;
        this.subview = subview;
        this.coursewares = coursewares;
    }

    @Override
    public final void onFinish(boolean success) {
        // Only code 0 reaches onSingleSelectToggled. Every other code, not only 1, is handled as a
        // lesson-selection result.
        switch (callbackType) {
            case 0:
                InnerCoursewareSubview.onSingleSelectToggled(this.subview, this.coursewares, success);
                break;
            default:
                InnerCoursewareSubview.onSelectLessonResult(this.subview, this.coursewares, success);
                break;
        }
    }
}
