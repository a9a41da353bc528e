/*
 * Klxt splash screen: applies the common config before base creation, then on leaving reads the
 * launching URI's action parameter and routes to a screen by login state, falling back to the base
 * next screen.
 */
package com.quanevan.inst.klxt.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.quanevan.common.app.CommonApp;
import com.quanevan.inst.klxt.R;
import com.quanevan.tyty.common.activity.InitActivity;
import com.quanevan.tyty.common.activity.MallActivity;
import com.quanevan.tyty.common.app.AppContext;

public class KLXTInitActivity extends InitActivity {
    public KLXTInitActivity() {
        super(R.layout.splash_klxt, R.id.splash_iv, R.id.splash_iv_bg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the config is in place when base creation starts.
        if (AppContext.isKlxtBuild()) {
            CommonApp.instance.config.apply();
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void goNextScreen() {
        if (!AppContext.isKlxtBuild()) {
            super.goNextScreen();
        } else {
            String from = "";
            Uri uri = getIntent().getData();
            if (uri != null) {
                from = uri.getQueryParameter("action");
            }

            // A null or empty action, or "home", keeps the base flow; action=reading would instead
            // be passed on.
            if (TextUtils.isEmpty(from) || "home".equals(from)) {
                super.goNextScreen();
            } else {
                // 通过Intent传递action
                if (AppContext.userSession != null && AppContext.userSession.isLoggedIn()) {
                    // Parents open parent communication without the action; other logged-in users
                    // get the default target and signed-out users getTarget(true), both with the
                    // action extra.
                    if (AppContext.userSession.isParent()) {
                        MallActivity.startParentCommunication(getActivity2());
                    } else {
                        Intent intent = new Intent(activity, AppContext.session.getDefaultTarget());
                        intent.putExtra("action", from);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(activity, AppContext.session.getTarget(true));
                    intent.putExtra("action", from);
                    startActivity(intent);
                }
                finish();
            }
        }
    }
}
