package wrongbook;

import android.app.Activity;

import com.quanevan.service.media.model.WrongBookCorrectionShareReport;
import com.quanevan.tyty.inst.R;

/**
 * The report of a correction round of the wrong-question book: the questions, right, half right
 * and wrong, the rate, the time and the score before.
 */
public class WrongBookCorrectionDialog {

    public static class Model {
        final ReportDialog.Rows rows = new ReportDialog.Rows();

        public Model(WrongBookCorrectionShareReport report) {
            if (report == null) {
                return;
            }
            rows.add(WrongBookDialog.text(R.string.wrongbook_total_questions), report.totalQuestion);
            rows.add(WrongBookDialog.text(R.string.wrongbook_right), report.rightCount);
            rows.add(WrongBookDialog.text(R.string.wrongbook_half_right), report.halfCount);
            rows.add(WrongBookDialog.text(R.string.wrongbook_wrong), report.errorCount);
            rows.add(WrongBookDialog.text(R.string.wrongbook_correct_rate), report.correctRate);
            rows.add(WrongBookDialog.text(R.string.wrongbook_revised_time), report.revisedTime);
            rows.add(WrongBookDialog.text(R.string.wrongbook_pre_use_time), report.preUseTime);
            rows.add(WrongBookDialog.text(R.string.wrongbook_pre_score), report.preScore);
        }
    }

    private final ReportDialog dialog;

    public WrongBookCorrectionDialog(Activity activity, Model model) {
        dialog = new ReportDialog(activity, R.string.wrongbook_correction_report_title, model.rows);
    }

    public void show() {
        dialog.show();
    }
}
