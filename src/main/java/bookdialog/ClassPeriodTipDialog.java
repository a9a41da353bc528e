package bookdialog;

import android.app.Activity;
import android.view.Gravity;

import com.quanevan.tyty.inst.R;

import dialog.ConfirmDialog2;
import resources.ResourceUtils2;

/**
 * The help of a teacher's time setting, opened from its title bar: what the lesson hours, the
 * weekly and dated times, the rest periods and the courses of the setting mean.
 */
public class ClassPeriodTipDialog {

    private final ConfirmDialog2 dialog;

    public ClassPeriodTipDialog(Activity activity) {
        dialog = new ConfirmDialog2(activity);
        dialog.setTitle(ResourceUtils2.getString(R.string.title_bc_time_set_tip));
        dialog.setMessage(ResourceUtils2.getString(R.string.message_bc_time_set_tip));
        dialog.setMessageGravity(Gravity.START);
        dialog.setSingleButton(ResourceUtils2.getString(R.string.button_q_ding), null);
    }

    public void show() {
        dialog.show();
    }
}
