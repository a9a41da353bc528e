package com.quanevan.tyty.common.tools;

import com.quanevan.common.UI.activity.BaseActivity;

/** The consent helper under the name the sign-in screens use. */
public class LoginHelper extends AgreementHelper {

    public LoginHelper(BaseActivity activity) {
        super(activity);
    }
}
