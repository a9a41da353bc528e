package bookdialog;

import android.app.Activity;

import com.quanevan.tyty.inst.R;

import dialog.ConfirmDialog2;
import resources.ResourceUtils2;

/**
 * Asks before an edited booking setting is saved: the new times apply to the bookings made from
 * then on. Confirm runs the save; cancel leaves the screen as it is.
 */
public class SaveConfirmDialog {

    private final ConfirmDialog2 dialog;

    public SaveConfirmDialog(Activity activity, Runnable onSave) {
        dialog = new ConfirmDialog2(activity);
        dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
        dialog.setMessage(ResourceUtils2.getString(R.string.message_bc_save_time_set));
        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), null);
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), v -> onSave.run());
    }

    public void show() {
        dialog.show();
    }
}
