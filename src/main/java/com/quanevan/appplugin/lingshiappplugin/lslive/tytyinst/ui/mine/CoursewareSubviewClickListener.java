/*
 * Routes a view click to one of two static InnerCoursewareSubview handlers using a code fixed at
 * construction. Code 0 ends selection through finishSelectFromClick, and any other value calls
 * onStockPopClicked; both receive the subview and the clicked view.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine;

import android.view.View;

public final class CoursewareSubviewClickListener implements View.OnClickListener {
    public final int clickType;
    public final InnerCoursewareSubview subview;

    public CoursewareSubviewClickListener(InnerCoursewareSubview subview, int clickType) {
        this.clickType = clickType;
        this.subview = subview;
    }

    @Override
    public final void onClick(View view) {
        switch (clickType) {
            case 0:
                InnerCoursewareSubview.finishSelectFromClick(subview, view);
                break;
            default:
                InnerCoursewareSubview.onStockPopClicked(subview, view);
                break;
        }
    }
}
