/*
 * Shows one access application in a full-screen dialog where the reviewer picks a role for the
 * applicant and then approves or refuses it. The caller builds the dialog with an SApproval and
 * registers a ReviewListener. onViewCreated copies the application's role into the role field and
 * binds the views, and refreshAuditState then switches between the pending layout (role chooser
 * and buttons) and the audited layout (auditor, time and status). A button click hands the chosen
 * status and role to the listener, and only a successful callback redraws the screen through
 * markAudited. The role field is shared state: it starts from the application, changes through the
 * bottom-sheet chooser and is what gets submitted.
 */
package com.quanevan.tyty.qpinst.ui.organizationSchema;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;

import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.user.model.SApproval;
import com.quanevan.service.user.model.eApprovalStatus;
import com.quanevan.service.user.model.eRegisterOrigin;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.qpinst.ui.group.CommonBottomSheetDialogFragment;

import tracking.ClickTracker;

import roles.RoleTextFormatter;

import upload.ResultCallback3;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import resources.ResourceUtils2;

import viewutils.FontUtils;
import y9.SpanUtils;
public class AccessApplicantDetailDialogFragment extends AppCompatDialogFragment {
    /**
     * Application being shown; it is null when the framework recreated the fragment through the
     * no-argument constructor, and then the view is never bound.
     */
    private SApproval approval;
    /**
     * Role sent with the decision; it starts as the application's role and is replaced by each
     * chooser selection.
     */
    private eGroupRole role;
    private TextView roleText;
    private View layoutRole;
    private View layoutAudit;
    private TextView auditorText;
    private TextView auditTimeText;
    private TextView auditStatusText;
    private View layoutOperation;
    private View bottomShadowView;
    private ColorFiltButton refuseButton;
    private ColorFiltButton agreeButton;
    private TextView applicantRoleText;

    /**
     * May be null, and then the refuse and agree buttons do nothing.
     */
    private ReviewListener listener;

    public interface ReviewListener{
        /**
         * The implementer carries out the review and reports through resultCallback3. Only a
         * successful result, carrying the updated application, switches the dialog to its audited
         * layout. A failure leaves the pending layout and its buttons in place.
         */
        void review(eApprovalStatus result, eGroupRole role, ResultCallback3<SApproval> resultCallback3);
    }

    /**
     * Used by the framework when it recreates the dialog, after a rotation or a restored process.
     * The application is then gone, so the dialog closes.
     */
    public AccessApplicantDetailDialogFragment() {
    }

    public AccessApplicantDetailDialogFragment(SApproval approval){
        this.approval = approval;
    }

    public void setReviewListener(ReviewListener listener){
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_access_applicant_detail_dialog, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Builds its own titleless Dialog with the full-screen theme and applies the app font to
        // it.
        final Dialog dialog = new Dialog(getContext(), R.style.FullScreenDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FontUtils.applyFont(dialog);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Handles the recreation case: returning before bindViews leaves every view field unset
        // and attaches no click listener.
        if (approval == null) {
            dismiss();
            return;
        }
        role = approval.role;
        bindViews(view);
    }

    private void bindViews(View view) {
        view.findViewById(R.id.back_btn).setOnClickListener(this::onBackClicked);
        ((TextView) view.findViewById(R.id.title)).setText(approval.nickName);

        RoundImageView photoView = view.findViewById(R.id.applicant_photo);
        AppContext.imageLoader.displayImageWithPlaceholder(null, photoView, approval.nickName);
        ((TextView) view.findViewById(R.id.applicant_name)).setText(approval.nickName);
        applicantRoleText = view.findViewById(R.id.applicant_role);
        // Before a decision refreshAuditState hides this text; after an approval markAudited
        // overwrites it with the chosen role.
        applicantRoleText.setText(RoleTextFormatter.format(approval.role, approval.userName, 0));
        ((TextView) view.findViewById(R.id.applicant_phone)).setText(String.format("%s%s", ResourceUtils2.getString(R.string.description_sjh_sub), approval.mobile));
        TextView tvInviter = (TextView) view.findViewById(R.id.tv_inviter);
        // The inviter line is filled only when the application names an inviter whose nickname is
        // not empty.
        if (approval.inviteUser != null && !TextUtils.isEmpty(approval.inviteUser.nickname)) {
            tvInviter.setVisibility(View.VISIBLE);
            tvInviter.setText(String.format("%s%s", ResourceUtils2.getString(R.string.description_inviter_sub), approval.inviteUser.nickname));
        }
        TextView tvRegistTime = (TextView) view.findViewById(R.id.applicant_regist_time);
        String applicationTime = DateUtils.formatDateTimeWithPattern(approval.applicationTime, "yyyy/MM/dd HH:mm");
        // Only the formatted time inside the prefixed label gets the main colour.
        tvRegistTime.setText(SpanUtils.highlight(String.format("%s%s", ResourceUtils2.getString(R.string.description_register_time_sub), applicationTime),
                applicationTime, ResourceUtils2.getColor(R.color.ls_new_color_main)));
        TextView regWayTv = (TextView) view.findViewById(R.id.applicant_regist_way);
        regWayTv.setText(buildRegisterWayText(approval.registerOrigin));
        ((TextView) view.findViewById(R.id.tv_inst)).setText(SpanUtils.highlight(String.format("%s%s", ResourceUtils2.getString(R.string.description_jgmc), approval.instTitle),
                approval.instTitle, ResourceUtils2.getColor(R.color.ls_new_color_main)));

        layoutRole = view.findViewById(R.id.layout_role);
        roleText = view.findViewById(R.id.role);
        roleText.setText(RoleTextFormatter.format(role, approval.userName, 0));

        layoutAudit = view.findViewById(R.id.layout_audit);
        auditorText = view.findViewById(R.id.auditor);
        auditTimeText = view.findViewById(R.id.audit_time);
        // Auditor and audit time are filled only when there is an auditor with a nickname, and the
        // time also needs a non-empty auditTime. Otherwise both views keep their layout text.
        if(approval.auditUser != null && !TextUtils.isEmpty(approval.auditUser.nickname)){
            auditorText.setText(approval.auditUser.nickname);
            if(!TextUtils.isEmpty(approval.auditTime)){
                String auditTime = DateUtils.formatDateTimeWithPattern(approval.auditTime, "yyyy/MM/dd HH:mm");
                auditTimeText.setText(auditTime);
            }
        }
        auditStatusText = view.findViewById(R.id.audit_status);

        layoutOperation = view.findViewById(R.id.layout_operation);
        bottomShadowView = view.findViewById(R.id.bot_shadow_view);
        refuseButton = view.findViewById(R.id.btn_refuse);
        agreeButton = view.findViewById(R.id.btn_agree);

        // Must run after all the views above are found, because it toggles their visibility.
        refreshAuditState(approval);

        layoutRole.setOnClickListener(this::onRoleLayoutClicked);
        refuseButton.setOnClickListener(this::onRefuseClicked);
        agreeButton.setOnClickListener(this::onAgreeClicked);
    }

    private void onBackClicked(View v) {
        ClickTracker.onClick(v);
        dismiss();
    }

    private void onRoleLayoutClicked(View v) {
        ClickTracker.onClick(v);
        showRoleChooser();
    }

    private void onRefuseClicked(View v) {
        ClickTracker.onClick(v);
        if(listener != null){
            // Sends unPassed with the current role; the screen changes only when the callback
            // reports success.
            listener.review(eApprovalStatus.unPassed, role, (success, t) -> {
                if(success){
                    markAudited(t);
                }
            });
        }
    }

    private void onAgreeClicked(View v) {
        ClickTracker.onClick(v);
        if(listener != null){
            listener.review(eApprovalStatus.passed, role, (success, t) -> {
                if(success){
                    markAudited(t);
                }
            });
        }
    }

    /**
     * Maps the origin to a label: regAutonomous gives the self-register text, regCode gives
     * button_xyhzc, and null or any other origin gives "-". The chosen name is then highlighted
     * inside the prefixed label.
     */
    private SpannableString buildRegisterWayText(eRegisterOrigin registerOrigin) {
        String wayName = "-";
        if (registerOrigin != null) {
            if (registerOrigin == eRegisterOrigin.regAutonomous) {
                wayName = ResourceUtils2.getString(R.string.button_self_register);
            } else if (registerOrigin == eRegisterOrigin.regCode) {
                wayName = ResourceUtils2.getString(R.string.button_xyhzc);
            }
        }
        return SpanUtils.highlight(String.format("%s%s", ResourceUtils2.getString(R.string.description_register_way_sub), wayName), wayName, ResourceUtils2.getColor(R.color.ls_new_color_main));
    }

    private void showRoleChooser() {
        // Offers two choices, student and teacher, which onRoleTypeSelected maps to groupMember
        // and groupTeacher.
        List<CommonBottomSheetDialogFragment.ItemData> itemList = new ArrayList<>(2);
        itemList.add(new CommonBottomSheetDialogFragment.ItemData(ResourceUtils2.getString(R.string.button_x_yuan), CommonBottomSheetDialogFragment.eItemActionType.student));
        itemList.add(new CommonBottomSheetDialogFragment.ItemData(ResourceUtils2.getString(R.string.button_l_shi), CommonBottomSheetDialogFragment.eItemActionType.teacher));
        showRoleSheet(itemList);
    }

    // Reuses an already existing bottom sheet if one is attached to the activity
    private void showRoleSheet(List<CommonBottomSheetDialogFragment.ItemData> itemList) {
        // Looks up the sheet by its class-name tag in this dialog's child fragment manager. A
        // sheet that is found only gets the new items, while a newly created one also gets the
        // selection listener.
        Fragment oldFragment = getChildFragmentManager().findFragmentByTag(CommonBottomSheetDialogFragment.class.getName());
        CommonBottomSheetDialogFragment chooserFragment;
        if (oldFragment == null) {
            chooserFragment = new CommonBottomSheetDialogFragment(itemList);
            chooserFragment.setActionListener(this::onRoleTypeSelected);
        } else {
            chooserFragment = (CommonBottomSheetDialogFragment) oldFragment;
            chooserFragment.setItems(itemList);
        }
        // Showing a fragment that is already added would add it twice, so show is skipped while
        // the sheet is attached.
        if(!chooserFragment.isAdded()){
            chooserFragment.show(getChildFragmentManager(), CommonBottomSheetDialogFragment.class.getName());
        }
    }

    private void onRoleTypeSelected(CommonBottomSheetDialogFragment.eItemActionType itemActionType) {
        // Any other action type leaves both role and label unchanged.
        switch (itemActionType) {
            case student:
                role = eGroupRole.groupMember;
                roleText.setText(ResourceUtils2.getString(R.string.button_x_yuan));
                break;
            case teacher:
                role = eGroupRole.groupTeacher;
                roleText.setText(ResourceUtils2.getString(R.string.button_l_shi));
                break;
        }
    }

    /**
     * Draws the audited layout from the approval the listener returned, not from the field. The
     * applicant's role line shows the submitted role only when the result is passed. Auditor and
     * time come from the current session's nickname and the device clock.
     */
    private void markAudited(SApproval approval) {
        refreshAuditState(approval);
        if (approval.auditStatus == eApprovalStatus.passed) {
            applicantRoleText.setText(RoleTextFormatter.format(role, this.approval.userName, 0));
        }
        auditorText.setText(AppContext.session.profile.nickname);
        String time = DateUtils.formatDate(new Date(), "yyyy/MM/dd HH:mm");
        auditTimeText.setText(time);
    }


    private void refreshAuditState(SApproval approval) {
        // unChecked means still pending, so the role chooser, buttons and shadow show and the
        // audit details hide. Any other status does the reverse, and the status text and colour
        // are set only for passed (green) and unPassed (red).
        if (approval.auditStatus == eApprovalStatus.unChecked) {
            applicantRoleText.setVisibility(View.GONE);
            layoutRole.setVisibility(View.VISIBLE);
            layoutOperation.setVisibility(View.VISIBLE);
            bottomShadowView.setVisibility(View.VISIBLE);
            layoutAudit.setVisibility(View.GONE);
        } else {
            applicantRoleText.setVisibility(View.VISIBLE);
            layoutRole.setVisibility(View.GONE);
            layoutOperation.setVisibility(View.GONE);
            bottomShadowView.setVisibility(View.GONE);
            layoutAudit.setVisibility(View.VISIBLE);
            if (approval.auditStatus == eApprovalStatus.passed) {
                auditStatusText.setText(ResourceUtils2.getString(R.string.description_apply_success));
                auditStatusText.setTextColor(ResourceUtils2.getColor(R.color.ls_new_color_green));
            } else if (approval.auditStatus == eApprovalStatus.unPassed) {
                auditStatusText.setText(ResourceUtils2.getString(R.string.description_apply_failure));
                auditStatusText.setTextColor(ResourceUtils2.getColor(R.color.ls_new_color_red));
            }
        }
    }
}
