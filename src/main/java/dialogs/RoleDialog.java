package dialogs;

import android.app.Activity;
import android.app.AlertDialog;

import com.quanevan.common.cominterface.eChoice;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.manage.validily.AddToQPInst;

/**
 * Picks the role of a user being added: student, teacher or administrator (the roles the add
 * form names). OK reports ok and keeps the checked role; Cancel reports cancel.
 */
public class RoleDialog {

    public interface OnChoiceListener {
        void onChoice(eChoice choice);
    }

    private static final eGroupRole[] ROLES = {eGroupRole.groupMember, eGroupRole.groupTeacher, eGroupRole.groupAdmin};

    private final Activity activity;
    private eGroupRole selectedRole = eGroupRole.groupMember;
    private OnChoiceListener listener;

    public RoleDialog(Activity activity) {
        this.activity = activity;
    }

    public void setRole(eGroupRole role) {
        selectedRole = role == null ? eGroupRole.groupMember : role;
    }

    public eGroupRole getSelectedRole() {
        return selectedRole;
    }

    public void setOnChoiceListener(OnChoiceListener listener) {
        this.listener = listener;
    }

    public void show() {
        String[] labels = new String[ROLES.length];
        int checked = 0;
        for (int i = 0; i < ROLES.length; i++) {
            labels[i] = AddToQPInst.getRoleText(ROLES[i]);
            if (ROLES[i] == selectedRole) {
                checked = i;
            }
        }
        final eGroupRole[] picked = {ROLES[checked]};
        new AlertDialog.Builder(activity)
                .setTitle(R.string.qpinst_role_title)
                .setSingleChoiceItems(labels, checked, (d, which) -> picked[0] = ROLES[which])
                .setPositiveButton(R.string.button_q_ding, (d, which) -> {
                    selectedRole = picked[0];
                    report(eChoice.ok);
                })
                .setNegativeButton(R.string.button_q_xiao, (d, which) -> report(eChoice.cancel))
                .show();
    }

    private void report(eChoice choice) {
        if (listener != null) {
            listener.onChoice(choice);
        }
    }
}
