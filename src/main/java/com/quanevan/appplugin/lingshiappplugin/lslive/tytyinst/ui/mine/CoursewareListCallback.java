/*
 * Handles the reply to a courseware list request. It casts the raw result to
 * CoursewareListResponse and hands it to one of three load handlers on InnerCoursewareSubview,
 * together with any exception, the subview and the array receiver. The int code fixed at
 * construction decides which handler runs, and the receiver is passed through untouched.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.CoursewareListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;

public final class CoursewareListCallback implements onServiceListener {
    public final int callbackType;
    public final InnerCoursewareSubview subview;
    public final iArrayDataReceiver receiver;

    public CoursewareListCallback(InnerCoursewareSubview subview, iArrayDataReceiver receiver, int callbackType) {
        this.callbackType = callbackType;
        this.subview = subview;
        this.receiver = receiver;
    }

    @Override
    public final void onFinish(Object resultObj, Exception ex) {
        // The cast runs before the switch, whatever the code. A null result passes as null, while
        // a result of any other type throws ClassCastException before any handler runs.
        CoursewareListResponse response = (CoursewareListResponse) resultObj;
        // Code 0 maps to onCoursewareListLoadedThird and 1 maps to onCoursewareListLoadedAlt. Any
        // other value maps to onCoursewareListLoaded.
        switch (callbackType) {
            case 0:
                InnerCoursewareSubview.onCoursewareListLoadedThird(this.subview, this.receiver, response, ex);
                break;
            case 1:
                InnerCoursewareSubview.onCoursewareListLoadedAlt(this.subview, this.receiver, response, ex);
                break;
            default:
                InnerCoursewareSubview.onCoursewareListLoaded(this.subview, this.receiver, response, ex);
                break;
        }
    }
}
