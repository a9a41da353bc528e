/*
 * Launch activity that runs startup setup and hands off at once to the klxt init screen. onCreate
 * resolves the first-run flag, configures startup with it, stores the resolved startup value, then
 * launches the matching init activity; every touch is passed to a click tracker.
 */
package com.quanevan.inst.klxt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.quanevan.inst.klxt.R;
import com.quanevan.tyty.common.app.AppContext;

import d7.FirstRunChecker;

import n1.ClickTracker;

import p4.StartupHelper;

public class SplashActivity extends Activity {
    /**
     * Stays false in klxt builds, where the check is skipped, so they always open
     * KLXTInitActivity.
     */
    private boolean firstRun;

    private void launchInitActivity() {
        Intent intent = new Intent(this, firstRun ? KLXTInitActivityPort.class : KLXTInitActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        // 0,0 suppresses the transition, matching the no-animation flag on the intent.
        overridePendingTransition(0,0);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_klxt);

        if (!AppContext.isKlxtBuild()) {
            this.firstRun = FirstRunChecker.isPortrait(this);

            // 设置应用标识
            AppContext.flags.setup(this, false);
        }

        // 配置启动参数
        StartupHelper.configure(firstRun);

        // 设置启动结果
        AppContext.setStartupValue(StartupHelper.resolveStartup());

        // 启动InitActivity
        launchInitActivity();

        // 设置launcher的icon
        AppContext.flags.launcherIcon = R.drawable.ic_launcher;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        ClickTracker.track(ev);
        return super.dispatchTouchEvent(ev);
    }
}
