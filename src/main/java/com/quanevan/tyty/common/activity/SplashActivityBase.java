/*
 * Shows a splash screen with a looping loading animation, gets privacy consent, then runs startup
 * and routes the user onward. Consent comes from the privacy page, whose result arrives in
 * onActivityResult, or is assumed when no page is needed. Startup starts untracked background work
 * and registers tracked steps on a DataLoader: network check, then startUp, then the institution
 * lookup, plus an update check. The loader's completion callback either resets session state and
 * picks the next screen, or finishes the activity. Shared state lives in static AppContext fields.
 */
package com.quanevan.tyty.common.activity;

import a5.DataLoader;
import a5.FileUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import c5.PermissionRequest;

import ca.BookUtils;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.log.model.eLogTopic;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.user.model.GetInstitutionResponse;
import com.quanevan.service.user.model.SInstitution;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.app.AppFlags;
import com.quanevan.tyty.common.model.UserSession;
import com.quanevan.tyty.common.tools.UploadLiveLog;
import com.quanevan.tyty.common.tools.CrashReporter;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.mob.tools.utils.ResHelper;

import upload.FinishCallback;
import java.io.File;

import k9.UpdateChecker;

public abstract class SplashActivityBase extends BaseActivity {
    /**
     * 判断是否有已保存的会话信息
     */
    private boolean hasSavedSession() {
        // The key depends on the current online/offline mode; the result is true only if that
        // stored string is non-empty and enterMainSuccess is also set.
        String sessionDamp = AppContext.KidsSetting2.getStringValueByKey(AppContext.isOnlineMode() ? IntentHelper.KEY_ONLINE : IntentHelper.KEY_OFFLINE);
        return !TextUtils.isEmpty(sessionDamp) && AppContext.KidsSetting2.enterMainSuccess;
    }

    /**
     * Supplied by the subclass constructor: layoutId is inflated in onCreate and imageViewId
     * locates the ImageView that shows the loading animation.
     */
    private int layoutId;
    private int extraResId;
    private int imageViewId;
    private ImageView splashImage;
    /**
     * Its check runs in runStartup as the "checkUpdate" task of the startup DataLoader.
     */
    UpdateChecker updateChecker = new UpdateChecker();
    private View rootView2;
    private Handler delayHandler;
    /** The permissions the settings page was opened for; null while none is pending. */
    private String[] pendingPermissions;

    public SplashActivityBase(int layoutId, int extraResId, int imageViewId) {
        this.layoutId = layoutId;
        this.extraResId = extraResId;
        this.imageViewId = imageViewId;
    }

    /**
     * A logged-in user gets the subject opened and then the home activity, with an "action" extra
     * only in series-course mode; anyone else gets the router's activity for the current skin
     * support. The splash finishes in both cases.
     */
    protected void openHomeActivity() {
        UserSession session = AppContext.userSession;
        if (session != null && session.isLoggedIn()) {
            IntentHelper.openSubject(getActivity2(), AppContext.KidsSetting2.subjectModel);
            Intent intent = new Intent(SplashActivityBase.this, AppContext.activityRouter.getHomeActivityClass());
            if (AppContext.isSeriesCourse())
                intent.putExtra("action", "seriesCourses");
            startActivity(intent);
        } else {
            startActivity(new Intent(SplashActivityBase.this, AppContext.activityRouter.getActivityClass(supportsSkin())));
        }
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the animation and drops any queued handler callbacks so neither outlives the
        // destroyed activity.
        super.onDestroy();
        if (loadingAnimation != null) {
            if (loadingAnimation.isRunning())
                loadingAnimation.stop();
            loadingAnimation = null;
        }
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the permission request re-runs startup only while pendingPermissions is
        // non-null.
        if (requestCode == PermissionRequest.requestCode && pendingPermissions != null) {
            runStartup();
        }

        // Only an accepted privacy page persists consent and starts up; any other result leaves
        // the splash on its animation with no startup.
        if (requestCode == PrivacyActivity.requestCode && resultCode == Activity.RESULT_OK) {
            AppContext.KidsSetting2.isAllowPravicy = true;
            AppContext.saveContext(AppContext.context);
            runStartup();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView2 = View.inflate(this, layoutId, null);
        setContentView(rootView2);

        splashImage = rootView2.findViewById(imageViewId);
        // The animation starts before the privacy decision, so the screen shows it even while the
        // privacy page is open; the callback does nothing.
        startLoadingAnimation(b -> {
        });

        if (AppContext.shouldShowPrivacy(getActivity2()) && !AppContext.KidsSetting2.isAllowPravicy) {
            showPrivacyPage();
        } else {
            // 无需弹出隐私协议时，直接视为已同意
            if (!AppContext.KidsSetting2.isAllowPravicy) {
                // Consent is recorded in KidsSetting2 and through setAllowPrivacy and then saved,
                // so later launches take the runStartup-only path.
                AppContext.KidsSetting2.isAllowPravicy = true;
                AppContext.setAllowPrivacy(true);
                AppContext.saveContext(AppContext.context);
                runStartup();
            } else
                runStartup();
        }
    }

    private void showPrivacyPage() {
        PrivacyActivity.start(this);
    }

    private void runStartup() {

        UploadLiveLog.SingletonHolder.getInstance().resumeUpload(getApplicationContext());

        // 上报之前可能存在的崩溃信息
        reportCrashLog();

        // The BGM result is only logged and does not hold up the startup flow.
        BookUtils.getInstance().applyBgm(getApplicationContext(), SplashActivityBase::logBgmResult);

        // Runs on an executor and is not a loader task, so navigation never waits for it.
        prepareResourceCache();

        // Each addTask call returns a FinishCallback, and the completion callback set below
        // depends on those callbacks.
        DataLoader dataLoader = new DataLoader("WaitStartup");

        checkRegisterStep(dataLoader);

        // 回传隐私协议授权结果
        MobSDK.submitPolicyGrantResult(true, new OperationCallback<Void>() {
            @Override
            public void onComplete(Void aVoid) {
                LSLogUtils.d("隐私协议回传成功" + aVoid);
            }

            @Override
            public void onFailure(Throwable throwable) {
                LSLogUtils.d("隐私协议回传失败" + throwable);
            }
        });

        updateChecker.check(activity, dataLoader.addTask("checkUpdate"));

        // The success value from the loader decides between navigating onward and finishing.
        dataLoader.onAllFinished((success) -> onUpdateChecked(success));

    }

    /**
     * The register task is added before the network check starts, so the loader cannot complete
     * while that chain is still pending.
     */
    private void checkRegisterStep(DataLoader dataLoader) {
        FinishCallback registerCallback = dataLoader.addTask("wait_checkRegister");
        updateNetworkConnection((success) -> finishRegisterCheck(dataLoader, registerCallback, success), dataLoader);
    }

    /**
     * checkCanRegister adds its own task before registerCallback finishes, so a started
     * institution request keeps the loader waiting; after a failed startUp no lookup is made.
     */
    private void finishRegisterCheck(DataLoader dataLoader, FinishCallback registerCallback, boolean success) {
        if (success) {
            checkCanRegister(dataLoader);
        }
        registerCallback.onFinish(success);
    }

    private static void logBgmResult(boolean success) {LSLogUtils.d("BgmResApply", "onFinish: " + success);}

    /**
     * Session caches are cleared before goNextScreen so its checks see the reset values.
     */
    private void onUpdateChecked(boolean success) {
        if (success) {
            // 先重置会话缓存
            resetSessionMode();

            goNextScreen();

        } else {
            // 启动失败，则结束
            finish();
        }
    }

    /**
     * URL choice: a teacher or parent uses onlineUrl; otherwise a kids app with an institutionId
     * uses institutionUrl, and every other case uses defaultUrl. An empty URL adds no task and
     * sends no request.
     */
    private void checkCanRegister(DataLoader dataLoader) {

        UserSession session = AppContext.userSession;
        if (session != null && session.isLoggedIn()) {
            return;
        }

        String url = null;
        if (!AppContext.isTeacher() && !AppContext.isParent()) {
            if (!AppContext.appFlags.isKidsApp() || TextUtils.isEmpty(AppContext.session.appInfo.institutionId)) {
                url = GlobalConfig.config.urls.defaultUrl;
            } else {
                url = GlobalConfig.config.urls.institutionUrl;
            }

        } else {
            url = GlobalConfig.config.urls.onlineUrl;
        }
        if (!TextUtils.isEmpty(url)) {
            FinishCallback finishCallback = dataLoader.addTask("wait_checkCanRegister");
            ServiceApi.userApi.getInstitution(url, new ResponseCallback<GetInstitutionResponse>() {
                @Override
                public void onResponse(GetInstitutionResponse response, Exception e) {
                    if (ResponseChecker2.check(SplashActivityBase.this.getActivity2(), response, e, "", false, false)) {
                        SInstitution institution = response.institution;
                        if (null != institution) {
                            // The institution id is copied only when a session object exists; the
                            // registration flags are updated whenever the response carries an
                            // institution.
                            if (AppContext.userSession != null)
                                AppContext.userSession.institution.id = institution.id;
                            AppContext.openRegistration = institution.instExtendConfig.hasOpenRegistration;
                            AppContext.openCodeRegistration = institution.instExtendConfig.hasOpenCodeRegistration;
                        }
                    }
                    // The task always finishes with true, even on a failed check, so a failed
                    // lookup never fails startup; the registration flags then keep their earlier
                    // values.
                    finishCallback.onFinish(true);
                }
            });
        }
    }

    /**
     * Delegates to hasSavedSession; the login callback in goNextScreen uses it to re-check the
     * saved session.
     */
    static boolean isSessionValid(SplashActivityBase e) {
        return e.hasSavedSession();
    }

    /**
     * A saved session opens CustomSplashActivity, passing true when offline. A logged-in user
     * without one gets a login check first, then the saved-session test runs again with the
     * check's result ignored. Everyone else goes to openHomeActivity.
     */
    public void goNextScreen() {

        if (hasSavedSession()) {
            CustomSplashActivity.start(getActivity2(), !AppContext.isOnlineMode());
            SplashActivityBase.this.finish();
        } else {
            UserSession session = AppContext.userSession;
            if (session != null && session.isLoggedIn()) {
                IntentHelper.checkLogin(activity, new FinishCallback() {
                    @Override
                    public void onFinish(boolean success) {
                        if (isSessionValid(SplashActivityBase.this)) {
                            CustomSplashActivity.start(getActivity2(), !AppContext.isOnlineMode());
                            SplashActivityBase.this.finish();
                        } else {
                            openHomeActivity();
                        }
                    }
                });
            } else {
                openHomeActivity();
            }
        }
    }

    /**
     * The network task is added first; checkNetwork's result then sets the online mode in
     * startUpWithNetwork.
     */
    private void updateNetworkConnection(final FinishCallback registerCallback, final DataLoader dataLoader) {
        final FinishCallback finishCallback = dataLoader.addTask("wait_updateNetworkConnection");
        AppContext.session.checkNetwork(success -> startUpWithNetwork(dataLoader, registerCallback, finishCallback, success));
    }

    /**
     * The "wait_startUp" task is added before the network task finishes, so the loader stays
     * pending. The network task reports true without waiting for startUp, whose result goes to
     * both the startUp task and registerCallback.
     */
    private void startUpWithNetwork(DataLoader dataLoader, FinishCallback registerCallback, FinishCallback finishCallback, boolean success) {

        AppContext.KidsSetting2.isOnlineMode = success;
        AppContext.KidsSetting2.save();

        final FinishCallback callback = dataLoader.addTask("wait_startUp");
        IntentHelper.startUp(activity, true, true, new FinishCallback() {
            @Override
            public void onFinish(boolean success) {
                callback.onFinish(success);
                registerCallback.onFinish(success);
            }
        });
        finishCallback.onFinish(true);
    }

    /**
     * With sessions enabled, a kids app forces mode "6" in AppContext and in appInfo and clears
     * the session token; any other app only clears lastRole.
     */
    private void resetSessionMode() {
        // 重置会话缓存
        if (AppContext.isSessionEnabled()) {
            if (AppContext.appFlags.isKidsApp()) {
                AppContext.setMode("6");
                AppContext.session.appInfo.mode = "6";
                AppContext.session.appInfo.sessionToken = null;

            } else {
                if (!TextUtils.isEmpty(AppContext.session.appInfo.lastRole)) {
                    AppContext.session.appInfo.lastRole = null;
                }
            }
        }
    }

    /**
     * The callback is called at once with true, even when no ImageView was found and nothing
     * animates.
     */
    private void startLoadingAnimation(FinishCallback callback) {

        if (splashImage != null) {
            splashImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            splashImage.setImageResource(R.drawable.loading_animation);
            splashImage.setBackgroundResource(R.drawable.bg_color);
            splashImage.setVisibility(View.VISIBLE);
            // The cast requires loading_animation to inflate as an AnimationDrawable; the field
            // keeps it so onDestroy can stop it.
            loadingAnimation = (AnimationDrawable) splashImage.getDrawable();
            loadingAnimation.start();
        }

        if (null != callback) {
            callback.onFinish(true);
        }
    }

    private AnimationDrawable loadingAnimation;

    private void reportCrashLog() {
        String logText = CrashReporter.getInstance().getLog();
        // A null log means no crash event is sent.
        if (null == logText) return;
        ServiceApi.logApi.logEvent(eLogTopic.crash, "crash", "crash_log", logText);
    }

    private void prepareResourceCache() {

        AppContext.appFlags.executor.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    // The bundle is extracted into its own parent directory. AppContext.setup runs
                    // only after extraction and creation of the images cache directory. Any error
                    // is printed and ignored, so startup goes on.
                    final File srcBundle = FileUtils.getFile(AppContext.appFlags.bundlePath);
                    final File destDir = srcBundle.getParentFile();
                    FileUtils.extract(destDir, srcBundle);

                    FileUtils.ensureDir(ResHelper.getCachePath(SplashActivityBase.this, "images"));
                    final AppFlags appFlags = AppContext.appFlags;
                    AppContext.setup(appFlags.cachePath, appFlags.cacheKey);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    }

}
