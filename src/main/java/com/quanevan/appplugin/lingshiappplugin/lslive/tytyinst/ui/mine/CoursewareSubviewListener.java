/*
 * Serves two roles for the same subview. As a service listener, it casts each result to
 * ServiceResponse and routes it by the construction code. As a list item click handler, it passes
 * the index and item to handleItemAction no matter what that code is.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SCoursewares;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iOnClickItem;

public final class CoursewareSubviewListener implements onServiceListener, iOnClickItem{
    public final int callbackType;
    public final InnerCoursewareSubview subview;

    public CoursewareSubviewListener(InnerCoursewareSubview subview, int callbackType) {
        this.callbackType = callbackType;
        this.subview = subview;
    }

    @Override
    public void onFinish(Object resultObj1, Exception ex) {
        // Code 0 calls onSortResponse and code 2 calls onSortResponseFallback. Code 1 and every
        // other value go to onInitServiceResponse. The cast happens in each call's argument, so
        // null passes through, but a result of another type throws.
        switch (callbackType) {
            case 0:
                InnerCoursewareSubview.onSortResponse(this.subview, (ServiceResponse) resultObj1, ex);
                break;
            case 2:
                InnerCoursewareSubview.onSortResponseFallback(this.subview, (ServiceResponse) resultObj1, ex);
                break;
            default:
                InnerCoursewareSubview.onInitServiceResponse(this.subview, (ServiceResponse) resultObj1, ex);
                break;
        }
    }

    @Override
    public boolean onClickItem(int index, Object data) {
        // Returns the boolean from handleItemAction unchanged. The data must be an SCoursewares or
        // null, otherwise the cast throws.
        return InnerCoursewareSubview.handleItemAction(index, (SCoursewares) data, this.subview);
    }
}
