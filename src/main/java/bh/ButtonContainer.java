package bh;

import android.app.Activity;
import android.app.AlertDialog;

import com.quanevan.service.social.model.eAccountType;

/**
 * The account type picker: standard or homeschool account, the current type checked; a pick is
 * handed on and closes the picker.
 */
public class ButtonContainer {

    public interface OnTypeSelected {
        void onTypeSelected(eAccountType type);
    }

    private static final eAccountType[] TYPES = {eAccountType.standardAccount, eAccountType.homeschoolAccount};

    private final Activity activity;
    private eAccountType selectedType = eAccountType.standardAccount;
    private OnTypeSelected listener;

    public ButtonContainer(Activity activity) {
        this.activity = activity;
    }

    public void setSelectedType(eAccountType type) {
        this.selectedType = type;
    }

    public void setOnTypeSelected(OnTypeSelected listener) {
        this.listener = listener;
    }

    public void show() {
        String[] names = new String[TYPES.length];
        int checked = -1;
        for (int i = 0; i < TYPES.length; i++) {
            names[i] = TYPES[i].getName();
            if (TYPES[i] == selectedType) {
                checked = i;
            }
        }
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    selectedType = TYPES[which];
                    if (listener != null) {
                        listener.onTypeSelected(selectedType);
                    }
                    dialog.dismiss();
                })
                .show();
    }
}
