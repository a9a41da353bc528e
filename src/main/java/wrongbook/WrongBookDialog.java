package wrongbook;

import android.app.Activity;

import com.quanevan.service.media.model.ErrorExercises;
import com.quanevan.service.media.model.WrongBookShareReport;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

/**
 * The wrong-question book's report: the wrong questions of this week and of all time (done,
 * corrected, corrected right), the favourites, and where the wrong questions came from.
 */
public class WrongBookDialog {

    public static class Model {
        final ReportDialog.Rows rows = new ReportDialog.Rows();

        public Model(WrongBookShareReport report) {
            if (report == null) {
                return;
            }
            addErrors(R.string.wrongbook_weekly, report.weeklyErrorExercises);
            addErrors(R.string.wrongbook_all, report.allExerciseErrorExercises);
            rows.add(text(R.string.wrongbook_favorites), report.favoriteCount);
            if (report.inComeCount != null) {
                rows.add(text(R.string.wrongbook_from_task), report.inComeCount.TASK);
                rows.add(text(R.string.wrongbook_from_exercise_bank), report.inComeCount.EXERCISE_BANK);
                rows.add(text(R.string.wrongbook_from_ai_study), report.inComeCount.AI_STUDY);
                rows.add(text(R.string.wrongbook_from_class_exercise), report.inComeCount.CLASS_EXERCISE);
                rows.add(text(R.string.wrongbook_from_materials), report.inComeCount.MATERIALS_EXERCISE);
                rows.add(text(R.string.wrongbook_from_other), report.inComeCount.UNDEFINED);
            }
        }

        private void addErrors(int titleRes, ErrorExercises errors) {
            if (errors == null) {
                return;
            }
            String title = text(titleRes);
            rows.add(title + " · " + text(R.string.wrongbook_errors), errors.totalErrorsCount);
            rows.add(title + " · " + text(R.string.wrongbook_corrected), errors.correctedCount);
            rows.add(title + " · " + text(R.string.wrongbook_corrected_right), errors.correctedRightCount);
        }
    }

    static String text(int res) {
        return AppContext.context.getString(res);
    }

    private final ReportDialog dialog;

    public WrongBookDialog(Activity activity, Model model) {
        dialog = new ReportDialog(activity, R.string.wrongbook_report_title, model.rows);
    }

    public void show() {
        dialog.show();
    }
}
