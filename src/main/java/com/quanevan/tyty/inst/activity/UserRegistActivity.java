/*
 * Registration screen where the user enters a phone number, a password and an SMS code. The
 * get-code button starts a 60-step countdown, and the SMS request is sent when that countdown
 * finishes. The done button verifies the entries through VerifyHelper while the account's
 * institution code is swapped for a fixed value, then restores that code and, on success, logs in
 * with the same phone and password. A successful login goes through IntentUtils.startNextStep,
 * after which the home activity is started and registered with the session's events. A touch
 * toggle switches the password field between shown and hidden text.
 */
package com.quanevan.tyty.inst.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.user.UserService;
import com.quanevan.service.user.model.AuthResponse;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.tools.VerifyHelper;
import com.quanevan.tyty.inst.customView.GetVerificationButton;

import resources.ResourceUtils2;

import tracking.ClickTracker;

import upload.FinishCallback;

import utils.ToastUtils;

@Deprecated
public class UserRegistActivity extends BaseActivity {
    /**
     * Every view field is assigned in initViews, called from onCreate; the fields are null before
     * that, so no listener or helper may run earlier.
     */
    private EditText nameEdit;
    private EditText pwdEdit;
    private EditText smsCodeEdit;
    private GetVerificationButton getCodeButton;

    private VerifyHelper verifyHelper;

    private ColorFiltImageView pwdVisibleButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.quanevan.tyty.inst.R.layout.activity_user_regist);
        // Built here before initViews, so it exists before the done button can reach
        // registWithInstitution.
        verifyHelper = new VerifyHelper(getActivity2());
        initViews();

    }

    /**
     * The phone format is checked locally first; an invalid number only shows a toast and sends
     * nothing. A response that passes ResponseChecker2.check triggers the button's normal tick
     * only while the activity is still alive, because the response arrives asynchronously and may
     * come after the screen has closed.
     */
    private void sendSmsCode(String phoneNum) {
        if (!IntentUtils.isValidPhone(phoneNum)) {
            ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.message_tst_input_correct_phone_num), Toast.LENGTH_SHORT).show();
            return;
        }
        ServiceApi.userService.sendSms(phoneNum, null, UserService.eSMSType.register, new ResponseCallback<BaseResponse>(){
            @Override
            public void onResponse(BaseResponse baseResponse, Exception error) {
                if (ResponseChecker2.check(getActivity2(), baseResponse, error, ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.tst_q_qiu), true)) {
                    if (isActivityAlive()) {
                        getCodeButton.onNormalTick();
                    }
                }
            }
        });
    }

    private void initViews() {
        nameEdit = findViewTyped(com.quanevan.tyty.inst.R.id.user_regsit_name_et);
        pwdEdit = findViewTyped(com.quanevan.tyty.inst.R.id.user_regist_pwd_et);
        smsCodeEdit = findViewTyped(com.quanevan.tyty.inst.R.id.user_regist_smscode_et);
        getCodeButton = findViewTyped(com.quanevan.tyty.inst.R.id.user_regist_get_code_btn);

        pwdVisibleButton = findViewTyped(com.quanevan.tyty.inst.R.id.regist_password_visible);
        // The listener acts only on ACTION_UP and returns true for every event, so the touch is
        // consumed and the view's own click handling never runs.
        pwdVisibleButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Any input type other than visible-password text is switched to it. The first release
                    // therefore changes the type whatever the layout set.
                    if (pwdEdit.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                        pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    } else {
                        pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }
                    // The selected state flips on every release, separately from the input-type
                    // check above; selected pairs with the ls_display image and unselected with
                    // ls_close.
                    if (pwdVisibleButton.isSelected()) {
                        pwdVisibleButton.setSelected(false);
                        applyArrowImage(pwdVisibleButton, com.quanevan.tyty.inst.R.drawable.ls_close);
                    } else {
                        pwdVisibleButton.setSelected(true);
                        applyArrowImage(pwdVisibleButton, com.quanevan.tyty.inst.R.drawable.ls_display);
                    }
                }
                return true;
            }
        });

        // getCode button
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // The countdown starts at 60 on click. The phone number is read from nameEdit only
                // inside the finish callback, so it is the text present when the countdown ends.
                getCodeButton.startCountdown(60, new GetVerificationButton.OnCountdownFinishListener() {
                    @Override
                    public void onFinish() {
                        sendSmsCode(IntentUtils.getText(nameEdit));
                    }
                });
            }
        });

        // regist button
        ColorFiltButton doneButton = findViewTyped(com.quanevan.tyty.inst.R.id.user_regsit_done_btn);
        ResourceUtils2.setText(doneButton, com.quanevan.tyty.inst.R.string.button_regist);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // The three field values are passed on here without any check; phone and password
                // are checked later, in registerAccount.
                String phoneNum = IntentUtils.getText(nameEdit);
                registWithInstitution(phoneNum, IntentUtils.getText(pwdEdit), IntentUtils.getText(smsCodeEdit));
            }
        });

        findViewTyped(com.quanevan.tyty.inst.R.id.user_regist_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                finish();
            }
        });

    }

    /**
     * Logs in after verification has succeeded. An invalid phone or an empty password shows a
     * toast and stops before any request. The login follows the service's center-login setting,
     * and userNotNameLogin is passed straight to checkWithRetry; only a response that passes that
     * check moves on to startNextStep.
     */
    private void registerAccount(final String phoneNum, final String pwd, final boolean userNotNameLogin) {
        if (!IntentUtils.isValidPhone(phoneNum)) {
            ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.message_tst_input_correct_phone_num), Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            showToastSafely(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.description_qsrmm));
            return;
        }

        ServiceApi.userService.loginWithPassword(ServiceApi.userService.isCenterLogin(), phoneNum, pwd, new ResponseCallback<AuthResponse>() {
            @Override
            public void onResponse(AuthResponse authResponse, Exception error) {
                if (ResponseChecker2.checkWithRetry(getActivity2(), authResponse, error, ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.description_d_lu), userNotNameLogin, true)) {
                    IntentUtils.startNextStep(getActivity2(), authResponse, new FinishCallback() {
                        @Override
                        public void onFinish(boolean isSuccess) {
                            // Once handleAuth finishes, the home activity is started and
                            // registered with the session's screens, which closes the others.
                            Intent intent = new Intent(getActivity2(), AppContext.activityRouter.getHomeActivityClass());
                            startActivity(intent);
                            AppContext.session.events.register(AppContext.activityRouter.getHomeActivityClass());
                        }
                    });
                }
            }
        });
    }

    /**
     * Opens this screen from another activity with no extras and no result callback.
     */
    public static void start(BaseActivity a) {
        Intent intent = new Intent(a, UserRegistActivity.class);
        a.startActivity(intent);
    }

    /**
     * Saves the account's current institutionCode, then replaces it with a fixed code and persists
     * it for the duration of verify. The finish callback restores and persists the saved code
     * whatever the outcome, so the restore depends on verify calling back. Only a successful
     * verification goes on to registerAccount.
     */
    private void registWithInstitution(final String userName, final String pwd, final String inputTextString) {
        UserConfig userConfig = GlobalConfig.session.account;
        final String institutionCode = userConfig.institutionCode;
        userConfig.institutionCode = "170012";
        userConfig.save();
        // The same pwd fills both password positions of verify.
        verifyHelper.verify(this, userName, pwd, pwd, null, inputTextString, new FinishCallback() {
            @Override
            public void onFinish(boolean isSuccess) {
                UserConfig userConfig = GlobalConfig.session.account;
                userConfig.institutionCode = institutionCode;
                userConfig.save();
                if (isSuccess) {
                    registerAccount(userName, pwd, false);
                }
            }
        });
    }
}
