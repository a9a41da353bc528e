package approval;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.user.model.SApproval;
import com.quanevan.service.user.model.eApprovalStatus;
import com.quanevan.service.user.model.eRegisterOrigin;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;

import resource.ResourceUtils2;

/**
 * One row of the join-approval list, in the header's columns: the applicant (name and mobile), the
 * role asked for, how they registered, when, and the state, with the button that opens the
 * application.
 */
public class ApprovalCellHolder {

    public TextView nameText;
    public TextView roleText;
    public TextView originText;
    public TextView timeText;
    public TextView statusText;
    public View detailButton;
    private View rowView;

    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.cell_approval, parent, false);
        nameText = view.findViewById(R.id.tv_approval_name);
        roleText = view.findViewById(R.id.tv_approval_role);
        originText = view.findViewById(R.id.tv_approval_origin);
        timeText = view.findViewById(R.id.tv_approval_time);
        statusText = view.findViewById(R.id.tv_approval_status);
        detailButton = view.findViewById(R.id.btn_approval_detail);
        view.setTag(this);
        rowView = view;
        return view;
    }

    /** selected marks the row as the one being looked at. */
    public void bind(int position, SApproval approval, boolean selected) {
        String contact = approval.mobile != null && !approval.mobile.isEmpty() ? approval.mobile : approval.userName;
        nameText.setText(approval.nickName + (contact == null ? "" : "\n" + contact));
        roleText.setText(approval.role == eGroupRole.groupTeacher ? R.string.label_examine_teacher
                : approval.role == eGroupRole.groupMember ? R.string.label_examine_student : R.string.description_live_default);
        originText.setText(approval.registerOrigin == eRegisterOrigin.regAutonomous ? ResourceUtils2.getString(R.string.button_self_register)
                : approval.registerOrigin == eRegisterOrigin.regCode ? ResourceUtils2.getString(R.string.button_xyhzc) : "");
        timeText.setText(approval.applicationTime == null ? "" : DateUtils.formatDateTimeWithPattern(approval.applicationTime, "yyyy/MM/dd HH:mm"));
        statusText.setText(approval.auditStatus == eApprovalStatus.passed ? R.string.description_application_approved
                : approval.auditStatus == eApprovalStatus.unPassed ? R.string.description_application_rejected2 : R.string.label_examine_unchecked);
        rowView.setSelected(selected);
    }
}
