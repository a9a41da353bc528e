/*
 * Passes a boolean async completion on to one of four static InnerCoursewareSubview handlers,
 * chosen by the code given at construction. Only the subview and the success flag are passed; no
 * courseware item is carried.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;

public final class CoursewareSubviewFinishListener implements iAsyncCallListener {
    public final int callbackType;
    public final InnerCoursewareSubview subview;

    public CoursewareSubviewFinishListener(InnerCoursewareSubview subview, int callbackType) {
        this.callbackType = callbackType;
        this.subview = subview;
    }

    @Override
    public final void onFinish(boolean success) {
        // Code 0 goes to onMoveResult, 1 to onInitListRefresh and 2 to onCoursewaresLoaded. Any
        // other code, for example 3, goes to onClickItemRefresh.
        switch (callbackType) {
            case 0:
                InnerCoursewareSubview.onMoveResult(this.subview, success);
                break;
            case 1:
                InnerCoursewareSubview.onInitListRefresh(this.subview, success);
                break;
            case 2:
                InnerCoursewareSubview.onCoursewaresLoaded(this.subview, success);
                break;
            default:
                InnerCoursewareSubview.onClickItemRefresh(this.subview, success);
                break;
        }
    }
}
