/*
 * Payload for the social home screen: whether an annual report exists with its title and link, a
 * homemade-special flag, today's lectures and assignment, a level-test reminder and whether a
 * timetable exists.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.AssignmentResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.TodayLectureResponse;

public class InitSocialResponse extends ServiceResponse {
    public boolean hasAnnualReport;   //是否有年度报告
    public String annualReportTitle;  //年度报告标题
    public String annualReportUrl;    // 年度报告地址

    public boolean hasHomemadeSpecial;//是否有自制专题

    public TodayLectureResponse todayLectures;
    public AssignmentResponse todayAssignment;
    /**
     * Level-test prompt; Remind's levelTestType and popUp decide whether an entry button or a
     * popup appears.
     */
    public Remind levelTest;
    public boolean hasTimeTable;
}
