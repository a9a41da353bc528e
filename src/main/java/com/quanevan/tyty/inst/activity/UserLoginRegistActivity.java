/*
 * Runs the account login screen and, outside the AppContext.isTmallGenie() case, a phone
 * registration panel that is swapped in with a flip animation. onCreate inflates the layout and
 * calls initData, which reads the intent extras, builds the TitleBarHelper presenter, wires the
 * views in initViews and, outside the flag case, adds a layout listener that hides the top icons.
 * Account logins go through loginPresenter; guest, registration and third-party logins call
 * ServiceApi.userService, save the AuthResponse into AppContext and then call
 * loginPresenter.refresh. Saved accounts from AppContext.accountManager fill the username and
 * password fields, and the flags passwordAutoFilled and passwordEditedByUser tie that fill, the
 * show-password icon and the text watchers together. Third-party results arrive through the
 * PlatformActionListener callbacks and reach handleMessage as UIHandler messages that show toasts.
 */
package com.quanevan.tyty.inst.activity;

import toast.ToastUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.eLoginType;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.social.model.UserBean;
import com.quanevan.service.user.model.AuthResponse;
import com.quanevan.service.user.model.eRegisterType;
import com.quanevan.tyty.common.app.AccountManager;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.CircleImageView;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltCheckBox;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.LoadingDialog.LoadingDialogView;
import com.quanevan.tyty.common.tools.LoginHelper;
import com.quanevan.tyty.common.tools.ActivityHelper2;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.tools.RegistInputChecker;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.PasswordHelper;
import com.quanevan.tyty.inst.customView.GetVerificationButton;
import com.quanevan.tyty.qpinst.activity.UserLoginRegistPortActivity;
import com.mob.tools.utils.UIHandler;
import com.zhy.autolayout.AutoConstraintLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import upload.FinishCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import login.LoginChecker;

import listener.BoardPageManager;

import resource.ResourceUtils2;

import tracker.ClickTracker;

/**
 * Acts as its own click listener for the buttons, as the listener for ShareSDK platform actions,
 * and as the Handler.Callback that UIHandler messages are delivered to.
 */
public class UserLoginRegistActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener, Handler.Callback {
    protected ColorFiltButton loginButton;
    protected EditText usernameEdit;
    protected EditText passwordEdit;
    protected TextView forgotPasswordText;
    protected TextView registText;
    protected ColorFiltCheckBox rememberCheckBox;
    protected TextView checkBoxText;
    protected View checkBoxLayout;
    /**
     * Created in onCreate before initData, because initViews binds the remember-me views to it. It
     * is released and set to null in onDestroy.
     */
    protected LoginHelper loginHelper;

    protected CircleImageView userPhotoImage;

    private Context context = this;
    private EditText phoneNumberEdit;
    private EditText registPasswordEdit;
    private EditText registRepeatPasswordEdit;
    private EditText verificationCodeEdit;
    private CircleImageView leftTopIcon;
    private ImageView instIconBg;
    private Button forwardRegistButton;
    private Button wxLoginButton;
    private Button qqLoginButton;
    private TextView quickLoginText;
    private GetVerificationButton verificationButton;
    private Button registButton;
    private Button returnButton;
    /**
     * Flipped by toggleLoginRegist and set back to false by initViews; it decides which flip
     * animation runs next.
     */
    private boolean isRegistMode = false;
    /**
     * Built lazily by showProgressDialog on first use and then reused. It is dismissed in
     * registerByMobile's callback and in onDestroy.
     */
    private LoadingDialogView loadingDialog5;
    private View loginMainLayout;
    private View registLayout;
    private AutoRelativeLayout userBackParent;
    /**
     * Session-clock time of the last back press that showed the exit toast. It starts at 0.
     */
    private long lastBackPressTime;
    /**
     * Counts the two-finger taps seen by onTouchEvent. It is reset to 0 by the 3000 ms timer, or
     * when the seventh tap opens the hidden entry.
     */
    private int tapCount = 0;
    private Timer exitTimer;
    private String targetClassName;
    /**
     * Set whenever a saved password is put into passwordEdit. The next reveal through the eye icon
     * then empties the field and clears this flag.
     */
    private boolean passwordAutoFilled;
    /**
     * The "" default is replaced in initData by the intent extra, which is null when the extra is
     * missing. LoginChecker.hasLoginAction on this key decides whether the back control shows,
     * whether login runs a check first, and whether the last account is restored.
     */
    private String loginActionKey = "";
    private TitleBarHelper loginPresenter;
    private ColorFiltImageView passwordVisibleIcon;
    private ColorFiltImageView clearUsernameIcon;
    private ColorFiltImageView clearPasswordIcon;
    private TextView scanCodeLoginText;
    /**
     * Scaled height handed to ActivityHelper2.listenKeyboard. The base is 188 when supportsSkin()
     * is true and 279 otherwise, and both go through the screen height scaler.
     */
    private int keyboardHeightThreshold;
    /**
     * Kept so that onDestroy can remove the same listener from the decor view's ViewTreeObserver.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Set by the eye icon before it changes the field. The password watcher reads it, skips one
     * clear-icon update and then resets it.
     */
    private boolean passwordEditedByUser;
    private InputMethodManager inputMethodManager;
    /**
     * Created on the first tap of the history icon and reused after that, so later taps only show
     * or dismiss it.
     */
    private PopupWindow historyUsersPopup;
    private ColorFiltImageView historyUsersIcon;
    protected TextView mobileLoginText;
    private AutoConstraintLayout usernameLayout;
    protected ColorFiltImageView mobileLoginIcon;

    // 三方登陆
    private void loginWithThirdParty(String platform, String token, String accessId, boolean activate) {
        // Maps the platform name, ignoring case, to the name the server call receives. For
        // example, "QZone" lowercases to "qzone" and becomes "QQ", and "Wechat" becomes "Weixin".
        // Any other name is sent unchanged.
        if (platform.toLowerCase().equals("qzone")) {
            platform = "QQ";
        } else if (platform.toLowerCase().equals("wechat")) {
            platform = "Weixin";
        }
        final String finalPlatform = platform;

        // Both callers in this class pass activate as false. The response goes through
        // ResponseChecker2 with the login title string before anything is stored.
        ServiceApi.userService.loginOAuth(finalPlatform, token, accessId, activate, new ResponseCallback<AuthResponse>() {
            @Override
            public void onResponse(AuthResponse auth, Exception e) {
                if (ResponseChecker2.check(UserLoginRegistActivity.this, auth, e, ResourceUtils2.getString(R.string.description_d_lu), false)) {

                    // Auth is saved and the session updated before refresh runs, so the presenter
                    // works from the new session. Guest login and registration repeat these same
                    // three steps.
                    AppContext.saveAuthResponse(auth);
                    AppContext.updateSession(auth);

                    loginPresenter.refresh(true, saved -> {
                    });
                }
            }
        });
    }

    private void loginWithPlatform(Platform platform) {

        // A platform with valid cached auth and a non-empty stored user id skips the SDK round
        // trip and logs in at once with the stored token.
        boolean alreadyLogined = platform.isAuthValid();

        if (alreadyLogined) {
            String accessId = platform.getDb().getUserId();
            if (!TextUtils.isEmpty(accessId)) {
                // Posts code 1 and then code 2 (through sendAuthMessage) to handleMessage before
                // the server login starts.
                UIHandler.sendEmptyMessage(1, this);
                sendAuthMessage(platform.getName(), accessId, null);
                loginWithThirdParty(platform.getName(), platform.getDb().getToken(), platform.getDb().getUserId(), false);
                return;
            }
        }

        // Otherwise this activity receives the SDK result: showUser reports back through
        // onComplete, onError or onCancel, and onComplete starts the server login.
        platform.setPlatformActionListener(this);
        platform.SSOSetting(true);
        platform.showUser(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stops the shared background music as soon as the login screen is created.
        AppContext.bgMusic.stop();       // 背景音乐
        setContentView(getLayoutId());
        // Must come before initData, because initViews calls loginHelper.bind on the remember-me
        // row.
        loginHelper = new LoginHelper(getActivity2());

        // supportsSkin() picks the listener threshold in initData. It is read again by the layout
        // listener and by several click targets.
        initData(supportsSkin());

        // Opens the intro when AppContext.flags.introShown is false. The finish callback is empty,
        // so nothing here reacts to the intro's result.
        if (!AppContext.flags.introShown) {
            IntentUtils.showIntro(this.activity, true, new FinishCallback() {
                @Override
                public void onFinish(boolean success) {
                }
            });
        }
    }

    /**
     * Chooses between two layouts by AppContext.isTmallGenie(). The same flag decides, throughout
     * this class, which views are looked up and wired.
     */
    public int getLayoutId() {
        return AppContext.isTmallGenie() ? R.layout.user_enter_layout_tmall_genie : R.layout.user_enter_layout_land;
    }

    /**
     * Hides the register link in both branches and closes the gap it leaves. With the
     * isTmallGenie() flag, the forgot-password link is anchored to the login button's left edge
     * with no right margin. Otherwise the v_line1 divider is hidden and v_line is anchored to the
     * left of the forgot-password link. Both dividers are null-checked, so a layout without them
     * is tolerated.
     */
    protected void adjustRegistLink() {
        if (AppContext.isTmallGenie()) {
            registText.setVisibility(View.GONE);
            AutoConstraintLayout.LayoutParams l = (AutoConstraintLayout.LayoutParams) forgotPasswordText.getLayoutParams();
            l.leftToLeft = R.id.login_btn;
            l.rightMargin = 0;
            forgotPasswordText.setLayoutParams(l);
        } else {
            View line1 = findViewTyped(R.id.v_line1);
            if (line1 != null)
                line1.setVisibility(View.GONE);
            registText.setVisibility(View.GONE);
            View line = findViewTyped(R.id.v_line);
            if (line != null) {
                AutoConstraintLayout.LayoutParams l = (AutoConstraintLayout.LayoutParams) line.getLayoutParams();
                l.rightToLeft = R.id.forgot_pwd_tv;
                line.setLayoutParams(l);
            }
        }
    }

    // 初始化数据
    protected void initData(boolean isSkinNeeded) {
        // getStringExtra returns null for a missing extra, so both fields can be null here.
        // start() puts only login_action_key into the intent.
        targetClassName = getIntent().getStringExtra("targetClassName");
        loginActionKey = getIntent().getStringExtra("login_action_key");
        // The presenter gets the target and the action key before initViews runs. It later serves
        // the account login, the pre-login check and every refresh after a server login.
        loginPresenter = new TitleBarHelper(getActivity2());
        loginPresenter.init(targetClassName, loginActionKey);

        initViews();

        // In the isTmallGenie() case no layout listener is installed, so globalLayoutListener
        // stays null and onDestroy has nothing to remove.
        if (!AppContext.isTmallGenie()) {
            keyboardHeightThreshold = AppContext.flags.screen.heightScaler().scaleHeight(isSkinNeeded ? 188 : 279);
            ActivityHelper2 activityHelper = new ActivityHelper2(getActivity2());
            ActivityHelper2.OnStateListener stateListener = new ActivityHelper2.OnStateListener() {
                @Override
                public void onStateChanged(boolean visible) {
                    // While the listener reports visible, the top icon, its background and (with
                    // skin support) the register link are set to INVISIBLE, so they keep their
                    // space. They return when it reports hidden. The icon pair changes only when
                    // both views exist.
                    if (visible) {
                        if (leftTopIcon != null && instIconBg != null) {
                            leftTopIcon.setVisibility(View.INVISIBLE);
                            instIconBg.setVisibility(View.INVISIBLE);
                        }
                        if (registText != null && supportsSkin()) {
                            registText.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        if (leftTopIcon != null && instIconBg != null) {
                            leftTopIcon.setVisibility(View.VISIBLE);
                            instIconBg.setVisibility(View.VISIBLE);
                        }
                        if (registText != null && supportsSkin()) {
                            registText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            };
            // listenKeyboard builds the listener around loginMainLayout, which setupLayouts must
            // already have found. The listener only takes effect once it is added to the decor
            // view's observer on the next line.
            globalLayoutListener = activityHelper.listenKeyboard(loginMainLayout, keyboardHeightThreshold, stateListener);
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }

        // Drops any initial focus from the username field. If it had focus, its focus listener
        // restores the hint and hides the clear icon.
        if (usernameEdit.isFocusable()) {
            usernameEdit.clearFocus();
        }

        // hideSoftInput uses this manager, so no keyboard-hiding path may run before initData
        // finishes.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public boolean handleMessage(Message msg) {
        String text;
        // Codes 3, 4 and 5 each show a short toast and log a line, for a cancelled, failed or
        // completed platform action. They come from onCancel, onError and onComplete through
        // UIHandler. Every code returns false.
        switch (msg.what) {
            case 2: {
                // 成功
                text = ResourceUtils2.getString(R.string.message_tst_use_old_logining_enq_s);
            }
            break;
            case 3: {
                // 取消
                text = ResourceUtils2.getString(R.string.message_tst_author_operation_alrady_cancel);
                ToastUtils.makeText(this, text, Toast.LENGTH_SHORT).show();
                System.out.println("-------MSG_AUTH_CANCEL--------");
            }
            break;
            case 4: {
                // 错误
                text = ResourceUtils2.getString(R.string.message_tst_author_operation_wrong);
                ToastUtils.makeText(this, text, Toast.LENGTH_SHORT).show();
                System.out.println("-------MSG_AUTH_ERROR--------");
            }
            break;
            case 5: {
                // 成功
                text = ResourceUtils2.getString(R.string.message_tst_complete_msg_auth);
                ToastUtils.makeText(this, text, Toast.LENGTH_SHORT).show();
                System.out.println("--------MSG_AUTH_COMPLETE-------");
            }
            break;
        }
        return false;
    }

    // qq授权
    private void authorizeQZone() {
        // Unlike the Wechat path, this always asks the SDK to authorize, without checking cached
        // auth. The result comes back to onComplete, onError or onCancel.
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(this);
        qzone.authorize();
    }

    // 游客
    private void guestLogin() {
        // Shows the shared loading dialog with the logging-in text before the request goes out.
        showProgressDialog(ResourceUtils2.getString(R.string.message_dia_logining));
        // Registers with three empty strings and the Guest type. On success the auth is saved and
        // the presenter refreshed with true, the same as in the third-party path.
        ServiceApi.userService.registerWithCredentials("", "", "", eRegisterType.Guest, new ResponseCallback<AuthResponse>() {
            @Override
            public void onResponse(AuthResponse auth, Exception e) {
                if (ResponseChecker2.check(UserLoginRegistActivity.this, auth, e, ResourceUtils2.getString(R.string.description_d_lu), false)) {
                    AppContext.saveAuthResponse(auth);
                    AppContext.updateSession(auth);

                    loginPresenter.refresh(true, saved -> {
                    });
                }
            }
        });
    }

    // 注册
    private void registerByMobile(String name, String mobile, String pwd, String verification) {
        // Returns before the dialog is shown when RegistInputChecker rejects the first three
        // values, so no request is sent.
        if (!RegistInputChecker.isValid(context, name, mobile, pwd)) {
            return;
        }

        showProgressDialog(ResourceUtils2.getString(R.string.message_dia_registing));

        // Sends the four values with the mobile register type and an empty string between the type
        // and the verification code.
        ServiceApi.userService.registerUserSimple(name, mobile, pwd, eRegisterType.mobile, "", verification, new ResponseCallback<AuthResponse>() {
            @Override
            public void onResponse(AuthResponse auth, Exception e) {
                // The dialog is dismissed before the check, so it closes on success and on failure
                // alike.
                loadingDialog5.dismiss();
                if (ResponseChecker2.check(UserLoginRegistActivity.this, auth, e, ResourceUtils2.getString(R.string.message_tst_register), true)) {
                    AppContext.saveAuthResponse(auth);
                    AppContext.updateSession(auth);

                    // Registration refreshes with false, where the guest and third-party logins
                    // pass true.
                    loginPresenter.refresh(false, saved -> {
                    });
                }
            }
        });
    }

    /**
     * Creates the loading dialog once and reuses it. The text is set after show(), so each call
     * replaces the message of the dialog that is already open.
     */
    private void showProgressDialog(String msg) {
        if (loadingDialog5 == null) {
            loadingDialog5 = new LoadingDialogView(context, R.layout.dialog_login_layout);
        }
        loadingDialog5.show();

        loadingDialog5.setLoadingText(msg);
    }

    private void initViews() {
        // Must run first, because it looks up loginMainLayout and registLayout; the flip
        // animations and the layout listener in initData both depend on them.
        setupLayouts();

        checkBoxLayout = findViewTyped(R.id.login_checkbox_layout);
        rememberCheckBox = (ColorFiltCheckBox) findViewTyped(R.id.login_checkbox);
        checkBoxText = (TextView) findViewTyped(R.id.login_checkbox_text);
        // LoginHelper takes over the remember-me row: the layout, its check box and its label.
        loginHelper.bind(checkBoxLayout, rememberCheckBox, checkBoxText);

        passwordVisibleIcon = (ColorFiltImageView) findViewTyped(R.id.password_visible);

        userPhotoImage = (CircleImageView) findViewById(R.id.iv_user_photo);
        // Hidden at start. The username watcher shows it when the typed name matches a saved
        // account.
        setUserPhotoVisible(false);

        usernameLayout = (AutoConstraintLayout) findViewTyped(R.id.acl_user_name);

        leftTopIcon = (CircleImageView) findViewTyped(R.id.left_top_icon);

        if (leftTopIcon != null) {
            // Both the top icon and the window background open the hidden entry on a single click
            // through BoardPageManager. Each is null-checked first.
            leftTopIcon.setOnClickListener(new BoardPageManager() {
                @Override
                protected void onSingleClick() {
                    IntentUtils.openHiddenEntry(activity);
                }
            });
        }

        View windowBg = findViewTyped(R.id.view_window_bg);
        if (windowBg != null) {
            windowBg.setOnClickListener(new BoardPageManager() {
                @Override
                protected void onSingleClick() {
                    IntentUtils.openHiddenEntry(activity);
                }
            });
        }

        clearUsernameIcon = (ColorFiltImageView) findViewTyped(R.id.cfiv_clear);

        clearPasswordIcon = (ColorFiltImageView) findViewTyped(R.id.cfiv_clear_password);
        // Clearing the password leaves the username alone, while clearing the username also
        // empties the password.
        clearPasswordIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                passwordEdit.setText("");
            }
        });

        clearUsernameIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                usernameEdit.setText("");
                passwordEdit.setText("");
            }
        });

        instIconBg = (ImageView) findViewTyped(R.id.inst_icon_bg);

        usernameEdit = (EditText) findViewById(R.id.input_username_edittext);
        usernameEdit.setHint(ResourceUtils2.getString(R.string.description_qsrsjhhyhm));
        historyUsersIcon = (ColorFiltImageView) findViewTyped(R.id.history_users);
        // The history icon shows only when at least one saved account exists. A null list hides it
        // just like an empty one.
        if (AppContext.accountManager.getUserList() != null && AppContext.accountManager.getUserList().size() > 0) {
            historyUsersIcon.setVisibility(View.VISIBLE);
        } else {
            historyUsersIcon.setVisibility(View.GONE);
        }

        passwordEdit = (EditText) findViewById(R.id.input_password_edittext);
        passwordEdit.setHint(ResourceUtils2.getString(R.string.description_qsrmm));

        loginButton = (ColorFiltButton) findViewById(R.id.login_btn);
        forwardRegistButton = (Button) findViewById(R.id.forwad_regist_btn);
        wxLoginButton = (Button) findViewById(R.id.wx_login_btn);
        qqLoginButton = (Button) findViewById(R.id.qq_login_btn);
        quickLoginText = (TextView) findViewById(R.id.quick_login);

        mobileLoginIcon = (ColorFiltImageView) findViewById(R.id.cfiv_mobile_login);
        // The mobile-login icon, its label and the scan-code label are each null-checked before
        // they are wired.
        if (mobileLoginIcon != null) {
            mobileLoginIcon.setOnClickListener(this);
        }
        mobileLoginText = (TextView) findViewById(R.id.tv_mobile_login);
        if (mobileLoginText != null) {
            mobileLoginText.setOnClickListener(this);
        }

        scanCodeLoginText = (TextView) findViewById(R.id.tv_scanning_code_login);
        if (scanCodeLoginText != null) {
            scanCodeLoginText.setOnClickListener(this);
        }

        // Registration fields and third-party buttons are looked up and wired only outside the
        // isTmallGenie() case. In that case these fields stay null.
        if (!AppContext.isTmallGenie()) {
            phoneNumberEdit = (EditText) findViewById(R.id.regist_phone_nummber);
            passwordEdit.setHint(ResourceUtils2.getString(R.string.description_qsrmm));
            registPasswordEdit = (EditText) findViewById(R.id.regist_pwd);
            registRepeatPasswordEdit = (EditText) findViewById(R.id.regist_rep_pwd);
            verificationCodeEdit = (EditText) findViewById(R.id.verification_code);
            verificationButton = (GetVerificationButton) findViewById(R.id.get_verification_code_btn);
            registButton = (Button) findViewById(R.id.regist_btn);
            returnButton = (Button) findViewById(R.id.return_btn);

            forwardRegistButton.setOnClickListener(this);
            wxLoginButton.setOnClickListener(this);
            qqLoginButton.setOnClickListener(this);
            quickLoginText.setOnClickListener(this);
            registButton.setOnClickListener(this);
            returnButton.setOnClickListener(this);
            verificationButton.setOnClickListener(this);
            setTextWithSkin(loginButton, R.string.button_d_lu_space);

            // R.id.view is hidden in both branches. The Tencent login row is hidden only when
            // AppContext.isTencentLoginHidden() is true.
            if (AppContext.isTencentLoginHidden()) {
                findViewById(R.id.tencent_login_layout).setVisibility(View.GONE);
                findViewById(R.id.view).setVisibility(View.GONE);
            } else {
                findViewById(R.id.view).setVisibility(View.GONE);
            }
        }

        forgotPasswordText = (TextView) findViewById(R.id.forgot_pwd_tv);
        registText = (TextView) findViewById(R.id.regist_tv);

        // In the portrait app the link is first made visible. openRegistration gives it the
        // title_yhzc text; otherwise openCodeRegistration gives it button_xyhzc; with neither
        // flag, adjustRegistLink hides it again.
        if (AppContext.isPortraitApp()) {
            registText.setVisibility(View.VISIBLE);

            if (AppContext.openRegistration) {
                setTextWithSkin(registText, R.string.title_yhzc);
            } else {
                if (AppContext.openCodeRegistration) {
                    setTextWithSkin(registText, R.string.button_xyhzc);
                } else {
                    adjustRegistLink();
                }
            }

        } else {
            // In the other case, isHideRegistLink() hides the link, but its text is still set
            // below. With the isTmallGenie() flag the text is button_xyhzc whatever the
            // registration flags say.
            if (AppContext.isHideRegistLink()) {
                registText.setVisibility(View.GONE);
            }
            if (AppContext.isTmallGenie()) {
                setTextWithSkin(registText, R.string.button_xyhzc);
            } else {
                if (AppContext.openRegistration) {
                    setTextWithSkin(registText, R.string.title_yhzc);
                } else if (AppContext.openCodeRegistration) {
                    setTextWithSkin(registText, R.string.button_xyhzc);
                } else {
                    adjustRegistLink();
                }
            }
        }

        setTextWithSkin(forgotPasswordText, R.string.button_wjmm);
        historyUsersIcon.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        registText.setOnClickListener(this);

        // Starts in login mode, so the first toggle sets isRegistMode to true.
        isRegistMode = false;

        setupPasswordToggle();

        userBackParent = (AutoRelativeLayout) findViewTyped(R.id.user_back_parent);
        // The back control shows only when a login action is pending for loginActionKey. Tapping
        // it hides the keyboard and finishes the activity.
        userBackParent.setVisibility(LoginChecker.hasLoginAction(loginActionKey) ? View.VISIBLE : View.GONE);
        userBackParent.setOnClickListener(v -> hideKeyboardAndFinish(v));

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change updates the eye icon. The clear icon follows the text only when
                // passwordEditedByUser is false; otherwise the flag is reset instead, so exactly
                // one change after an eye-icon tap skips that update.
                passwordVisibleIcon.setVisibility(TextUtils.isEmpty(passwordEdit.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
                if (!passwordEditedByUser) {
                    passwordVisibleIcon.setVisibility(TextUtils.isEmpty(passwordEdit.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
                    clearPasswordIcon.setVisibility(TextUtils.isEmpty(passwordEdit.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
                } else {
                    passwordEditedByUser = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        PasswordHelper.setup(passwordEdit);

        usernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(usernameEdit.getText().toString())) {
                    // Emptying the username also empties the password, which in turn fires the
                    // password watcher.
                    passwordEdit.setText("");
                }
                clearUsernameIcon.setVisibility(TextUtils.isEmpty(usernameEdit.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Scans the saved accounts in order. Each non-matching entry hides the photo, and
                // the first exact name match shows it, fills the password and returns. Example:
                // with saved names alice and bob, typing bob hides the photo for alice, then shows
                // bob's photo and fills bob's password.
                if (TextUtils.isEmpty(usernameEdit.getText().toString()))
                    setUserPhotoVisible(false);
                else {
                    for (UserBean user : AppContext.accountManager.getUserList()) {
                        if (user.name.equals(usernameEdit.getText().toString())) {
                            setUserPhotoVisible(true);
                            // The photo is loaded only when AppContext.isPhotoDisabled() is false;
                            // the view is shown either way.
                            if (!AppContext.isPhotoDisabled())
                                AppContext.imageLoader.display(user.photoUrl, userPhotoImage);

                            String password = user.password;
                            if (password != null) {
                                // Setting the text fires the password watcher, which updates the
                                // icons. A null saved password leaves the field as it was.
                                passwordEdit.setText(password);
                                passwordEdit.setSelection(user.password.length());
                            }

                            // Marks the password as filled from storage and switches back to the
                            // masked input type, so the filled password starts hidden.
                            passwordAutoFilled = true;
                            if (passwordVisibleIcon.isSelected()) {
                                passwordVisibleIcon.setSelected(false);
                                applyArrowImage(passwordVisibleIcon, AppContext.isTmallGenie() ? R.drawable.ic_tmall_login_close : R.drawable.icon_login_eye_close);
                                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            }
                            return;
                        } else {
                            setUserPhotoVisible(false);
                        }
                    }
                }
            }
        });

        usernameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ClickTracker.onFocusChange(v, hasFocus);
                // Any focus change on the username hides both password icons. While the field is
                // focused, the hint is cleared and the clear icon follows the text; on blur the
                // hint comes back and the clear icon is hidden.
                passwordVisibleIcon.setVisibility(View.GONE);
                clearPasswordIcon.setVisibility(View.GONE);
                if (hasFocus) {
                    usernameEdit.setHint("");
                    clearUsernameIcon.setVisibility(TextUtils.isEmpty(usernameEdit.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
                } else {
                    clearUsernameIcon.setVisibility(View.INVISIBLE);
                    usernameEdit.setHint(ResourceUtils2.getString(R.string.description_qsrsjhhyhm));
                }
            }
        });

        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ClickTracker.onFocusChange(v, hasFocus);
                // Focus on the password hides the username clear icon. The password icons reappear
                // on focus only when the field has text, and are left as they are on blur.
                clearUsernameIcon.setVisibility(View.INVISIBLE);
                if (hasFocus) {
                    passwordEdit.setHint("");
                    passwordVisibleIcon.setVisibility(TextUtils.isEmpty(passwordEdit.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
                    clearPasswordIcon.setVisibility(TextUtils.isEmpty(passwordEdit.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
                } else {
                    passwordEdit.setHint(ResourceUtils2.getString(R.string.description_qsrmm));
                }
            }
        });

        //回到上一个登录的账号
        if (!LoginChecker.hasLoginAction(loginActionKey)) {
            // Only runs without a pending login action: the first saved account fills both fields.
            // Setting the username fires its watcher, which may already fill the password from the
            // same list; the explicit fill below then repeats it.
            List<UserBean> userBeans = AppContext.accountManager.getUserList();
            if (userBeans.size() > 0) {
                UserBean last = userBeans.get(0);
                if (last.name != null) {
                    usernameEdit.setText(last.name);
                    usernameEdit.setSelection(last.name.length());
                }
                String password = last.password;
                if (password != null) {
                    passwordEdit.setText(password);
                    passwordEdit.setSelection(last.password.length());
                }

                passwordAutoFilled = true;
                if (passwordVisibleIcon.isSelected()) {
                    passwordVisibleIcon.setSelected(false);
                    applyArrowImage(passwordVisibleIcon, AppContext.isTmallGenie() ? R.drawable.ic_tmall_login_close : R.drawable.icon_login_eye_close);
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // The password watcher made the clear icon visible when the text was set, so it is
                // hidden again here.
                clearPasswordIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Acts only on ACTION_UP but returns true for every event, so the icon consumes the whole
     * gesture. Any input type other than the visible-password text type is treated as masked.
     * Revealing an auto-filled password clears it instead of showing it; after that, reveals keep
     * the typed text.
     */
    private boolean onPasswordVisibleTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int inputType = passwordEdit.getInputType();
            // Set before any text or type change, so the password watcher sees it on the change
            // this tap causes.
            passwordEditedByUser = true;
            if (inputType != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // The selected state tracks the shown mode (selected means revealed), and the icon
            // image is swapped to match.
            if (passwordVisibleIcon.isSelected()) {
                passwordVisibleIcon.setSelected(false);
                applyArrowImage(passwordVisibleIcon, AppContext.isTmallGenie() ? R.drawable.ic_tmall_login_close : R.drawable.icon_login_eye_close);
            } else {
                passwordVisibleIcon.setSelected(true);
                applyArrowImage(passwordVisibleIcon, AppContext.isTmallGenie() ? R.drawable.ic_tmall_login_open : R.drawable.icon_login_eye_open);
                if (passwordAutoFilled) {
                    passwordEdit.setText("");
                    passwordAutoFilled = false;
                }
            }
            // Moves the cursor to the end after the type change or the clear.
            passwordEdit.setSelection(passwordEdit.getText().length());
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        int i = v.getId();
        if (i == R.id.login_btn) {
            // LoginHelper can block the button, and a blocked tap does nothing else.
            if (loginHelper.isBlocked(loginButton))
                return;

            hideSoftInput(loginButton.getWindowToken());
            // The account is trimmed but the password is not, so spaces inside a password are
            // kept.
            final String account = usernameEdit.getText().toString().trim();
            final String password = passwordEdit.getText().toString();
            // The login type and the cached login state are reset before either login path.
            AppContext.kidsSetting.setLoginType(eLoginType.account);
            AppContext.loginState.clear();
            // With a pending login action, the presenter checks first and loginAfterCheck logs in
            // only if the check passes. Otherwise the account login starts at once.
            if (LoginChecker.hasLoginAction(loginActionKey)) {
                loginPresenter.checkBeforeLogin(ok -> loginAfterCheck(account, password, ok));
            } else {
                loginPresenter.loginAccount(account, password);
            }
        } else if (i == R.id.forwad_regist_btn) {
            toggleLoginRegist();
        } else if (i == R.id.wx_login_btn) {
            Wechat wechat = new Wechat();
            loginWithPlatform(wechat);
        } else if (i == R.id.qq_login_btn) {
            authorizeQZone();
        } else if (i == R.id.quick_login) {
            guestLogin();
        } else if (i == R.id.get_verification_code_btn) {
            // The phone number is trimmed before the code request. The button countdown starts
            // with 10, and only when sending succeeded.
            final String phone = phoneNumberEdit.getText().toString().trim();
            IntentUtils.sendVerificationCode(activity, phone, new FinishCallback() {
                @Override
                public void onFinish(boolean success) {
                    if (success)
                        verificationButton.startCountdown(10);
                }
            });
        } else if (i == R.id.regist_btn) {
            // Passes, in this order, the trimmed phone, both password fields unchanged and the
            // trimmed code.
            registerByMobile(phoneNumberEdit.getText().toString().trim(), registPasswordEdit.getText().toString(), registRepeatPasswordEdit.getText().toString(), verificationCodeEdit.getText().toString().trim());
        } else if (i == R.id.return_btn) {// 返回
            toggleLoginRegist();
        } else if (i == R.id.forgot_pwd_tv) {
            // Hands the trimmed username to the password screen, together with the inverse of
            // supportsSkin(). The zero transition makes the switch happen without animation.
            RetrievePasswordActivity.start(getActivity2(), usernameEdit.getText().toString().trim(), !supportsSkin());
            overridePendingTransition(0, 0);
        } else if (i == R.id.regist_tv) {
            // Follows the same flags as the link text in initViews. In the portrait app,
            // openRegistration opens INSTUserRegistActivity and anything else opens the router's
            // register class. Otherwise, the isTmallGenie() flag or openCodeRegistration opens the
            // router's class, openRegistration opens INSTUserRegistActivity, and with neither flag
            // the tap does nothing.
            if (AppContext.isPortraitApp()) {
                if (AppContext.openRegistration) {
                    INSTUserRegistActivity.start(getActivity2(), "", supportsSkin());
                } else {
                    startActivity(new Intent(getActivity2(), AppContext.activityRouter.getRegisterActivityClass(supportsSkin())));
                }
            } else {
                if (AppContext.isTmallGenie()) {
                    startActivity(new Intent(getActivity2(), AppContext.activityRouter.getRegisterActivityClass(supportsSkin())));
                } else {
                    if (AppContext.openRegistration) {
                        INSTUserRegistActivity.start(getActivity2(), "", supportsSkin());

                    } else if (AppContext.openCodeRegistration) {
                        startActivity(new Intent(getActivity2(), AppContext.activityRouter.getRegisterActivityClass(supportsSkin())));
                    }
                }
            }
        } else if (i == R.id.history_users) {
            // The first tap builds the popup through accountManager; later taps toggle it.
            if (historyUsersPopup == null) {
                AccountManager.OnUserSelectedListener listener = new AccountManager.OnUserSelectedListener() {
                    @Override
                    public void onUserSelected(String username, String password) {
                        // Setting the username fires its watcher, which may fill a saved password.
                        // The popup's password is written right after that and takes its place.
                        usernameEdit.setText(username);
                        usernameEdit.setSelection(username.length());

                        passwordEdit.setText(password);
                        if (!TextUtils.isEmpty(password))
                            passwordEdit.setSelection(password.length());
                        // Moving focus back to the username triggers its focus listener, which
                        // hides both password icons.
                        usernameEdit.requestFocus();

                        clearPasswordIcon.setVisibility(View.INVISIBLE);

                        passwordAutoFilled = true;
                        if (passwordVisibleIcon.isSelected()) {
                            passwordVisibleIcon.setSelected(false);
                            applyArrowImage(passwordVisibleIcon, AppContext.isTmallGenie() ? R.drawable.ic_tmall_login_close : R.drawable.icon_login_eye_close);
                            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        }
                    }
                };

                historyUsersPopup = AppContext.accountManager.showSheetMenuBelowInputUsernameEditText(getActivity2(), historyUsersIcon, AppContext.isTmallGenie() ? usernameEdit : usernameLayout, listener);

            } else {
                if (historyUsersPopup.isShowing()) {
                    historyUsersPopup.dismiss();
                } else {
                    // Each reopen turns the icon from 0 to 180 degrees in 200 ms at constant
                    // speed. The popup drops below the username row, shifted left by 10 scaled
                    // units, and then the keyboard is hidden.
                    ValueAnimator valAnimator = ValueAnimator.ofInt(0, 180);
                    valAnimator.setInterpolator(new LinearInterpolator());
                    valAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int degree = (int) animation.getAnimatedValue();
                            historyUsersIcon.setRotation(degree);
                        }
                    });
                    valAnimator.setDuration(200);
                    valAnimator.start();
                    historyUsersPopup.showAsDropDown(AppContext.isTmallGenie() ? usernameEdit : usernameLayout, -AppContext.flags.screen.widthScaler().scaleWidth(10), 0);
                    hideSoftInput(historyUsersIcon.getWindowToken());
                }
            }
        } else if (i == R.id.cfiv_mobile_login || i == R.id.tv_mobile_login) {
            // Phone-code login replaces this screen, so this activity is finished. Scan-code login
            // opens on top and leaves this screen running.
            UserLoginNoteVerificationActivity.start(getActivity2(), supportsSkin(), loginActionKey);
            finish();
        } else if (i == R.id.tv_scanning_code_login) {
            ScanCodeToLoginActivity.start(this, loginActionKey);
        }
    }

    /******************************三方登陆*****************************************************/
    // 授权成功
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {

        // The completion toast and code 2 are posted only for action 8. The server login further
        // down runs for every action that reaches here, using the platform name from the SDK's
        // database, which loginWithThirdParty then maps.
        if (action == 8) {
            UIHandler.sendEmptyMessage(5, this);
            sendAuthMessage(platform.getName(), platform.getDb().getUserId(), res);
        }
        System.out.println("res:" + res);
        System.out.println("------User Name ---------" + platform.getDb().getUserName());
        System.out.println("------User ID ---------" + platform.getDb().getUserId());

        // 第三方服务器登陆成功
        // 三方账号登录接口
        loginWithThirdParty(platform.getDb().getPlatformNname(), platform.getDb().getToken(), platform.getDb().getUserId(), false);
    }

    // 授权失败
    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // 失败
        if (action == 8) {
            // The error toast is posted only for action 8, while the stack trace is printed for
            // every action.
            UIHandler.sendEmptyMessage(4, this);
        }
        t.printStackTrace();
    }

    // 授权取消
    @Override
    public void onCancel(Platform platform, int action) {
        // 取消
        if (action == 8) {
            // Only action 8 produces the cancel toast; other cancels pass silently.
            UIHandler.sendEmptyMessage(3, this);
        }
    }

    /**
     * Wraps the platform name as obj of a code-2 message and hands it to UIHandler with this
     * activity as the callback, so it arrives in handleMessage.
     */
    private void sendAuthMessage(String style, String id, HashMap<String, Object> res) {
        Message msg = new Message();
        msg.what = 2;
        msg.obj = style;
        UIHandler.sendMessage(msg, this);
    }
    /******************************三方登陆*****************************************************/

    public static void start(final BaseActivity activity, String loginActionKey, boolean isFull) {
        // isFull picks this class or UserLoginRegistPortActivity. Only login_action_key is passed,
        // so targetClassName reads as null in initData.
        Intent intent = new Intent(activity, isFull ? UserLoginRegistActivity.class : UserLoginRegistPortActivity.class);
        intent.putExtra("login_action_key", loginActionKey);
        activity.startActivity(intent);
    }

    /**
     * Flips isRegistMode and runs the matching animation. Leaving regist mode runs flipToRegist,
     * which turns registLayout away and brings loginMainLayout back. Entering it runs flipToLogin,
     * which does the reverse.
     */
    private void toggleLoginRegist() {
        if (isRegistMode) {
            isRegistMode = false;
            flipToRegist();
        } else {
            isRegistMode = true;
            flipToLogin();
        }
    }

    /**
     * Looks the input manager up again instead of using the field, and skips the hide when it is
     * null. finish() runs in every case.
     */
    private void hideKeyboardAndFinish(View v) {
        ClickTracker.onClick(v);
        InputMethodManager imm = (InputMethodManager) getActivity2().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back needs two presses within 2000 ms on the session clock. Example: a press at 10000
        // ms, with the last at 0, shows the toast and stores 10000. A press at 11500 is only 1500
        // ms later and finishes. A press at 12500 would show the toast again. Returning true keeps
        // the default back handling from running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (AppContext.session.clock.now() - lastBackPressTime > 2000) {
                String text = ResourceUtils2.getString(R.string.message_tst_one_more_exit);
                ToastUtils.makeText(this, text, Toast.LENGTH_SHORT).show();
                lastBackPressTime = AppContext.session.clock.now();
            } else {
                finish();
            }

            return true;
        }

        // All other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }


    // 点击输入框以外的地方时隐藏键盘
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Activity.onTouchEvent only sees touches that no view consumed. Such a press, while an
        // EditText has focus and lies outside the touch, hides the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        //两个手指
        if (ev.getPointerCount() == 2) {
            // Counts second-finger presses; the masked test lets an action pass even with the
            // pointer index in its upper bits. The first counted tap starts a 3000 ms timer that
            // resets the count. The seventh tap before it fires cancels the timer and opens the
            // hidden entry. Example: taps 1 to 6 raise the count to 6 under one timer; tap 7 makes
            // it 7 and takes the else branch.
            if ((ev.getAction() & MotionEvent.ACTION_POINTER_DOWN) == MotionEvent.ACTION_POINTER_DOWN) {
                tapCount++;
                //3S内连续7次两指触摸
                if (tapCount < 7) {
                    if (exitTimer == null) {
                        exitTimer = new Timer();
                        exitTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                tapCount = 0;
                                exitTimer = null;
                            }
                        }, 3000);
                    }
                } else {
                    exitTimer.cancel();
                    exitTimer = null;
                    tapCount = 0;
                    IntentUtils.openHiddenEntry(activity);
                }
            }
        }

        return super.onTouchEvent(ev);
    }

    /**
     * Rotates registLayout around Y from 0 to -90 degrees, then loginMainLayout from 90 to 0. The
     * first animator's end listener swaps visibility while both panels are edge-on.
     * AnimatorSet.setDuration gives each child 700 ms, so the flip takes 1400 ms. It returns at
     * once when either layout is null, as in the isTmallGenie() case.
     */
    public void flipToRegist() {
        if (loginMainLayout == null || registLayout == null) {
            return;
        }

        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(registLayout, "rotationY", 0.0f, -90.0f);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(loginMainLayout, "rotationY", 90.0f, 0.0f);
        objectAnimator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationCancel(animation);
                loginMainLayout.setVisibility(View.VISIBLE);
                registLayout.setVisibility(View.GONE);
            }
        });


        AnimatorSet animatorSet = new AnimatorSet();
        objectAnimator1.setInterpolator(new AccelerateInterpolator());
        objectAnimator2.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(objectAnimator2).after(objectAnimator1);
        animatorSet.setDuration(700);
        animatorSet.start();
    }

    /**
     * Mirror of flipToRegist: loginMainLayout turns from 0 to 90, then registLayout turns in from
     * -90 to 0. The swap at the midpoint hides the login panel and shows the register panel, over
     * the same 1400 ms in total.
     */
    public void flipToLogin() {
        if (loginMainLayout == null || registLayout == null) {
            return;
        }

        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(loginMainLayout, "rotationY", 0.0f, 90.0f);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(registLayout, "rotationY", -90.0f, 0.0f);
        objectAnimator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                super.onAnimationCancel(animation);
                loginMainLayout.setVisibility(View.GONE);
                registLayout.setVisibility(View.VISIBLE);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        objectAnimator1.setInterpolator(new AccelerateInterpolator());
        objectAnimator2.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(objectAnimator2).after(objectAnimator1);
        animatorSet.setDuration(700);
        animatorSet.start();
    }

    /**
     * In the isTmallGenie() case both layout fields stay null, which makes the flip methods return
     * early. Otherwise the register panel starts hidden, matching isRegistMode being false.
     */
    private void setupLayouts() {
        if (AppContext.isTmallGenie()) {
            return;
        }
        loginMainLayout = findViewById(R.id.login_main_layout);
        registLayout = findViewById(R.id.regist_layout);
        registLayout.setVisibility(View.GONE);
    }

    /**
     * True only when the focused view is an EditText and the touch lies outside its window
     * rectangle. A null or non-EditText focus gives false. The bounds are strict, so a touch
     * exactly on an edge counts as outside. Example: for an EditText at window position 100,200
     * sized 300 by 60, only x strictly between 100 and 400 and y strictly between 200 and 260
     * count as inside.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if ((v != null) && v instanceof EditText) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * A null token is skipped. HIDE_NOT_ALWAYS hides the keyboard unless it was shown with
     * SHOW_FORCED.
     */
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The lint check for touch listeners that never call performClick is suppressed.
     * onPasswordVisibleTouch consumes every event on the icon.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupPasswordToggle() {
        passwordVisibleIcon.setOnTouchListener((v, event) -> onPasswordVisibleTouch(v, event));
    }

    // 是否登陆
    private void loginAfterCheck(String account, String password, boolean logout) {
        // Called with the presenter's check result; a false result ends the attempt without
        // logging in.
        if (logout) {
            loginPresenter.loginAccount(account, password);
        }
    }

    // 重置
    @Override
    protected void onDestroy() {
        // Dismisses the dialog and removes the layout listener from the same decor view observer
        // it was added to. The helper is then released and dropped, so nothing may use loginHelper
        // after this.
        super.onDestroy();

        if (loadingDialog5 != null) {
            loadingDialog5.dismiss();
        }

        if (globalLayoutListener != null) {
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }

        if (loginHelper != null) {
            loginHelper.release();
        }
        loginHelper = null;
    }

    /**
     * Hides with INVISIBLE rather than GONE, so the photo keeps its space in the layout.
     */
    protected void setUserPhotoVisible(boolean visible) {
        userPhotoImage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
