/*
 * When a course deal opened directly for a student succeeds, this drops the student from the
 * unpurchased list and lets the requester refresh. Otherwise nothing happens.
 */
package com.quanevan.tyty.inst.ui.group.list.Requseter;

import upload.FinishCallback;

class DealFinishListener implements FinishCallback {
    @Override
    public void onFinish(boolean finished) {
        if (finished) {
            periodCallback.response.getNoBuyCourseStudentInfos().remove(periodCallback.bean);
            periodCallback.owner.refresh(periodCallback.callback);
        }
    }

    final StudentPeriodCallback periodCallback;

    DealFinishListener(StudentPeriodCallback periodCallback) {
        this.periodCallback = periodCallback;
    }
}
