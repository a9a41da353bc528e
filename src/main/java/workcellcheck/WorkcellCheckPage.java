package workcellcheck;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.eAssignmentReportType;
import com.quanevan.service.social.model.AssignmentReportResponse;
import com.quanevan.service.social.model.eReviewType;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import resource.ResourceUtils2;

/**
 * The works of an assignment that the one-key check has just marked, one row a member (for the
 * day when a date is given, else for the whole assignment). submit() confirms their review; the
 * screen then closes with RESULT_OK.
 */
public class WorkcellCheckPage {

    private static final int PAGE_SIZE = 1000;

    private BaseActivity activity;
    private final String shareId;
    private final String date;
    private ArrayAdapter<String> adapter;

    public WorkcellCheckPage(BaseActivity activity, String shareId, String date) {
        this.activity = activity;
        this.shareId = shareId;
        this.date = TextUtils.isEmpty(date) ? null : date;
    }

    public void attach(ViewGroup container) {
        ListView listView = new ListView(activity);
        listView.setId(R.id.workcell_check_list);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        container.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        load();
    }

    private void load() {
        activity.showProgress();
        ServiceApi.socialService.getAssignmentReport(shareId, eAssignmentReportType.report, 0, PAGE_SIZE, date, date,
                (response, e) -> onReportLoaded(response, e));
    }

    private void onReportLoaded(AssignmentReportResponse response, Exception e) {
        if (activity == null) return;
        activity.dismissLoading();
        if (!ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.message_tst_get_data))) {
            return;
        }
        List<String> rows = new ArrayList<>();
        if (response.userAssignmentReports != null) {
            for (AssignmentReportResponse.UserAssignmentReportsDTO report : response.userAssignmentReports) {
                rows.add(activity.getString(R.string.format_workcell_check_row,
                        TextUtils.isEmpty(report.nicknameNote) ? report.nickname : report.nicknameNote,
                        report.userTotalTaskDoneCount, report.userTotalTaskCount));
            }
        }
        adapter.clear();
        adapter.addAll(rows);
    }

    public void submit() {
        activity.showProgress();
        ServiceApi.socialService.submitReview(eReviewType.classic, shareId, date, date, (response, e) -> {
            if (activity == null) return;
            activity.dismissLoading();
            if (ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.button_submit), true)) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        });
    }

    public void destroy() {
        activity = null;
    }
}
