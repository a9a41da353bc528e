/*
 * Receives one student's period data and decides whether that student still has to buy courses for
 * the target group. It fills the owner requester's shared courseMap and courses. Then it drops the
 * student and refreshes, opens the price dialog when a missing course has no prices, or opens the
 * course deal screen. CourseSelectListener and both finish listeners read its fields to finish or
 * refresh the same flow.
 */
package com.quanevan.tyty.inst.ui.group.list.Requseter;

import com.quanevan.service.common.ResponseChecker;
import com.quanevan.service.common.ServiceCallback;
import com.quanevan.service.social.model.ExchangeGroupResponse;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.StuPeriodResponse;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.user.model.SUser;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.inst.ui.course.deal.way.CourseDealActivity;
import com.quanevan.tyty.inst.ui.course.dialog.CoursePriceDialog;

import upload.FinishCallback;

class StudentPeriodCallback implements ServiceCallback<StuPeriodResponse> {
    final ExchangeGroupRequester owner;
    final SGroupInfo info;
    final ExchangeGroupResponse response;
    final ExchangeGroupResponse.NoBuyCourseStudentInfosBean bean;
    final FinishCallback callback;
    final SUser user;

    StudentPeriodCallback(ExchangeGroupRequester owner, SGroupInfo info, ExchangeGroupResponse response, ExchangeGroupResponse.NoBuyCourseStudentInfosBean bean, FinishCallback callback, SUser user) {
        this.owner = owner;
        this.info = info;
        this.response = response;
        this.bean = bean;
        this.callback = callback;
        this.user = user;
    }

    @Override
    public void onResponse(StuPeriodResponse stuPeriodResponse, Exception e) {
        // Both shared collections are cleared on every response, failed ones included, so courses
        // never mixes data from two students.
        owner.courseMap.clear();
        owner.courses.clear();
        if (ResponseChecker.isSuccess(owner.mActivity, stuPeriodResponse, e) && owner.mActivity != null) {
            if (stuPeriodResponse.studentPeriod.courseList != null) {
                for (int i = 0; i < stuPeriodResponse.studentPeriod.courseList.size(); i++) {
                    owner.courseMap.put(stuPeriodResponse.studentPeriod.courseList.get(i).id, stuPeriodResponse.studentPeriod.courseList.get(i));
                }
            }
            boolean hasInvalidPrice = false;
            // For example, if the group courses are X, Y and Z and the student has X, courses
            // becomes [Y, Z]. If Z has null or empty coursePrices, hasInvalidPrice becomes true.
            for (int i = 0; i < info.getCourses().size(); i++) {
                SCourseArgu courseArgu = info.getCourses().get(i);
                if (!owner.courseMap.containsKey(courseArgu.id)) {
                    owner.courses.add(courseArgu);
                    if (courseArgu.coursePrices == null || courseArgu.coursePrices.size() == 0){
                        hasInvalidPrice = true;
                    }
                }
            }
            // When no course is missing, the server listed this student as lacking courses but the
            // period data shows none lacking. The student is therefore dropped and the flow
            // refreshes instead of opening a deal.
            if (owner.courses.size() == 0) {
                response.getNoBuyCourseStudentInfos().remove(bean);
                owner.refresh(callback);
                LSLogUtils.dAli("service warm：客户端校验和服务端校验不一致  " + "学员" + bean.userId);
                return;
            }
            // Prices must be set in the dialog first; its confirm then opens the deal through
            // CourseSelectListener.
            if (hasInvalidPrice){
                new CoursePriceDialog(owner.mActivity, owner.courses, false, new CourseSelectListener(this)).show();
                return;
            }
            CourseDealActivity.launcher.startWithCallback(owner.mActivity, user, owner.courses, new DealFinishListener(this));
        }
    }
}
