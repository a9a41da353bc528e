/*
 * After a course deal opened from the price dialog succeeds, this removes that student from the
 * unpurchased list and asks the requester to refresh. A false result changes nothing.
 */
package com.quanevan.tyty.inst.ui.group.list.Requseter;

import upload.FinishCallback;

class CourseDealFinishListener implements FinishCallback {
    @Override
    public void onFinish(boolean finished) {
        if (finished) {
            selectListener.periodCallback.response.getNoBuyCourseStudentInfos().remove(selectListener.periodCallback.bean);
            selectListener.periodCallback.owner.refresh(selectListener.periodCallback.callback);
        }
    }

    final CourseSelectListener selectListener;

    CourseDealFinishListener(CourseSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
