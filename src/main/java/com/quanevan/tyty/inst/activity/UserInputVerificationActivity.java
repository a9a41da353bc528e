/*
 * Shows a screen where the user enters an SMS verification code sent to a phone, either to log in
 * or to bind that phone to the account described by an AuthResponse passed in the intent. onCreate
 * reads the intent extras, builds a TitleBarHelper, and initViews at once requests a code through
 * resendBindCode or resendLoginCode, the same methods the resend button calls. The send state
 * (phone, resendType, expireTime) is held in the static BooksItemHolder.getState(), not in fields,
 * so a countdown that is still running is resumed when the screen is opened again. Once every
 * digit is entered, onInputComplete either binds the phone and then runs navigateNext by userType,
 * or logs in through the presenter.
 */
package com.quanevan.tyty.inst.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.user.CenterService;
import com.quanevan.service.user.UserService;
import com.quanevan.service.user.model.AuthResponse;
import com.quanevan.tyty.common.app.AccountManager;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.SplitEditTextActivity;
import com.quanevan.tyty.common.tools.ActivityHelper2;
import com.quanevan.tyty.common.ui.base.GetVerificationButton;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.qpinst.activity.UserInputVerificationActivityPort;
import com.zhy.autolayout.AutoRelativeLayout;

import upload.FinishCallback;
import d7.FirstRunChecker;

import resources.ResourceUtils2;

import state.BooksItemHolder;

import tracking.ClickTracker;

public class UserInputVerificationActivity extends BaseActivity {
    /**
     * Landscape layout; targetActivityClass sends portrait devices to
     * UserInputVerificationActivityPort instead.
     */
    protected int getLayoutId() {
        return R.layout.user_verification_input_layout_land;
    }

    private SplitEditTextActivity splitEditText;
    private TextView titlePhone;
    private AutoRelativeLayout userBackParent;
    private GetVerificationButton verificationButton;
    private String targetClassName;
    private String loginActionKey = "";
    private TitleBarHelper presenter;
    /**
     * Set in onCreate from the session token and set again by the login callback; clearResources
     * reads it to decide whether to wipe login state.
     */
    private boolean isLoggedIn;
    private boolean isBindPhone;
    private String phone;
    private AuthResponse authResponse;
    /**
     * Chooses the branch in navigateNext: 1, 2 and 3 each go through the presenter, and any other
     * value just finishes.
     */
    private int userType;
    private boolean fromSwitchAccount;
    private String lastLoginInstId;

    private View loginMainLayout;
    private ImageView instIconBg;
    /**
     * Non-null only when a skin background was attached in onCreate; onDestroy removes it from the
     * decor view's tree observer.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener3;

    /**
     * Puts only the phone extra, so bindPhone defaults to false and onCreate takes the login path.
     * authResponse stays null.
     */
    public static void launchWithPhone(BaseActivity activity, String phone, boolean comeFrom) {
        Intent intent = new Intent(activity, targetActivityClass(activity));
        intent.putExtra("phone", phone);
        activity.startActivity(intent);
    }

    @Override
    protected void clearResources() {
        // If no token existed at creation and no login succeeded here, the helper's login state
        // and cache are cleared before the base class releases its resources.
        if(!isLoggedIn) {
            TitleBarHelper.clearLoginState();
            TitleBarHelper.clearLoginCache();
        }
        super.clearResources();
    }

    /**
     * AuthResponse is turned into JSON with Gson because the Intent carries it as a string, and
     * onCreate parses it back. bindPhone is set to true, and the result comes back through the
     * callback passed to startActivityWithCallback.
     */
    public static void launchBindPhone(BaseActivity activity, AuthResponse authResponse, int type, String phone, boolean fromSwitchAccount, String lastLoginInstId, boolean fromResume, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, targetActivityClass(activity));
        intent.putExtra("userInfo", new Gson().toJson(authResponse));
        intent.putExtra("userType", type);
        intent.putExtra("fromSwitchAccount", fromSwitchAccount);
        intent.putExtra("user_last_login_inst_id", lastLoginInstId);
        intent.putExtra("phone", phone);
        intent.putExtra("bindPhone", true);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * Example: "13812345678" becomes "138 **** 5678". Input of 10 characters or fewer gives an
     * empty string, anything after index 11 is dropped, and phone must be non-null because
     * length() is called first.
     */
    public static String maskPhone(String phone) {
        StringBuffer stringBuffer = new StringBuffer();
        if(phone.length()>10) {
            stringBuffer.append(phone.substring(0, 3));
            String holder = phone.substring(3, 7);
            // Replacing holder within itself always swaps out the whole four-character middle
            // block, and the surrounding spaces are included.
            stringBuffer.append(holder.replace(holder, " **** "));
            stringBuffer.append(phone.substring(7, 11));
            return stringBuffer.toString();
        } else return "";
    }

    public static Class<?> targetActivityClass(BaseActivity activity) {
        // Chosen on every launch, so both launch methods open the class that matches the current
        // orientation.
        return FirstRunChecker.isPortrait(activity)?  UserInputVerificationActivityPort.class: UserInputVerificationActivity.class;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The listener exists only when the skin branch of onCreate ran.
        if (layoutListener3 != null) {
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener3);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());

        // Logged-in status is taken from whether a session token exists when the screen is
        // created.
        isLoggedIn = !TextUtils.isEmpty(GlobalConfig.session.account.token);

        targetClassName = getIntent().getStringExtra("targetClassName");
        loginActionKey = getIntent().getStringExtra("login_action_key");
        phone = getIntent().getStringExtra("phone");
        isBindPhone = getIntent().getBooleanExtra("bindPhone", false);

        // userInfo is present only on a bind launch; otherwise authResponse stays null and
        // navigateNext simply finishes.
        String userjson = getIntent().getStringExtra("userInfo");
        if (!TextUtils.isEmpty(userjson)) {
            authResponse = new Gson().fromJson(userjson, AuthResponse.class);
        }

        userType = getIntent().getIntExtra("userType", 0);
        fromSwitchAccount = getIntent().getBooleanExtra("fromSwitchAccount", false);
        lastLoginInstId = getIntent().getStringExtra("user_last_login_inst_id");

        // targetClassName and loginActionKey are null when the screen was opened through either
        // launch method here, since neither sets them.
        presenter = new TitleBarHelper(getActivity2());
        presenter.init(targetClassName,loginActionKey);

        initViews();

        // The skin is applied only when a skin with a non-empty background URL is configured and
        // supportsSkin() agrees. attachBackground returns the layout listener that is registered
        // here.
        if (AppContext.flags.skin != null && !TextUtils.isEmpty(AppContext.flags.skin.backgroundUrl) && supportsSkin()) {
            ActivityHelper2 skinHelper = new ActivityHelper2(getActivity2());
            final String skinUrl = AppContext.flags.skin.backgroundUrl;
            layoutListener3 = skinHelper.attachBackground(loginMainLayout, skinUrl, null);
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener3);
        }
    }

    private void initViews() {
        splitEditText = (SplitEditTextActivity) findViewById(R.id.split_edit_text);
        titlePhone = (TextView) findViewById(R.id.title_phone);
        userBackParent = (AutoRelativeLayout) findViewById(R.id.user_back_parent);
        verificationButton = (GetVerificationButton) findViewById(R.id.verification_btn);
        loginMainLayout = (AutoRelativeLayout) findViewById(R.id.login_main_layout);
        instIconBg = (ImageView) findViewById(R.id.inst_icon_bg);

        // Focus goes to the code field, and a code is requested as soon as the screen opens,
        // unless a countdown from an earlier send is still running.
        splitEditText.requestFocus();
        if(isBindPhone) {
            resendBindCode();
        } else {
            resendLoginCode();
        }
        verificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                if(isBindPhone) {
                    resendBindCode();
                } else {
                    resendLoginCode();
                }
            }
        });

        final String showPass= maskPhone(phone);
        titlePhone.setText(showPass);
        userBackParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                finish();
            }
        });
        splitEditText.setOnTextInputListener(new SplitEditTextActivity.OnTextInputListener() {
            @Override
            public void onTextChanged(String text, int count) {

            }

            @Override
            public void onInputComplete(String text) {
                final String currentPhone = phone;
                if(isBindPhone) {
                    // bindPhone calls this callback only after a successful check, so the mobile
                    // update, message 129 and navigateNext run only when binding succeeded.
                    bindPhone(phone, text, new FinishCallback() {
                        @Override
                        public void onFinish(boolean success) {
                            AppContext.account.user.mobile = phone;
                            AppContext.app.messenger.send(129, null);
                            navigateNext();
                        }
                    });
                } else {
                    // An empty code is never sent. The callback saves the phone as the last login
                    // phone and records success so that clearResources keeps the login state.
                    if(text!=null && text.length()>0)presenter.loginWithCode(currentPhone, text, new FinishCallback() {
                        @Override
                        public void onFinish(boolean success) {
                            AccountManager.saveLastLoginPhone(getApplicationContext(), phone);
                            isLoggedIn = success;
                        }
                    });
                }
            }
        });
    }

    private void navigateNext(){
        // Without an AuthResponse there is no account to continue with, so the screen just closes.
        if(authResponse == null) {
            finish();
            return;
        }

        if(userType == 1) {
            // Type 1 passes onAuthResult as the callback. Type 2 uses the same call with no
            // callback, and type 3 goes straight to handleLoginResponse and then refreshes the
            // presenter.
            presenter.handleLogin(authResponse, null, fromSwitchAccount, lastLoginInstId, (success, authResponse) -> onAuthResult(success, authResponse));
        } else if(userType == 2) {
            presenter.handleLogin(authResponse, null, fromSwitchAccount, lastLoginInstId, null);
        } else if(userType == 3) {
            presenter.handleLoginResponse(authResponse, true, isForced -> refreshPresenterOnLogin(isForced));
        } else finish();
    }

    /**
     * Acts only when handleLogin reports not done. It falls back to the AuthResponse stored from
     * the intent when the callback passes null.
     */
    private void onAuthResult(boolean done, AuthResponse authResponse) {
        if(!done) {
            if(authResponse == null) authResponse = this.authResponse;
            presenter.handleLoginResponse(authResponse, true, isForced -> refreshPresenterOnBind(isForced));
        }
    }

    /**
     * Both refresh hooks make the same presenter.refresh(false, null) call, and the isForced flag
     * is not read.
     */
    private void refreshPresenterOnBind(boolean isForced){
        presenter.refresh(false, null);
    }

    private void refreshPresenterOnLogin(boolean isForced){
        presenter.refresh(false, null);
    }


    /**
     * If the stored expireTime has passed, a new bind code is sent. On success the phone,
     * resendType 0 and an expiry 60 s ahead are stored and a 60 s countdown starts. A failed send
     * changes no state and starts no countdown. If expireTime is still ahead, only the remaining
     * countdown is shown.
     */
    private void resendBindCode(){
        long expireTime = BooksItemHolder.getState().expireTime;
        final String savedPhone = BooksItemHolder.getState().bindPhone;
        final int savedType = BooksItemHolder.getState().resendType;
        // This branch runs when the last stored bind phone matches and the last send type was not
        // bind. It applies the same expiry test as the code after it and returns early.
        if(savedPhone != null && phone!=null && savedPhone.equals(phone) && savedType!=0) {
            if(expireTime <= System.currentTimeMillis()) {
                sendBindCode(phone, new FinishCallback() {
                    @Override
                    public void onFinish(boolean success) {
                        if(success) {
                            BooksItemHolder.getState().bindPhone = phone;
                            BooksItemHolder.getState().resendType = 0;
                            BooksItemHolder.getState().expireTime = System.currentTimeMillis() + 60*1000;
                            verificationButton.startRetryCountdown(60);
                        }
                    }
                });
            } else {
                // Integer division truncates: 45,900 ms left gives a 45-second countdown.
                verificationButton.startRetryCountdown((int)((expireTime - System.currentTimeMillis())/1000));
            }
            return;
        }
        if(expireTime <= System.currentTimeMillis()) {
            sendBindCode(phone, new FinishCallback() {
                @Override
                public void onFinish(boolean success) {
                    if(success) {
                        BooksItemHolder.getState().bindPhone = phone;
                        BooksItemHolder.getState().resendType = 0;
                        BooksItemHolder.getState().expireTime = System.currentTimeMillis() + 60*1000;
                        verificationButton.startRetryCountdown(60);
                    }
                }
            });
        } else {
            verificationButton.startRetryCountdown((int)((expireTime - System.currentTimeMillis())/1000));
        }
    }

    /**
     * Login counterpart of resendBindCode, keyed on loginPhone and recording resendType 1 after a
     * successful send.
     */
    private void resendLoginCode(){
        long expireTime = BooksItemHolder.getState().expireTime;
        final String savedPhone = BooksItemHolder.getState().loginPhone;
        final int savedType = BooksItemHolder.getState().resendType;
        if(savedPhone != null && phone!=null && savedPhone.equals(phone) && savedType!=1) {
            // This branch only runs when the last code went to this same phone for binding
            // (resendType not 1); any other case falls through to the same expireTime check below.
            if(expireTime <= System.currentTimeMillis()) {
                sendLoginCode(phone, new FinishCallback() {
                    @Override
                    public void onFinish(boolean success) {
                        if(success) {
                            BooksItemHolder.getState().loginPhone = phone;
                            BooksItemHolder.getState().resendType = 1;
                            BooksItemHolder.getState().expireTime = System.currentTimeMillis() + 60*1000;
                            verificationButton.startRetryCountdown(60);
                        }
                    }
                });
            } else {
                verificationButton.startRetryCountdown((int)((expireTime - System.currentTimeMillis())/1000));
            }
            return;
        }
        // Example: a login code was sent 20 s ago, so expireTime is 40 s ahead and no SMS goes
        // out; the button just counts down from 40.
        if(expireTime <= System.currentTimeMillis()) {
            sendLoginCode(phone, new FinishCallback() {
                @Override
                public void onFinish(boolean success) {
                    if(success) {
                        BooksItemHolder.getState().loginPhone = phone;
                        BooksItemHolder.getState().resendType = 1;
                        BooksItemHolder.getState().expireTime = System.currentTimeMillis() + 60*1000;
                        verificationButton.startRetryCountdown(60);
                    }
                }
            });
        } else {
            verificationButton.startRetryCountdown((int)((expireTime - System.currentTimeMillis())/1000));
        }

    }


    /**
     * Requests a login SMS from centerService with type login and the "Education" argument; the
     * boolean from ResponseChecker2.check becomes the callback's success flag.
     */
    private void sendLoginCode(String phone, FinishCallback callback){
        ServiceApi.centerService.sendSms(phone, null, CenterService.eSMSType.login, "Education", new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse r, Exception error) {
                callback.onFinish(ResponseChecker2.check(activity, r, error, ResourceUtils2.getString(R.string.message_tst_send_verify_code), true));
            }
        });
    }
    /**
     * Bind counterpart using userService with type bind; its result reaches resendBindCode the
     * same way.
     */
    private void sendBindCode(String phone, FinishCallback callback){
        ServiceApi.userService.sendSms(phone, null, UserService.eSMSType.bind, new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse r, Exception error) {
                callback.onFinish(ResponseChecker2.check(activity, r, error, ResourceUtils2.getString(R.string.message_tst_send_verify_code), true));
            }
        });
    }

    /**
     * On a passing check the account's mobile is updated and callback(true) fires; on a failing
     * check the callback is not called, so onInputComplete does not move on.
     */
    private void bindPhone(String phone, String vcode, FinishCallback callback){
        ServiceApi.userService.bindMobile(phone, vcode, null, new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse r, Exception error) {
                if(ResponseChecker2.check(UserInputVerificationActivity.this,r, error, ResourceUtils2.getString(R.string.message_tst_bind_phone), true)) {
                    AppContext.account.user.mobile = phone;
                    callback.onFinish(true);
                }
            }
        });
    }
}
