/*
 * Collects a username, a password and a repeated password, checks them on the device, and sends
 * the username and password to the user service's updateUsername call to bind a username account
 * to the signed-in user. The confirm button runs validateAndBind, which stops at the first failing
 * field and otherwise calls bindAccount. On a successful response, the returned AuthResponse is
 * copied into AppContext.userManager.account and saved before the activity returns RESULT_OK. The
 * close button returns RESULT_CANCELED instead. onCreate must set the content view before
 * initViews, because initViews finds every widget by id in that layout.
 */
package com.quanevan.tyty.inst.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.user.model.AuthResponse;
import com.quanevan.service.user.model.eRegisterType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.UserSession;
import com.quanevan.tyty.common.tools.PasswordUtils;
import com.quanevan.tyty.inst.R;

import tracking.ClickTracker;

import resources.ResourceUtils2;

// 绑定账号
public class UserBandAccountActivity extends BaseActivity {
    Activity activity2;
    EditText usernameInput;
    EditText passwordInput;
    EditText rePasswordInput;
    UserSession userManager = AppContext.userManager;

    private void bindAccount(final String username,final String password) {


        // The loading indicator is dismissed in the callback whether the call succeeds or fails,
        // so every path through onResponse clears it.
        showProgressOnUi();
        // Only the username and the first password are sent; the repeated password is checked in
        // validateAndBind and never leaves the device.
        ServiceApi.userService.updateUsername(eRegisterType.username, username, password,"", new ResponseCallback<AuthResponse>() {
            @Override
            public void onResponse(AuthResponse result, Exception e) {
                dismissLoading();
                // The success block runs only when ResponseChecker2.check returns true; on false
                // nothing more happens here, so the screen stays open with the typed values for
                // another try.
                if (ResponseChecker2.check(UserBandAccountActivity.this, result, e, ResourceUtils2.getString(R.string.message_tst_update_user_info), true)) {
                    //绑定成功
                    AppContext.userManager.account.fromAuthResponse(result);
                    AppContext.userManager.account.save();
                    setResult(RESULT_OK);
                    finish();
                }

            }
        });
    }

    /**
     * Checks run in this order and return at the first failure, putting focus and an error text on
     * that field: empty username, empty password, password rejected by PasswordUtils.isValid,
     * empty confirmation, confirmation not equal to the password. A length below 1 means empty, so
     * a value of spaces passes the empty checks.
     */
    private void validateAndBind() {
        String username = usernameInput.getText().toString();
        String oldPwd = passwordInput.getText().toString();
        String pwd2 = rePasswordInput.getText().toString();
        if(username.length()<1){
            usernameInput.requestFocus();
            usernameInput.setError(ResourceUtils2.getString(R.string.description_bnwk));
            return;
        }
        if (oldPwd.length() < 1) {
            passwordInput.requestFocus();
            passwordInput.setError(ResourceUtils2.getString(R.string.description_qszmm));
            return;
        }
        if (!PasswordUtils.isValid(oldPwd)) {
            passwordInput.requestFocus();
            passwordInput.setError(ResourceUtils2.getString(R.string.message_tst_password_input_limit));
            return;
        }
        if (pwd2.length() < 1) {
            rePasswordInput.requestFocus();
            rePasswordInput.setError(ResourceUtils2.getString(R.string.description_qqrmm));
            return;
        }
        // Equality is exact and case-sensitive, for example "Abc123" against "abc123" fails here
        // and puts the error on the confirmation field.
        if (!oldPwd.equals(pwd2)) {
            rePasswordInput.requestFocus();
            rePasswordInput.setError(ResourceUtils2.getString(R.string.description_mmbyz));
            return;
        }
        bindAccount(username,oldPwd);
    }

    private void initViews() {
        ImageView closeButton = (ImageView)findViewById(R.id.user_band_account_close);
        closeButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        usernameInput = (EditText) findViewById(R.id.user_band_account_username);
        usernameInput.setHint(ResourceUtils2.getString(R.string.description_qsrzh));
        passwordInput = (EditText) findViewById(R.id.user_band_account_pwd);
        passwordInput.setHint(ResourceUtils2.getString(R.string.description_qsrmm));
        rePasswordInput = (EditText) findViewById(R.id.user_band_account_repwd);
        rePasswordInput.setHint(ResourceUtils2.getString(R.string.description_qqrmm));

        Button confirmButton = (Button) findViewById(R.id.user_band_account_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                onConfirmClicked(UserBandAccountActivity.this);
            }
        });
    }

    static void onConfirmClicked(UserBandAccountActivity activity ) {
        activity.validateAndBind();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_band_account);
        activity2 = this;
        // 设置屏幕比例
        Display display = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        // Stretches the window to the display size; the 1.0 factor keeps the full value, so a
        // display 1920 px high gives p.height 1920.
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数
        int pixels = display.getHeight();
        p.height = (int) (pixels * 1.0); // 高度设置为屏幕高度
        p.width = (int) (display.getWidth() * 1.0); // 宽度设置为屏幕宽度
        getWindow().setAttributes(p); // 设置生效
        // initViews runs after setContentView because every findViewById in it needs the inflated
        // layout.
        initViews();
    }
}
