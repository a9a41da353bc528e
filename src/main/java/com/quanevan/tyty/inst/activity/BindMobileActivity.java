/*
 * Screen that asks an account to link a mobile number, either on its own or partway through a
 * login whose AuthResponse the caller passes in. The static starters pack the user name, the
 * AuthResponse as Gson JSON, the user type and the switch-account data into the Intent, and
 * onCreate reads them back into fields. Typing a valid number enables the button, and
 * requestVerifyCode then either reuses a code sent in the last 60 seconds (tracked in the shared
 * BooksItemHolder state) or sends a new SMS before opening UserInputVerificationActivity. The back
 * key, back icon, skip link and not-tip link all leave through handleBackAction, which finishes
 * the login through TitleBarHelper according to userType.
 */
package com.quanevan.tyty.inst.activity;

import toast.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.user.UserService;
import com.quanevan.service.user.model.AuthResponse;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.ColorFilterTextView;
import com.quanevan.tyty.common.tools.ActivityHelper2;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.qpinst.activity.BindMobileActivityPort;
import com.zhy.autolayout.AutoConstraintLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import d7.FirstRunChecker;

import state.BooksItemHolder;

import resource.ResourceUtils2;

import font.FontUtils;

import tracker.ClickTracker;

import upload.FinishCallback;

/**
 * 绑定账号页面
 */

public class BindMobileActivity extends BaseActivity {

    private InputMethodManager inputMethodManager;

    private ColorFiltButton verifyButton;
    private ColorFiltImageView clearImageView;

    private EditText mobileEditText;
    private AutoConstraintLayout mainLayout;

    private AutoRelativeLayout backLayout;

    private ColorFiltImageView backImageView;
    private TextView accountTextView;
    private ColorFilterTextView notTipTextView;

    private AuthResponse authResponse;
    private int userType;
    private boolean login,fromSwitchAccount;

    private TextView skipTextView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener2;

    private TitleBarHelper presenter;
    private String lastLoginInstId;

    /**
     * Builds the settings key for the per-account flag: the lower-cased account name in front of
     * the fixed suffix, or the suffix alone when the account is null or empty; for example "Ab12"
     * gives "ab12NotTipBindMobile".
     */
    public static String buildNotTipKey(String mobile) {
        return TextUtils.isEmpty(mobile) ? "NotTipBindMobile" : mobile.toLowerCase() + "NotTipBindMobile";
    }

    /**
     * Both starters call this, so they open the portrait class when FirstRunChecker reports
     * portrait and this class otherwise.
     */
    public static Class<?> getActivityClass(BaseActivity baseActivity) {
        return FirstRunChecker.isPortrait(baseActivity) ? BindMobileActivityPort.class : BindMobileActivity.class;
    }

    public static void startWithUserName(BaseActivity baseActivity, String userName,ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(baseActivity, getActivityClass(baseActivity));
        intent.putExtra("userName", userName);
        baseActivity.startActivityWithCallback(intent, callback);
    }

    /**
     * Unlike startWithUserName, this always sets "login" to true, so onCreate keeps the skip and
     * not-tip links visible and shows the close icon instead of the back icon.
     */
    public static void startWithAuthInfo(BaseActivity baseActivity, String userName,
                                         AuthResponse authResponse, int userType,boolean fromSwitchAccount,String lastLoginInstId,
                                         ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(baseActivity, getActivityClass(baseActivity));
        intent.putExtra("userName", userName);
        intent.putExtra("userInfo", new Gson().toJson(authResponse));
        intent.putExtra("userType", userType);
        intent.putExtra("fromSwitchAccount", fromSwitchAccount);
        intent.putExtra("user_last_login_inst_id", lastLoginInstId);
        intent.putExtra("login", true);
        baseActivity.startActivityWithCallback(intent, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from an overridable method, so a subclass can supply another layout
        // while reusing all the setup below.
        setContentView(getLayoutId());


        inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        presenter = new TitleBarHelper(this);

        mainLayout = (AutoConstraintLayout) findViewTyped(R.id.acl_main);
        backLayout = (AutoRelativeLayout) findViewTyped(R.id.user_back_parent);
        backImageView = (ColorFiltImageView) findViewTyped(R.id.user_back_img);
        accountTextView = findViewById(R.id.tv_account);
        notTipTextView = findViewById(R.id.tv_not_tip);
        mobileEditText = (EditText) findViewById(R.id.input_mobile);
        clearImageView = (ColorFiltImageView) findViewById(R.id.cfiv_clear);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                handleBackAction();
            }
        });

        clearImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                mobileEditText.setText("");
            }
        });

        accountTextView.setText(getIntent().getStringExtra("userName"));
        String userInfo = getIntent().getStringExtra("userInfo");
        // The JSON is parsed only when present; when the screen is opened through
        // startWithUserName, authResponse stays null and handleBackAction just finishes.
        if (!TextUtils.isEmpty(userInfo)) {
            authResponse = new Gson().fromJson(userInfo, AuthResponse.class);
        }
        userType = getIntent().getIntExtra("userType", 0);
        login = getIntent().getBooleanExtra("login", false);
        fromSwitchAccount = getIntent().getBooleanExtra("fromSwitchAccount", false);
        lastLoginInstId = getIntent().getStringExtra("user_last_login_inst_id");

        verifyButton = (ColorFiltButton) findViewById(R.id.cfb_get_verification_code);
        // The button stays disabled until the text watcher sees a valid number.
        verifyButton.setCustomEnable(false);
        // The background is applied on the first layout pass that gives the button a non-zero
        // height, and the listener then removes itself so this runs only once.
        verifyButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (verifyButton.getHeight() > 0) {
                    ResourceUtils2.setBackground(verifyButton, FontUtils.isPad(getActivity2())? R.drawable.bg_login_button_pad: R.drawable.bg_login_button);
                    verifyButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        skipTextView = findViewById(R.id.cftv_skip);

        skipTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                handleBackAction();
            }
        });
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                hideKeyboard(verifyButton.getWindowToken());
                String mobile = mobileEditText.getText().toString();
                requestVerifyCode(mobile);
            }
        });
        notTipTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                String account = accountTextView.getText().toString();
                if (!TextUtils.isEmpty(account)){
                    // The flag is saved only for a non-empty account name, but the screen is left
                    // through handleBackAction either way.
                    AppConfig.KidsSetting2.saveByKey(buildNotTipKey(account),true);
                }
                handleBackAction();
            }
        });
        mobileEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The number needs more than 10 characters and must pass
                // IntentHelper.isMobileNumber; a 10-character entry such as "1381234567" leaves
                // the button disabled. Both branches set the same background and differ only in
                // text colour and enabled state.
                if (s.length() > 10 && IntentHelper.isMobileNumber(mobileEditText.getText().toString())) {
                    verifyButton.setCustomEnable(true);
                    ResourceUtils2.setTextColor(verifyButton,R.color.ls_color_white);
                    ResourceUtils2.setBackground(verifyButton, FontUtils.isPad(getActivity2())? R.drawable.bg_login_button_pad: R.drawable.bg_login_button);
                }else {
                    ResourceUtils2.setTextColor(verifyButton,R.color.ls_bind_mobile_skip);
                    ResourceUtils2.setBackground(verifyButton, FontUtils.isPad(getActivity2())? R.drawable.bg_login_button_pad: R.drawable.bg_login_button);
                    verifyButton.setCustomEnable(false);
                }
                // Here the clear icon is GONE for empty text, while the focus listener below uses
                // INVISIBLE.
                clearImageView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        // A result arriving for request code 129 closes this screen whatever its result code.
        putListener(129, (resultCode, returnData) -> onLaunchCancelled(resultCode, returnData));

        mobileEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ClickTracker.onFocusChange(v,hasFocus);
                if (hasFocus) {
                    // While focused, the hint is cleared and the clear icon shows only when there
                    // is text; losing focus hides the icon and restores the hint.
                    clearImageView.setVisibility(TextUtils.isEmpty(mobileEditText.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
                    mobileEditText.setHint("");
                } else {
                    clearImageView.setVisibility(View.INVISIBLE);
                    mobileEditText.setHint(ResourceUtils2.getString(R.string.description_qsrsjhm));
                }
            }
        });

        // 监听布局变化
        ActivityHelper2 helper = new ActivityHelper2(getActivity2());
        // The listener is kept in a field so that onDestroy can remove it from the decor view's
        // observer.
        layoutListener2 = helper.createLayoutListener(mainLayout, 0, null);

        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener2);

        // Without the "login" extra, the skip and not-tip links are hidden; INVISIBLE keeps the
        // space they take in the layout.
        if (!login) {
            notTipTextView.setVisibility(View.INVISIBLE);
            skipTextView.setVisibility(View.INVISIBLE);
        }

        backLayout.setVisibility(View.VISIBLE);
        ResourceUtils2.setImage(backImageView, login ? R.drawable.ls_icon_login_close : R.drawable.ls_icon_login_back);

    }

    protected int getLayoutId() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (layoutListener2 != null) {
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener2);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a touch-down is checked: touching outside the focused EditText hides the keyboard,
        // while touching the field itself leaves it open.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isOutsideEditText(v, event)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Compares the event's X and Y with the view's box taken from its window location. Because the
     * comparisons are strict, a touch exactly on an edge counts as outside. It returns false when
     * nothing has focus or the focused view is not an EditText.
     */
    private boolean isOutsideEditText(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void requestVerifyCode(final String mobile) {
        if (!IntentHelper.isMobileNumber(mobile)) {
            ToastUtils.makeText(this, ResourceUtils2.getString(R.string.message_tst_input_correct_phone_num), Toast.LENGTH_SHORT).show();
        } else {
            // The SMS is skipped and the verification screen opens directly only when the number
            // matches the last successful send and its expiry is still in the future. With a send
            // at time t, a retry at t+30s reuses that code, while a retry at t+61s sends a new
            // SMS.
            long limitTime = BooksItemHolder.getState().expireTime;
            if (mobile.equals(BooksItemHolder.getState().bindPhone) && limitTime > System.currentTimeMillis()) {
                UserInputVerificationActivity.launchBindPhone(activity, authResponse, userType, mobile,fromSwitchAccount,lastLoginInstId,supportsSkin(),
                        (resultCode, data) -> onInputVerificationResult(resultCode, data));
            } else {
                sendVerifyCode(mobile, new FinishCallback() {
                    @Override
                    public void onFinish(boolean success) {
                        onSendCodeResult(mobile, success);
                    }
                });
            }
        }
    }

    private static void onInputVerificationResult(int resultCode, Intent data) {
    }

    private static void onInputVerificationDone(int resultCode, Intent data) {
    }

    private void sendVerifyCode(final String mobile, final FinishCallback callback) {
        // Requests an SMS of the bind type and forwards the response, or the exception, to the
        // result handler.
        ServiceApi.userService.sendSms(mobile, null, UserService.eSMSType.bind, new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, Exception exception) {
                onSendVerifyCodeResult(callback, response, exception);
            }
        });
    }

    private void onSendVerifyCodeResult(final FinishCallback callback, BaseResponse response, Exception exception) {
        // The boolean returned by ResponseChecker2.checkResponse becomes the success flag passed
        // to the caller's FinishCallback.
        callback.onFinish(ResponseChecker2.checkResponse(
                activity, response, exception,
                ResourceUtils2.getString(R.string.message_tst_send_verify_code), true));
    }

    private void onSendCodeResult(final String mobile, final boolean ok) {
        // A failed send does nothing here. A successful one records the number, resets the count
        // and sets an expiry 60 seconds ahead, which requestVerifyCode checks before sending
        // again.
        if (ok) {
            BooksItemHolder.getState().bindPhone = mobile;
            BooksItemHolder.getState().count = 0;
            // 60秒的失效时间
            BooksItemHolder.getState().expireTime = System.currentTimeMillis() + 60 * 1000;
            UserInputVerificationActivity.launchBindPhone(activity, authResponse, userType, mobile,fromSwitchAccount,lastLoginInstId,supportsSkin(),
                    (resultCode, data) -> onInputVerificationDone(resultCode, data));
        }
    }

    private void onRebindDone(boolean success) {
        presenter.finishAuth();
    }

    /**
     * A null token, which getWindowToken gives for a detached view, is ignored.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onBackPressed() {
        // The back key takes the same path as the back icon and the skip link.
        handleBackAction();
    }

    /**
     * userType 1 logs in with a retry callback, 2 logs in with no callback, and 3 goes through
     * handleLoginResponse and then finishAuth. A null authResponse or any other type just
     * finishes. For types 1 and 2, this method itself never calls finish.
     */
    private void handleBackAction() {
        if (authResponse == null) {
            finish();
            return;
        }
        if (userType == 1) {
            presenter.handleLogin(authResponse, null,fromSwitchAccount, lastLoginInstId,
                    (success, returnData) -> onAuthRetryResult(success, returnData));
        } else if (userType == 2) {
            presenter.handleLogin(authResponse, null, fromSwitchAccount, lastLoginInstId, null);
        }  else if (userType == 3) {
            presenter.handleLoginResponse(authResponse, true, result -> onSkipDone(result));
        } else {
            finish();
        }

    }

    /**
     * Only a failed login does anything here: it falls back to handleLoginResponse with the
     * returned data, or with the original response when that is null, and then calls finishAuth.
     */
    private void onAuthRetryResult(boolean success, AuthResponse returnData) {
        if (!success) {
            presenter.handleLoginResponse(returnData == null ? authResponse : returnData
                    , true, rebound -> onRebindDone(rebound));
        }
    }

    private void onSkipDone(boolean result) {
        presenter.finishAuth();
    }

    private void onLaunchCancelled(int resultCode, Object returnData) {
        finish();
    }

}
