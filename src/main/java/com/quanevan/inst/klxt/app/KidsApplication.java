package com.quanevan.inst.klxt.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.liulishuo.okdownload.OkDownload;

import gm.DownloadCallback;

import java.util.HashMap;
import java.util.Map;

import z5.AppInitializer;

public class KidsApplication extends Application {

    /**
     * Counts started activities that have not yet stopped. It reaches 0 when none is visible.
     */
    int startedActivityCount = 0;

    public boolean isInitialized = false;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext, before onCreate runs, so classes from secondary dex
        // files can load.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Guard so the initializer runs only once per process.
        if (!AppInitializer.initialized) {
            AppInitializer.initialize(this);

            // Set once at process start, before any activity runs, so every download shares this
            // instance (the library refuses a second one).
            OkDownload.setSingletonInstance(new OkDownload.Builder(this).monitor(new DownloadCallback()).build());
        }

        // Logging and debug are opened before init, as ARouter requires.
        if (AppContext.flags.debugMode) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
        // This build has no arouter-register step and no dex for init to scan: the groups of the
        // root table are added by name, as that step would register it.
        try {
            Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
            ((IRouteRoot) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Root$$TYTYInst").newInstance()).loadInto(groups);
            for (Class<? extends IRouteGroup> group : groups.values()) {
                ARouter.getInstance().addRouteGroup(group.newInstance());
            }
        } catch (ReflectiveOperationException e) {
            LSLogUtils.d("ARouter: no route table " + e);
        }
        // Finished readings and works show their score on the score screen.
        AppContext.evaluation.submitter = new com.quanevan.tyty.inst.activity.ScoreSubmitter();

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                LSLogUtils.d("ActivityLifecycleCallbacks__onActivityStopped");
                startedActivityCount--;
                // A stop with no matching start would push the count negative. It is reset to 0
                // and no event is recorded.
                if (startedActivityCount < 0) {
                    startedActivityCount = 0;
                } else if (startedActivityCount == 0) {
                    AppContext.flags.eventLogger.record(153);
                }
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // Event 188 is recorded and posted (the home refreshes the profile) only on the 0
                // to 1 transition. Event 153 is recorded on the return to 0.
                if (startedActivityCount == 0) {
                    AppContext.flags.eventLogger.record(188);
                    AppContext.flags.eventBus.post(188, null);
                }
                startedActivityCount++;
                LSLogUtils.d("ActivityLifecycleCallbacks__onActivityStarted");
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
