package com.quanevan.tyty.inst.ui.evaluatecenter;

import android.app.Activity;

import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.evaluatecenter.ReportListResponse;

/** The measure list's test reports: the students' test reports, each shown as its picture. */
public class TestReportPage extends ReportListPage {

    public TestReportPage(Activity activity) {
        super(activity);
    }

    @Override
    protected void loadReports(ResponseCallback<ReportListResponse> callback) {
        ServiceApi.evaluateCenterService.fetchTestReportList(0, 50, callback);
    }
}
