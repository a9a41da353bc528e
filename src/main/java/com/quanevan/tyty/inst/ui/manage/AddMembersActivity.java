/*
 * Lets an institution member add staff, either by self-registration or by sharing an invite code.
 * onCreate hides all four panels. loadInstitutionConfig then chooses which to show from the
 * institution config and calls loadDepartmentInfo. That method either reuses the cached
 * AppConfig.currentGroup or fetches the user's departments and caches the first one, then
 * loadRegCode writes the group's code into both code views. The refresh panels ask for
 * confirmation and reset the code on the server. AppConfig.registrationOpen, codeRegistrationOpen
 * and currentGroup are shared with other screens through AppConfig.
 */
package com.quanevan.tyty.inst.ui.manage;

import listview.ListViewTypes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ba.EmptyTipView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.eLan;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.message.model.eDotType;
import com.quanevan.service.social.model.InstExtendConfig;
import com.quanevan.service.social.model.RegCodeResponse;
import com.quanevan.service.social.model.department.DepartmentsResponse;
import com.quanevan.service.user.model.GetInstitutionResponse;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.zhy.autolayout.AutoConstraintLayout;
import com.zhy.autolayout.AutoFrameLayout;

import titlebar.TitleBar2;
import n1.ClickTracker;

import dialog.ConfirmDialog2;
import w9.ReportDialogHelper;

import xp.ResourceUtils2;

import y9.FontUtils;
import y9.SpanUtils;

/**
 * 机构客户端-机构管理-员工管理-添加成员
 *
 */
public class AddMembersActivity extends ViewBaseActivity {

    /**
     * Share-app buttons in the small and big layouts; both open the same share flow.
     */
    private TextView shareAppButton;
    private TextView shareAppBigButton;
    // 注册布局
    private AutoConstraintLayout registerLayout;
    // 注册布局（两种，可互斥，隐藏）
    private AutoConstraintLayout registerBigLayout;
    private TextView registerTip1;
    private TextView registerTip2;
    //邀请码布局
    private AutoConstraintLayout inviteCodeLayout;
    private TextView inviteCodeTip1;
    private TextView inviteCodeTip2;
    private TextView inviteCodeTip3;
    //邀请码小布局内显示邀请码
    private TextView inviteCodeText;
    //邀请码布局-刷新
    private AutoConstraintLayout refreshLayout;
    private TextView inviteButton;
    //邀请码布局（两种，可互斥，隐藏）
    private AutoConstraintLayout inviteCodeBigLayout;
    private TextView inviteCodeBigTip1;
    private TextView inviteCodeBigTip2;
    private TextView inviteCodeBigTip3;
    //邀请码大布局内显示邀请码
    private TextView inviteCodeBigText;
    //邀请码布局-刷新(大)
    private AutoConstraintLayout refreshBigLayout;
    private TextView inviteBigButton;

    /**
     * Container for the empty tip, made visible only when neither registration mode is open.
     */
    private AutoFrameLayout emptyLayout;

    /**
     * Kept as a field so addInviteButton can add its custom view to the same title bar.
     */
    private TitleBar2 titleBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleBar = new TitleBar2(ResourceUtils2.getString(R.string.button_tjcy));
        setTitleBar(titleBar);

        setContentLayout(R.layout.activity_add_members);

        registerLayout = (AutoConstraintLayout) findViewTyped(R.id.layout_register);
        registerBigLayout = (AutoConstraintLayout) findViewTyped(R.id.layout_register_big);
        inviteCodeLayout = (AutoConstraintLayout) findViewTyped(R.id.layout_Invitation_code);
        inviteCodeBigLayout = (AutoConstraintLayout) findViewTyped(R.id.layout_Invitation_code_big);
        registerTip1 = (TextView) findViewTyped(R.id.layout_register_tip1);
        registerTip2 = (TextView) findViewTyped(R.id.layout_register_tip2);
        inviteCodeTip1 = (TextView) findViewTyped(R.id.layout_Invitation_code_tip1);
        inviteCodeTip2 = (TextView) findViewTyped(R.id.layout_Invitation_code_tip2);
        inviteCodeTip3 = (TextView) findViewTyped(R.id.layout_Invitation_code_tip3);
        inviteCodeText = (TextView) findViewTyped(R.id.tv_Invitation_code);
        refreshLayout = (AutoConstraintLayout) findViewTyped(R.id.layout_refresh);
        inviteButton = (TextView) findViewTyped(R.id.ctv_invite);
        inviteCodeBigTip1 = (TextView) findViewTyped(R.id.layout_Invitation_code_big_tip1);
        inviteCodeBigTip2 = (TextView) findViewTyped(R.id.layout_Invitation_code_big_tip2);

        // On non-pad devices every line break is stripped from the big tip text, so the text has
        // no forced line breaks.
        if (!FontUtils.isPad(getActivity2())) {
            String text = ResourceUtils2.getString(R.string.description_cytgfxljxzzcjr);
            text = text.replace("\n", "");
            inviteCodeBigTip2.setText(text);
        }


        inviteCodeBigTip3 = (TextView) findViewTyped(R.id.layout_Invitation_code_big_tip3);
        inviteCodeBigText = (TextView) findViewTyped(R.id.tv_Invitation_code_big);
        refreshBigLayout = (AutoConstraintLayout) findViewTyped(R.id.layout_refresh_big);
        inviteBigButton = (TextView) findViewTyped(R.id.ctv_invite_big);

        shareAppButton = (TextView) findViewTyped(R.id.ctv_share_app);
        shareAppBigButton = (TextView) findViewTyped(R.id.ctv_share_app_big);

        emptyLayout = (AutoFrameLayout) findViewTyped(R.id.fl_empty);

        // Only in Chinese do the small register and invite tips get the colored text; the big
        // invite tip gets it in every language.
        if (AppConfig.kidsSetting.language == eLan.ch) {  // 中文 显示样式改变
            registerTip1.setText(buildSelfRegisterTip());
            inviteCodeTip1.setText(buildInviteCodeTip());
        }
        inviteCodeBigTip1.setText(buildInviteCodeBigTip());
        // All four panels start hidden until the institution config response decides which ones to
        // show.
        inviteCodeBigLayout.setVisibility(View.GONE);
        inviteCodeLayout.setVisibility(View.GONE);
        registerBigLayout.setVisibility(View.GONE);
        registerLayout.setVisibility(View.GONE);

        loadInstitutionConfig();

        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Reads the small layout's code view even from the big layout; applyRegCode and
                // the refresh result write the same code into both views, so the two match.
                String inviteCode = inviteCodeText.getText().toString();
                ReportDialogHelper.shareInviteCode(getActivity2(), null, inviteCode);
            }
        });
        inviteBigButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                String inviteCode = inviteCodeText.getText().toString();
                ReportDialogHelper.shareInviteCode(getActivity2(), null, inviteCode);
            }
        });


        shareAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                ReportDialogHelper.shareApp(getActivity2());
            }
        });
        shareAppBigButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                ReportDialogHelper.shareApp(getActivity2());
            }
        });

        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                confirmRefreshCode();
            }
        });
        refreshBigLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                confirmRefreshCode();
            }
        });

        // The title-bar invite button exists only when join review is not hidden for this session.
        if (!AppConfig.session.isJoinReviewHidden()) {
            addInviteButton();
        }
    }

    /*加邀请按钮*/

    private void addInviteButton() {
        // Adds an icon with a red-dot badge to the title bar. The badge is bound to the join_inst
        // dot type and refreshed at once, so it shows the current count. A click opens
        // ToExamineListActivity through openExamineList.
        View button = titleBar.addCustomView(R.layout.layout_longer_icon_with_dots);
        ResourceUtils2.setImage(button.findViewById(R.id.longer_btn), R.drawable.ls_new_style_invite_btn);
        TextView redDotTextView = button.findViewById(R.id.big_item_rdt);
        redDotTextView.setElevation(0);
        AppConfig.flags.dots.typeDots.bind(eDotType.join_inst, redDotTextView);
        AppConfig.flags.dots.typeDots.refresh();
        button.setOnClickListener(v -> openExamineList(v));
    }


    /*弹出无注册框*/
    private void showEmptyRegisterDialog() {

        // Hides every panel, shows the empty container and attaches a non-cancelable EmptyTipView
        // with the no-registration text.
        inviteCodeBigLayout.setVisibility(View.GONE);
        inviteCodeLayout.setVisibility(View.GONE);
        registerBigLayout.setVisibility(View.GONE);
        registerLayout.setVisibility(View.GONE);

        emptyLayout.setVisibility(View.VISIBLE);
        EmptyTipView chooseTypeDialog = new EmptyTipView(this, false);
        chooseTypeDialog.attachTo(emptyLayout);
        chooseTypeDialog.setIcon(ListViewTypes.forType(101));
        chooseTypeDialog.setText(ResourceUtils2.getString(R.string.description_empty_register));
        chooseTypeDialog.setCancelable(false);

    }


    /*拿取机构设置*/
    private void loadInstitutionConfig() {
        // This progress indicator is dismissed at the end of the chain, in applyRegCode, or when
        // no department arrives.
        showProgressOnUi();
        // On failure or an unsuccessful response the AppConfig flags keep their earlier values,
        // and the branch below uses those values. Example: both flags true shows the small invite
        // and small register panels; only the code flag shows the big invite panel; only the
        // registration flag shows the big register panel; neither shows the empty tip.
        // loadDepartmentInfo runs in all four cases.
        ServiceApi.userService.getInstitution(AppConfig.session.profile.instId, new ResponseCallback<GetInstitutionResponse>() {
            @Override
            public void onResponse(GetInstitutionResponse response, Exception e) {
                if (e == null && response.isSucess()) {
                    InstExtendConfig config = response.institution.instExtendConfig;
                    AppConfig.registrationOpen = config.hasOpenRegistration;
                    AppConfig.codeRegistrationOpen = config.hasOpenCodeRegistration;
                }
                if (AppConfig.registrationOpen && AppConfig.codeRegistrationOpen) {
                    inviteCodeBigLayout.setVisibility(View.GONE);
                    registerBigLayout.setVisibility(View.GONE);
                    inviteCodeLayout.setVisibility(View.VISIBLE);
                    registerLayout.setVisibility(View.VISIBLE);
                } else if (AppConfig.codeRegistrationOpen) {
                    inviteCodeBigLayout.setVisibility(View.VISIBLE);
                    inviteCodeLayout.setVisibility(View.GONE);
                    registerBigLayout.setVisibility(View.GONE);
                    registerLayout.setVisibility(View.GONE);
                } else if (AppConfig.registrationOpen) {
                    registerBigLayout.setVisibility(View.VISIBLE);
                    registerLayout.setVisibility(View.GONE);
                    inviteCodeBigLayout.setVisibility(View.GONE);
                    inviteCodeLayout.setVisibility(View.GONE);
                } else {
                    showEmptyRegisterDialog();
                }
                loadDepartmentInfo();
            }
        });
    }

    /**
     * Shows progress again, then gets the code either straight away from the cached group or after
     * a department fetch with the current user's id.
     */
    private void loadDepartmentInfo() {
        showProgressOnUi();

        if (AppConfig.currentGroup == null) {
            ServiceApi.departmentService.getDepartments(AppConfig.session.user.userId, (response, e) -> onDepartmentLoaded(response, e));
        } else {
            loadRegCode(true);
        }
    }

    /**
     * Opens the join-review list; used by the title-bar invite button.
     */
    private void openExamineList(View view) {
        ClickTracker.onClick(view);
        ToExamineListActivity.start(getActivity2());
    }

    /**
     * Writes the returned code into both code views only when the response check passes. Loading
     * is dismissed in both cases, which ends the chain that loadInstitutionConfig started.
     */
    private void applyRegCode(RegCodeResponse response, Exception e) {
        if (ResponseChecker2.checkResponse(response, e, ResourceUtils2.getString(com.quanevan.tyty.common.R.string.description_hqsj))) {
            inviteCodeBigText.setText(response.regCode.code);
            inviteCodeText.setText(response.regCode.code);
        }
        this.dismissLoading();
    }

    /**
     * The check gets the error text and two flags. If it fails, or the list is null or empty,
     * loading is dismissed and the code views keep their earlier text.
     */
    private void onDepartmentLoaded(DepartmentsResponse response, Exception e) {
        if (ResponseChecker2.checkResponseWithFlags(getActivity2(), response, e,
                ResourceUtils2.getString(R.string.tst_q_qiu), false, true)) {
            // The user's own department (the first) is cached and the code is loaded only when the
            // server returned one.
            if (response.departments != null && !response.departments.isEmpty()) {
                AppConfig.currentGroup = response.departments.get(0);

                loadRegCode(false);
                return;
            }
        }
        // Reached on a failed check or an empty department list.
        dismissLoading();
    }

    /**
     * The click sound plays before the group check, so it plays even when no dialog opens.
     */
    private void confirmRefreshCode() {
        AppConfig.clickFeedback.play();

        // Needs AppConfig.currentGroup to be set. With no group or a null id no dialog appears and
        // nothing changes.
        if (AppConfig.currentGroup != null && AppConfig.currentGroup.id != null) {

            // Cancel only closes the dialog. Confirm shows progress and asks the server for a new
            // code for the current group.
            ConfirmDialog2 confirmDialog = new ConfirmDialog2(getActivity2());
            confirmDialog.setTitle(com.quanevan.tyty.common.R.string.title_t_shi);
            confirmDialog.setMessage(R.string.message_czyqmtx);
            confirmDialog.setNegativeButton(ResourceUtils2.getString(com.quanevan.tyty.common.R.string.button_q_xiao), (view) -> dismissConfirmDialog(confirmDialog, view));

            confirmDialog.setPositiveButton(R.string.button_q_ding, new ConfirmDialog2.OnViewClickListener() {

                @Override
                public void onClick(View view) {
                    showProgressOnUi();
                    // The group id is read again at confirm time, not kept from when the dialog
                    // opened.
                    ServiceApi.groupService.resetRegCode(AppConfig.currentGroup.id, (response, e) -> onRefreshResult(response, e));
                }

                // Works like applyRegCode: both code views get the new code on success, and
                // loading is dismissed in both cases.
                private void onRefreshResult(RegCodeResponse response, Exception e) {
                    if (ResponseChecker2.checkResponse(response, e, ResourceUtils2.getString(com.quanevan.tyty.common.R.string.description_hqsj))) {
                        inviteCodeBigText.setText(response.regCode.code);
                        inviteCodeText.setText(response.regCode.code);
                    }
                    dismissLoading();
                }
            });
            confirmDialog.show();

        }
    }

    /**
     * Handler for the negative button; it only closes the dialog.
     */
    private static void dismissConfirmDialog(ConfirmDialog2 confirmDialog, View view) {
        confirmDialog.dismiss();
    }


    /**
     * Launches with no extras; the screen takes all its data from AppConfig and the server.
     */
    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, AddMembersActivity.class);
        activity.startActivity(intent);
    }


    /*加载注册码*/
    public void loadRegCode(boolean show) {
        // Needs AppConfig.currentGroup to be non-null. The show flag decides whether to show
        // progress again: the cached-group path passes true and onDepartmentLoaded passes false.
        if (show) {
            showProgressOnUi();
        }
        ServiceApi.groupService.getRegCode(AppConfig.currentGroup.id, (response, e) -> applyRegCode(response, e));
    }

    //邀请码布局
    public CharSequence buildInviteCodeTip() {
        // Joins the two invite strings with the theme color through SpanUtils.buildColoredText;
        // buildInviteCodeBigTip builds the same text for the big layout.
        final String headStr = ResourceUtils2.getString(R.string.description_tgyqmyqcyjr);
        final String endStr = ResourceUtils2.getString(R.string.description_yqmyq);
        return SpanUtils.buildColoredText(headStr, ResourceUtils2.getColor(R.color.ls_color_theme), endStr);
    }

    //邀请码大布局
    public CharSequence buildInviteCodeBigTip() {
        final String headStr = ResourceUtils2.getString(R.string.description_tgyqmyqcyjr);
        final String endStr = ResourceUtils2.getString(R.string.description_yqmyq);
        return SpanUtils.buildColoredText(headStr, ResourceUtils2.getColor(R.color.ls_color_theme), endStr);
    }

    //注册布局
    public CharSequence buildSelfRegisterTip() {
        // Builds the self-register tip the same way from the register title and button strings.
        final String headStr = ResourceUtils2.getString(R.string.title_self_register_add);
        final String endStr = ResourceUtils2.getString(R.string.button_self_register);
        return SpanUtils.buildColoredText(headStr, ResourceUtils2.getColor(R.color.ls_color_theme), endStr);
    }

}
