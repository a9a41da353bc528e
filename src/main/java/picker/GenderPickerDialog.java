package picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.quanevan.tyty.inst.R;

import resources.ResourceUtils2;

/**
 * Picks a gender: male (0) or female (1), the current label checked. A tap hands on the value
 * and its label and closes the list.
 */
public class GenderPickerDialog {

    public interface OnGenderPicked {
        void onGenderPicked(int value, String label);
    }

    private final Activity activity;
    private final String currentLabel;
    private final OnGenderPicked listener;

    public GenderPickerDialog(Activity activity, String currentLabel, OnGenderPicked listener) {
        this.activity = activity;
        this.currentLabel = currentLabel;
        this.listener = listener;
    }

    public void show() {
        String[] labels = {ResourceUtils2.getString(R.string.description_nan), ResourceUtils2.getString(R.string.description_nv)};
        int checked = -1;
        for (int i = 0; i < labels.length; i++) {
            if (TextUtils.equals(labels[i], currentLabel)) {
                checked = i;
            }
        }
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(labels, checked, (d, which) -> {
                    listener.onGenderPicked(which, labels[which]);
                    d.dismiss();
                })
                .show();
    }
}
