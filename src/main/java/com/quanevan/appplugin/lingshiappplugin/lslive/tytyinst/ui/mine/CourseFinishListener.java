/*
 * Routes the success flag of an asynchronous call to one of three static handlers on
 * SchoolCommonCourseSubview, passing the subview given at construction as the first argument and
 * picking the handler by the kind code, so one class serves several call sites.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;

public final class CourseFinishListener
implements iAsyncCallListener {
    public final int kind;
    public final SchoolCommonCourseSubview subview;

    public CourseFinishListener(SchoolCommonCourseSubview subview, int kind) {
        this.kind = kind;
        this.subview = subview;
    }

    @Override
    public final void onFinish(boolean success) {
        // Kinds 0 and 1 return early; every other value, not only 2, reaches onMoveFinish below.
        switch (this.kind) {
            case 0: {
                SchoolCommonCourseSubview.onInitDataFinish(this.subview, success);
                return;
            }
            case 1: {
                SchoolCommonCourseSubview.onRefreshFinish(this.subview, success);
                return;
            }
        }
        SchoolCommonCourseSubview.onMoveFinish(this.subview, success);
    }
}
