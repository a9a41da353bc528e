/*
 * Holds the app-wide state in static fields and sets it up in two stages.
 * initGlobalWithoutPermission builds configs, settings, managers and server URLs from an
 * InstKidsConfig, and initGlobalWithPermission then opens the database, restores the saved user
 * and creates the media and UI helpers. login and clearCurrentUser swap the current user and keep
 * setting, common.config and the managers in step, while updateUserServer and
 * updateUserServerFromFlutter point the session at a server and token. Most other methods are
 * feature checks that read sAppType, the user's institution extension config or the subject
 * config, so the two init calls must run, in that order, before them.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app;

import ParamUtils.TextJoiner;


import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.idst.nui.StringConcat;
import com.bumptech.glide.request.target.ViewTarget;
import com.google.gson.GsonBuilder;
import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.Utils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.Version;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eIndustryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eLan;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.httpdns.LSHttpDns;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.apicache.RetryPoolMananger;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.eMainItemActionType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.AiStudyRoomRecordResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.InstExtendConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.AuthResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SCampusAndSubjectResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SServer;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eMainMode;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.base.SkinLoader;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.LVIMManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.Callback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel.SubjectModelConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel.SubjectModelUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog.LoadingDialogCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.CacheManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.LessonManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.LessonVersionManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.LocalRecordManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.downloadedfile.DownloadedFileManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.User;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audioplayer.AudioSharePlayer;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audioplayer.iAudioSharePlayer;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.devUtil.DeviceUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.imageloader.LSImageLoader;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.KidsDB;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.ForegroundCallbacks;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.ImageUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.MainDataHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.SoundPoolUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.util.HashMap;
import java.util.TimeZone;

import org.fourthline.cling.android.AndroidUpnpService;


/**
 * Static holder with no instances; every field is shared process-wide, so a write from one screen
 * is seen by all others.
 */
public class Global {
    /**
     * Application context, assigned partway through initGlobalWithoutPermission; initServices,
     * saveLogoFile and login read it, so they fail if called before that assignment.
     */
    public static Context context;

    /**
     * Opened in initGlobalWithPermission; a failed initDB leaves setting.lastInitDBFail set so the
     * next start wipes the database folder first.
     */
    public static KidsDB db;
    public static KidsSetting setting;
    public static KidsConfig config;
    public static AccountManager accountManager;
    public static BookManager bookManager;
    public static GlobalVar var;//!< 全局配置信息
    /**
     * Stays null until initGlobalWithPermission or login builds it; clearCurrentUser clears its
     * contents but keeps the object.
     */
    public static User user = null;//!< 当前用户
    public static CacheManager fileCacheManager;//!< 缓存管理
    public static DownloadedFileManager downloadedFileManager;//!< 下载文件管理
    public static ActivityClass activityClass;
    public static CommonGlobal common = CommonGlobal.sInst;
    public static LessonManager lessonManager;                        ///!< 课程类（URL和存储访问）
    public static LessonVersionManager lessonVersionManager;
    public static ThemeLocalVar sThemeVar;
    public static SoundPoolUtil mSoundpoolUtil;
    public static AiStudyRoomRecordResponse globalAiStudyRoomRecordResponse;
    public static LSImageLoader imageLoader;
    public static InstKidsConfig instKidsConfig;
    /**
     * Created fresh in initGlobalWithoutPermission; initServices compares its website with the
     * last saved one to decide whether service URLs are rebuilt.
     */
    public static ServerConfig serverConfig;

    public static ForegroundCallbacks foregroundCallbacks;

    public static AndroidUpnpService upnpService;

    /**
     * When true, initGlobalWithPermission drops the LessonVersion2 table right after the database
     * opens.
     */
    public static boolean sIsPermissionAllowd;
    public static SubjectModelConfig subjectConfig;
    public static boolean useUI4;
    public static PhotoShowConfig photoShowConfig;
    public static ZipDataConfig zipConfig;
    public static iAudioSharePlayer audioSharePlayer;
    public static boolean sHasDefaultWxAppID;
    /**
     * Fallback answer of isNeedConvertAudio2Wav for devices that match neither the app-type rule
     * nor the manufacturer list.
     */
    public static boolean needConvertWav;


    /**
     * Thin wrapper that only swaps the argument order for saveLogoFile; initLogo runs it on the
     * thread pool.
     */
    public static void saveLogo(final int resLogo, final String targetLogoFile) {
        saveLogoFile(targetLogoFile, resLogo);
    }

    /**
     * Reads the flag directly, so user, user.adInst and its instExtendConfig must all be non-null.
     */
    public static boolean canExpiredStudentLogin() {
        return user.adInst.instExtendConfig.hasOverdueLogin;
    }

    /**
     * Splits the comma-separated field and returns true on the first entry equal to the profile
     * role's string; a null or empty field gives false. Example: field "a,b" with role b returns
     * true.
     */
    public static boolean canModifyClassPeriodRole() {
        String modifyClassPeriodRole = user.adInst.instExtendConfig.disallowModifyClassPeriodRole;
        if (!TextUtils.isEmpty(modifyClassPeriodRole)) {
            String[] disallowRoles = modifyClassPeriodRole.split(",");
            for (String role : disallowRoles) {
                if (role.equals(user.profile.role.toString())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike the flag readers above, a missing extension config yields false instead of throwing.
     */
    public static boolean canShareApp() {
        InstExtendConfig ins = user.adInst.instExtendConfig;
        if (ins == null) {
            return false;
        }
        return ins.hasControlShareApp;
    }

    public static boolean canShareOutside() {
        InstExtendConfig ins = user.adInst.instExtendConfig;
        if (ins == null) {
            return false;
        }
        return ins.hasAllowSharingOutside;
    }

    /**
     * Both the institution flag and member status are required; either one false gives false.
     */
    public static boolean canStudentLeaveIndependently() {
        return user.adInst.instExtendConfig.hasLeaveIndependently && user.amIMember();
    }

    /**
     * Resets in a fixed order: user fields, then persisted settings saved in one call, then the
     * caches and managers, then an IM logout whose result is ignored. Returns at once when no user
     * was ever created.
     */
    public static void clearCurrentUser(boolean needLogout) {
        if (user == null) {
            return;
        }
        user.profile.clear();
        user.adInst.clear();
        user.classId = null;
        setting.currentUser = "";
        // The background image URL is kept only for the app type checked by isSingleInstApp.
        if (!isSingleInstApp()) {
            setting.lastBgImgUrl = "";//单个上课app不需要清除背景图
        }

        setting.adminToken = "";
        setting.lastMainMode = eMainMode.manage;
        setting.save();

        var.customConfig = null;
        var.userCache.userLogout();
        common.logout();
        lessonManager.userLogout();
        // The IM logout is asynchronous; both callbacks are empty, so this method returns without
        // waiting and a failure leaves no trace.
        if (LVIMManager.getInstance().isLogin()) {
            LVIMManager.getInstance().logout(new Callback() {
                @Override
                public void onError(int code, String msg) {
                }

                @Override
                public void onSuccess(Object... data) {
                }
            });
        }
        // Reapplies the app-level values from the startup config, undoing any appType or similar
        // value that updateUserServerFromFlutter wrote into sAppType and common.app.
        if (needLogout) {
            setAppConfigByConfig(instKidsConfig);
        }
        ServiceGlobal.resetUserStartupServer();
    }

    public static String getAppType() {
        return sAppType;
    }

    /**
     * Set only by setAppConfigByConfig and updateUserServerFromFlutter; the isXxxApp checks call
     * equals on it, so they throw until one of these has run with a non-null value.
     */
    private static String sAppType;

    public static String getConfigInstID() {
        return sConfigInstID;
    }

    private static String sConfigInstID;

    /**
     * Private constructor so the class is used only through its static members.
     */
    private Global() {

    }

    /**
     * Builds a JSON object with whichever of instCode, userId and username are available;
     * serializeNulls keeps keys whose value is null, and with no user the result is "{}".
     */
    public static String getCrashLogInfo() {
        HashMap<String, String> map = new HashMap<>();
        if (user != null && user.adInst != null) {
            map.put("instCode", user.adInst.code);
        }
        if (user != null && user.profile != null) {
            map.put("userId", user.profile.userId);
            map.put("username", user.profile.username);
        }
        return new GsonBuilder().serializeNulls().create().toJson(map);
    }

    /**
     * Reads a key from the application's manifest meta-data; a NameNotFoundException is printed
     * and turned into an empty string.
     */
    private static String getMetaDataFromApp(String key) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean hasWordExercise() {
        return MainDataHelper.showItemInMainPage(eMainItemActionType.memorizeWords);
    }

    public static boolean hideActiveCodePurchaseEntrance() {
        return user.adInst.instExtendConfig.forbidCodePurchaseEntrance;
    }

    /**
     * Runs only the first stage; initGlobalWithPermission has to be called separately afterwards.
     */
    public static void initGlobal(Context appContext, String installerId, String umeng_Channel, InstKidsConfig instKidsConfig) {
        initGlobalWithoutPermission(appContext, installerId, umeng_Channel, instKidsConfig);
    }

    /**
     * Second stage; depends on var, setting, common and the managers created by
     * initGlobalWithoutPermission, and copies persisted setting values into common.app before
     * anything else uses them.
     */
    public static void initGlobalWithPermission(Context appContext) {

        //--! load All Configs
        var.initWithPermision(appContext);
        var.initThirdPartConfig(appContext);
        // A device id is generated once and kept in setting, so later starts reuse the same value.
        if (TextUtils.isEmpty(setting.deviceId)) {
            setting.deviceId = Utils.deviceId(appContext);
        }
        common.app.language = setting.language;
        common.app.isComplexFont = setting.isComplexFont;
        common.app.deviceId = setting.deviceId;
        common.app.umeng_channel = var.umeng_channel;
        common.app.mDeviceCategory = DeviceUtil.getDeviceCategory(appContext);
        // A failure flag left by the previous start triggers a wipe of the file cache and database
        // folders; the flag is cleared and saved first so a wipe happens only once per failure.
        if (setting.lastInitDBFail) {
            setting.lastInitDBFail = false;
            setting.save();
            FileUtils.delFile(new File(var.fileCacheRoot), true);
            FileUtils.delFile(new File(var.dbRoot), true);
        }
        // try/finally with no catch: if initDB throws, the failure flag is persisted and the
        // exception still propagates to the caller.
        boolean succeed = false;
        db = new KidsDB(appContext, Global.var.dbRoot);
        try {
            db.initDB();
            succeed = true;
        } finally {
            if (!succeed) {
                setting.lastInitDBFail = true;
                setting.save();
            }
        }

        if (sIsPermissionAllowd) {
            db.dropTable("LessonVersion2");
        }
        user = new User(appContext);
        // A saved user id means a session survived the last run, so profile, institution and usage
        // are reloaded and common.config is logged in again with a tag such as "Title-Nick-name".
        if (!TextUtils.isEmpty(setting.currentUser)) {
            user.profile.load();
            user.profile.initUserPermissionConfig();
            user.adInst.load();
            if (user.isUserAvailable()) {
                user.loadLocalUsage();
            }
            user.localRecordManager = new LocalRecordManager(user.profile.userId, appContext);

            if (!TextUtils.isEmpty(user.profile.userId)) {
                String instId = user.profile.instId;
                String tag = StringConcat.concat(user.adInst.title, "-", user.profile.nickname, "-", user.profile.username);
                common.config.login(user.profile.userId, user.profile.mobile, user.profile.username, user.profile.token, instId, tag);
            }
        }
        // Saved even when no user was restored, so common.config is always written once per start.
        common.config.save();

        // The file cache is initialised before the downloaded-file manager, which receives it as a
        // dependency.
        fileCacheManager.initFileCache();
        bookManager.initBookManager(appContext);
        lessonManager.initManager(appContext);
        downloadedFileManager.initManager(appContext, fileCacheManager);
        mSoundpoolUtil = SoundPoolUtil.getInstance(appContext);


        imageLoader = new LSImageLoader(new Handler(), appContext.getResources());
        audioSharePlayer = new AudioSharePlayer(appContext);
        accountManager = new AccountManager(appContext);
        // Applies the persisted subject first, then the font choice that SkinResourcesUtils uses
        // for the strings fetched later.
        setSubjectConfig(setting.subjectModel);
        setComplexFont(setting.isComplexFont);


        // For the app type checked by isAliCatApp, sounds are muted and click sounds are switched
        // off and persisted.
        if (isAliCatApp()) {

            //禁止淘猫所有声音
            mSoundpoolUtil.setMute(0);
            setting.click_voice = false;
            setting.save();
        }

        // Installs the default pull-to-refresh header for every SmartRefreshLayout; the label
        // strings are read through SkinResourcesUtils each time a header is created, so they
        // follow the current skin and language.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                ClassicsHeader.REFRESH_HEADER_PULLING = SkinResourcesUtils.getString(R.string.description_xlsx);
                ClassicsHeader.REFRESH_HEADER_RELEASE = SkinResourcesUtils.getString(R.string.description_fkysx);
                ClassicsHeader mClassicsHeader = new ClassicsHeader(context).setEnableLastTime(false).setAccentColorId(R.color.ls_color_black).setTextSizeTitle(AutoUtils.getSizePercentHeightPx(8)).setArrowDrawable(null);
                return mClassicsHeader;
            }
        });
        //设置全局默认加载更多尾部
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                ClassicsFooter mClassicsFooter = new ClassicsFooter(context).setAccentColorId(R.color.ls_color_black).setTextSizeTitle(AutoUtils.getSizePercentHeightPx(8)).setArrowDrawable(null);
                return mClassicsFooter;
            }
        });
        // Tencent X5 web core settings must be passed before initX5Environment; the init callbacks
        // are left empty, so nothing waits for the core.
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        com.tencent.smtt.sdk.QbSdk.initTbsSettings(map);
        QbSdk.initX5Environment(appContext, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean b) {

            }
        });
    }

    /**
     * First stage: builds configs, settings and managers, sets the context and starts services.
     * Processes other than the main one stop after var is initialised.
     */
    public static void initGlobalWithoutPermission(Context appContext, String installerId, String umeng_Channel, InstKidsConfig instKidsConfig) {
        Global.instKidsConfig = instKidsConfig;
        serverConfig = new ServerConfig();
        config = new KidsConfig();
        zipConfig = new ZipDataConfig();
        sThemeVar = new ThemeLocalVar(appContext);
        new SkinLoader(appContext).init();
        // Runs before KidsSetting and GlobalVar are built, so sAppType and common.app already hold
        // the startup config values during the rest of init.
        setAppConfigByConfig(instKidsConfig);

        // KidsSetting takes the theme colour from the KidsConfig created just above, so config
        // must exist first.
        setting = new KidsSetting(appContext, instKidsConfig.language, config.themeColor);
        var = new GlobalVar();
        downloadedFileManager = new DownloadedFileManager();
        activityClass = new ActivityClass();
        lessonManager = new LessonManager();
        lessonVersionManager = new LessonVersionManager();
        bookManager = new BookManager();
        fileCacheManager = new CacheManager();

        // The short zone name is captured before common.initGlobal and initServices and compared
        // after them; isDifTimezone is true only when the later name is non-empty and differs.
        common.mDefaultTimeZone = TimeZone.getDefault();
        String zoneName = common.mDefaultTimeZone.getDisplayName(false, TimeZone.SHORT);

        // Must be set before initServices, which passes Global.context to DCPService and
        // LSHttpDns.
        context = appContext;
        common.initGlobal(appContext, new Handler());
        initServices();

        String zoneNameNew = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
        setting.isDifTimezone = !TextUtils.isEmpty(zoneNameNew) && !zoneNameNew.equals(zoneName);
        // A missing language falls back to eLan.ch.
        if (setting.language == null) {
            setting.language = eLan.ch;
        }
        setting.isWebViewMainModeEnable = true;

        var.initVarWithoutPermision(appContext, installerId, umeng_Channel, config);

        // Everything below is main-process only; in other processes downloadUrlFMT, sConfigInstID
        // and photoShowConfig stay unset.
        if (!common.isInMainProcess) {
            return;
        }
        common.loadingViewCreator = new LoadingDialogCreator();
        var.messageHandler = common.messageHandler;
        // Builds a format string with one %s for the institution id, filled in by login. Example:
        // share URL S, app type A, group G gives S?a=A&IG=G&ii=%s; without a group it is
        // S?a=A&ii=%s.
        if (!TextUtils.isEmpty(instKidsConfig.institutionGroup)) {
            var.downloadUrlFMT = TextJoiner.concatToBuilder(serverConfig.shareUrl, "?a=", instKidsConfig.appType, "&IG=", instKidsConfig.institutionGroup).append("&ii=%s").toString();
        } else {
            var.downloadUrlFMT = TextJoiner.concat(serverConfig.shareUrl, "?a=", instKidsConfig.appType, "&ii=%s");
        }

        sConfigInstID = instKidsConfig.institutionCode;
        // The configured institution code is only a default; a code already held in common.config
        // is kept.
        if (common.config.institutionCode == null) {
            common.config.institutionCode = sConfigInstID;
        }

        foregroundCallbacks = ForegroundCallbacks.init();

        // Any exception here, such as Glide refusing a tag id once one has been set or used, is
        // ignored so initialisation continues.
        try {
            ViewTarget.setTagId(R.id.tag_glide);
        } catch (Exception e) {
            // ignored
        }
        photoShowConfig = new PhotoShowConfig(appContext);
    }

    /**
     * A resource id of 0 means no logo; otherwise the file is written on var's thread pool, so it
     * may not exist yet when this returns.
     */
    public static void initLogo(final String targetPath, final int logoResId) {
        if (logoResId == 0) {
            return;
        }
        var.threadPool.execute(() -> saveLogo(logoResId, targetPath));
    }

    /**
     * Starts the service layer and decides whether cached service URLs can be reused.
     */
    private static void initServices() {
        DCPService.initService(Global.context, new Handler());//!< dcpserver
        RetryPoolMananger.getInstance().init();

        String lastUrl = setting.lastConfigWebSite;
        // URLs are rebuilt and the user server id reset when the configured website changed since
        // the last run or was never saved, or when the cached base URL is invalid.
        if (lastUrl == null || !lastUrl.equals(serverConfig.website)) {
            ServiceGlobal.resetUrls(serverConfig.website);
            common.config.serverIdUser = serverConfig.serverId;
        } else if (!ServiceGlobal.urls.isBaseUrlValid()) {
            ServiceGlobal.resetUrls(serverConfig.website);
            common.config.serverIdUser = serverConfig.serverId;
        }


        // The current website is saved every time, so the next start compares against it.
        setting.lastConfigWebSite = serverConfig.website;
        setting.save();

        LSHttpDns.init(context, ServiceGlobal.urls.getServer(), "center.example");

    }

    public static boolean isAliCatApp() {
        // Each app-type check compares sAppType with a fixed code; a null sAppType makes these
        // calls throw.
        return sAppType.equals("17");
    }

    public static boolean isForeignTeachingInst() {
        String code = user.adInst.code;
        if (code != null) {
            // Exact matches against a fixed set of four institution codes; a null code gives
            // false.
            return code.equals("wjgl") || code.equals("lswj") || code.equals("wjgl01") || code.equals("wjglgt");
        }
        return false;
    }

    public static boolean isHideWXShare() {
        return isAliCatApp() || isHideShare();
    }

    public static boolean isInst() {
        String instCode = common.config.institutionCode;
        // Both a null code and "0" count as not an institution.
        return instCode != null && !instCode.equals("0");
    }

    public static boolean isInstUser() {
        // The user counts as an institution user only when instId is present and is neither "0"
        // nor "10".
        return !TextUtils.isEmpty(user.profile.instId) && !"0".equals(user.profile.instId) && !"10".equals(user.profile.instId);
    }

    public static boolean isKLXTApp() {
        return sAppType.equals("6");
    }

    public static boolean isLoginNeedInstInfo() {
        return !isKLXTApp() && !isTytyUSA() && !isAliCatApp();
    }

    /**
     * The app-type rule wins first, then a fixed list of manufacturer substrings, matched on the
     * lowercased manufacturer, disables conversion; every other device falls back to
     * needConvertWav.
     */
    public static boolean isNeedConvertAudio2Wav() {
        if (isAliCatApp()) return true;
        String value = android.os.Build.MANUFACTURER;
        value = value.toLowerCase();
        if (value.contains("huawei") || value.contains("google") || value.contains("vivo") || value.contains("samsung") || value.contains("youxuepai")) {
            return false;
        }
        return needConvertWav;
    }

    public static boolean isPortraitApp() {

        // Guards the static CommonGlobal reference before reading its portrait flag.
        if (common==null) return false;

        return common.globalConfig.isPortraitApp;
    }


    /**
     * Super admins always see sharing; members depend only on outside sharing; all others see it
     * if either flag allows it.
     */
    public static boolean isShowShareApp() {
        if (user.amISuperAdmin()) {
            return true;
        }
        if (user.amIMember()) {
            return canShareOutside();
        }

        return canShareOutside() || canShareApp();
    }

    public static boolean isSingleInstApp() {

        return sAppType.equals("4");
    }

    public static boolean isStudentHasWatermelonSpread() {
        return user.adInst.instExtendConfig.closeWatermelonSpread;
    }

    /**
     * A fixed institution group marks a test build first; otherwise the user's institution id is
     * compared, and missing data gives false.
     */
    public static boolean isTestInst() {
        String appInstGroup = common.app.appInstGroup;
        if (appInstGroup != null && appInstGroup.equals("abc123")) {
            return true;
        }
        if (user != null && user.profile != null && user.profile.instId != null) {
            return user.profile.instId.equals("101");
        }
        return false;
    }

    public static boolean isTytyApp() {
        return sAppType.equals("7");
    }

    public static boolean isTytyAppAndUser() {
        // True only for that app type when the user is not an institution user, so user.profile
        // must exist.
        return sAppType.equals("7") && !isInstUser();
    }

    public static boolean isTytyUSA() {
        return sAppType.equals("11");
    }

    /**
     * Any existing file is deleted before the resource is decoded and written as PNG; the bitmap
     * is recycled afterwards to release its pixel memory.
     */
    private static void saveLogoFile(final String targetFileName, int resLogo) {
        File file = new File(targetFileName);
        if (file.exists()) {
            file.delete();
        }

        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), resLogo);
        ImageUtils.saveBitmap(file, logo, Bitmap.CompressFormat.PNG);
        if (logo != null) {
            logo.recycle();
        } else {
            LSLogUtils.d("保存logo失败");
        }
    }

    /**
     * Requires downloadUrlFMT from the main-process part of initGlobalWithoutPermission; the new
     * User replaces the old one and the user id is saved so initGlobalWithPermission can restore
     * it on the next start.
     */
    public static void login(AuthResponse auth, SCampusAndSubjectResponse campusnfo) {
        var.downloadUrl = String.format(var.downloadUrlFMT, auth.user.instId);
        user = new User(context, auth, campusnfo);
        user.localRecordManager = new LocalRecordManager(auth.user.userId, context);
        lessonManager.userLogined(auth.user.userId);

        setting.currentUser = auth.user.userId;
        setting.save();
    }

    @Deprecated
    public static boolean noSupportUpdateInApp() {
        return isAliCatApp() || updateByAndroidStore();
    }

    public static boolean noUpdateRedDot() {
        return isAliCatApp();
    }

    /**
     * Copies startup config values into sAppType and common.app; a null config only logs and
     * leaves the previous values. eIndustryType.valueOf throws if industryType is null or not an
     * enum constant name.
     */
    public static void setAppConfigByConfig(InstKidsConfig instKidsConfig) {
        if (instKidsConfig != null) {
            Global.sHasDefaultWxAppID = instKidsConfig.hasDefaultWxAppID;
            sAppType = instKidsConfig.appType;
            common.app.appType = sAppType;
            common.app.appInstGroup = instKidsConfig.institutionGroup;
            common.app.appInstCode = instKidsConfig.institutionCode;
            common.app.hostAppInstId = instKidsConfig.hostAppInstId;
            common.app.hostAppInstCode = instKidsConfig.hostAppInstCode;
            common.app.industryType = eIndustryType.valueOf(instKidsConfig.industryType);
            common.app.isAndroidAppStore = instKidsConfig.isAndroidAppStore;
            common.app.smartEduKey = instKidsConfig.smartEduKey;
            common.app.updateByAndroidStore = instKidsConfig.updateByAndroidStore;
            common.app.developerName = instKidsConfig.developerName;
            common.app.livingInstId = instKidsConfig.livingInstId;
            common.app.livingInstCode = instKidsConfig.livingInstCode;
            common.app.appSpecialType = instKidsConfig.appSpecialType;
        } else {
            LSLogUtils.d("程序异常 instKidsConfig = null");
        }
    }

    public static void setComplexFont(boolean isComplexFont) {
        SkinResourcesUtils.setComplexFont(isComplexFont);
        LiveSkinResourceUtils.setComplexFont(isComplexFont);
    }

    /**
     * Persists the choice and mirrors it into common.app; skin font resources are changed only by
     * setComplexFont.
     */
    public static void setLanguage(final eLan newLang, final boolean isComplexFont) {
        setting.language = newLang;
        setting.isComplexFont = isComplexFont;
        setting.save();
        common.app.language = newLang;
        common.app.isComplexFont = isComplexFont;
    }

    public static void setNotStringResPrefix(eSubjectType subjectType) {
        SkinResourcesUtils.setNotStringResPrefix(String.valueOf(subjectType));
    }

    public static void setResPrefix(eSubjectType subjectType) {
        SkinResourcesUtils.setResPrefix(String.valueOf(subjectType));
    }

    /**
     * A null subject keeps the stored one; then setResPrefix receives the string "null" through
     * String.valueOf, while the non-string prefix still uses the stored subject.
     */
    public static void setSubjectConfig(eSubjectType subjectModel) {
        if (subjectModel != null) {
            Global.setting.subjectModel = subjectModel;
            Global.setting.save();
        }
        subjectConfig = SubjectModelUtils.getConfig(subjectModel);
        setResPrefix(subjectModel);
        setNotStringResPrefix(Global.setting.subjectModel);
        // The shared subject string comes from the resolved config rather than the argument, so it
        // stays consistent even when the argument was null.
        CommonGlobal.sInst.subject = subjectConfig.subjectModel.toString();
    }

    public static boolean showUseNewUI() {
        return Global.subjectConfig.hasCommonMainUI();
    }

    public static boolean updateByAndroidStore() {
        return common.app.updateByAndroidStore;
    }

    /**
     * The startup server switches only when a domain is present, but token, user id and
     * institution code are always overwritten and saved together.
     */
    public static void updateUserServer(AuthResponse auth) {
        if (auth.server != null && auth.server.domain != null) {
            ServiceGlobal.updateStartupServer(auth.server.domain, false);
            common.config.serverIdUser = auth.server.id;
        }

        common.config.token = auth.token;
        common.config.userId = auth.user.userId;
        common.config.institutionCode = auth.user.instId;
        common.config.save();
    }

    /**
     * appVersion must be non-null; an empty string skips the version update, otherwise app, server
     * and option versions all become the same parsed Version.
     */
    public static void updateUserServerFromFlutter(SServer server, String token, String appType, String appVersion, String channelId) {
        if (server != null && server.domain != null) {
            ServiceGlobal.updateStartupServer(server.domain, false);
            common.config.serverIdUser = server.id;
        }
        // Overwrites the app type from outside the startup config; clearCurrentUser with
        // needLogout restores it through setAppConfigByConfig.
        sAppType = appType;
        common.app.appType = appType;
        ServiceGlobal.common.app.umeng_channel = channelId;
        if (!appVersion.isEmpty()) {
            Global.var.appVersion = new Version(appVersion);
            var.serverVersion = Global.var.appVersion;
            var.versionOption = Global.var.appVersion;
            common.app.TYTY_AppVersion = var.appVersion.versionStr;
            common.app.appVersionInt = var.appVersion.versionInt;
        }
        common.config.token = token;
        common.config.save();
    }

    public static boolean useNewUI() {
        return Global.subjectConfig.hasCommonMainUI();
    }

    /**
     * Needs both the stored flag and a subject config with the common main UI.
     */
    public static boolean useUI4() {
        return useUI4 && showUseNewUI();
    }

    public static boolean isHideShare() {
        return false;
    }
}
