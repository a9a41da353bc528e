/*
 * Resets an account password by SMS in two steps on one screen, then logs in with the new
 * password. The code button checks the phone number, asks the center service for the user's server
 * and stores the first domain, sends the SMS, and then starts a 60-second countdown. In the code
 * step, confirm verifies the code and switches the layouts to the password step. In the password
 * step, confirm checks the two entries, resets the password and logs in. After login the account
 * is saved, the login response is handled, server info is loaded, and two config tasks are awaited
 * on loginEvent before the home screen opens. Back steps from the password step to the code step,
 * or closes the screen from the code step.
 */
package com.quanevan.tyty.inst.activity;

import a5.DataLoader;
import util.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.user.UserService;
import com.quanevan.service.user.model.AuthResponse;
import com.quanevan.service.user.model.UserServerResponse;
import com.quanevan.tyty.common.activity.MallActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.LoadingDialog.LoadingDialogView;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.common.tools.PasswordUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.GetVerificationButton;
import com.quanevan.tyty.qpinst.activity.RetrievePasswordPortActivity;
import com.zhy.autolayout.AutoLinearLayout;

import tracking.ClickTracker;

import upload.FinishCallback;

import resources.ResourceUtils2;

import ui.FontUtils;

public class RetrievePasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The current step decides what both confirm and back do in onNextStep.
     */
    private enum eRetrieveStep {
        GetCode,
        ResetPwd
    }

    private ColorFiltButton confirmBtn;
    private GetVerificationButton verificationBtn;
    private ColorFiltImageView returnBtn;
    private EditText phoneEt;
    private EditText codeEt;
    private TextView titleView;
    private EditText newPwdEt;
    private EditText newPwd2Et;
    private AutoLinearLayout getCodeLayout;
    private AutoLinearLayout resetPwdLayout;
    private AutoLinearLayout resetPwdLayout2;
    /**
     * Read from the code field on confirm in the code step; cleared when going back, so a new
     * verification is needed before another reset.
     */
    private String code;
    private eRetrieveStep step;
    /**
     * Created lazily by showLoading and reused for every later message.
     */
    private LoadingDialogView loadingDialog2;
    /**
     * Set only when the code button is tapped, and kept when the activity is recreated. The reset
     * and the login after it use this value, not what the phone field holds when the code is
     * verified.
     */
    private String phone = null;
    private String password = null;
    private String password2 = null;

    /**
     * The password rule is checked before any request. On a failed rule only a toast shows. After
     * a successful reset, the login uses the phone field; at the only call site this is the same
     * value passed in.
     */
    private void requestResetPassword(String phone, String code, String password) {
        if (!PasswordUtils.isValid(password)) {
            showToastSafelyRes(R.string.message_tst_password_input_limit);
            return;
        }

        ServiceApi.userService.resetPasswordByMobile(phone, code, password, new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, Exception e) {
                if (ResponseChecker2.check(RetrievePasswordActivity.this, response, e, ResourceUtils2.getString(R.string.description_czmm), true)) {
                    loginAccount(RetrievePasswordActivity.this.phone, password);
                }
            }
        });
    }

    /**
     * Does nothing if the dialog was never created or is already hidden, so the login paths may
     * call it more than once.
     */
    private void dismissLoading2() {
        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
            loadingDialog2.dismiss();
        }
    }

    private void initViews() {
        titleView = (TextView) findViewTyped(R.id.retrieve_title);
        titleView.setText(ResourceUtils2.getString(R.string.title_czmm));
        getCodeLayout = (AutoLinearLayout) findViewTyped(R.id.retrieve_get_verification);
        resetPwdLayout = (AutoLinearLayout) findViewTyped(R.id.retrieve_input_pwd_layout);
        resetPwdLayout2 = (AutoLinearLayout) findViewTyped(R.id.retrieve_input_pwd_layout2);
        newPwdEt = (EditText) findViewTyped(R.id.new_pwd);
        newPwdEt.setHint(ResourceUtils2.getString(R.string.description_qsrxmm));

        newPwd2Et = (EditText) findViewTyped(R.id.new_pwd2);
        newPwd2Et.setHint(ResourceUtils2.getString(R.string.description_qqrxmm));

        // Unlike the typed lookups above, the phone and code fields use the plain findViewById.
        phoneEt = (EditText) findViewById(R.id.name_et);
        phoneEt.setHint(ResourceUtils2.getString(R.string.description_qsrsjh));
        // The login screen hands on the account typed there (start's "phone" extra).
        phoneEt.setText(getIntent().getStringExtra("phone"));

        codeEt = (EditText) findViewById(R.id.code_et);
        codeEt.setHint(ResourceUtils2.getString(R.string.description_qsryzm));

        verificationBtn = (GetVerificationButton) findViewById(R.id.verification_btn);

        confirmBtn = (ColorFiltButton) findViewById(R.id.conform_btn);
        confirmBtn.setText(ResourceUtils2.getString(R.string.button_xyb));

        returnBtn = (ColorFiltImageView) findViewById(R.id.return_btn);

        verificationBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);

        returnBtn.setOnClickListener(this);

        findViewTyped(R.id.return_btn_parent).setOnClickListener(this);

        // Clears the hint while the field has focus and puts it back when focus leaves; the code
        // field below does the same.
        phoneEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ClickTracker.onFocusChange(v, hasFocus);
                if (hasFocus) {
                    phoneEt.setHint("");
                } else {
                    phoneEt.setHint(ResourceUtils2.getString(R.string.description_qsrsjh));
                }
            }
        });

        codeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ClickTracker.onFocusChange(v, hasFocus);
                if (hasFocus) {
                    codeEt.setHint("");
                } else {
                    codeEt.setHint(ResourceUtils2.getString(R.string.description_qsryzm));
                }
            }
        });
        // Runs last because it needs every field and the code button already found.
        bindPasswordWatchers();
    }

    /**
     * The server-info response and error are not checked. Both tasks are added to loginEvent
     * before onAllFinished is set, and the final callback dismisses the dialog and goes home
     * whatever successful is.
     */
    private void onServerConfigResult(BaseResponse response, Exception e) {
        IntentHelper.syncCustomConfig(activity, loginEvent.addTask("mWaitUpdateCustomConfig"));
        IntentHelper.checkActiveCourse(loginEvent.addTask("mWaitCheckActiveCourse"));
        loginEvent.onAllFinished(new FinishCallback() {
            @Override
            public void onFinish(boolean successful) {
                dismissLoading2();
                enterHome();
            }
        });

    }

    /**
     * The dialog is dismissed first so it also closes when the login check fails. On success,
     * loginSuccess is set so clearResources keeps the new login. The account and password are
     * stored with profile data from the response, and the flow continues only if
     * handleLoginResponse reports success.
     */
    private void onLoginResult(String account, String password, AuthResponse response, Exception e) {
        dismissLoading2();
        if (ResponseChecker2.check(this, response, e, ResourceUtils2.getString(R.string.description_d_lu), true)) {
            // An already active session has its login state cleared before the new one is
            // recorded.
            if (AppContext.session != null && AppContext.session.isActive()) {
                TitleBarHelper.clearLoginState();
            }
            loginSuccess = true;
            AppContext.accountManager.addUser(account, password, response.user.photourl, response.user.getMemberShowName(), response.user.role, response.user.adminRole);
            new TitleBarHelper(this).handleLoginResponse(response, false, new FinishCallback() {
                @Override
                public void onFinish(boolean successful) {
                    if (successful) {
                        goAfterLogin();
                    }
                }
            });
        }
    }

    /**
     * When logged in, the dialog shows a new message while server info loads, and
     * onServerConfigResult finishes the flow. Otherwise the home screen opens at once.
     */
    private void goAfterLogin() {
        if (AppContext.isLoggedIn()) {
            showLoading(ResourceUtils2.getString(R.string.description_gxjgxx));
            AppContext.session.loadServerInfo(new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse rsp, Exception ex) {
                    onServerConfigResult(rsp, ex);
                }
            });
        } else {
            enterHome();
            dismissLoading2();
        }
    }

    /**
     * The loading dialog opened here is dismissed in onLoginResult, whatever the response.
     */
    private void loginAccount(String account, String password) {
        showLoading(ResourceUtils2.getString(R.string.message_dia_logining));

        ServiceApi.userService.loginWithPassword(true, account, password, new ResponseCallback<AuthResponse>() {
            @Override
            public void onResponse(AuthResponse response, Exception e) {
                onLoginResult(account, password, response, e);
            }
        });
    }
    /**
     * Becomes true only after a login response passes the check; clearResources reads it.
     */
    boolean loginSuccess;

    /**
     * back is true for the back key and both return controls, and false for the confirm button.
     */
    private void onNextStep(boolean back) {
        switch (step) {
            case GetCode:
                if (back) {
                    finish();
                } else {
                    code = codeEt.getText().toString().trim();
                    // The code step verifies against the number typed now, not the phone field
                    // saved by the code button.
                    final String phone = phoneEt.getText().toString().trim();

                    if (code != null && code.length() > 0) {
                        ServiceApi.userService.verifySms(phone, code, false, new ResponseCallback<BaseResponse>() {
                            @Override
                            public void onResponse(BaseResponse response, Exception e) {
                                // Only a passing check moves the screen to the password step;
                                // otherwise the screen stays on the code step.
                                if (ResponseChecker2.checkSilent(activity, response, e, ResourceUtils2.getString(R.string.description_jyyzm))) {
                                    getCodeLayout.setVisibility(View.GONE);
                                    resetPwdLayout.setVisibility(View.VISIBLE);
                                    resetPwdLayout2.setVisibility(View.VISIBLE);
                                    step = eRetrieveStep.ResetPwd;
                                    confirmBtn.setText(ResourceUtils2.getString(R.string.button_q_ding));
                                }
                            }
                        });
                    } else {
                        // An empty code, after trimming, only shows this toast.
                        ToastUtils.makeText(this, ResourceUtils2.getString(R.string.description_qsryzm), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case ResetPwd:
                if (back) {
                    code = null;
                    resetPwdLayout.setVisibility(View.GONE);
                    resetPwdLayout2.setVisibility(View.GONE);
                    getCodeLayout.setVisibility(View.VISIBLE);
                    step = eRetrieveStep.GetCode;
                    confirmBtn.setText(ResourceUtils2.getString(R.string.button_xyb));
                } else {
                    password = newPwdEt.getText().toString().trim();
                    password2 = newPwd2Et.getText().toString().trim();

                    // Both entries must be non-empty after trimming and equal, e.g. "abc123" and
                    // "abc124" stop here with the mismatch toast.
                    if (TextUtils.isEmpty(password) || TextUtils.isEmpty(password2)) {
                        showToastSafelyRes(R.string.message_mmbnwk);
                        return;
                    }

                    if (!password.equals(password2)) {
                        showToastSafelyRes(R.string.message_tst_password_different_twice);
                        return;
                    }

                    // Uses the phone field saved when the code was requested, together with the
                    // code saved on the verified step.
                    requestResetPassword(phone, code, password);

                }
                break;
        }
    }

    private void showLoading(String msg) {
        if (loadingDialog2 == null) {
            loadingDialog2 = new LoadingDialogView(this, R.layout.dialog_login_layout);
        }

        loadingDialog2.setMessage(msg);
        loadingDialog2.show();
    }

    /**
     * chinaMobile picks RetrievePasswordPortActivity instead of this class. The phone extra is put
     * only when non-empty, so the field otherwise starts with null text.
     */
    public static void start(BaseActivity context, String phone, boolean chinaMobile) {
        Intent intent = new Intent(context, chinaMobile ? RetrievePasswordPortActivity.class : RetrievePasswordActivity.class);
        if (!TextUtils.isEmpty(phone)) {
            intent.putExtra("phone", phone);
        }
        context.startActivity(intent);
    }

    /**
     * Collects the config tasks added in onServerConfigResult and reports when all of them have
     * finished.
     */
    private DataLoader loginEvent = new DataLoader("logInSuccess");

    private void enterHome() {
        // For a switched account, the parent communication screen opens and this activity is not
        // finished here.
        if (AppContext.session.isSwitchedAccount()) {
            MallActivity.startParentCommunication(getActivity2());
        } else {
            Intent intent = new Intent(getActivity2(), AppContext.activityRouter.getHomeActivityClass());
            // The home screen opens without animation. overridePendingTransition(0, 0) after
            // finish also suppresses the exit transition.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void clearResources() {
        // Without a successful login, the login state and cache are cleared before the base
        // cleanup.
        if (!loginSuccess) {
            TitleBarHelper.clearLoginState();
            TitleBarHelper.clearLoginCache();
        }
        super.clearResources();
    }

    public void bindPasswordWatchers() {
        // Passes both password fields, the code button and the phone and code fields together to
        // the font helper.
        FontUtils.bindWatchers(this, newPwdEt, newPwd2Et, verificationBtn, phoneEt, codeEt);

    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        int id = v.getId();
        if (id == R.id.conform_btn) {
            onNextStep(false);
        } else if (id == R.id.return_btn) {
            onNextStep(true);
        } else if (id == R.id.return_btn_parent) {
            onNextStep(true);
        } else if (id == R.id.verification_btn) {
            // The phone field is overwritten with the typed text even when it fails validation.
            // The countdown starts only if both the server lookup and the SMS send succeed.
            phone = phoneEt.getText().toString().trim();
            if (!IntentHelper.isValidPhone(phone)) {
                ToastUtils.makeText(this, ResourceUtils2.getString(R.string.message_tst_input_correct_phone_num), Toast.LENGTH_SHORT).show();
            } else {
                checkServer(phone, new FinishCallback() {
                    @Override
                    public void onFinish(boolean successful) {
                        if (successful) {
                            sendVerifyCode(phone, new FinishCallback() {
                                @Override
                                public void onFinish(boolean successful) {
                                    if (successful) {
                                        verificationBtn.startCountdown(60);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    private void sendVerifyCode(String phone, FinishCallback callback) {

        // Requests an SMS of the password type; the second argument is passed as null.
        ServiceApi.userService.sendSms(phone, null, UserService.eSMSType.password, new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, Exception e) {
                // The callback receives the check result, so a failed send never starts the
                // countdown.
                callback.onFinish(ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.message_tst_send_verify_code), true));
            }
        });
    }

    /**
     * Reports false when the check fails or the server list is empty. With servers [a, b], the
     * domain of a is set globally before reporting true.
     */
    private void checkServer(String phone, FinishCallback callback) {
        ServiceApi.centerService.getUserServer(phone, new ResponseCallback<UserServerResponse>() {
            @Override
            public void onResponse(UserServerResponse response, Exception e) {
                if (ResponseChecker2.checkSilent(RetrievePasswordActivity.this, response, e, null)) {
                    if (response.servers != null && response.servers.size() > 0) {
                        GlobalConfig.setServerDomain(response.servers.get(0).domain, true);
                        callback.onFinish(true);
                    } else {
                        callback.onFinish(false);
                    }
                } else {
                    callback.onFinish(false);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Always starts at the code step, even after recreation. Only phone is restored from the
        // saved state, so code must be verified again.
        step = eRetrieveStep.GetCode;
        if (savedInstanceState != null) {
            phone = savedInstanceState.getString("phone");
        }
        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("phone", phone);
    }

    /**
     * onCreate inflates whatever layout this returns.
     */
    protected int getLayoutId() {
        return R.layout.activity_retrieve_pwd;
    }

    @Override
    public void onBackPressed() {
        // The back key goes through the same step logic as the return buttons.
        onNextStep(true);
    }
}
