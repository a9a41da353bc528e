package studentdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.quanevan.service.social.model.SIntentionStudent;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.intention.IntentionDetailActivity;

import resource.ResourceUtils2;

/**
 * Tells that the phone number typed already belongs to a clue (the one the server found): its
 * student, follow-up person and whether it is in the recycle bin. View opens that clue's details
 * and tells the listener the form is done; Cancel goes back to the form.
 */
public class IntentionStudentDialog {

    public interface FinishListener {
        void onFinish();
    }

    private final Activity activity;
    private final SIntentionStudent student;
    private final FinishListener listener;

    public IntentionStudentDialog(Activity activity, SIntentionStudent student, FinishListener listener) {
        this.activity = activity;
        this.student = student;
        this.listener = listener;
    }

    /** Shows nothing when the server named no clue. */
    public void show() {
        if (student == null) {
            return;
        }
        StringBuilder message = new StringBuilder();
        append(message, R.string.clue_exists_student, student.studentName);
        append(message, R.string.clue_exists_phone, student.phone);
        append(message, R.string.clue_exists_tracer, student.tracerName);
        if (student.isCycleBin == 1) {
            message.append(ResourceUtils2.getString(R.string.clue_exists_in_recycle_bin));
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.clue_exists_title)
                .setMessage(message.toString())
                .setNegativeButton(R.string.button_q_xiao, null)
                .setPositiveButton(R.string.button_ckxq, (d, which) -> {
                    IntentionDetailActivity.startWithStudent(activity, student);
                    listener.onFinish();
                })
                .show();
    }

    private static void append(StringBuilder message, int labelRes, String value) {
        if (!TextUtils.isEmpty(value)) {
            message.append(ResourceUtils2.formatString(labelRes, value)).append('\n');
        }
    }
}
