/*
 * Response payload that adds today's assignment, today's lectures and a level-test Remind to
 * BaseResponse, along with feature flags and annual report details.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.social.model.AssignmentResponse;
import com.quanevan.service.social.model.course.TodayLectureResponse;

public class InitSocialResponse extends BaseResponse {
    //作业相关
    public AssignmentResponse todayAssignment;
    public TodayLectureResponse todayLectures;
    public Remind levelTest;


    /**
     * These booleans default to false, so a flag never set reads as off.
     */
    public boolean hasAnnualReport;//年报
    public boolean hasTimeTable;//自助排课
    public boolean hasHomemadeSpecial;//自制专题
    public String annualReportTitle;//标题
    public String annualReportUrl;//地址
}
