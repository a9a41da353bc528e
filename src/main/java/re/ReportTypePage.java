package re;

import android.app.Activity;

import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.evaluatecenter.ReportListResponse;
import com.quanevan.tyty.inst.ui.evaluatecenter.ReportListPage;

/**
 * The measure list's student assessments: the students' assessment reports, each shown as its
 * picture or opened again in the report wizard to edit.
 */
public class ReportTypePage extends ReportListPage {

    public ReportTypePage(Activity activity) {
        super(activity);
    }

    @Override
    protected void loadReports(ResponseCallback<ReportListResponse> callback) {
        ServiceApi.evaluateCenterService.fetchReportList(0, 50, callback);
    }

    @Override
    protected boolean canEdit() {
        return true;
    }
}
