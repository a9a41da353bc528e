/*
 * Form that binds a mobile number in three chained network calls: send an SMS code, verify the
 * typed code, then bind. On success the screen returns the number in a RESULT_OK Intent. The
 * layout file comes from LayoutSelector. When started with the ".bindCoerce" extra set to true,
 * the back key is ignored and the back icon restarts login instead of finishing, so the user can
 * leave only by binding or by restarting login. pendingMobile is re-read from the field on each
 * button press.
 */
package com.quanevan.tyty.inst.activity;

import toast.ToastUtils;

import android.app.Activity;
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
import com.quanevan.service.user.UserService;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.GetVerificationButton;

import tracker.ClickTracker;

import layout.LayoutSelector;

import resource.ResourceUtils2;

public class BindPhoneNumActivity extends BaseActivity {

    private EditText mobileEditText;
    private EditText verifyCodeEditText;
    private GetVerificationButton verifyCodeButton;
    private ColorFiltButton confirmButton;

    private ColorFiltImageView backButton;

    private TextView titleTextView;

    private String pendingMobile;
    /**
     * Read from the Intent in initViews, defaulting to false; both onBackPressed and the back icon
     * check it.
     */
    private boolean bindCoerce;


    @Override
    public void onBackPressed() {
        // When binding is enforced, the back key is swallowed and the screen stays open.
        if (!bindCoerce) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutSelector.select(R.layout.activity_bind_mobile_new,  R.layout.activity_bind_mobile_new_port));

        initViews();
    }

    private void initViews() {
        backButton = (ColorFiltImageView) findViewTyped(R.id.logout_btn);
        mobileEditText = (EditText) findViewTyped(R.id.input_bind_mobile);
        verifyCodeEditText = (EditText) findViewTyped(R.id.input_bind_verify_code);

        verifyCodeButton = (GetVerificationButton) findViewTyped(R.id.get_verify_code_btn);
        confirmButton = (ColorFiltButton) findViewTyped(R.id.confirm_mobile_num);

        titleTextView = (TextView) findViewTyped(R.id.bind_phone_title_tv);
        ResourceUtils2.setText(titleTextView,R.string.title_bdsjh);


        mobileEditText.setHint(ResourceUtils2.getString(R.string.description_qsrsjh));
        verifyCodeEditText.setHint(ResourceUtils2.getString(R.string.description_qsryzm));

        verifyCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // The number is trimmed, so surrounding spaces do not make isMobileNumber reject
                // an otherwise valid entry.
                pendingMobile = mobileEditText.getText().toString().trim();
                requestVerifyCode(pendingMobile);
            }
        });

        ResourceUtils2.setText(confirmButton,R.string.button_q_ding);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                pendingMobile = mobileEditText.getText().toString().trim();
                String verifyCode = verifyCodeEditText.getText().toString().trim();
                verifyAndBind(pendingMobile, verifyCode);
            }
        });

        bindCoerce = getIntent().getBooleanExtra(".bindCoerce", false);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Under enforced binding, the back icon restarts the login flow through
                // IntentHelper instead of returning to the previous screen.
                if (bindCoerce) {
                    IntentHelper.restartLogin(getActivity2());
                } else {
                    finish();
                }
            }
        });
    }

    private void requestVerifyCode(final String mobile) {
        if (!IntentHelper.isMobileNumber(mobile)) {
            ToastUtils.makeText(this, ResourceUtils2.getString(R.string.message_tst_input_correct_phone_num),
                    Toast.LENGTH_SHORT).show();
        } else {
            ServiceApi.userService.sendSms(mobile, null, UserService.eSMSType.bind, new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse response, Exception exception) {
                    // After a successful send, the button starts a 60-second countdown whose
                    // finish listener does nothing. After a failure with a non-null response, the
                    // server's message is also shown in a long toast.
                    if (ResponseChecker2.checkResponse(BindPhoneNumActivity.this, response, exception, ResourceUtils2.getString(R.string.description_yzmfs), true)) {
                        verifyCodeButton.startCountdown(60, new GetVerificationButton.OnCountdownFinishListener() {
                            @Override
                            public void onFinish() {
                            }
                        });
                    } else if (response != null) {
                        ToastUtils.makeText(BindPhoneNumActivity.this, response.message,
                                Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    /**
     * Checks run in order: the number first, then an empty code. verifySms is called only when
     * both pass, so the user sees one toast at a time.
     */
    private void verifyAndBind(final String mobile, final String code) {
        if (!IntentHelper.isMobileNumber(mobile)) {
            ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_input_correct_phone_num),
                    Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_verification_code_must_filled),
                    Toast.LENGTH_SHORT).show();
        } else {
            ServiceApi.userService.verifySms(mobile, code, true, new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse response, Exception exception) {
                    // A successful verification chains to bindMobile with the same number and
                    // code; a failed one stops here.
                    if (ResponseChecker2.checkResponseBasic(BindPhoneNumActivity.this, response, exception, ResourceUtils2.getString(R.string.description_yzyzm))) {
                        bindMobile(mobile, code);
                    }
                }
            });
        }
    }

    private void bindMobile(final String mobile, final String code) {
        ServiceApi.userService.bindMobile(mobile, code, null, new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, Exception exception) {
                if (ResponseChecker2.checkResponse(BindPhoneNumActivity.this, response, exception,
                        ResourceUtils2.getString(R.string.message_tst_bind_phone), true)) {
                    finishWithMobile(mobile);
                }
            }
        });
    }

    /**
     * The caller reads the bound number from the "mobile" extra of the result.
     */
    private void finishWithMobile(String mobile) {
        Intent intent = new Intent();
        intent.putExtra("mobile", mobile);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
