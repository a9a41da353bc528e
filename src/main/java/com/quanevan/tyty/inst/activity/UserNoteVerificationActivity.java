/*
 * Handles the SMS-code step of password recovery for the phone passed in the "mobile" extra. On
 * open, and on each press of the code button, refreshCountdown either resumes a cooldown kept in
 * the shared SmsCooldownStore or requests a new code, which starts a 60-second countdown when it
 * succeeds. A complete code in the split input is checked with the server, and a valid one opens
 * UserChangePwdActivity. When that screen returns RESULT_OK, this one passes RESULT_OK back to its
 * caller and closes.
 */
package com.quanevan.tyty.inst.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceCallback;
import com.quanevan.service.user.UserService;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.LoadingDialog.LoadingDialogView;
import com.quanevan.tyty.common.customView.SplitEditTextActivity;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.GetVerificationButton;

import upload.FinishCallback;
import track.ClickTracker;

import util.SmsCooldownStore;

import resource.ResourceUtils2;

// 忘记密码
public class UserNoteVerificationActivity extends BaseActivity {

    private TextView mobileText;
    private String mobile;
    private ColorFiltImageView closeIcon;
    private GetVerificationButton verifyButton;
    private LoadingDialogView loadingDialog6;
    private SplitEditTextActivity codeInput;

    /**
     * Started for a result with request code 0, so the caller learns whether the password change
     * finished.
     */
    public static void start(BaseActivity activity, String mobile) {
        Intent intent = new Intent(activity, UserNoteVerificationActivity.class);
        intent.putExtra("mobile", mobile);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * For "13812345678" it keeps "138", replaces the middle four digits with " **** " and keeps
     * "5678", giving "138 **** 5678". Input of 10 or fewer characters yields "", and characters
     * after the eleventh are dropped.
     */
    public static String maskMobile(String phone) {
        StringBuffer outSb = new StringBuffer();
        String pre = "";
        String suffix = "";
        if (phone.length() > 10) {
            pre = phone.substring(0, 3);
            String middle = phone.substring(3, 7);
            String middleFinal = middle.replace(middle, " **** ");
            suffix = phone.substring(7, 11);
            outSb.append(pre).append(middleFinal).append(suffix);
            return outSb.toString();
        } else {
            return "";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any child screen that returns RESULT_OK closes this
        // one with RESULT_OK too.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_note_verification);

        verifyButton = findViewById(R.id.verification_btn);
        mobileText = findViewTyped(R.id.tv_mobile);
        mobile = getIntent().getStringExtra("mobile");
        String showMobile = maskMobile(mobile);
        mobileText.setText(showMobile);
        closeIcon = findViewTyped(R.id.user_change_pwd_close);
        codeInput = findViewTyped(R.id.split_edit_text);

        // Runs at creation, so opening the screen sends a code unless an earlier cooldown is still
        // running.
        refreshCountdown();

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                refreshCountdown();
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                // Closing reports RESULT_CANCELED, so the caller can tell a dismissal from a
                // finished change.
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });

        codeInput.setOnTextInputListener(new SplitEditTextActivity.OnTextInputListener() {
            @Override
            public void onTextChanged(String s, int count) {

            }

            @Override
            public void onInputComplete(String verifyCode) {
                String phone = mobile;
                // An empty or null code sends no request and shows no loading dialog.
                if (verifyCode != null && verifyCode.length() > 0) {
                    showLoading();
                    ServiceApi.userService.verifySms(phone, verifyCode, false, new ServiceCallback<BaseResponse>() {
                        @Override
                        public void onResponse(BaseResponse response, Exception e) {
                            // The dialog is dismissed before the result is checked, so it closes
                            // on failure as well.
                            dismissLoading3();
                            if (ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.description_jyyzm))) {
                                // The verified phone and code are passed on under "phone" and
                                // "smsCode", with "isNoteVerifition" set to true.
                                Intent intent = new Intent(getActivity2(), UserChangePwdActivity.class);
                                intent.putExtra("isNoteVerifition", true);
                                intent.putExtra("phone", mobile);
                                intent.putExtra("smsCode", verifyCode);
                                startActivityForResult(intent, 0);
                            }
                        }
                    });
                }
            }
        });
    }

    private void refreshCountdown() {
        // 上次发送的倒计时未结束则继续倒计时，否则重新发送验证码
        long expireAt = SmsCooldownStore.getInstance().expireAt;
        int state = SmsCooldownStore.getInstance().state;
        // A new code is sent when no expiry is stored, the expiry has passed, or the state is not
        // 2. Otherwise the countdown resumes with the seconds left: 25,900 ms to go truncates to
        // 25.
        if (expireAt == 0 || expireAt <= System.currentTimeMillis() || state != 2) {
            sendVerificationCode();
        } else {
            verifyButton.startAltCountdown((int) ((expireAt - System.currentTimeMillis()) / 1000));
        }
    }

    private void showLoading() {
        // The dialog is created on first use and reused after that.
        if (loadingDialog6 == null)
            loadingDialog6 = new LoadingDialogView(this, R.layout.dialog_loading);
        loadingDialog6.show();
    }

    private void requestSmsCode(String phone, final FinishCallback callback) {
        ServiceApi.userService.sendSms(phone, null, UserService.eSMSType.password, new ServiceCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, Exception exception) {
                callback.onFinish(ResponseChecker2.checkResult(activity, response, exception, ResourceUtils2.getString(R.string.message_tst_send_verify_code), true));
            }
        });

    }

    private void sendVerificationCode() {
        requestSmsCode(mobile, new FinishCallback() {
            @Override
            public void onFinish(boolean success) {
                if (success) {
                    // State 2 and an expiry 60,000 ms ahead are stored only on success, which lets
                    // a reopened screen resume the countdown instead of sending again.
                    SmsCooldownStore.getInstance().state = 2;
                    SmsCooldownStore.getInstance().expireAt = System.currentTimeMillis() + (60 * 1000);
                    verifyButton.startAltCountdown(60);
                }
            }
        });
    }

    private void dismissLoading3() {
        // Safe to call when the dialog was never created or is already hidden.
        if (loadingDialog6 != null && loadingDialog6.isShowing()) {
            loadingDialog6.dismiss();
        }
    }
}
