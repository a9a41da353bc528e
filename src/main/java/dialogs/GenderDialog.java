package dialogs;

import android.app.Activity;
import android.app.AlertDialog;

import com.quanevan.tyty.inst.R;

import resources.ResourceUtils2;

/**
 * Picks a gender: male (code 0) or female (code 1); the one shown now starts checked. A pick is
 * reported with its code and label and closes the dialog.
 */
public class GenderDialog {

    public interface OnGenderSelected {
        void onSelected(int code, String gender);
    }

    private final AlertDialog dialog;

    public GenderDialog(Activity activity, String current, OnGenderSelected listener) {
        String[] genders = {ResourceUtils2.getString(R.string.button_nan), ResourceUtils2.getString(R.string.button_nv)};
        int checked = genders[1].equals(current) ? 1 : 0;
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.qpinst_gender_title)
                .setSingleChoiceItems(genders, checked, (d, which) -> {
                    d.dismiss();
                    listener.onSelected(which, genders[which]);
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
