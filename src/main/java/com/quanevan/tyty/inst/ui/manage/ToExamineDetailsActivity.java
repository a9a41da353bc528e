/*
 * Shows one student or teacher registration approval, fetched by the audit id passed to launch,
 * and lets a pending one be approved or rejected with a chosen role. onCreate binds the views,
 * calls loadDetails and wires the click handlers. loadDetails fills the card and switches between
 * the pending layout (role pickers and buttons) and the reviewed layout (status icon, auditor and
 * time). The role handlers and loadDetails share selectedRole, which the reject and approve
 * buttons pass to submitAudit. On success onAuditDone sets RESULT_OK and finishes, and
 * notifyFinished turns that result into the boolean handed to the caller's FinishCallback.
 */
package com.quanevan.tyty.inst.ui.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.user.model.SApproval;
import com.quanevan.service.user.model.SUser;
import com.quanevan.service.user.model.eApprovalStatus;
import com.quanevan.service.user.model.eRegisterOrigin;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.ColorFilterTextView;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.zhy.autolayout.AutoCardView;

import titlebar.TitleBar2;
import roles.RoleTextFormatter;

import upload.FinishCallback;
import xp.ResourceUtils2;

import n1.ClickTracker;

/** 待审核或已审核 (已通过与未通过) 学生和老师的注册详情 */
public class ToExamineDetailsActivity extends ViewBaseActivity
{
	private TextView nickNameText;
	private TextView mobileText;
	private View topBackground;
	private AutoCardView cardLayout;
	private TextView instTitleText;
	private TextView registerWayText;
	private TextView reviewedNameText;
	private TextView inviterTipText;
	private TextView inviterNameText;
	private TextView userRoleText;
	private ColorFiltImageView roleStudentImage;
	private ColorFilterTextView studentLabel;
	private ColorFiltImageView roleTeacherImage;
	private ColorFilterTextView teacherLabel;
	private TextView subjectNameText;
	private TextView reviewedTipText;
	private TextView reviewedTimeTipText;
	private TextView registerTimeText;
	private TextView reviewedTimeText;
	private ColorFiltButton rejectButton;
	private ColorFiltButton approveButton;
	private ImageView stateIcon;
	private TextView stateText;

	/**
	 * Read from the "key_auditId" extra in onCreate; both the details request and the audit
	 * request use it.
	 */
	private String auditId;
	/**
	 * The role the audit sends: the applicant's requested role once the approval has loaded (the
	 * role shown preselected), or the one tapped in the four role views below.
	 */
	private eGroupRole selectedRole;

	/**
	 * Stores the id under the same extra key that onCreate reads back. The result callback
	 * forwards to notifyFinished, so the caller only ever sees whether the activity ended with
	 * RESULT_OK.
	 */
	public static void launch(BaseActivity context, String auditId, FinishCallback finishCallback) {
		Intent intent = new Intent(context, ToExamineDetailsActivity.class);
		intent.putExtra("key_auditId", auditId);
		context.startActivityWithCallback(intent, (resultCode, data) -> notifyFinished(finishCallback, resultCode, data));
	}

	/**
	 * Shows a progress indicator, then fetches the approval asynchronously. The callback dismisses
	 * the loading first and fills views only when ResponseChecker2 accepts the response. The view
	 * fields must already be bound, because the callback writes to them.
	 */
	public void loadDetails() {
		showProgressOnUi();
		ServiceApi.userService.getApproval(auditId, new ResponseCallback<SApproval>() {
			@Override
			public void onResponse(SApproval approval, Exception ex) {
				dismissLoading();
				if (ResponseChecker2.check(getActivity2(),approval,ex,"") ) {
					cardLayout.setVisibility(View.VISIBLE);
					if (approval != null) {
						nickNameText.setText(approval.nickName);
						// A null or empty mobile falls back to the user name, so this field always
						// shows some contact identifier.
						if (!TextUtils.isEmpty(approval.mobile)) {
							mobileText.setText(approval.mobile);
						}else {
							mobileText.setText(approval.userName);
						}

						// 未审批
						if(approval.auditStatus == eApprovalStatus.unChecked){
							// Presetting the requested role means tapping approve or reject
							// without choosing a role sends the role the applicant asked for.
							selectedRole = approval.role;
							rejectButton.setVisibility(View.VISIBLE);
							approveButton.setVisibility(View.VISIBLE);
							reviewedNameText.setVisibility(View.GONE);
							reviewedTimeText.setVisibility(View.GONE);
							reviewedTipText.setVisibility(View.GONE);
							reviewedTimeTipText.setVisibility(View.GONE);
							userRoleText.setVisibility(View.GONE);
							roleStudentImage.setVisibility(View.VISIBLE);
							studentLabel.setVisibility(View.VISIBLE);
							roleTeacherImage.setVisibility(View.VISIBLE);
							teacherLabel.setVisibility(View.VISIBLE);
							stateIcon.setVisibility(View.GONE);
							stateText.setVisibility(View.GONE);

							ResourceUtils2.setBackground(topBackground, R.drawable.ls_bg_to_examine_default_gradient);
						}
						// 已审批
						else{
							reviewedTimeText.setVisibility(View.VISIBLE);
							reviewedNameText.setVisibility(View.VISIBLE);
							reviewedTipText.setVisibility(View.VISIBLE);
							reviewedTimeTipText.setVisibility(View.VISIBLE);

							// Formats the audit time as year/month/day followed by hours:minutes;
							// the registration time below uses the same pattern.
							String auditTime = DateUtils.formatDateTimeWithPattern(approval.auditTime, "yyyy/MM/dd HH:mm");
							reviewedTimeText.setText(auditTime);

							roleStudentImage.setVisibility(View.GONE);
							studentLabel.setVisibility(View.GONE);
							roleTeacherImage.setVisibility(View.GONE);
							teacherLabel.setVisibility(View.GONE);
							stateIcon.setVisibility(View.VISIBLE);
							stateText.setVisibility(View.VISIBLE);
							userRoleText.setVisibility(View.VISIBLE);
							// Each of these four lines tests only for passed, so any other
							// reviewed status, such as unPassed, gets the rejected icon, color,
							// text and background.
							ResourceUtils2.setImage(stateIcon, approval.auditStatus == eApprovalStatus.passed ? R.drawable.ls_icon_to_review_approved : R.drawable.ls_icon_to_review_reject);
							ResourceUtils2.setTextColor(stateText, approval.auditStatus == eApprovalStatus.passed ? R.color.ls_color_application_approved : R.color.ls_color_application_rejected);
							ResourceUtils2.setText(stateText, approval.auditStatus == eApprovalStatus.passed ? R.string.description_application_approved : R.string.description_application_rejected2);
							ResourceUtils2.setBackground(topBackground, approval.auditStatus == eApprovalStatus.passed ? R.drawable.ls_bg_to_examine_application_approved_gradient : R.drawable.ls_bg_to_examine_application_rejected_gradient);
						}

						// The auditor's nickname is set for both states, but it is only visible
						// when the reviewed branch has shown it.
						if (approval.auditUser != null) {
							reviewedNameText.setText(approval.auditUser.nickname);
						}
						// A passed approval with no auditor, or an auditor without a username,
						// counts as automatic. This runs after both branches so it can override
						// their visibility: the label turns green and the audit time and its tip
						// are hidden.
						if (approval.auditStatus == eApprovalStatus.passed && (approval.auditUser == null || approval.auditUser.username == null)) {
							reviewedNameText.setText(ResourceUtils2.getString(R.string.description_automatically_approved));
							ResourceUtils2.setTextColor(reviewedNameText, R.color.ls_new_color_green);
							reviewedNameText.setVisibility(View.VISIBLE);
							reviewedTimeText.setVisibility(View.GONE);
							reviewedTimeTipText.setVisibility(View.GONE);
						}

						instTitleText.setText(approval.instTitle);
						// Stays empty for any origin other than regAutonomous and regCode, which
						// leaves the register-way field blank.
						String registerWay = "";
						if (approval.registerOrigin == eRegisterOrigin.regAutonomous) {
							registerWay = ResourceUtils2.getString(R.string.button_self_register);
						} else if (approval.registerOrigin == eRegisterOrigin.regCode) {
							registerWay = ResourceUtils2.getString(R.string.button_xyhzc);
						}

						String registerTime = DateUtils.formatDateTimeWithPattern(approval.applicationTime, "yyyy/MM/dd HH:mm");
						registerTimeText.setText(registerTime);

						registerWayText.setText(registerWay);

						// The subject comes from the current session, not from the approval.
						subjectNameText.setText(AppContext.session.current.getSubjectName());

						/** 只有使用注册码注册时才显示邀请人 */
						if(approval.inviteUser != null && approval.inviteUser.username != null && approval.registerOrigin == eRegisterOrigin.regCode){
							String inviter = "";
							if(!TextUtils.isEmpty(approval.inviteUser.mobile)){
								String mobile = "（"+ approval.inviteUser.mobile +"）";
								inviter = mobile;
							}else if(!TextUtils.isEmpty(approval.inviteUser.username)){
								String username = "（"+ approval.inviteUser.username +"）";
								inviter = username;
							}
							inviterNameText.setText(approval.inviteUser.nickname + inviter);
						}else{
							// The tip label is hidden together with the name, so no empty inviter
							// row is left on screen.
							inviterTipText.setVisibility(View.GONE);
							inviterNameText.setVisibility(View.GONE);
						}

						// 学生或老师
						userRoleText.setText(RoleTextFormatter.format(approval.role, approval.userName,0));
						// The role images are set from the approval's role even in the reviewed
						// state, where they are hidden. In the unChecked state they show the
						// applicant's requested role as preselected (the role the audit sends
						// unless another is tapped).
						ResourceUtils2.setImage(roleStudentImage, approval.role == eGroupRole.groupMember ? R.drawable.ls_alone_select_p: R.drawable.ls_alone_select_n);
						ResourceUtils2.setImage(roleTeacherImage, approval.role == eGroupRole.groupTeacher ? R.drawable.ls_alone_select_p : R.drawable.ls_alone_select_n);
					}
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitleBar(new TitleBar2(ResourceUtils2.getString(R.string.description_application_details)));
		// All four content margins are run through the display scale, so the spacing tracks screen
		// density.
		setContentLayoutWithMargins(R.layout.activity_to_examine_details, AppContext.AppFlags.display.getScale().scale(30), 0, AppContext.AppFlags.display.getScale().scale(30), AppContext.AppFlags.display.getScale().scale(25));

		// This must be read before loadDetails, which sends it in the request.
		auditId = getIntent().getStringExtra("key_auditId");
		nickNameText = (TextView)findViewTyped(R.id.tv_name);
		mobileText = (TextView)findViewTyped(R.id.tv_phone);

		topBackground = findViewTyped(R.id.view_top_bg);
		cardLayout = (AutoCardView)findViewTyped(R.id.ac_layout_context);
		instTitleText = (TextView)findViewTyped(R.id.tv_institution_name);
		registerWayText = (TextView)findViewTyped(R.id.tv_register_way);
		reviewedNameText = (TextView)findViewTyped(R.id.tv_reviewed_name);
		inviterTipText = (TextView)findViewTyped(R.id.tv_inviter_tip);
		inviterNameText = (TextView)findViewTyped(R.id.tv_inviter_name);
		userRoleText = (TextView)findViewTyped(R.id.tv_user_role);
		roleStudentImage = (ColorFiltImageView)findViewTyped(R.id.role_student);
		studentLabel = (ColorFilterTextView)findViewTyped(R.id.tv_student);
		roleTeacherImage = (ColorFiltImageView)findViewTyped(R.id.role_teacher);
		teacherLabel = (ColorFilterTextView)findViewTyped(R.id.tv_teacher);
		subjectNameText = (TextView)findViewTyped(R.id.tv_subject_name);
		reviewedTipText = (TextView)findViewTyped(R.id.tv_reviewed_tip);
		reviewedTimeTipText = (TextView)findViewTyped(R.id.tv_reviewed_time_tip);
		registerTimeText = (TextView)findViewTyped(R.id.tv_register_time);
		reviewedTimeText = (TextView)findViewTyped(R.id.tv_reviewed_time);
		rejectButton = (ColorFiltButton)findViewTyped(R.id.btn_application_rejected);
		approveButton = (ColorFiltButton)findViewTyped(R.id.btn_application_approved);
		stateIcon = (ImageView)findViewTyped(R.id.iv_state);
		stateText = (TextView)findViewTyped(R.id.tv_state);

		// Runs after every view field is bound, since the response callback writes into those
		// fields.
		loadDetails();

		// The image and its label run the same body, so either tap marks the student choice,
		// clears the teacher image and sets selectedRole. The teacher handlers below mirror this.
		roleStudentImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClickTracker.onClick(v);
				ResourceUtils2.setImage(roleStudentImage, R.drawable.ls_alone_select_p);
				ResourceUtils2.setImage(roleTeacherImage, R.drawable.ls_alone_select_n);
				selectedRole = eGroupRole.groupMember;
			}
		});

		studentLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClickTracker.onClick(v);
				ResourceUtils2.setImage(roleStudentImage, R.drawable.ls_alone_select_p);
				ResourceUtils2.setImage(roleTeacherImage, R.drawable.ls_alone_select_n);
				selectedRole = eGroupRole.groupMember;
			}
		});

		// Mirrors the student handlers. Only two roles can be picked here, groupMember and
		// groupTeacher.
		roleTeacherImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClickTracker.onClick(v);
				ResourceUtils2.setImage(roleTeacherImage, R.drawable.ls_alone_select_p);
				ResourceUtils2.setImage(roleStudentImage, R.drawable.ls_alone_select_n);
				selectedRole = eGroupRole.groupTeacher;
			}
		});

		teacherLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClickTracker.onClick(v);
				ResourceUtils2.setImage(roleTeacherImage, R.drawable.ls_alone_select_p);
				ResourceUtils2.setImage(roleStudentImage, R.drawable.ls_alone_select_n);
				selectedRole = eGroupRole.groupTeacher;
			}
		});

		// The selected role is sent even when rejecting; the status argument is the only
		// difference from the approve handler.
		rejectButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClickTracker.onClick(v);
				submitAudit(eApprovalStatus.unPassed, selectedRole);
			}
		});
		approveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClickTracker.onClick(v);
				submitAudit(eApprovalStatus.passed, selectedRole);
			}
		});
	}

	/**
	 * Shows progress and sends the decision for auditId. The response is routed to onAuditDone,
	 * which must dismiss that progress.
	 */
	private void submitAudit(eApprovalStatus auditStatus, eGroupRole role) {
		showProgress();
		ServiceApi.userService.approveUser(auditId, auditStatus, role, (response, ex) -> onAuditDone(response, ex));
	}

	 /**
	  * On a failed check the activity stays open, so the reviewer can retry. On success, RESULT_OK
	  * plus finish reaches the caller through launch's callback as onFinish(true).
	  */
	 private void onAuditDone(BaseResponse response, Exception e) {
	 dismissLoading();
		if (ResponseChecker2.check(getActivity2(), response, e, "")) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	 }

	/**
	 * Any result code other than RESULT_OK, such as leaving without a successful audit, reports
	 * false. A null callback is skipped.
	 */
	private static void notifyFinished(FinishCallback finishCallback, int resultCode, Intent data){
		if (finishCallback != null){
			finishCallback.onFinish(resultCode == Activity.RESULT_OK);
		}
	}
}
