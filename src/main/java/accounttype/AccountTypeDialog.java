package accounttype;

import android.app.Activity;
import android.app.AlertDialog;

import com.quanevan.service.social.model.eAccountType;

/**
 * Picks the kind of account opened for a student: a standard account or a home-school one. The
 * chosen type is handed to the listener; the dialog opens on the type given.
 */
public class AccountTypeDialog {

    public interface OnTypeSelectListener {
        void onTypeSelected(eAccountType type);
    }

    private static final eAccountType[] TYPES = {eAccountType.standardAccount, eAccountType.homeschoolAccount};

    private final Activity activity;
    private eAccountType selectedType = eAccountType.standardAccount;
    private OnTypeSelectListener listener;

    public AccountTypeDialog(Activity activity) {
        this.activity = activity;
    }

    public void setSelectedType(eAccountType type) {
        selectedType = type;
    }

    public void setOnTypeSelectListener(OnTypeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        String[] names = new String[TYPES.length];
        int checked = 0;
        for (int i = 0; i < TYPES.length; i++) {
            names[i] = TYPES[i].getName();
            if (TYPES[i] == selectedType) {
                checked = i;
            }
        }
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onTypeSelected(TYPES[which]);
                    }
                })
                .show();
    }
}
