/*
 * Copies the flags and data returned by the social init call into public fields that other code
 * reads later. updateFromService is the only writer. It changes nothing unless the response is
 * present and successful.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.user;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.TodayLectureResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.InitSocialResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.Remind;

public class UserInitProxy {
    // 是否有课程表更新
    public boolean hasTimeTable;
    public boolean hasAnnualReport;
    public String annualReportUrl;
    public String annualReportTitle;
    public Remind levelTest;
    public boolean hasHomemadeSpecial;
    public TodayLectureResponse todayLectures;

    /**
     * Skipped on a null or failed response, so earlier values survive. On success every field is
     * overwritten, including with nulls from the response.
     */
    public void updateFromService(InitSocialResponse resp) {
        if (resp == null || !resp.isSucess()) {
            return;
        }

        this.hasTimeTable = resp.hasTimeTable;
        boolean isHasAnnualReport = resp.hasAnnualReport;
        String url = resp.annualReportUrl;
        String title = resp.annualReportTitle;
        levelTest = resp.levelTest;
        this.annualReportUrl = url;
        this.annualReportTitle = title;
        this.hasAnnualReport = isHasAnnualReport;
        this.hasHomemadeSpecial = resp.hasHomemadeSpecial;
        this.todayLectures = resp.todayLectures;
    }
}
