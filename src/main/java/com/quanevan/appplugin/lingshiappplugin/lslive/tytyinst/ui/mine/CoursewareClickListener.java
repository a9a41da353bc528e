/*
 * Forwards a view click to one of three static handlers on InnerCoursewareSubview, passing along
 * the subview, the courseware item and the clicked view. A fixed int code, set at construction,
 * picks the handler, so one class can serve several buttons on the same item.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SCoursewares;

public final class CoursewareClickListener implements View.OnClickListener {
    public final SCoursewares coursewares;
    public final int clickType;
    public final InnerCoursewareSubview subview;

    public CoursewareClickListener(int clickType, SCoursewares coursewares, InnerCoursewareSubview subview) {
        this.clickType = clickType;
        this.subview = subview;
        this.coursewares = coursewares;
    }

    @Override
    public final void onClick(View view) {
        // Code 0 goes to onExplainClicked and 1 goes to onTeacherUpdateClicked. Any other value,
        // for example 2 or -1, falls through to onCoverClicked.
        switch (clickType) {
            case 0:
                InnerCoursewareSubview.onExplainClicked(this.subview, this.coursewares, view);
                break;
            case 1:
                InnerCoursewareSubview.onTeacherUpdateClicked(this.subview, this.coursewares, view);
                break;
            default:
                InnerCoursewareSubview.onCoverClicked(this.subview, this.coursewares, view);
                break;
        }
    }
}
