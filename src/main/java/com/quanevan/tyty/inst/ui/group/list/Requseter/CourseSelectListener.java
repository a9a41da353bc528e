/*
 * Handles the course price dialog for one StudentPeriodCallback. Price edits are copied into the
 * target group's course list, and confirming opens the course deal screen with the requester's
 * pending courses.
 */
package com.quanevan.tyty.inst.ui.group.list.Requseter;

import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.tyty.inst.ui.course.deal.way.CourseDealActivity;
import com.quanevan.tyty.inst.ui.course.dialog.CoursePriceDialog;

class CourseSelectListener implements CoursePriceDialog.CourseDialogListener {
    @Override
    public void onPriceChanged(SCourseArgu courseArgu) {
        // The match is by course id and stops at the first hit. An id that is not among the
        // group's courses is ignored.
        for (int i = 0;i < periodCallback.info.getCourses().size();i++) {
            if (periodCallback.info.getCourses().get(i).id.equals(courseArgu.id)) {
                periodCallback.info.getCourses().get(i).coursePrices = courseArgu.coursePrices;
                break;
            }
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        CourseDealActivity.launcher.startWithCallback(periodCallback.owner.mActivity, periodCallback.user, periodCallback.owner.courses, new CourseDealFinishListener(this));
    }

    final StudentPeriodCallback periodCallback;

    CourseSelectListener(StudentPeriodCallback periodCallback) {
        this.periodCallback = periodCallback;
    }
}
