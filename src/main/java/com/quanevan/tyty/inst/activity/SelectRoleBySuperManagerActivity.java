/*
 * Lets a super administrator choose a role to act as (headmaster/admin, teacher or student),
 * switches the account to that role and then moves into the app. onCreate reads the token, the
 * login flag and an optional auth response from the intent, binds the views and preselects the
 * role that launch passed in. Tapping a card changes selectedRole and restyles all three cards.
 * The confirm button either reuses the existing auth response when the role is unchanged or calls
 * switchRole on the server. Either way, handleAuthResponse clears caches and routes to subject
 * selection, to a profile check followed by server info and profile loading, or straight into the
 * app through enterAfterSwitch.
 */
package com.quanevan.tyty.inst.activity;

import a5.DataLoader;
import utils.ToastUtils;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import display.DensityUtils;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.user.model.AuthResponse;
import com.quanevan.service.user.model.MyProfileResponse;
import com.quanevan.service.user.model.eSuperSwitchRole;
import com.quanevan.tyty.common.activity.MallActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.app.KidsSetting;
import com.quanevan.tyty.common.customView.LoadingDialog.LoadingDialogView;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.selectSubject.SelectSubjectActivity_H;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRadiusCardView;

import upload.FinishCallback;
import tracking.ClickTracker;
import dialog.ConfirmDialog2;
import resource.ResourceUtils2;

import y9.FontUtils;
import y9.LoginChecker;
public class SelectRoleBySuperManagerActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout headerCardLayout;
    LinearLayout teacherCardLayout;
    LinearLayout teacherLayout;
    LinearLayout studentCardLayout;
    AutoRadiusCardView headerBgCard;
    AutoRadiusCardView teacherBgCard;
    AutoRadiusCardView studentBgCard;
    ImageView headerMasterBtn;
    ImageView teacherBtn;
    ImageView studentBtn;
    /**
     * selectedRole follows the card taps, and currentRole is the role the screen was opened with.
     * When they match, confirmSwitchRole skips the server call.
     */
    private eSuperSwitchRole selectedRole;
    private eSuperSwitchRole currentRole;
    private String loginToken;
    /**
     * Defaults to true and is overwritten from the kIsLogin extra in onCreate. It decides what
     * back does, whether a login toast is shown, and whether multi-course accounts go to subject
     * selection.
     */
    private boolean isLogin = true;
    /**
     * Auth response handed in through launch. It may be null, in which case confirming an
     * unchanged role goes straight to enterAfterSwitch.
     */
    private AuthResponse authResponse;
    private TextView headerMasterDesc;
    private TextView teacherDesc;
    private TextView studentDesc;
    private TextView sureSwitchBtn;
    private TextView titleTv;

    /**
     * Created on first use in checkOrganizationAndEnter and cleared on each later run before its
     * three tasks are added again.
     */
    private DataLoader profileLoader;
    /**
     * Time of the last back press that showed the exit toast. Because it starts at zero, the first
     * press always shows the toast.
     */
    private long lastBackTime = 0L;
    private boolean notShowRoleDialog;
    /**
     * Created lazily by showLoadingDialog and reused after that. dismissLoadingDialog checks it
     * for null and for being shown before dismissing.
     */
    private LoadingDialogView loadingDialog4;

    private void dismissLoadingDialog() {
        if (loadingDialog4 != null && loadingDialog4.isShowing()) {
            loadingDialog4.dismiss();

        }
    }

    /**
     * Maps the kUserRole extra onto a switch role: the group-teacher string gives teacher,
     * group-member gives student, and any other, empty or missing value gives admin. selectedRole
     * starts equal to currentRole, so confirming without a tap skips the server call. The views
     * must already be bound, because the cards are restyled here.
     */
    private void initRoleFromIntent() {
        String roleStr = getIntent().getStringExtra("kUserRole");
        if (!TextUtils.isEmpty(roleStr)) {
            if (eGroupRole.groupTeacher.toString().equals(roleStr)) {
                currentRole = eSuperSwitchRole.teacher;
            } else if (eGroupRole.groupMember.toString().equals(roleStr)) {
                currentRole = eSuperSwitchRole.student;
            } else {
                currentRole = eSuperSwitchRole.admin;
            }
        } else {
            currentRole = eSuperSwitchRole.admin;
        }
        selectedRole = currentRole;
        updateRoleSelection(selectedRole);
    }

    /**
     * Looks up every card, icon and description view. It registers this activity as the click
     * listener for the three cards, the confirm button and the back button, rounds the card
     * layouts, and fills in the title and description texts.
     */
    private void bindViews() {
        // 初始化标题
        titleTv = (TextView) findViewTyped(R.id.admin_switch_title_tv);
        // 三个卡片背景
        headerBgCard = (AutoRadiusCardView) findViewTyped(R.id.select_header_btn_bg);
        teacherBgCard = (AutoRadiusCardView) findViewTyped(R.id.select_teacher_btn_bg);
        studentBgCard = (AutoRadiusCardView) findViewTyped(R.id.select_student_btn_bg);
        // 校长图标和卡片
        headerMasterBtn = (ImageView) findViewTyped(R.id.select_header_master_btn);
        headerCardLayout = (LinearLayout) findViewTyped(R.id.select_header_master_card);
        // 老师图标和卡片
        teacherBtn = (ImageView) findViewTyped(R.id.select_teacher_btn);
        teacherCardLayout = (LinearLayout) findViewTyped(R.id.select_teacher_card);
        teacherLayout = (LinearLayout) findViewTyped(R.id.layout_teacher);
        // 学生图标和卡片
        studentBtn = (ImageView) findViewTyped(R.id.select_student_btn);
        studentCardLayout = (LinearLayout) findViewTyped(R.id.select_student_card);
        // 角色描述文本
        headerMasterDesc = (TextView) findViewTyped(R.id.select_role_school_master_btn);
        teacherDesc = (TextView) findViewTyped(R.id.select_role_teacher_btn);
        studentDesc = (TextView) findViewTyped(R.id.select_role_student_btn);
        // 确认按钮
        sureSwitchBtn = (TextView) findViewTyped(R.id.super_manager_sure_switch_role);
        sureSwitchBtn.setOnClickListener(this);
        // 卡片点击监听
        studentCardLayout.setOnClickListener(this);
        teacherCardLayout.setOnClickListener(this);
        headerCardLayout.setOnClickListener(this);

        FontUtils.setCornerRadius(headerCardLayout, 24);
        FontUtils.setCornerRadius(teacherCardLayout, 24);
        FontUtils.setCornerRadius(studentCardLayout, 24);

        // 获取是否显示弹窗
        notShowRoleDialog = AppContext.kidsSetting2.mNotShowRoleDialog;
        // 设置标题
        ResourceUtils2.setText(titleTv, R.string.title_select_role);
        // 设置角色描述
        ResourceUtils2.setText(headerMasterDesc, R.string.description_school_master);
        ResourceUtils2.setText(teacherDesc, R.string.description_teacher_experience);
        ResourceUtils2.setText(studentDesc, R.string.description_student);

        findViewTyped(R.id.back_btn).setOnClickListener(this);
    }

    /**
     * Runs once the login response has been handled successfully. Without an institution session
     * it shows a dialog whose button returns home. Otherwise it loads server info and then
     * registers three tasks on profileLoader (profile fetch, custom config sync and active course
     * check), entering the app once all three report.
     */
    private void checkOrganizationAndEnter() {
        if (!AppContext.session.isInstUser()) {
            showConfirmDialog(
                    ResourceUtils2.getString(R.string.title_dlsb),
                    ResourceUtils2.getString(R.string.message_dia_no_organization),
                    ResourceUtils2.getString(R.string.button_q_ding),
                    view -> IntentUtils.returnToHome(activity)
            );
            dismissLoading();
        } else {
            showProgress();
            // The server-info result and error are not inspected; the tasks are added whenever
            // this callback fires.
            AppContext.appSession.loadServerInfo(
                    (response, exception) -> {
                        if (profileLoader == null) {
                            profileLoader = new DataLoader("update_profile_custom");
                        } else {
                            profileLoader.clear();
                        }
                        loadMyProfile(profileLoader.addTask("updateMyProfile"));
                        IntentUtils.syncCustomConfig(activity, profileLoader.addTask("updateCustomConfig"));
                        IntentUtils.checkActiveCourse(profileLoader.addTask("checkActiveCourse"));
                        // The success flag is not consulted, so the screen moves on once every
                        // task has reported, and the loading state is dismissed right after
                        // navigation starts.
                        profileLoader.onAllFinished(success -> {
                            enterAfterSwitch();
                            dismissLoading();
                        });
                    }
            );
        }
    }

    /**
     * Two-press exit. A press more than 2000 ms after the last toast shows the toast again and
     * records the time, while a press within that window goes home. For example, after a toast at
     * time T, a press at T+1500 ms leads home, but a press at T+2500 ms only shows another toast.
     */
    private void handleExitPress() {
        if (System.currentTimeMillis() - lastBackTime > 2000L) {
            ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_one_more_exit), Toast.LENGTH_SHORT).show();
            lastBackTime = System.currentTimeMillis();
        } else {
            IntentUtils.returnToHome(getActivity2());
        }
    }

    /**
     * The background comes from a drawable resource. Both helpers are called through post from the
     * two card-styling methods.
     */
    private static void highlightLayout(LinearLayout linear) {
        ResourceUtils2.setBackground(linear, R.drawable.switchrole_btn_bg_selected);
    }

    private static void unhighlightLayout(LinearLayout linear) {
        ResourceUtils2.setBackground(linear, R.drawable.switchrole_btn_bg_unselect);
    }

    /**
     * Enlarges one role card. The card, icon and background card get the larger design sizes; the
     * description turns theme-coloured with a bigger font and a bottom margin; and the background
     * card is rounded on all four corners and given a top margin. Each size passes two design
     * values to the landscape screen adapter, for the card 334 by 420 or 254 by 320.
     */
    private void styleSelectedCard(LinearLayout linearLayout, ImageView imageView, TextView textView, AutoRadiusCardView cardView) {
        // 1. 拉伸卡片
        AutoLinearLayout.LayoutParams params1 = new AutoLinearLayout.LayoutParams(
                AppContext.appFlags.screenAdapter.landscapeScale().scaledWidth(334, 254),
                AppContext.appFlags.screenAdapter.landscapeScale().scaledHeight(420, 320)
        );
        linearLayout.setLayoutParams(params1);

        // The highlighted background is queued with post, so it is applied only after this method
        // has returned.
        linearLayout.post(() -> {
            // 2. 设置选中样式背景
            highlightLayout(linearLayout);
        });
        // 3. 放大图标
        AutoFrameLayout.LayoutParams params2 = new AutoFrameLayout.LayoutParams(
                AppContext.appFlags.screenAdapter.landscapeScale().scaledWidth(305, 232),
                AppContext.appFlags.screenAdapter.landscapeScale().scaledHeight(317, 242)
        );
        imageView.setLayoutParams(params2);

        // 4. 放大文字
        ResourceUtils2.setTextColor(textView,R.color.ls_color_theme);
        // The returned font size is taken as pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(this, R.dimen.font_text_t4, R.dimen.font_text_t6));
        // The existing params are cast to the auto-layout type, so the description view has to
        // carry AutoLinearLayout params for this cast to succeed.
        AutoLinearLayout.LayoutParams textParams = (AutoLinearLayout.LayoutParams) textView.getLayoutParams();
        // The margin is written twice: as pixels through the portrait scale, and as the design
        // values 10 and 7 on the auto-layout params.
        textParams.bottomMargin = AppContext.appFlags.screenAdapter.portraitScale().scaledHeight(10, 7);
        textParams.setMarginBottomVal(10, 7);
        textView.setLayoutParams(textParams);
        // 四角都有圆角
        int select_rect_adius = DensityUtils.scale(24);
        cardView.setRadiusLRTB(select_rect_adius, select_rect_adius, select_rect_adius, select_rect_adius);

        // 5. 设置bgCard
        AutoLinearLayout.LayoutParams cardParams = new AutoLinearLayout.LayoutParams(
                AppContext.appFlags.screenAdapter.landscapeScale().scaledWidth(305, 232),
                AppContext.appFlags.screenAdapter.landscapeScale().scaledHeight(317, 242)
        );
        // As with the text margin, the top margin is set both in pixels and as the design values
        // 15 and 11.
        cardParams.topMargin = AppContext.appFlags.screenAdapter.portraitScale().scaledHeight(15, 11);
        cardParams.setMarginTopVal(15, 11);
        cardView.setLayoutParams(cardParams);
    }

    /**
     * Mirror of styleSelectedCard with the smaller sizes (for the card, 277 by 355 or 216 by 277),
     * the assist text colour, a smaller font, zero margins and rounding on the top corners only.
     */
    private void styleUnselectedCard(LinearLayout linearLayout, ImageView imageView, TextView textView, AutoRadiusCardView cardView) {
        // 1. 缩小卡片
        AutoLinearLayout.LayoutParams params1 = new AutoLinearLayout.LayoutParams(
                AppContext.appFlags.screenAdapter.landscapeScale().scaledWidth(277, 216),
                AppContext.appFlags.screenAdapter.landscapeScale().scaledHeight(355, 277)
        );
        linearLayout.setLayoutParams(params1);

        // As in styleSelectedCard, the background swap runs only after this method returns.
        linearLayout.post(() -> {
            // 2. 设置未选中样式背景
            unhighlightLayout(linearLayout);
        });
        // 3. 缩小图标
        AutoFrameLayout.LayoutParams params2 = new AutoFrameLayout.LayoutParams(
                AppContext.appFlags.screenAdapter.landscapeScale().scaledWidth(277, 216),
                AppContext.appFlags.screenAdapter.landscapeScale().scaledHeight(289, 226)
        );
        imageView.setLayoutParams(params2);

        // 4. 缩小文字
        ResourceUtils2.setTextColor(textView,R.color.ls_new_color_assist);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(this, R.dimen.font_text_t6, R.dimen.font_text_t7));
        AutoLinearLayout.LayoutParams textParams = (AutoLinearLayout.LayoutParams) textView.getLayoutParams();
        textParams.bottomMargin = 0;
        textParams.setMarginBottomVal(0);
        textView.setLayoutParams(textParams);
        // 下边没有圆角
        int select_rect_adius = DensityUtils.scale(24);
        cardView.setRadiusLRTB(select_rect_adius, select_rect_adius, 0, 0);

        // 5. 设置bgCard
        AutoLinearLayout.LayoutParams cardParams = new AutoLinearLayout.LayoutParams(
                AppContext.appFlags.screenAdapter.landscapeScale().scaledWidth(277, 216),
                AppContext.appFlags.screenAdapter.landscapeScale().scaledHeight(289, 226)
        );
        cardParams.topMargin = 0;
        cardParams.setMarginTopVal(0);
        cardView.setLayoutParams(cardParams);
    }

    /**
     * Gives exactly one card the selected style and icon and gives the other two the unselected
     * ones. Every case restyles all three cards, so any earlier selection is fully undone. The
     * role must be non-null, because a switch on a null enum throws NullPointerException.
     */
    private void updateRoleSelection(eSuperSwitchRole role) {
        switch (role) {
            case admin:

                ResourceUtils2.setImage(headerMasterBtn, R.drawable.headmaster_selected);
                ResourceUtils2.setImage(teacherBtn, R.drawable.teacher_unselect);
                styleUnselectedCard(teacherCardLayout, teacherBtn, teacherDesc, teacherBgCard);

                ResourceUtils2.setImage(studentBtn, R.drawable.student_unselect);

                styleSelectedCard(headerCardLayout, headerMasterBtn, headerMasterDesc, headerBgCard);
                styleUnselectedCard(studentCardLayout, studentBtn, studentDesc, studentBgCard);
                break;

            case teacher:

                ResourceUtils2.setImage(headerMasterBtn, R.drawable.headmaster_unselect);
                ResourceUtils2.setImage(teacherBtn, R.drawable.teacher_selected);
                ResourceUtils2.setImage(studentBtn, R.drawable.student_unselect);

                styleUnselectedCard(headerCardLayout, headerMasterBtn, headerMasterDesc, headerBgCard);
                styleSelectedCard(teacherCardLayout, teacherBtn, teacherDesc, teacherBgCard);
                styleUnselectedCard(studentCardLayout, studentBtn, studentDesc, studentBgCard);
                break;
            case student:

                ResourceUtils2.setImage(headerMasterBtn, R.drawable.headmaster_unselect);
                ResourceUtils2.setImage(teacherBtn, R.drawable.teacher_unselect);
                styleUnselectedCard(teacherCardLayout, teacherBtn, teacherDesc, teacherBgCard);
                ResourceUtils2.setImage(studentBtn, R.drawable.student_selected);
                styleUnselectedCard(headerCardLayout, headerMasterBtn, headerMasterDesc, headerBgCard);
                styleSelectedCard(studentCardLayout, studentBtn, studentDesc, studentBgCard);
                break;
        }
    }

    /**
     * 跳转到当前Activity，并传递相关数据
     *
     * @param context   上下文（通常是Activity）
     * @param response  认证响应数据
     * @param token     登录令牌，用于切换角色请求
     * @param role      eGroupRole类型，表示当前用户角色，转为字符串传递
     * @param isLogin   当前是否处于登录流程
     * @param forward   是否从主页面启动
     */
    public static void launch(BaseActivity context, AuthResponse response, String token, eGroupRole role, boolean isLogin, boolean forward) {
        Intent intent = new Intent(context, SelectRoleBySuperManagerActivity.class);
        if (response != null) {
            // 传递认证响应数据
            IntentUtils.putExtra(intent, response);
        }
        // role.toString() makes role mandatory, and the string is parsed back in
        // initRoleFromIntent. The response is optional and is read again in onCreate.
        intent.putExtra("kUserRole", role.toString());
        intent.putExtra("token", token);
        intent.putExtra("kIsLogin", isLogin);
        intent.putExtra("kIsStartFromMain", forward);
        context.startActivity(intent);
    }

    /**
     * 显示登录加载对话框
     * 对话框只创建一次，之后复用
     * 默认隐藏容器视图
     */
    private void showLoadingDialog() {
        // 如果加载对话框尚未创建，则创建新的 LoadingDialogView 实例
        if (loadingDialog4 == null) {
            loadingDialog4 = new LoadingDialogView(getActivity2(), R.layout.dialog_login_layout);
        }

        // 展示加载对话框
        loadingDialog4.show();
        // 隐藏容器视图
        loadingDialog4.setContainerVisibility(View.GONE);
    }

    /**
     * Final step of every successful path. An institution session opens the parent communication
     * page. Otherwise the login toast is shown in the login flow, the subject model is saved and
     * the home activity opens, with an action extra for series courses. This activity then
     * finishes without animation and the session cache is cleared.
     */
    private void enterAfterSwitch() {
        if (AppContext.appSession.isInstUser()) {
            MallActivity.startParentCommunication(getActivity2());
        } else {
            if (isLogin) {
                ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_login_success), Toast.LENGTH_SHORT).show();
            }
            // 保存学科模式
            IntentUtils.setSubjectModel(getActivity2(), AppContext.kidsSetting2.subjectModel);
            Intent intent = new Intent(this, AppContext.activityRouter.getHomeActivityClass());
            if (AppContext.isSeriesCourse()) {
                intent.putExtra("action", "seriesCourses");
            }
            startActivity(intent);
        }
        finish();
        overridePendingTransition(0, 0);
        AppContext.session.cache.clear();
    }

    /**
     * Common route once a role is settled. It first clears the role-dialog flag and the user
     * caches. A null response enters the app directly; during login, an account with more than one
     * course goes to subject selection; anything else goes through the profile check. For example,
     * two courses with isLogin true lead to subject selection, while one course leads to the
     * profile check.
     */
    private void handleAuthResponse(AuthResponse authResponse, boolean isSwitchStudentRole) {
        KidsSetting kidsSetting2 = AppContext.kidsSetting2;
        kidsSetting2.mNotShowRoleDialog = false;
        kidsSetting2.save();
        //清除原来的用户缓存
        AppContext.flags.userCache.clear();
        AppContext.dataCache.reset();
        //处理返回的登录信息
        if (authResponse == null) {
            enterAfterSwitch();
        } else {
            if (isLogin && authResponse.courses != null && authResponse.courses.size() > 1) {
                // The user id is stored before the response is handed to the subject selection
                // screen.
                AppContext.dataCache.setUserId(authResponse.user.userId);
                SelectSubjectActivity_H.launch(getActivity2(), authResponse, authResponse.courses, authResponse.user.username, true, false);
                finish();
            } else {
                checkProfileThenContinue(authResponse);
            }
        }
    }

    /**
     * Shows the loading dialog, then either reuses the auth response from the intent when the role
     * did not change, or asks the server to switch to selectedRole with the login token.
     */
    public void confirmSwitchRole() {
        showLoadingDialog();
        // Both roles are set in initRoleFromIntent, so after onCreate this compares the tapped
        // role with the starting one.
        if (selectedRole != null && currentRole != null && selectedRole == currentRole) {
            dismissLoadingDialog();
            handleAuthResponse(authResponse, false);
            return;
        }
        ServiceApi.userService.switchRole(
                selectedRole,
                loginToken,
                new ResponseCallback<AuthResponse>() {
                    @Override
                    public void onResponse(AuthResponse result, Exception e) {
                        // 关闭加载弹窗
                        dismissLoadingDialog();

                        // 检查返回结果是否有效
                        if (ResponseChecker2.checkResponse(
                                getActivity2(),
                                result,
                                e,
                                ResourceUtils2.getString(R.string.description_d_lu),
                                false)
                        ) {
                            // 退出当前账号信息：判断 session 是否有效，有效则清空用户状态
                            if (AppContext.appSession != null && AppContext.appSession.isValid()) {
                                // The old session is cleared before the new response is saved, so
                                // this clearing cannot wipe what updateSession sets below.
                                AppContext.session.clear();
                            }

                            // 如果是超级管理员，记录 admin token
                            if (result.user.isSupperAdmin()) {
                                KidsSetting kidsSetting2 = AppContext.kidsSetting2;
                                kidsSetting2.adminToken = result.token;
                                kidsSetting2.save();
                            }
                            // 保存最新的登录信息
                            AppContext.saveAuthResponse(result);
                            AppContext.updateSession(result);

                            // 处理新的认证响应，决定进入哪个页面
                            handleAuthResponse(result, false);
                        }
                    }
                }
        );
    }

    /**
     * Shows a one-button dialog, skipping the title or message when either is null. The dialog is
     * registered with addObject while it is shown and removed when the button is pressed or the
     * dialog is cancelled. The given listener, if any, runs after that removal.
     */
    public void showConfirmDialog(String title, String message, String confirm, ConfirmDialog2.OnViewClickListener listener) {
        ConfirmDialog2 dialog = new ConfirmDialog2(activity);
        if (title != null) {
            dialog.setTitle(title);
        }
        if (message != null) {
            dialog.setMessage(message);
        }
        addObject(dialog);
        dialog.setPositiveButton(confirm,
                new ConfirmDialog2.OnViewClickListener() {
                    @Override
                    public void onClick(View view) {
                        removeObject(dialog);
                        if (listener != null) listener.onClick(view);
                    }
                }
        );
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                removeObject(dialog);
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Outside the login flow, back behaves normally. Inside it, a double press is required and
        // leads home rather than to the previous screen.
        if (!isLogin) {
            super.onBackPressed();
        } else {
            handleExitPress();
        }
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        int id = v.getId();
        if (id == R.id.select_header_master_card) {
            AppContext.clickSound.play();
            selectedRole = eSuperSwitchRole.admin;
            updateRoleSelection(selectedRole);
            return;
        }
        if (id == R.id.select_teacher_card) {
            AppContext.clickSound.play();
            selectedRole = eSuperSwitchRole.teacher;
            updateRoleSelection(selectedRole);
            return;
        }
        if (id == R.id.super_manager_sure_switch_role) {
            if (!LoginChecker.isLoggedIn()) {
                return;
            }
            confirmSwitchRole();
            return;
        }
        if (id == R.id.select_student_card) {
            AppContext.clickSound.play();
            selectedRole = eSuperSwitchRole.student;
            updateRoleSelection(selectedRole);
            return;
        }
        if (id == R.id.back_btn) {
            // The back button follows the same split as onBackPressed (home in the login flow, a
            // plain finish otherwise) but without the double-press step.
            if (isLogin) {
                IntentUtils.returnToHome(getActivity2());
            } else {
                finish();
            }
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_manager_select_role);
        loginToken = getIntent().getStringExtra("token");
        isLogin = getIntent().getBooleanExtra("kIsLogin", true);
        authResponse = IntentUtils.getExtra(getIntent(), AuthResponse.class);
        bindViews();
        initRoleFromIntent();
    }

    /**
     * Hands the response to TitleBarHelper. Only on success does it go on to the organisation
     * check; otherwise it just dismisses the loading state.
     */
    private void checkProfileThenContinue(AuthResponse authResponse) {
        new TitleBarHelper(activity).handleLoginResponse(authResponse, false, success -> {
            if (success) {
                checkOrganizationAndEnter();
            } else {
                dismissLoading();
            }
        });
    }

    /**
     * Reports completion with true whatever the profile result or error, so a failed fetch does
     * not hold back the loader's finish.
     */
    private void loadMyProfile(FinishCallback callback) {
        AppContext.appSession.fetchMyProfile(new ResponseCallback<MyProfileResponse>() {
            @Override
            public void onResponse(MyProfileResponse result, Exception e) {
                callback.onFinish(true);
            }
        });
    }

}
