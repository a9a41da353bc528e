/*
 * Process-wide holder of shared app services, reached through the static sInst instance. The
 * constructor only makes a fresh AppConfig. initGlobal must then run once with a context and
 * handler to build the user and global configs, activity stack, message and scheduling helpers,
 * storage helpers, loading manager, server clock, URL helper and skin color. Methods such as
 * isLogined and logout read config, so they need initGlobal to have run first. initGlobal also
 * sets the process default time zone from the stored user config.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.app;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.ActivityStack;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.iLoadingDialogManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.loadingdialog.LoadingManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.loadingdialog.iLoadingViewCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.Utils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.scheduler.Scheduler;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.ali.oss.AliOSSHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.appLog.VolcengHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.URLHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.alilog.AliLogHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.message.CommonMessageID;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.message.MessageHandler;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.qcloud.cos.QcloudCOSHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.reentry.ReentryChecker;

import java.lang.reflect.Method;
import java.util.TimeZone;

public class CommonGlobal {

    public Handler mainHandler;
    public Context appContext;
    /**
     * Created eagerly, so the AppConfig made by the constructor exists before initGlobal; the
     * other service fields stay null until initGlobal runs.
     */
    public static CommonGlobal sInst = new CommonGlobal();
    public UserConfig config;
    public GlobalConfig globalConfig;
    public CommonMessageID messageID;
    public iLoadingDialogManager loadingDialog;
    public iLoadingViewCreator loadingViewCreator;
    public ActivityStack activityStack;
    public AppConfig app;
    public MessageHandler messageHandler;
    public ReentryChecker reentryChecker;
    public AliOSSHelper aliOss;
    public QcloudCOSHelper qcloudCos;
    public AliLogHelper alilog = new AliLogHelper();
    public VolcengHelper volcengLog = new VolcengHelper();
    public Scheduler scheduler;
    public UpdateDate serviceDate;
    public URLHelper urlHelper;
    public SkinColor skinColor;
    public String subject;

    public boolean isInMainProcess;

    /**
     * Set only to true in this class, so isOnlineMode returns true here.
     */
    private boolean mIsOnlineMode = true;
    //手机时区
    public TimeZone mDefaultTimeZone;


    /**
     * On API 28 and later this asks Application directly. Earlier versions call
     * ActivityThread.currentProcessName by reflection, and any failure returns an empty string,
     * which makes isMainProcess false.
     */
    public static String getCurrentProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        String currentProcessName = "";
        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method method = clazz.getDeclaredMethod("currentProcessName");
            method.setAccessible(true);
            Object result = method.invoke(null);
            if (result instanceof String) {
                currentProcessName = (String) result;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return currentProcessName;
    }

    public CommonGlobal() {
        app = new AppConfig();
        mIsOnlineMode = true;
    }

    private boolean isMainProcess(Context context){
        // Compares the package name with the current process name; any other process name gives
        // false.
        return context.getApplicationContext().getPackageName().equals(getCurrentProcessName());
    }

    public void initGlobal(Context context, Handler handler) {
        appContext = context;
        isInMainProcess = isMainProcess(context);
        config = new UserConfig(appContext);
        globalConfig = new GlobalConfig(appContext);
        activityStack = new ActivityStack();
        messageHandler = new MessageHandler();
        reentryChecker = new ReentryChecker();
        // A Handler built with no arguments binds to the calling thread's Looper, so initGlobal
        // must run on a thread that has one.
        scheduler = new Scheduler(new Handler());

        // Only the two storage helpers receive the caller's handler.
        aliOss = new AliOSSHelper(context, handler);
        qcloudCos = new QcloudCOSHelper(context, handler);

        mainHandler = new Handler();

        loadingDialog = new LoadingManager(this.activityStack);

        // Must follow UserConfig creation, since it reads config.timeZone. It must also precede
        // UpdateDate, whose formatter takes the default zone when built.
        initTimezone();


        serviceDate = new UpdateDate();
        urlHelper = new URLHelper();
        skinColor = new SkinColor(context);
    }

    private void initTimezone() {
        //设置本地时区
        if (!TextUtils.isEmpty(config.timeZone)) {
            // Sets the default for the whole process; e.g. a stored "Asia/Tokyo" makes every later
            // default-zone formatter use it. An empty value falls back to GMT+08.
            TimeZone.setDefault(TimeZone.getTimeZone(config.timeZone));
        } else {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+08"));
        }
    }

    public boolean isLogined() {
        // Logged in means a non-empty stored token; logout sets it to an empty string.
        return !TextUtils.isEmpty(config.token);
    }


    public boolean isOnlineMode() {
        return mIsOnlineMode;
    }


    /**
     * Passes the current app's institution code on, so it is kept in the saved config while the
     * session fields are cleared.
     */
    public void logout() {
        config.logout(app.appInstCode);
    }


    public boolean sIsPermissionAllowd;

    public void updateNetworkConnection(iAsyncCallListener callListener) {
        // Forwards the connectivity result from Utils to the listener's onFinish.
        Utils.checkNetworkConnected(appContext, connected -> callListener.onFinish(connected));
    }


}
