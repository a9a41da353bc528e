/*
 * Splash screen that gives its layout and image view ids to the shared base activity. When the
 * base asks for the next screen, it picks home or login from the saved session.
 */
package com.quanevan.course.app.activity;

import com.quanevan.course.R;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.model.UserSession;

import navigation.BoardPageManager;

/**
 * 主启动启动界面
 */
public class InitActivity extends com.quanevan.tyty.common.activity.InitActivity {
    @Override
    protected void openHomeActivity() {
        UserSession userSession = AppConfig.userSession;
        if (userSession != null && userSession.isLogin()) {
            BoardPageManager.openHomePage(this);
        } else {
            BoardPageManager.openLoginPage(this);
        }

        // Closing the splash here means Back from the opened page does not return to it.
        finish();
    }

    public InitActivity() {
        super(R.layout.splash_klxt, R.id.splash_iv, R.id.splash_iv_bg);
    }
}
