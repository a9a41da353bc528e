package re;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.evaluatecenter.ReportInfo;
import com.quanevan.service.social.model.evaluatecenter.Verdict;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.evaluatecenter.EvaluationReportActivity;
import com.quanevan.tyty.inst.ui.evaluatecenter.ReportPage;

/**
 * The wizard's last page: the teacher's comment on the whole report. Its next button saves the
 * report (disabled while saving), then shows the report made from it and closes the wizard.
 */
public class ProgressPage extends ReportPage {

    private final SUser user;
    private final ReportController reportController;
    private final Button saveButton;
    private EditText comment;

    public ProgressPage(Activity activity, String title, SUser user, ReportController reportController, Button saveButton) {
        super(activity, title);
        this.user = user;
        this.reportController = reportController;
        this.saveButton = saveButton;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.view_evaluate_verdict, container, false);
        comment = view.findViewById(R.id.et_evaluate_verdict);
        Verdict verdict = reportController.getReport().verdict;
        if (verdict != null) comment.setText(verdict.evaluationContent);
        return view;
    }

    @Override
    public boolean canGoNext() {
        ReportInfo report = reportController.getReport();
        if (report.verdict == null) report.verdict = new Verdict();
        report.verdict.evaluationContent = comment.getText().toString().trim();
        saveButton.setEnabled(false);
        reportController.save((response, e) -> {
            saveButton.setEnabled(true);
            if (!ResponseChecker2.check(activity, response, e) || response.reportInfo == null) return;
            int reportId = response.reportInfo.reportId;
            ServiceApi.evaluateCenterService.fetchReportCover(reportId, (cover, error) -> {
                if (ResponseChecker2.check(activity, cover, error) && cover.reportCover != null) {
                    EvaluationReportActivity.start(activity, String.valueOf(reportId), cover.reportCover.imgUrl, user);
                }
                activity.finish();
            });
        });
        return false;
    }
}
