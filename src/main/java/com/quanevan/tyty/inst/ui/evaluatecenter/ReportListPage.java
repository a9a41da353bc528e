package com.quanevan.tyty.inst.ui.evaluatecenter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.evaluatecenter.ReportListResponse;
import com.quanevan.service.social.model.evaluatecenter.SReportItem;
import com.quanevan.tyty.inst.R;

import n1.ClickTracker;
import subview.ListItem;
import y9.UserNameUtils;

/**
 * A list of the students' reports (student, template, date), loaded when the page is made. A row
 * shows its report; pages that may edit a report show its edit button.
 */
public abstract class ReportListPage extends ListItem {

    private LinearLayout rows;
    private View emptyView;

    public ReportListPage(Activity activity) {
        super(activity);
    }

    /** Asks for the reports of this page. */
    protected abstract void loadReports(ResponseCallback<ReportListResponse> callback);

    /** Whether a row offers to edit its report. */
    protected boolean canEdit() {
        return false;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.view_evaluate_report_list, container, false);
        rows = view.findViewById(R.id.ll_evaluate_reports);
        emptyView = view.findViewById(R.id.tv_evaluate_reports_empty);
        loadReports(this::onReportsLoaded);
        return view;
    }

    private void onReportsLoaded(ReportListResponse response, Exception e) {
        if (!isValid() || !ResponseChecker2.check(activity, response, e)) return;
        rows.removeAllViews();
        if (response.reportLists != null) {
            for (SReportItem item : response.reportLists) {
                View row = LayoutInflater.from(activity).inflate(R.layout.item_evaluate_report, rows, false);
                ((TextView) row.findViewById(R.id.tv_evaluate_report_student)).setText(UserNameUtils.getDisplayName(item.studentUser));
                ((TextView) row.findViewById(R.id.tv_evaluate_report_title)).setText(item.templateTitle);
                ((TextView) row.findViewById(R.id.tv_evaluate_report_date)).setText(item.appraisalDate);
                View edit = row.findViewById(R.id.tv_evaluate_report_edit);
                edit.setVisibility(canEdit() ? View.VISIBLE : View.GONE);
                edit.setOnClickListener(v -> onEditClick(v, item));
                row.setOnClickListener(v -> onReportClick(v, item));
                rows.addView(row);
            }
        }
        emptyView.setVisibility(rows.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void onReportClick(View view, SReportItem item) {
        ClickTracker.onClick(view);
        ServiceApi.evaluateCenterService.fetchReportCover(item.reportId, (response, e) -> {
            if (isValid() && ResponseChecker2.check(activity, response, e) && response.reportCover != null) {
                EvaluationReportActivity.start(activity, String.valueOf(item.reportId), response.reportCover.imgUrl, item.studentUser);
            }
        });
    }

    private void onEditClick(View view, SReportItem item) {
        ClickTracker.onClick(view);
        EvaluateCenterActivity.loadReportAndEdit((com.quanevan.common.UI.activity.BaseActivity) activity, item.reportId, item.studentUser);
    }
}
