package validity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quanevan.common.cominterface.eChoice;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.model.eValidityType;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.manage.validily.ValidityUtils;

import java.util.Locale;

import resources.ResourceUtils2;

/**
 * Picks how long a user's account stays valid: one of the fixed lengths, no limit, or a custom
 * end date. When an existing user's limited validity is changed (not while adding the user), a
 * fixed length extends it from the current end date; otherwise it counts from today.
 */
public class ValidityDialog extends AlertDialog {
    private final ListView listView;
    private SUser user;
    private boolean adding;
    private ValidityDialogListener listener;

    public ValidityDialog(Context context) {
        super(context);
        setTitle(ResourceUtils2.getString(R.string.title_szyxq));
        eValidityType[] types = eValidityType.values();
        String[] names = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            names[i] = types[i].getName();
        }
        listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, names));
        listView.setItemChecked(0, true);
        setView(listView);
        setButton(BUTTON_POSITIVE, ResourceUtils2.getString(R.string.button_q_ding), this::onConfirm);
        setButton(BUTTON_NEGATIVE, ResourceUtils2.getString(R.string.button_q_xiao), (d, w) -> notify(eChoice.cancel, null, null));
    }

    public void setUser(SUser user, boolean adding) {
        this.user = user;
        this.adding = adding;
    }

    public void setSelected(eValidityType type) {
        listView.setItemChecked(type.ordinal(), true);
    }

    public void setListener(ValidityDialogListener listener) {
        this.listener = listener;
    }

    private eGroupRole role() {
        return user != null && user.role != null ? user.role : eGroupRole.groupMember;
    }

    private void onConfirm(DialogInterface dialog, int which) {
        int position = listView.getCheckedItemPosition();
        eValidityType type = eValidityType.values()[position < 0 ? 0 : position];
        if (type == eValidityType.custom) {
            DatePickerDialog picker = new DatePickerDialog(getContext());
            picker.setOnDateSetListener((view, year, month, day) -> notify(eChoice.ok, type,
                    String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)));
            picker.show();
            return;
        }
        boolean renewing = !adding && user != null && ValidityUtils.isLimitedDate(user.endDate);
        notify(eChoice.ok, type, ValidityUtils.computeValidityDate(type, user != null ? user.endDate : null, renewing));
    }

    private void notify(eChoice choice, eValidityType type, String endDate) {
        if (listener != null) {
            listener.onSelect(choice, role(), type, endDate);
        }
    }
}
