/*
 * Runs two password flows on one screen, chosen by the boolean intent extra "isNoteVerifition":
 * changing the password with the old one, or resetting it with the phone number and SMS code from
 * the "phone" and "smsCode" extras, where the old-password row is hidden. initViews wires the
 * confirm button to validateAndChange or validateAndReset; each validates on the device and then
 * calls the user service. Both success paths store the session username with the new password
 * through accountManager, reload the profile and finish with RESULT_OK. start adds no extras, so
 * that entry always opens the change flow.
 */
package com.quanevan.tyty.inst.activity;

import toast.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.tools.PasswordUtils;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;

import orientation.LayoutSelector;

import tracking.ClickTracker;

import resources.ResourceUtils2;

import font.FontUtils;

/**
 * 修改密码重置密码
 */
public class UserChangePwdActivity extends BaseActivity {


    private TextView titleView;

    EditText oldPwdInput;
    private AutoLinearLayout oldPwdLayout;
    EditText newPwdInput;
    EditText confirmPwdInput;
    /**
     * Boxed flag that initViews unboxes, so onCreate must assign it before calling initViews;
     * getBooleanExtra with a default keeps it non-null.
     */
    private Boolean isNoteVerification;
    private String phone;
    private String smsCode;
    Activity activity3;

    public static void start(BaseActivity activity, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, UserChangePwdActivity.class);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * Sends the old password, the new one and its confirmation; only the new password is stored
     * locally after success.
     */
    private void changePassword(final String oldPwd,final String pwd1,final String pwd2) {

        showProgressOnUi();
        ServiceApi.userService.changePassword(oldPwd,pwd1, pwd2,
                new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse result, Exception e) {
                        dismissLoading();
                        if (ResponseChecker2.check(UserChangePwdActivity.this, result, e, ResourceUtils2.getString(R.string.description_czmm), true)) {
                            //修改成功
                            AppContext.accountManager.updateUser(AppContext.session.profile.username, pwd1, "");
                            AppContext.session.profile.load();
                            setResult(RESULT_OK);
                            finish();
                        }

                    }
                });
    }

    private void resetPassword(final String phone,final String smsCode, final String pwd1) {
        showProgressOnUi();
        // Reset sends the phone, SMS code and new password only; the confirmation was checked on
        // the device, and the response goes to onResetResult.
        ServiceApi.userService.resetPasswordByMobile(phone, smsCode, pwd1, (result, e) -> {
            onResetResult(pwd1,result,e);
        });
    }

    /**
     * Checks run in order and stop at the first failure: empty old, new or confirmation, then
     * PasswordUtils.isValid on new and confirmation. A mismatch between two valid passwords, such
     * as "abc123" and "abc124", shows a toast instead of a field error.
     */
    private void validateAndChange() {
        String oldPwd = oldPwdInput.getText().toString();
        String pwd1 = newPwdInput.getText().toString();
        String pwd2 = confirmPwdInput.getText().toString();


        if (oldPwd.length() < 1) {
            oldPwdInput.requestFocus();
            oldPwdInput.setError(ResourceUtils2.getString(R.string.description_qsrymm));
            return;
        }
        if (pwd1.length() < 1) {
            newPwdInput.requestFocus();
            newPwdInput.setError(ResourceUtils2.getString(R.string.description__qszxmm));
            return;
        }
        if (pwd2.length() < 1) {
            confirmPwdInput.requestFocus();
            confirmPwdInput.setError(ResourceUtils2.getString(R.string.description_qqrxmm));
            return;
        }
        if (!PasswordUtils.isValid(pwd1)){
            newPwdInput.requestFocus();
            newPwdInput.setError(ResourceUtils2.getString(R.string.message_tst_password_input_limit));
            return;
        }
        if (!PasswordUtils.isValid(pwd2)){
            confirmPwdInput.requestFocus();
            confirmPwdInput.setError(ResourceUtils2.getString(R.string.message_tst_password_input_limit));
            return;
        }
        if(!pwd1.equals(pwd2)) {
            ToastUtils.makeText(activity3, ResourceUtils2.getString(R.string.message_tst_password_different_twice),Toast.LENGTH_SHORT).show();
            return;
        }
        changePassword(oldPwd, pwd1, pwd2);
    }

    /**
     * Same success handling as changePassword: update the stored account with pwd1, load the
     * profile, return RESULT_OK and finish; on a failed check the screen stays open.
     */
    private void onResetResult(String pwd1, BaseResponse result, Exception e) {
        dismissLoading();
        if (ResponseChecker2.check(UserChangePwdActivity.this, result, e, ResourceUtils2.getString(R.string.description_czmm), true)) {
            AppContext.accountManager.updateUser(AppContext.session.profile.username, pwd1, "");
            AppContext.session.profile.load();
            setResult(RESULT_OK);
            finish();
        }
    }

    private void onChangeConfirmClick(View v) {
        ClickTracker.onClick(v);
        validateAndChange();
    }

    private void onResetConfirmClick(View v) {
        ClickTracker.onClick(v);
        validateAndReset();
    }

    /**
     * Same checks as validateAndChange minus the old-password field, which is hidden in reset
     * mode.
     */
    private void validateAndReset() {
        String pwd1 = newPwdInput.getText().toString();
        String pwd2 = confirmPwdInput.getText().toString();

        if (pwd1.length() < 1) {
            newPwdInput.requestFocus();
            newPwdInput.setError(ResourceUtils2.getString(R.string.description__qszxmm));
            return;
        }
        if (pwd2.length() < 1) {
            confirmPwdInput.requestFocus();
            confirmPwdInput.setError(ResourceUtils2.getString(R.string.description_qqrxmm));
            return;
        }
        if (!PasswordUtils.isValid(pwd1)) {
            newPwdInput.requestFocus();
            newPwdInput.setError(ResourceUtils2.getString(R.string.message_tst_password_input_limit));
            return;
        }
        if (!PasswordUtils.isValid(pwd2)) {
            confirmPwdInput.requestFocus();
            confirmPwdInput.setError(ResourceUtils2.getString(R.string.message_tst_password_input_limit));
            return;
        }
        if (!pwd1.equals(pwd2)) {
            ToastUtils.makeText(activity3, ResourceUtils2.getString(R.string.message_tst_password_different_twice), Toast.LENGTH_SHORT).show();
            return;
        }
        resetPassword(phone,smsCode,pwd1);
    }

    private void onCloseClick(View v) {
        ClickTracker.onClick(v);
        setResult(RESULT_CANCELED);
        finish();
    }

    private void initViews() {
        ImageView closeButton = (ImageView) findViewById(R.id.user_change_pwd_close);
        closeButton.setOnClickListener(v ->{
            onCloseClick(v);
        });

        titleView  = (TextView) findViewTyped(R.id.changeTitle);
        titleView.setText(ResourceUtils2.getString(R.string.title_xgmm));

        oldPwdInput = (EditText) findViewById(R.id.user_change_pwd_oldpwd);
        newPwdInput = (EditText) findViewById(R.id.user_change_pwd_newpwd);
        confirmPwdInput = (EditText) findViewById(R.id.user_confirm_newpwd);
        ColorFiltButton changeConfirmButton = (ColorFiltButton) findViewById(R.id.user_change_pwd_confirm);
        oldPwdLayout = (AutoLinearLayout) findViewById(R.id.oldpwd_layout);
        // Both modes use the same button and hints for the new fields; only change mode shows and
        // hints the old-password field, and the click handler picks which validator runs.
        if (!isNoteVerification) {
            oldPwdInput.setHint(ResourceUtils2.getString(R.string.description_qsrymm));
            newPwdInput.setHint(ResourceUtils2.getString(R.string.description_qsrxmm));
            confirmPwdInput.setHint(ResourceUtils2.getString(R.string.description_qqrxmm));
            changeConfirmButton.setText(ResourceUtils2.getString(R.string.button_q_ding));
            changeConfirmButton.setOnClickListener(v -> {
                onChangeConfirmClick(v);
            });
        } else {
            oldPwdLayout.setVisibility(View.GONE);

            newPwdInput.setHint(ResourceUtils2.getString(R.string.description_qsrxmm));
            confirmPwdInput.setHint(ResourceUtils2.getString(R.string.description_qqrxmm));
            changeConfirmButton.setText(ResourceUtils2.getString(R.string.button_q_ding));
            changeConfirmButton.setOnClickListener(v -> {
                onResetConfirmClick(v);
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int portResID = R.layout.activity_user_change_pwd_port;   //竖屏布局
        int landResID = R.layout.activity_user_change_pwd;  //横屏布局
        int layoutResID = LayoutSelector.select(landResID, portResID);   //根据屏幕方向获取布局
        setContentView(layoutResID);
        activity3 = this;
        // Without this extra the default false selects the change flow; phone and smsCode are read
        // only for the reset flow and may be null otherwise.
        isNoteVerification = getIntent().getBooleanExtra("isNoteVerifition", false);
        phone = getIntent().getStringExtra("phone");
        smsCode = getIntent().getStringExtra("smsCode");
        initViews();
        FontUtils.applyFont(this);
    }
}
