/*
 * Holds the app's process-wide runtime state as mostly public fields: storage paths, image size
 * limits, device traits, version info, caches, logging and UI configuration. Setup runs in stages.
 * initVarWithoutPermision computes the path strings and builds the caches and the screen-derived
 * values. initWithPermision then creates the new-layout directories and starts orientation
 * listening. configLogger and initThirdPartConfig attach logging and third-party settings. Some
 * steps read or write Global.var instead of this, so they act on this instance only when it is the
 * one stored there.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.WebView;

import com.quanevan.appplugin.lingshiappplugin.cast_screen.DeviceDisplay;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.Version;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.message.MessageHandler;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.CustomNoveltyConfigResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.eAreaType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SAssignment;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SGroupInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.config.AutoLayoutConifg;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.scaler.UIScale;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.ScreenUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.AndroidLogAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.CsvFormatStrategy;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.DiskLogAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.Logger;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.PrettyFormatStrategy;
import com.quanevan.appplugin.lingshiappplugin.lslive.thread.AppThreadPool;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.DefaultVideoPlayer;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSSize;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.BitmapCache;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.service.SGroupCache;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.service.SUserCache;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iVideoPlayer;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.photoshow.OrientationEventHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.thirdpart.ThirdPartConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.thirdpart.ThirdPartManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.user.MyCustomConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.CheckUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.TimeUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.webview.cache.WebViewFileCache;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlobalVar {
    public MessageHandler messageHandler;

    /**
     * Every derived folder is built by plain concatenation of the root, a name and a separator.
     * The root passed in must therefore already end with a separator.
     */
    public String cacheRoot;
    public String dbRoot;
    public String lessonCacheRoot;
    public String localRecordRoot;
    public String lessonPlayerCacheRoot;
    public String fileCacheRoot;
    public String listenMusicCatchRoot;
    public String tempFolder;
    public String cameraFolder;
    /**
     * configLogger passes this as the disk log path, so it needs a value before configLogger runs.
     */
    public String loggerFolder;
    public LSSize maxCoverSize;
    public LSSize maxLessonSize;
    public LSSize maxPhotoShowSize;
    public LSSize maxAvatarSize;
    public LSSize maxUploadUserPhotoSize;
    public double screenInches;

    //old file cache
    public String oldCacheRoot;
    /**
     * These old-layout paths mirror the new ones under oldRootCache and are only computed.
     * initWithPermision creates directories for the new layout alone.
     */
    public String oldDBRoot;
    public String oldLocalRecordRoot;
    public String oldFileCacheRoot;
    public String oldLessonPlayerCacheRoot;
    public String oldLoggerFolder;

    public boolean supportLive = true;
    public boolean supportVideoPlay = true;
    public boolean isApkDebuggable = false;
    public boolean isSimulator = false;

    public ThirdPartConfig thirdPartConfig;
    public ThirdPartManager thirdPartManager;
    public int logoRes;
    public String logoPath;
    /**
     * Holds the id of the thread that ran initVarWithoutPermision.
     */
    public long mainThreadId;
    public UIScale scale = UIScale.inst();
    public iVideoPlayer videoPlayer;
    public AppThreadPool threadPool;
    public SUserCache userCache;
    public SGroupCache groupCache;
    public BitmapCache bitmapCache;
    public String serverVersionDesc = "";//服务器版本
    public PrettyFormatStrategy loggerStrategy;
    public Handler mainthreadHandler;
    public boolean isBugDrameCourse;//剧场课的bug
    public OrientationEventHelper orientationEventHelper;
    // Web 缓存文件目录
    public String webviewCacheFolder;
    public String httpCacheLocalFolder;
    public DeviceDisplay lastDeviceDisplay;

    public Version androidInsideRealVersion;
    public Version appVersion;//app版本号
    public Version serverVersion;//服务器版本号
    public Version versionOption;//用于比较的版本号 版本控制使用
    /**
     * 60 * 60 * 1000 = 3,600,000 ms, which is one hour.
     */
    public int versionCheckInterval = 60 * 60 * 1000;
    public String downloadUrl;
    public String downloadUrlFMT;
    public boolean isPad;
    public String umeng_channel;
    public SGroupInfo classInfo;
    /**
     * Reset to -1 in initVarWithoutPermision, at the same time classInfo is set to null.
     */
    public int classCount;
    /**
     * Replaced with a new empty HashMap on each initVarWithoutPermision call.
     */
    public Map<String, Integer> audioDurationCache;
    public String weChatProgQRCodeImageUrl;//微信公众号二维码链接
    public List<SAssignment> mWeeklyAssignment;//一周作业
    public int isLiving;
    public int assessType;
    public int liveTaskMaxUserId;
    public LSPackageInfo packageInfo;

    /**
     * Novelty position configs for the 3.0 and 4.0 UIs. The two getters near the end choose
     * between them.
     */
    public CustomNoveltyConfigResponse customNoveltyConfig;
    public CustomNoveltyConfigResponse customNoveltyConfig_V4;


    private Context mContext;
    /**
     * FLAG_DEBUGGABLE is one bit of ApplicationInfo.flags, so a nonzero AND means the installed
     * package is marked debuggable. Any exception, such as one from a null context, yields false.
     */
    private static boolean isApkDebugable(Context context){
        try{
            ApplicationInfo info= context.getApplicationInfo();
            return (info.flags&ApplicationInfo.FLAG_DEBUGGABLE)!=0;
        }catch(Exception e){

        }
        return false;
    }

    /**
     * Must run after initVarWithoutPermision, because it reads mContext and loggerFolder. Console
     * output through AndroidLogAdapter is added only for debuggable packages, while the CSV disk
     * adapter is added on every call.
     */
    public void configLogger() {
        loggerStrategy = PrettyFormatStrategy.newBuilder()
                .methodCount(0)
                .showThreadInfo(false)  //（可选）是否显示线程信息
                .tag("DEBUG_ONLY")   //（可选）每个日志的全局标记
                .build();
        if ( isApkDebugable(mContext) ) {
            Logger.addLogAdapter(new AndroidLogAdapter(loggerStrategy));
        }


        CsvFormatStrategy csvFormatStrategy;
        int storageDays = Global.isAliCatApp() ? 3 : 15;// AliCat 应用保存3天log，其他保存15天log
        csvFormatStrategy = CsvFormatStrategy.newBuilder()
                .path(loggerFolder)
                .tag("")
                .context(mContext)
                .storeDays(storageDays)
                .build();
        // Returning true here makes the disk adapter accept every priority and tag, so
        // non-debuggable builds still write log files.
        Logger.addLogAdapter(new DiskLogAdapter(csvFormatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return true;
            }
        });
        LSLogUtils.d("设置log路径成功configLogger：");
    }

    /**
     * Acts on Global.var, not on this object. The null check only skips an assignment that would
     * change nothing.
     */
    public void clearAutoTVDevice() {
        if (Global.var.lastDeviceDisplay != null) {
            Global.var.lastDeviceDisplay = null;
        }
    }

    /**
     * All version fields come from the package versionName. serverVersion and versionOption refer
     * to the same Version object as appVersion until something replaces them. The last call goes
     * through Global.var, so it updates the manager built here only when this instance is
     * Global.var.
     */
    public void initThirdPartConfig(Context context) {

        umeng_channel = "UMENG";
        packageInfo = new LSPackageInfo(context);
        appVersion = new Version(packageInfo.getVersionName());
        serverVersion = appVersion;
        versionOption = appVersion;
        Global.common.app.TYTY_AppVersion = appVersion.versionStr;
        Global.common.app.appVersionInt = appVersion.versionInt;
        supportLive = CheckUtil.supportLive();
        supportVideoPlay = CheckUtil.supportVideoPlay();
        isSimulator = CheckUtil.isSimulator(context);
        thirdPartConfig = new ThirdPartConfig(context);
        thirdPartManager = new ThirdPartManager(thirdPartConfig);
        Global.var.thirdPartManager.updateConfig(context, true);

    }

    /**
     * Builds path strings and in-memory helpers only; creating directories is left to
     * initWithPermision. mainThreadId and the Handler bind to the calling thread, so this should
     * run on the main thread.
     */
    public void initVarWithoutPermision(Context context, String rootCache, String oldRootCache, KidsConfig config) {
        mContext= context;
        this.oldCacheRoot = oldRootCache;
        cacheRoot = rootCache;
        dbRoot = cacheRoot + "db" + File.separator;// db
        oldDBRoot = oldCacheRoot + "db" + File.separator;// db
        lessonCacheRoot = cacheRoot + "lessons" + File.separator;// lesson
        localRecordRoot = cacheRoot + "localrecord" + File.separator;// record
        oldLocalRecordRoot = oldCacheRoot + "localrecord" + File.separator;// record 私有
        lessonPlayerCacheRoot = cacheRoot + "lessonplayer" + File.separator;// lesson player cache
        oldLessonPlayerCacheRoot = oldCacheRoot + "lessonplayer" + File.separator;// lesson player cache 私有
        oldFileCacheRoot = oldCacheRoot + "downloadfile" + File.separator;
        fileCacheRoot = cacheRoot + "downloadfile" + File.separator;
        // The date is read once here, so the temp path stays on the launch day's subfolder for the
        // rest of the process.
        tempFolder = cacheRoot + "temp" + File.separator
                + TimeUtil.getTodayDate() + File.separator;// temp folder
        cameraFolder = cacheRoot + "camera" + File.separator;// camer folder
        listenMusicCatchRoot = cacheRoot + "listenMusics" + File.separator;
        // Reads Global.var.oldCacheRoot rather than the field assigned above, so the two agree
        // only when this instance is Global.var.
        oldLoggerFolder = Global.var.oldCacheRoot +"thirdparty" + File.separatorChar +"logger";
        httpCacheLocalFolder = cacheRoot + "httpCache" + File.separator;
        webviewCacheFolder = cacheRoot + "webviewcache" + File.separator;
        bitmapCache = new BitmapCache();
        bitmapCache.initCache(context);

        // 配置 http 库
        ServiceGlobal.setHttpCacheLocalPath(httpCacheLocalFolder);

        AutoLayoutConifg.getInstance().init(context);
        int[] screenSize = ScreenUtils.getScreenSize(context, true);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // Taking the longer side as px2 and the shorter as py2 makes the results independent of
        // orientation.
        int px2 = Math.max(screenSize[0], screenSize[1]);
        int py2 = Math.min(screenSize[0], screenSize[1]);

        // Diagonal in inches from each pixel side over its dpi; an int divided by a float is float
        // division. Example: 1920x1080 at 440 dpi on both axes gives sqrt(4.36² + 2.45²), about
        // 5.0 inches.
        screenInches = Math.sqrt(Math.pow(px2 / dm.xdpi, 2) + Math.pow(py2 / dm.ydpi, 2));
        // Below 400 dpi the cover cap is a fixed 360 px. From 400 dpi up it scales with density,
        // multiplying before dividing so integer math keeps precision: 480 dpi gives 360 * 480 /
        // 400 = 432.
        if (dm.densityDpi < 400) {
            maxCoverSize = new LSSize(360, 360);
        } else {
            maxCoverSize = new LSSize(360 * dm.densityDpi / 400, 360 * dm.densityDpi / 400);
        }
        maxPhotoShowSize = new LSSize(2048, 2048);
        // The lesson and avatar limits reference the same LSSize object as the cover limit.
        maxLessonSize = maxAvatarSize = maxCoverSize;
        maxUploadUserPhotoSize = new LSSize(400, 400);//用户头像上传分辨率为 400 * 400

        // AliCat builds replace these limits with smaller fixed sizes that do not depend on
        // density.
        if (Global.isAliCatApp()) {
            maxCoverSize = new LSSize(180, 180);
            maxLessonSize = new LSSize(300, 300);
            maxAvatarSize = maxCoverSize;
            maxPhotoShowSize = new LSSize(1024, 1024);
            maxUploadUserPhotoSize = new LSSize(400, 400);//用户头像上传分辨率为 400 * 400
        }

        // A long-to-short ratio of at most 1.6 counts as a pad, and the float cast avoids integer
        // division. 2048x1536 gives 1.33, a pad; 1920x1080 gives 1.78, not a pad.
        isPad = (float) px2 / py2 <= 1.6f;

        threadPool = AppThreadPool.getInstance();
        videoPlayer = new DefaultVideoPlayer();
        userCache = new SUserCache();
        mainThreadId = Thread.currentThread().getId();

        groupCache = new SGroupCache();
        // The no-argument Handler attaches to the current thread's Looper.
        mainthreadHandler = new Handler();

        isApkDebuggable = isApkDebugable(context);

        // Comes from the passed config and is separate from the package flag read just above. Only
        // this value turns on WebView remote debugging, which applies to every WebView in the
        // process.
        isDebugable = config.isDebug;
        if( isDebugable ){
            WebView.setWebContentsDebuggingEnabled( true );
        }
        classCount = - 1;
        classInfo = null;
        audioDurationCache = new HashMap<>();

        // Built from the rootCache argument, the same value stored in cacheRoot.
        logoPath = rootCache + "logo.png";
        Log.e("TAGSSS","loggerFolder:"+loggerFolder);
        Log.e("TAGSSS","oldLoggerFolder:"+oldLoggerFolder);
    }

    /**
     * True for the student, teacher and manage drama areas alike.
     */
    public boolean isDramaArea(eAreaType areaType) {
        return areaType == eAreaType.stu_dramaArea || areaType == eAreaType.tea_dramaArea || areaType == eAreaType.manage_dramaArea;
    }

    public boolean isCustomArea(eAreaType areaType) {
        return areaType == eAreaType.manage_customArea || areaType == eAreaType.tea_customArea || areaType == eAreaType.stu_customArea;
    }

    /**
     * Expects initVarWithoutPermision to have set the paths first. It creates each new-layout
     * directory, starts orientation listening with the given context and points the web file cache
     * at its folder.
     */
    public void initWithPermision(Context context) {
        FileUtils.createFileDir(dbRoot);
        FileUtils.createFileDir(lessonCacheRoot);
        FileUtils.createFileDir(localRecordRoot);
        FileUtils.createFileDir(lessonPlayerCacheRoot);
        FileUtils.createFileDir(fileCacheRoot);
        FileUtils.createFileDir(tempFolder);
        FileUtils.createFileDir(cameraFolder);
        FileUtils.createFileDir(listenMusicCatchRoot);
        FileUtils.createFileDir(httpCacheLocalFolder);
        FileUtils.createFileDir(webviewCacheFolder);


        orientationEventHelper = new OrientationEventHelper();
        orientationEventHelper.startListener(context);

        webviewFileCache.init(webviewCacheFolder);
    }

    public MyCustomConfig customConfig;


    /**
     * Returns a fresh LSSize from UIScale on every call.
     */
    public LSSize getScreenSize() {
        return new LSSize(UIScale.inst().getScreenWidth(), UIScale.inst().getScreenHeight());
    }

    /**
     * Assigned in initVarWithoutPermision from KidsConfig.isDebug.
     */
    public boolean isDebugable = false;

    /**
     * 获取显示位置配置 （3.0 或 4.0）
     */
    public CustomNoveltyConfigResponse getCustomNoveltyConfig() {
        // Under the legacy UI neither config applies and null is returned, so callers must handle
        // null.
        if (Global.useUI4() ) {
            return customNoveltyConfig_V4;
        } else if (Global.useNewUI()) {
            return customNoveltyConfig;
        }
        return null;
    }


    /**
     * 获取当前ui使用的显示位置配置
     */
    public CustomNoveltyConfigResponse getMainCustomConfig(){
        // Unlike getCustomNoveltyConfig, the legacy UI falls back to the 3.0 config here rather
        // than null, though that field may itself still be unset.
        if (Global.useUI4() ) {
            return customNoveltyConfig_V4;
        } else if (Global.useNewUI()) {
            return customNoveltyConfig;
        }
        return customNoveltyConfig;
    }

    /**
     * Constructed with this object but only given its folder in initWithPermision.
     */
    public WebViewFileCache webviewFileCache = new WebViewFileCache();


}
