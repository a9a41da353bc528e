/*
 * Shows the phone-number step of SMS-code login. onCreate inflates the layout, creates the
 * LoginHelper and then calls initViews, which wires every listener and fills in the last saved
 * phone. Pressing login checks the number, asks the center service which servers hold that phone,
 * and then opens the code-entry screen or a registration screen, depending on the AppConfig flags.
 * The LoginHelper is bound to the agreement views and is asked before the login and register
 * actions go ahead. The global layout listener and the helper are released in onDestroy.
 */
package com.quanevan.tyty.inst.activity;

import toast.ToastUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.eLoginType;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ServiceCallback;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.user.model.SServer;
import com.quanevan.service.user.model.UserServerResponse;
import com.quanevan.tyty.common.app.AccountManager;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltCheckBox;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.tools.LoginHelper;
import com.quanevan.tyty.common.tools.ActivityHelper2;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.qpinst.activity.UserLoginNoteVerificationActivityPort;
import com.zhy.autolayout.AutoConstraintLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import upload.FinishCallback;
import java.util.List;

import track.ClickTracker;

import util.LoginChecker;

import resource.ResourceUtils2;

public class UserLoginNoteVerificationActivity extends BaseActivity implements View.OnClickListener {

    protected ColorFiltButton loginButton;
    protected ColorFiltCheckBox agreementCheckBox;
    protected TextView mobileLoginText;
    protected ColorFiltImageView mobileLoginIcon;
    protected View agreementLayout;
    protected TextView agreementText;
    /**
     * Created in onCreate before initViews, because initViews binds it to the agreement views; it
     * is released and set to null in onDestroy.
     */
    protected LoginHelper loginHelper;
    private TextView scanCodeLoginText;
    private AutoRelativeLayout backParentLayout;
    private EditText usernameEdit;
    private ImageView iconBg;
    private ColorFiltImageView clearIcon;
    /**
     * First holds the last saved login phone; the login button then overwrites it with the trimmed
     * input, and the queryServers callback reads that value.
     */
    private String phone;
    private TextView registTextView;
    /**
     * Replaced in initViews by the "login_action_key" extra, which getStringExtra returns as null
     * when the extra is absent.
     */
    private String loginAction = "";
    private View loginMainLayout;
    /**
     * Set only for skinned, non-pad screens in onCreate; onDestroy removes it only when it is
     * non-null.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener4;

    /**
     * Picks this class when mainActivity is true and the Port variant otherwise; both receive the
     * same login action under "login_action_key", which initViews reads back.
     */
    public static void start(BaseActivity activity, boolean mainActivity, String loginAction) {
        Intent intent = new Intent(activity, mainActivity ? UserLoginNoteVerificationActivity.class : UserLoginNoteVerificationActivityPort.class);
        intent.putExtra("login_action_key", loginAction);
        activity.startActivity(intent);
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing unless the input method is active and some view has focus with a window
        // token, so a call with no focused view is harmless.
        if (inputMethodManager.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onClick(View view) {
        ClickTracker.onClick(view);
        int id = view.getId();
        // Switching to phone login finishes this screen, while scan-code login below leaves it on
        // the back stack.
        if (id == R.id.cfiv_mobile_login || id == R.id.tv_mobile_login) { // 手机登录
            UserLoginRegistActivity.start(getActivity2(), loginAction, supportsSkin());
            finish();
        } else if (id == R.id.tv_scanning_code_login) { // 扫码登录
            ScanCodeToLoginActivity.start(this, loginAction);
        }
    }

    /**
     * The button text turns to the login color only when hasText is true; callers pass true only
     * for an input of exactly 11 characters.
     */
    protected void updateButtonTextColor(boolean hasText) {
        loginButton.setTextColor(ResourceUtils2.getColor(hasText ? R.color.text_button_login_color : R.color.ls_color_4_alpha_white));
    }

    /**
     * Called when neither registration flag is set: hides the separator and the register link.
     */
    private void hideRegistLink() {
        View line = findViewTyped(R.id.v_line1);
        if (line != null) {
            line.setVisibility(View.GONE);
        }
        registTextView.setVisibility(View.GONE);

        // With the register link gone, the remaining divider's right edge is re-anchored to the
        // left of forgot_pwd_tv.
        View lineV = findViewTyped(R.id.v_line);
        if (lineV != null) {
            AutoConstraintLayout.LayoutParams layoutParams = (AutoConstraintLayout.LayoutParams) lineV.getLayoutParams();
            layoutParams.rightToLeft = R.id.forgot_pwd_tv;
            lineV.setLayoutParams(layoutParams);
        }
    }

    protected int getLayoutResId() {
        return R.layout.user_sms_verification_login_layout;
    }

    /**
     * Must run after setContentView and after loginHelper is created, since it looks up views and
     * calls loginHelper.bind.
     */
    private void initViews() {
        registTextView = findViewById(R.id.regist_tv);

        agreementLayout = findViewTyped(R.id.login_checkbox_layout);
        agreementCheckBox = findViewTyped(R.id.login_checkbox);
        agreementText = findViewTyped(R.id.login_checkbox_text);
        loginHelper.bind(agreementLayout, agreementCheckBox, agreementText);

        usernameEdit = findViewById(R.id.input_username_edittext);
        loginButton = findViewById(R.id.login_btn);
        clearIcon = findViewById(R.id.cfiv_clear);
        iconBg = findViewById(R.id.inst_icon_bg);
        mobileLoginIcon = findViewById(R.id.cfiv_mobile_login);
        if (mobileLoginIcon != null)
            mobileLoginIcon.setOnClickListener(this);

        mobileLoginText = findViewById(R.id.tv_mobile_login);
        if (mobileLoginText != null)
            mobileLoginText.setOnClickListener(this);

        scanCodeLoginText = findViewById(R.id.tv_scanning_code_login);
        if (scanCodeLoginText != null)
            scanCodeLoginText.setOnClickListener(this);

        loginMainLayout = findViewById(R.id.login_main_layout);
        loginAction = getIntent().getStringExtra("login_action_key");

        // A saved phone of exactly 11 characters lights the button and shows the clear icon; a
        // shorter one is filled in with both left off.
        phone = AccountManager.getLastSaveLoginPhone(getApplicationContext());
        if (phone != null) {
            usernameEdit.setText(phone);
            updateButtonTextColor(phone.length() == 11);
            if (phone.length() == 11) {
                clearIcon.setVisibility(View.VISIBLE);
            }
        }
        // Register-link rules: the portrait app always shows the link; the institution sign-up
        // comes before the code sign-up. The click handler below must follow the same order.
        if (AppConfig.isPortraitApp()) {
            registTextView.setVisibility(View.VISIBLE);
            if (AppConfig.openRegistration) {
                setTextWithSkin(registTextView, R.string.title_yhzc);
            } else if (AppConfig.openCodeRegistration) {
                setTextWithSkin(registTextView, R.string.button_xyhzc);
            } else {
                hideRegistLink();
            }
        } else if (AppConfig.openRegistration) {
            // Unlike the other branches, this one sets plain text rather than using
            // setTextWithSkin.
            registTextView.setText(ResourceUtils2.getString(R.string.title_yhzc));
        } else if (AppConfig.openCodeRegistration) {
            setTextWithSkin(registTextView, R.string.button_xyhzc);
        } else {
            hideRegistLink();
        }

        backParentLayout = findViewTyped(R.id.user_back_parent);
        // The back control is shown only when LoginChecker reports a login action for the value
        // passed in.
        backParentLayout.setVisibility(LoginChecker.hasLoginAction(loginAction) ? View.VISIBLE : View.GONE);
        backParentLayout.setOnClickListener(this::onBackClick);

        registTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // When loginHelper reports the link as blocked, the tap stops here and no screen
                // opens.
                if (loginHelper.isBlocked(registTextView)) {
                    return;
                }
                // In the portrait app any case other than openRegistration opens the router's
                // register activity, even when neither flag is set.
                if (AppConfig.isPortraitApp()) {
                    if (AppConfig.openRegistration) {
                        INSTUserRegistActivity.start(getActivity2(), "", supportsSkin());
                    } else {
                        startActivity(new Intent(getActivity2(), AppConfig.activityRouter.getRegisterActivityClass(supportsSkin())));
                    }
                } else if (AppConfig.openRegistration) {
                    INSTUserRegistActivity.start(getActivity2(), "", supportsSkin());
                } else if (AppConfig.openCodeRegistration) {
                    startActivity(new Intent(getActivity2(), AppConfig.activityRouter.getRegisterActivityClass(supportsSkin())));
                }
            }
        });

        usernameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ClickTracker.onFocusChange(v, hasFocus);
                // The hint is cleared while the field has focus and restored from resources when
                // focus leaves.
                if (hasFocus) {
                    usernameEdit.setHint("");
                } else {
                    usernameEdit.setHint(ResourceUtils2.getString(R.string.description_qsrsjh));
                }
            }
        });

        usernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Each edit first resets the button color and hides the clear icon;
                // afterTextChanged then sets them again from the new length.
                updateButtonTextColor(false);
                clearIcon.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing "1381234567" (10 characters) keeps the inactive color but shows the clear
                // icon; one more digit turns the button on.
                updateButtonTextColor(s.length() == 11);
                if (s.length() > 0) {
                    clearIcon.setVisibility(View.VISIBLE);
                } else {
                    clearIcon.setVisibility(View.INVISIBLE);
                }
            }
        });

        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Setting empty text goes through the TextWatcher, which hides the clear icon and
                // dims the button.
                usernameEdit.setText("");
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                hideKeyboard();
                // Login state is cleared on every press, before the phone is validated.
                AppConfig.loginState.clear();
                phone = usernameEdit.getText().toString().trim();
                if (!IntentHelper.isValidPhone(phone)) {
                    ToastUtils.makeText(UserLoginNoteVerificationActivity.this, ResourceUtils2.getString(R.string.message_tst_input_correct_phone_num), Toast.LENGTH_SHORT).show();
                } else {
                    // The blocked check comes after validation, so an invalid number always gets
                    // the toast first.
                    if (loginHelper.isBlocked(loginButton)) {
                        return;
                    }
                    queryServers(phone, new FinishCallback() {
                        @Override
                        public void onFinish(boolean success) {
                            // A phone with servers goes on to code entry; one without servers is
                            // sent to institution registration, or else to code registration, and
                            // nothing opens when both flags are off.
                            if (success) {
                                UserInputVerificationActivity.launchWithPhone(getActivity2(), phone, supportsSkin());
                            } else {
                                if (AppConfig.openRegistration) {
                                    INSTUserRegistActivity.start(getActivity2(), phone, supportsSkin());
                                } else if (AppConfig.openCodeRegistration) {
                                    startActivity(new Intent(getActivity2(), AppConfig.activityRouter.getRegisterActivityClass(supportsSkin())));
                                }
                            }
                        }
                    });
                    // These run after queryServers returns, whatever the server answers.
                    AppConfig.kidsSetting.setLoginType(eLoginType.phone);
                    AppConfig.statistics.track();
                }
            }
        });
    }

    private void onBackClick(View view) {
        ClickTracker.onClick(view);
        // The keyboard is hidden with the back view's window token before the screen finishes.
        InputMethodManager imm = (InputMethodManager) getActivity2().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        finish();
    }

    /**
     * Calls the callback only when a response arrives without an exception; on an error it shows
     * the exception message, if there is one, and returns without calling it.
     */
    private void queryServers(String phone, final FinishCallback callback) {
        ServiceApi.centerService.getUserServer(phone, new ServiceCallback<UserServerResponse>() {
            @Override
            public void onResponse(UserServerResponse response, Exception exception) {
                if (exception != null || response == null) {
                    if (exception != null && exception.getMessage() != null) {
                        ToastUtils.show(getActivity2(), exception.getMessage());
                    }
                    return;
                }
                List<SServer> servers = response.servers;
                if (servers != null && servers.size() > 0) {
                    // Only the first server's domain is stored globally, and only then is success
                    // reported.
                    GlobalConfig.setServerDomain(response.servers.get(0).domain, true);
                    callback.onFinish(true);
                } else {
                    ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_no_regist_alert));
                    callback.onFinish(false);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        loginHelper = new LoginHelper(getActivity2());
        initViews();
        // Adds the layout listener for the main login layout, with a height taken from the screen
        // metrics, on skinned screens that are not pads.
        if (!AppConfig.isPad() && supportsSkin()) {
            ActivityHelper2 activityHelper = new ActivityHelper2(getActivity2());
            layoutListener4 = activityHelper.createLayoutListener(loginMainLayout, AppConfig.flags.screen.getMetrics().scale(80), null);
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener4);
        }
        // The startup check (the intro step) runs only while the intro is not shown; its result is ignored.
        if (!AppConfig.flags.introShown) {
            IntentHelper.runStartupCheck(activity, true, new FinishCallback() {
                @Override
                public void onFinish(boolean success) {

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed from the same decor view tree it was added to in onCreate.
        if (layoutListener4 != null) {
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener4);
        }
        if (loginHelper != null) {
            loginHelper.release();
        }
        loginHelper = null;
    }
}
