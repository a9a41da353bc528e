/*
 * Registers a new account from an invitation code in two stages. First the code typed into the
 * entry view is checked with getRegCode. On success, IntentHelper.chooseServer decides through
 * showRegisterForm whether to hide the entry view and show the registration form. That step also
 * stores regCode and server, which the SMS request and both submit paths read later. Submitting
 * takes one of two paths. The isTmallGenie layout sends everything at once through
 * registerByOption. The other layout first checks the SMS code with checkSms and then calls
 * autonomouslyRegister. The registered flag decides whether clearResources wipes the login cache
 * when the activity is torn down.
 */
package com.quanevan.tyty.inst.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.AutonomouslyRegisterResponse;
import com.quanevan.service.social.model.RegCodeResponse;
import com.quanevan.service.social.model.SRegCode;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.user.UserService;
import com.quanevan.service.user.model.AuthResponse;
import com.quanevan.service.user.model.RegisterOption;
import com.quanevan.service.user.model.SServer;
import com.quanevan.service.user.model.eRegisterType;
import com.quanevan.service.user.model.eTimeType;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.model.UserSession;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.GetVerificationButton;
import com.quanevan.tyty.inst.ui.start.RegistSelectRoleActivity;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import upload.FinishCallback;
import layout.LayoutSelector;
import dialog.ConfirmDialog;
import dialog.ConfirmDialog2;
import resutil.ResourceUtils2;

import tracking.ClickTracker;

/**
 * 通过教学机构的邀请码注册;
 * 普通模式的"代入码"注册;
 * <p>
 */

public class RegistWithRedcodeActivity extends BaseActivity {
    protected TextView maleTv;
    protected TextView femaleTv;
    private TextView teacherTv;
    private TextView memberTv;
    private ImageView teacherIcon;
    private ImageView memberIcon;
    protected ImageView passwordVisibleIcon;
    /**
     * Role sent to autonomouslyRegister. The constructor sets it to groupMember, and the two role
     * layouts switch it.
     */
    protected eGroupRole groupRole; //成员
    /**
     * Drives the gender value in registerWithPassword: true gives 0 and false gives 1. The
     * male/female handlers only restyle when this flag actually changes.
     */
    protected boolean isMale;
    protected Button redcodeButton, confirmButton;
    protected EditText redcodeEdit, phoneEdit, codeEdit, nameEdit, passwordEdit;
    protected LinearLayout registLayout, redcodeLayout;
    protected GetVerificationButton verifyCodeButton;
    protected TextView noCodeTv;
    protected AutoRelativeLayout redcodeCloseLayout, backLayout;
    protected AutoRelativeLayout titleBar, titleContainer;
    /**
     * Filled only by showRegisterForm after a successful code lookup. The form whose buttons read
     * regCode.code becomes visible in that same step.
     */
    protected SRegCode regCode;
    /**
     * Server picked during chooseServer, copied onto the AuthResponse in handleRegisterResult
     * before startNextStep.
     */
    private SServer server;
    protected ImageView redcodeCloseIcon;
    /**
     * Set only for the isTmallGenie layout. redcodeLayout and titleBar play the same role in the
     * other layout, so code that hides or shows the entry view branches on isTmallGenie.
     */
    protected Group redcodeGroup; //天猫精灵的版本
    private AutoLinearLayout teacherLayout;
    private AutoLinearLayout memberLayout;
    private AutoLinearLayout nicknameLayout;
    private AutoLinearLayout selectRoleLayout;
    /**
     * Set on either successful registration path. While false, clearResources clears the login
     * cache and login state.
     */
    protected boolean registered; // 只有注册成功了不被清理
    private AutoRelativeLayout passwordLayout;

    /**
     * These defaults must agree with the initial styling in initViews, where male text is white
     * (selected) and female text uses the main color.
     */
    public RegistWithRedcodeActivity() {
        groupRole = eGroupRole.groupMember;
        isMale = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView adds content, so this block must
        // stay between super.onCreate and setContentView.
        if(supportsSkin()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(getLayoutRes());
        // initViews must run before bindClicks, which dereferences the views found here without
        // null checks.
        initViews();
        bindClicks();
    }

    /**
     * The chosen layout decides which ids exist: initViews and the visibility toggles branch on
     * the same isTmallGenie check.
     */
    protected int getLayoutRes() {
        if (AppConfig.isTmallGenie()) {
            return R.layout.user_register_layout_tmall_genie;
        }
        return R.layout.user_regist_with_redcode;
    }

    /**
     * Views that appear in only one layout are null-checked before use. nameEdit, redcodeEdit,
     * noCodeTv and the highlight TextView are used directly, so both layouts must contain them.
     */
    protected void initViews() {
        if (AppConfig.isTmallGenie()) {
            redcodeGroup = findViewTyped(R.id.group_register_code);
        } else {
            redcodeLayout = findViewTyped(R.id.user_input_redcode_layout);
        }
        maleTv = findViewTyped(R.id.user_regist_male);
        femaleTv = findViewTyped(R.id.user_regist_female);
        // The male view starts with white (selected) text and the female view with the main color,
        // matching isMale = true.
        if(femaleTv != null) {
            femaleTv.setTextColor(ResourceUtils2.getColor(R.color.ls_new_color_main));
        }
        if(maleTv != null) {
            maleTv.setTextColor(ResourceUtils2.getColor(R.color.ls_color_white));
        }
        teacherTv = findViewTyped(R.id.user_teacher_tv);
        memberTv = findViewTyped(R.id.user_member_tv);
        teacherIcon = findViewTyped(R.id.user_teacher_iv);
        memberIcon = findViewTyped(R.id.user_member_iv);
        nameEdit = findViewTyped(R.id.user_regist_enter_realName_edit);
        // Caps the name at 20 characters. setFilters replaces any filters declared on the view.
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(20);
        nameEdit.setFilters(new InputFilter[]{lengthFilter});
        nicknameLayout = findViewTyped(R.id.layout_nickname);
        memberLayout = findViewTyped(R.id.layout_member);
        teacherLayout = findViewTyped(R.id.layout_teacher);
        selectRoleLayout = findViewTyped(R.id.layout_select_role);
        passwordLayout = findViewTyped(R.id.layout_password);
        registLayout = findViewTyped(R.id.user_regist_layout);
        phoneEdit = findViewTyped(R.id.user_regist_enter_phone_edit);
        codeEdit = findViewTyped(R.id.user_regist_enter_code_edit);
        passwordEdit = findViewTyped(R.id.user_regist_enter_password_edit);
        verifyCodeButton = findViewTyped(R.id.get_verify_code_btn);
        confirmButton = findViewTyped(R.id.confirm_btn);
        titleContainer = findViewTyped(R.id.rl_title_container);
        titleBar = findViewTyped(R.id.rl_title_bar);

        passwordVisibleIcon = findViewTyped(R.id.password_visible);


        // Role layouts may be absent, and then groupRole stays at its constructor default.
        if (memberLayout != null) {
            memberLayout.setOnClickListener(this::selectMemberRole);
        }

        if (teacherLayout != null) {
            teacherLayout.setOnClickListener(this::selectTeacherRole);
        }

        redcodeCloseLayout = findViewTyped(R.id.user_regist_redcode_close_parent);
        backLayout = findViewTyped(R.id.user_back_parent);
        redcodeCloseIcon = findViewTyped(R.id.user_regist_redcode_close);

        TextView tx = findViewTyped(R.id.ask_code_for_teacher_tv);
        // Colours the inst phrase inside the longer prompt. Each LayoutSelector.select call picks
        // one of two string or color resources for the same slot.
        tx.setText(y9.SpanUtils.highlight(ResourceUtils2.getString(LayoutSelector.select(R.string.description_have_been_in_inst_ask_for_via_code_please,R.string.sale_description_have_been_in_inst_ask_for_via_code_please)),
                ResourceUtils2.getString(LayoutSelector.select(R.string.description_have_been_in_inst,R.string.sale_description_have_been_in_inst)), ResourceUtils2.getColor(LayoutSelector.select(R.color.ls_color_login,R.color.ls_new_color_theme))));

        redcodeEdit = findViewTyped(R.id.redcode_edit);
        redcodeButton = findViewTyped(R.id.redcode_button);
        noCodeTv = findViewTyped(R.id.redcode_no_code_tv);
        // The apply link is forced visible in both layouts. Its click target depends on the app
        // mode (see onApplyClicked).
        setTextWithSkin(noCodeTv,R.string.button_tmall_new_user_apply);
        noCodeTv.setVisibility(View.VISIBLE);
        // The hint is cleared while the field has focus and restored from description_qzcsr when
        // focus leaves.
        redcodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                ClickTracker.onFocusChange(view, hasFocus);
                if (hasFocus) {
                    redcodeEdit.setHint("");
                } else {
                    redcodeEdit.setHint(ResourceUtils2.getString(R.string.description_qzcsr));
                }
            }
        });

        if (passwordLayout != null) {
            // The password row is always shown, whichever layout is in use.
            passwordLayout.setVisibility(View.VISIBLE);
        }
        if (passwordEdit != null) {
            passwordEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The eye toggle appears only while the password has at least one character.
                    // Clearing the field hides it again.
                    if (passwordVisibleIcon != null) {
                        if (s.length() > 0) {
                            passwordVisibleIcon.setVisibility(View.VISIBLE);
                        } else {
                            passwordVisibleIcon.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
        if (maleTv != null) {
            maleTv.setOnClickListener(this::selectMale);
        }
        if (femaleTv != null) {
            femaleTv.setOnClickListener(this::selectFemale);
        }
    }

    /**
     * Lint is suppressed because the touch listener consumes events without calling performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindClicks() {
        redcodeButton.setOnClickListener(this::onQueryClicked);
        noCodeTv.setOnClickListener(this::onApplyClicked);
        redcodeCloseIcon.setOnClickListener(this::onRedcodeCloseClicked);
        redcodeCloseLayout.setOnClickListener(this::onCloseParentClicked);
        backLayout.setOnClickListener(this::onBackParentClicked);
        verifyCodeButton.setOnClickListener(this::requestVerifyCode);
        confirmButton.setOnClickListener(this::submitClicked);
        passwordVisibleIcon.setOnTouchListener(this::togglePasswordVisible);
    }

    /**
     * When finish is true, the positive button sets RESULT_OK and closes the activity. When false,
     * the user stays on the form to correct input.
     */
    protected void showErrorDialog(String message, boolean finish) {
        ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(getActivity2());
        confirmDialog2.setTitle(ResourceUtils2.getString(R.string.title_qxdj));
        confirmDialog2.setMessage(message);
        confirmDialog2.setPositiveButton(ResourceUtils2.getString(com.quanevan.tyty.common.R.string.button_wzdl_le), new ConfirmDialog2.OnViewClickListener() {
            @Override
            public void onClick(View view) {
                if (finish) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        confirmDialog2.show();
    }

    /**
     * result is the chooseServer outcome. When false, the entry view stays and regCode and server
     * remain unchanged.
     */
    private void showRegisterForm(RegCodeResponse response, boolean result) {
        if (result) {
            server = response.regCode.server;
            //show regist layout
            if (AppConfig.isTmallGenie()) {
                redcodeGroup.setVisibility(View.GONE);
            } else {
                redcodeLayout.setVisibility(View.GONE);
                titleBar.setVisibility(View.GONE);
            }
            registLayout.setVisibility(View.VISIBLE);
            titleContainer.setVisibility(View.VISIBLE);

            // regCode is assigned after the form is shown. No input on the form can fire before
            // this method returns, so the order is harmless.
            regCode = response.regCode;
        }
    }

    //查询邀请码的回调
    private void handleRegCodeResult(RegCodeResponse response, Exception e) {
        if (ResponseChecker2.checkResponseOnly(response, e, ResourceUtils2.getString(R.string.description_hqsj))) {
            SRegCode regCode = response.regCode;
            if (regCode != null) {
                IntentHelper.chooseServer(activity, regCode.server, (result) -> showRegisterForm(response, result));
            }
        }
        dismissLoading();
    }

    /**
     * Passes the checkResult boolean straight to the caller's callback, so a failed send never
     * starts the countdown.
     */
    private void handleSmsResult(FinishCallback callback, BaseResponse baseResponse, Exception e) {
        callback.onFinish(ResponseChecker2.checkResult(this, baseResponse, e,
                ResourceUtils2.getString(R.string.message_tst_send_verify_code), true));
    }

    /**
     * Static entry point used from the checkSms callback to start the actual registration.
     */
    static void doRegister(RegistWithRedcodeActivity registWithRedcodeActivity) {
        registWithRedcodeActivity.registerAccount();
    }

    /**
     * Reached only after checkSms succeeded. The progress shown in verifyAgreement is still up and
     * is dismissed in this response. The call fixes several arguments: null, 0 and eTimeType.end.
     */
    private void registerAccount() {
        String nickname = IntentHelper.getText(nameEdit);
        String phone = IntentHelper.getText(phoneEdit);
        String password = IntentHelper.getText(passwordEdit);
        ServiceApi.socialService.autonomouslyRegister(nickname, phone, password, null, 0, groupRole, eTimeType.end, regCode.code, new ResponseCallback<AutonomouslyRegisterResponse>() {
            @Override
            public void onResponse(AutonomouslyRegisterResponse autonomouslyRegisterResponse, Exception e) {
                dismissLoading();
                boolean result = ResponseChecker2.checkResponse(getActivity2(), autonomouslyRegisterResponse, e, ResourceUtils2.getString(R.string.message_tst_register), false, false);
                // On success the phone and password are saved as an account and registered keeps
                // them from cleanup.
                if (result) {
                    onAccountAdded();
                    registered = true;
                } else if (autonomouslyRegisterResponse != null) {
                    String errMsg = autonomouslyRegisterResponse.message;
                    showErrorDialog(errMsg, autonomouslyRegisterResponse.code != -2);
                }
            }
        });
    }

    /**
     * The 60-second countdown starts only when the SMS request succeeded. An invalid phone number
     * or a failed send leaves the button usable.
     */
    private void startVerifyCountdown(boolean result) {
        if (result) {
            verifyCodeButton.startCountdown(60);
        }
    }

    /**
     * Checks the SMS code on the server with the device id. Success chains into doRegister without
     * dismissing progress, and failure dismisses it here.
     */
    private void verifyAgreement() {
        showProgressOnUi();
        ServiceApi.userService.checkSms(IntentHelper.getText(phoneEdit), IntentHelper.getText(codeEdit), AppConfig.getDeviceId(), new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, Exception e) {
                boolean result = ResponseChecker2.checkResponse(RegistWithRedcodeActivity.this.getActivity2(), response, e, ResourceUtils2.getString(R.string.description_yzmxy), false, true);
                if (result) {
                    doRegister(RegistWithRedcodeActivity.this);
                } else {
                    dismissLoading();
                }
            }
        });
    }

    /**
     * Checks name, phone, code and password in that order. The first empty field shows its toast
     * and stops. Password format is not checked on this path.
     */
    protected void validateAndVerifyAgreement() {
        if (TextUtils.isEmpty(nameEdit.getText())) {
            showToastSafely(ResourceUtils2.getString(R.string.description_qsrndzsxm));
            return;
        }
        if (TextUtils.isEmpty(phoneEdit.getText())) {
            showToastSafely(ResourceUtils2.getString(R.string.desctiption_qsrxshjzsjh));
            return;
        }
        if (TextUtils.isEmpty(codeEdit.getText())) {
            showToastSafely(ResourceUtils2.getString(R.string.description_qsryzm));
            return;
        }
        if (TextUtils.isEmpty(passwordEdit.getText())) {
            showToastSafely(ResourceUtils2.getString(R.string.message_tst_please_enter_password));
            return;
        }

        verifyAgreement();
    }

    /**
     * Same empty checks as validateAndVerifyAgreement, plus the PasswordUtils format rule. No
     * separate checkSms call: the SMS code travels inside the RegisterOption.
     */
    protected void registerWithPassword() {
        if (TextUtils.isEmpty(nameEdit.getText())) {
            showToastSafely(ResourceUtils2.getString(R.string.description_qsrndzsxm));
            return;
        }
        if (TextUtils.isEmpty(phoneEdit.getText())) {
            showToastSafely(ResourceUtils2.getString(R.string.desctiption_qsrxshjzsjh));
            return;
        }
        if (TextUtils.isEmpty(codeEdit.getText())) {
            showToastSafely(ResourceUtils2.getString(R.string.description_qsryzm));
            return;
        }
        if (TextUtils.isEmpty(passwordEdit.getText())) {
            showToastSafely(ResourceUtils2.getString(R.string.description_qsrmm));
            return;
        }
        if (!com.quanevan.tyty.common.tools.PasswordUtils.isValid(passwordEdit.getText().toString())) {
            showToastSafely(ResourceUtils2.getString(R.string.message_tst_password_input_limit));
            return;
        }

        RegisterOption registerOption = new RegisterOption();
        registerOption.nickname = nameEdit.getText().toString();
        registerOption.username = phoneEdit.getText().toString();
        // There is only one password field, so its value also fills repassword.
        registerOption.repassword = registerOption.password = passwordEdit.getText().toString();
        registerOption.smsCode = codeEdit.getText().toString();
        registerOption.regCode = regCode.code;
        registerOption.registerType = eRegisterType.mobile;
        registerOption.gender = isMale ? 0 : 1;

        // Progress stays up until handleRegisterResult calls dismissLoading, whatever the result.
        showToastSafely(ResourceUtils2.getString(R.string.message_dia_registing));
        showProgressOnUi();
        ServiceApi.userService.registerByOption(registerOption, (response, e) -> handleRegisterResult(registerOption, response, e));
    }

    /**
     * An invalid phone reports false at once, with no request, so the verify button does not count
     * down.
     */
    private void sendSmsCode(String telNumber, FinishCallback callback) {
        if (!IntentHelper.isValidPhone(telNumber)) {
            showToastSafely(ResourceUtils2.getString(R.string.message_tst_input_correct_phone_num));
            callback.onFinish(false);
        } else {
            // The invitation code goes with the SMS request, so regCode must already be set by
            // showRegisterForm.
            ServiceApi.userService.sendSms(telNumber, regCode.code, UserService.eSMSType.register, (baseResponse, e) -> handleSmsResult(callback, baseResponse, e));
        }
    }

    /**
     * The boolean parameter is not read. It only lets this method serve as the refresh callback.
     */
    private static void addUserToServer(RegisterOption registerOption, boolean dummy) {
        AppConfig.accountManager.addUser(registerOption.username, registerOption.password,"",registerOption.nickname, registerOption.role, AppConfig.session.account.adminRole);
    }

    /**
     * Saves the phone and password currently in the form, not values returned by the server.
     */
    protected void onAccountAdded() {
        TitleBarHelper titleBarHelper = new TitleBarHelper(getActivity2());
        titleBarHelper.init("", "add_account_action");
        titleBarHelper.saveAccount(IntentHelper.getText(phoneEdit), IntentHelper.getText(passwordEdit));
    }

    /**
     * Runs after startNextStep. Only a true result refreshes through TitleBarHelper and then adds
     * the user to the account manager.
     */
    private void loginAfterRegister(RegisterOption registerOption, boolean result) {
        if (result) {
            TitleBarHelper titleBarHelper = new TitleBarHelper(getActivity2());
            titleBarHelper.refresh(false, (auth) -> addUserToServer(registerOption, auth));
        }
    }

    /**
     * On success, any logged-in session is logged out locally first so the new account does not
     * mix with it. Setting registered protects the new state from clearResources.
     */
    private void handleRegisterResult(RegisterOption registerOption, AuthResponse authResponse, Exception e) {
        boolean result = ResponseChecker2.checkResult(this, authResponse, e, ResourceUtils2.getString(R.string.message_tst_register), true);
        if (result) {
            UserSession session = AppConfig.session;
            if (session != null && session.isLoggedIn()) {
                TitleBarHelper.clearLoginCache();
                IntentHelper.setLoginState(getApplication(), false);
            }
            registered = true;
            // Attaches the server chosen during the code lookup so the next step can use it.
            authResponse.server = server;
            IntentHelper.startNextStep(activity, authResponse, (dummy) -> loginAfterRegister(registerOption, dummy));
        }
        // Runs for both success and failure, closing the progress opened in registerWithPassword.
        dismissLoading();
    }

    /**
     * Back works in two stages. From the form it returns to the code-entry view. From the entry
     * view it finishes. When neither view is visible it does nothing.
     */
    private void handleBackAction() {
        if (AppConfig.isTmallGenie()) {
            if (redcodeGroup.getVisibility() == View.VISIBLE) {
                finish();
            } else if (registLayout.getVisibility() == View.VISIBLE) {
                registLayout.setVisibility(View.GONE);
                titleContainer.setVisibility(View.GONE);
                redcodeGroup.setVisibility(View.VISIBLE);
            }
        } else {
            if (redcodeLayout.getVisibility() == View.VISIBLE) {
                finish();
            } else if (registLayout.getVisibility() == View.VISIBLE) {
                registLayout.setVisibility(View.GONE);
                titleContainer.setVisibility(View.GONE);
                redcodeLayout.setVisibility(View.VISIBLE);
                titleBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * super is not called, so system back always goes through the two-stage handling and never
     * closes directly from the form.
     */
    @Override
    public void onBackPressed() {
        handleBackAction();
    }

    /**
     * An activity closed without a successful registration drops any login cache and state before
     * the base cleanup runs.
     */
    @Override
    protected void clearResources() {
        if(!registered) {
            TitleBarHelper.clearLoginCache();
            TitleBarHelper.clearLoginState();
        }

        super.clearResources();
    }

    private void requestVerifyCode(View view) {
        ClickTracker.onClick(view);
        // startVerifyCountdown receives the send result as the FinishCallback.
        sendSmsCode(phoneEdit.getText().toString(), this::startVerifyCountdown);
    }

    /**
     * The isTmallGenie layout registers directly with a password. The other layout verifies the
     * SMS code first and then registers.
     */
    private void submitClicked(View view) {
        ClickTracker.onClick(view);
        if (AppConfig.isTmallGenie()) {
            registerWithPassword();
        } else {
            validateAndVerifyAgreement();
        }
    }

    /**
     * Returning true consumes every touch on the icon. Only ACTION_UP changes anything, so a
     * single tap toggles once.
     */
    private boolean togglePasswordVisible(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The type is compared with the visible-password text type, so any other input
            // type, including the initial one, switches to visible on the first tap.
            if (passwordEdit.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {  //设置为可见
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);;
            } else {  //设置隐藏
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // The icon's selected flag flips on every tap, independently of the input type. It
            // shows the open eye when it becomes selected, so both start hidden and stay in step.
            if (passwordVisibleIcon.isSelected()) {
                passwordVisibleIcon.setSelected(false);
                applyArrowImage(passwordVisibleIcon, R.drawable.icon_login_eye_close);
            } else {
                passwordVisibleIcon.setSelected(true);
                applyArrowImage(passwordVisibleIcon, R.drawable.icon_login_eye_open);
            }
        }
        return true;
    }

    private void onQueryClicked(View v) {
        ClickTracker.onClick(v);
        queryRegCode();
    }

    /**
     * Checks modes in priority order: sub-account mode, then partner or isTmallGenie, then a
     * non-empty sign-up URL, and finally a plain information dialog.
     */
    private void onApplyClicked(View ignored) {
        ClickTracker.onClick(ignored);
        if (AppConfig.isSubAccountMode()) {
            UserRegistActivity.start(getActivity2());
        } else if (AppConfig.isPartnerMode() || AppConfig.isTmallGenie()) {
            RegistSelectRoleActivity.launch(getActivity2(),supportsSkin());
        } else if(!TextUtils.isEmpty(GlobalConfig.urls.SignUpForUrl)) {
            HomePageActivity.startRegister(activity, GlobalConfig.urls.SignUpForUrl);
        } else {
            showRedcodeDialog();
        }
    }

    //关闭天猫 || 输入码界面
    private void onRedcodeCloseClicked(View v) {
        // All three close and back controls share handleBackAction, so each behaves like the
        // system back key.
        ClickTracker.onClick(v);
        handleBackAction();
    }

    private void onCloseParentClicked(View v) {
        ClickTracker.onClick(v);
        handleBackAction();
    }

    private void onBackParentClicked(View v) {
        ClickTracker.onClick(v);
        handleBackAction();
    }

    /**
     * Restyles both role options so only the member one looks selected, and records the role for
     * autonomouslyRegister.
     */
    private void selectMemberRole(View v) {
        ClickTracker.onClick(v);
        //选择成员
        memberTv.setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme));
        memberIcon.setImageResource(R.drawable.icon_member_selected_portrait);
        teacherTv.setTextColor(ResourceUtils2.getColor(R.color.ls_new_color_main));
        teacherIcon.setImageResource(R.drawable.icon_headmaster_unselect_portrait);
        memberLayout.setBackground(ResourceUtils2.getDrawable(R.drawable.ls_qp_shape_stroke_theme_radius_30));
        teacherLayout.setBackground(null);
        groupRole = eGroupRole.groupMember;
    }

    /**
     * The mirror of selectMemberRole: highlights the teacher option and sets groupRole to
     * groupTeacher.
     */
    private void selectTeacherRole(View v) {
        ClickTracker.onClick(v);
        //选择园长
        memberTv.setTextColor(ResourceUtils2.getColor(R.color.ls_new_color_main));
        memberIcon.setImageResource(R.drawable.icon_member_unselect_portrait);
        teacherTv.setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme));
        teacherIcon.setImageResource(R.drawable.icon_headmaster_selected_portrait);
        teacherLayout.setBackground(ResourceUtils2.getDrawable(R.drawable.ls_qp_shape_stroke_theme_radius_30));
        memberLayout.setBackground(null);
        groupRole = eGroupRole.groupTeacher;
    }

    /**
     * Does nothing when male is already selected. Otherwise it swaps text colours and the selected
     * background and clears isMale's opposite.
     */
    private void selectMale(View v) {
        ClickTracker.onClick(v);
        if (!isMale) {
            maleTv.setTextColor(ResourceUtils2.getColor(R.color.ls_color_white));
            femaleTv.setTextColor(ResourceUtils2.getColor(R.color.ls_new_color_main));
            maleTv.setBackground(ResourceUtils2.getDrawable(R.drawable.bg_sex_selected));
            femaleTv.setBackground(null);
            isMale = true;
        }
    }

    /**
     * The mirror of selectMale. It only acts when male is currently selected.
     */
    private void selectFemale(View v) {
        ClickTracker.onClick(v);
        if (isMale) {
            femaleTv.setTextColor(ResourceUtils2.getColor(R.color.ls_color_white));
            maleTv.setBackground(null);
            maleTv.setTextColor(ResourceUtils2.getColor(R.color.ls_new_color_main));
            femaleTv.setBackground(ResourceUtils2.getDrawable(R.drawable.bg_sex_selected));
            isMale = false;
        }
    }

    /**
     * Input is trimmed, so a code of only spaces counts as empty. Progress shown here is dismissed
     * in handleRegCodeResult.
     */
    private void queryRegCode() {
        if (TextUtils.isEmpty(redcodeEdit.getText().toString().trim())) {
            showToastSafely(ResourceUtils2.getString(LayoutSelector.select(R.string.message_bjyqmbnwk, R.string.sale_message_bjyqmbnwk)));
            return;
        } else {
            showProgressOnUi();
            ServiceApi.socialService.getRegCode(redcodeEdit.getText().toString().trim(), this::handleRegCodeResult);
        }
    }

    /**
     * The fallback when no sign-up route applies: a message with a single positive button and no
     * further action.
     */
    private void showRedcodeDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, true);
        confirmDialog.setMessage(ResourceUtils2.getString(R.string.description_xysrbjyqml));
        confirmDialog.setPositiveButton(ResourceUtils2.getString(R.string.button_zdl));
        confirmDialog.show();
    }
}
