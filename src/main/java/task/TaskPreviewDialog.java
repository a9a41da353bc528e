package task;

import android.app.AlertDialog;
import android.content.Context;

import com.quanevan.tyty.inst.R;

/**
 * Tells the teacher how to see the task set as the students will: the screen's Preview button.
 */
public class TaskPreviewDialog {
    private final AlertDialog dialog;

    public TaskPreviewDialog(Context context) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.qpinst_task_preview)
                .setMessage(R.string.qpinst_task_preview_hint)
                .setPositiveButton(R.string.qpinst_date_range_ok, null)
                .create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
