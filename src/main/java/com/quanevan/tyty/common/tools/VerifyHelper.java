package com.quanevan.tyty.common.tools;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.user.model.eRegisterType;
import com.quanevan.tyty.common.R;

import resources.ResourceUtils2;
import upload.FinishCallback;

/**
 * Registers a phone account with the SMS code the user received; the server checks the code with
 * the registration. Reports whether the server took it.
 */
public class VerifyHelper {

    private final BaseActivity activity;

    public VerifyHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public void verify(BaseActivity activity, String username, String password, String repassword, String regCode,
                       String smsCode, final FinishCallback callback) {
        final BaseActivity screen = activity != null ? activity : this.activity;
        screen.showProgressOnUi();
        ServiceApi.userService.registerUserSimple(username, password, repassword, eRegisterType.mobile, regCode, smsCode, (auth, e) -> {
            screen.dismissLoading();
            boolean ok = ResponseChecker2.check(screen, auth, e, ResourceUtils2.getString(R.string.message_tst_register), true);
            if (callback != null) callback.onFinish(ok);
        });
    }
}
