package roleselect;

import android.app.Activity;
import android.app.AlertDialog;

import com.quanevan.common.cominterface.eChoice;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import roles.RoleTextFormatter;

/**
 * Picks the role of a member being added: student, teacher, head teacher (offered only to a head
 * teacher) or administrator (left out when the roles are limited). In edit mode (the default) OK
 * reports ok with the checked role; outside it the list only shows the role. Cancel reports cancel.
 */
public class RoleSelectDialog {

    public interface OnRoleSelectListener {
        void onRoleSelect(eChoice choice, eGroupRole role);
    }

    private final Activity activity;
    private eGroupRole role = eGroupRole.groupMember;
    private boolean headTeacher;
    private boolean editMode = true;
    private boolean titleVisible = true;
    private boolean roleLimited;
    private OnRoleSelectListener listener;

    public RoleSelectDialog(Activity activity) {
        this.activity = activity;
    }

    public void setRole(eGroupRole role) {
        this.role = role;
    }

    public void setHeadTeacher(boolean headTeacher) {
        this.headTeacher = headTeacher;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
    }

    public void setRoleLimited(boolean roleLimited) {
        this.roleLimited = roleLimited;
    }

    public void setOnRoleSelectListener(OnRoleSelectListener listener) {
        this.listener = listener;
    }

    /** The roles offered, in order. */
    List<eGroupRole> roles() {
        List<eGroupRole> roles = new ArrayList<>();
        roles.add(eGroupRole.groupMember);
        roles.add(eGroupRole.groupTeacher);
        if (headTeacher) {
            roles.add(eGroupRole.groupHeadTeacher);
        }
        if (!roleLimited) {
            roles.add(eGroupRole.groupAdmin);
        }
        return roles;
    }

    public void show() {
        List<eGroupRole> roles = roles();
        String[] labels = new String[roles.size()];
        int checked = -1;
        for (int i = 0; i < roles.size(); i++) {
            labels[i] = RoleTextFormatter.format(roles.get(i), null, 0);
            if (roles.get(i) == role) {
                checked = i;
            }
        }
        final eGroupRole[] picked = {checked >= 0 ? roles.get(checked) : null};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setNegativeButton(R.string.button_q_xiao, (d, which) -> report(eChoice.cancel, role));
        if (titleVisible) {
            builder.setTitle(R.string.qpinst_role_title);
        }
        if (editMode) {
            builder.setSingleChoiceItems(labels, checked, (d, which) -> picked[0] = roles.get(which))
                    .setPositiveButton(R.string.button_q_ding, (d, which) -> {
                        if (picked[0] != null) {
                            role = picked[0];
                        }
                        report(eChoice.ok, role);
                    });
        } else {
            builder.setItems(labels, null);
        }
        builder.show();
    }

    private void report(eChoice choice, eGroupRole role) {
        if (listener != null) {
            listener.onRoleSelect(choice, role);
        }
    }
}
