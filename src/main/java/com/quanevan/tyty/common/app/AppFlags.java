package com.quanevan.tyty.common.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.quanevan.common.app.GlobalConfig;
import com.quanevan.common.app.SkinColor;
import com.quanevan.common.app.UserConfig;
import com.quanevan.tyty.common.tools.CrashReporter;

import com.quanevan.service.apppages.model.CustomNoveltyConfigResponse;
import com.quanevan.service.social.model.SShare;

import java.io.File;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import loading.LoadingConfig;

/**
 * App-wide state and services that do not depend on who is signed in: build flags, paths, the
 * event bus, screen scaling, the server clock, executors and handlers. AppContext hands out one
 * instance under its several names.
 */
public class AppFlags {

    /** A thumbnail's size in pixels. */
    public static class Size {
        public int width;
        public int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** The IM SDK's settings. Its app id comes with the startup keys, which stay encoded; nothing here reads them. */
    public static class ImConfig {
        public static class Info {
            public String SDKAppid;
        }

        public final Info appInfo = new Info();
    }

    public Context context;

    // build
    public boolean debugMode;
    public boolean kidsApp;
    public boolean pushEnabled;
    /** The intro step ran (IntentHelper.showIntro); the login screens start it while this is unset. */
    public boolean introShown;
    /** The build offers replays of recorded lectures; an app-variant switch nothing sets, so off. */
    public boolean recordPlaybackEnabled;
    public int launcherIcon;
    public int appIcon;
    public String appName;
    public final AppInfo appInfo = new AppInfo();
    public final AppTypeConfig config = new AppTypeConfig();
    public String subject;
    /** The build uses the newer look (AppContext.isNewStyle). */
    public boolean newStyle;
    /**
     * Editions and devices, set by the build: the system-style settings page (one version row, the
     * system avatar dialog), the lite and learning editions, a learning device (pages meant for a
     * phone are shown as a QR code), the compliance entries (minors report, account cancelling)
     * and the cache size on the clear-cache row.
     */
    public boolean systemStyle, liteEdition, learningEdition, learningDevice, complianceEntries, showCacheSize;
    /** The build names the page behind the recording whiteboard "original text" rather than "question". */
    public boolean originalTextMode;

    public boolean isOriginalTextMode() {
        return originalTextMode;
    }

    // threads
    /** The grades of each stage, once loaded (null before). */
    public java.util.List<com.quanevan.service.user.model.EnumItemBean> gradeList;
    /** The institution's courses (subjects) a prospective student can be booked or interested in, once loaded. */
    public java.util.List<com.quanevan.service.user.model.SSubject> subjects = new java.util.ArrayList<>();
    /** The sources a clue can come from, once loaded (null before). */
    public com.quanevan.service.social.model.EnrollSourceResponse enrollSources;
    /** The introducers a clue can name, once loaded (null before). */
    public com.quanevan.service.social.model.SIntroducers introducers;
    /** The ways (traceModes) and stages (traceStages) of a follow-up, once loaded (null before). */
    public java.util.List<com.quanevan.service.user.model.EnumItemBean> traceModes, traceStages;
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public final ExecutorService threadPool = executor;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final Handler handler = uiHandler, mainHandler = uiHandler;

    /** Edits recorded WAV takes (speed, added silence) for the dubbing merge. */
    public final AudioTool audioTool = new AudioTool();
    /** The device can pause a recording and so record page by page (Android 7 on). */
    public final boolean pageRecordSupported = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N;
    /** The player screen that holds the audio focus; cleared when it closes. */
    public Object activePlayer;
    public final OrientationMonitor orientationMonitor = new OrientationMonitor();

    /**
     * Follows the device's rotation for a screen that turns with its content: enabled where the
     * device can tell its orientation; a locked orientation (-1 for none) keeps the screen as it is.
     */
    public static class OrientationMonitor {
        private android.view.OrientationEventListener listener;
        private int lockedOrientation = -1;
        private int lastOrientation = -1;

        public boolean isEnabled() {
            return listener == null || listener.canDetectOrientation();
        }

        public int getLockedOrientation() {
            return lockedOrientation;
        }

        public void setLockedOrientation(int orientation) {
            lockedOrientation = orientation;
        }

        /** The screen hears each change of orientation (portrait 1, landscape 2); the first report is marked initial. */
        public void setListener(Context context, final com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.photoshow.iOrientationListener client) {
            if (listener != null) listener.disable();
            lastOrientation = -1;
            listener = new android.view.OrientationEventListener(context) {
                @Override
                public void onOrientationChanged(int degrees) {
                    if (degrees == ORIENTATION_UNKNOWN) return;
                    int orientation = (degrees > 45 && degrees < 135) || (degrees > 225 && degrees < 315) ? 2 : 1;
                    if (orientation != lastOrientation) {
                        boolean first = lastOrientation == -1;
                        lastOrientation = orientation;
                        client.onOrientationChanged(orientation, first);
                    }
                }
            };
            if (listener.canDetectOrientation()) listener.enable();
        }
    }
    /** Decodes a song or a take to PCM: the background-music picker and the reader's uploads. */
    public final AudioTool converter = audioTool;
    /** The background-music songs (the grade's music list), the song picked for recording and its address. */
    public com.quanevan.service.user.model.BgmJsonModel bgmJson;
    public com.quanevan.service.user.model.BgmModel selectedBgm;

    public String getBgmUrl() {
        return selectedBgm == null ? null : selectedBgm.getUrl();
    }
    /** Dubbing merges the takes into the video with MediaMuxer, which the system has from API 18 on. */
    public final boolean dubbingSupported = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2;

    /** The app's typefaces by text size. */
    public final y9.FontLoader fontLoader = y9.FontLoader.getInstance();

    /** Delayed and repeated tasks on the main thread. */
    public final schedule.TaskScheduler scheduler = new schedule.TaskScheduler();
    /** The eye care check shown over a screen. */
    public final VerifyDialog verifyDialog = new VerifyDialog();

    // events
    public final EventCenter eventBus = new EventCenter();
    public final EventCenter events = eventBus, eventCenter = eventBus, messenger = eventBus, onEvent = eventBus,
            bus = eventBus, messages = eventBus, notifier = eventBus, dispatcher = eventBus, messageBus = eventBus,
            commandCenter = eventBus, eventFactory = eventBus, broadcaster = eventBus, messageCenter = eventBus,
            eventHandler = eventBus, taskEvents = eventBus, eventDispatcher = eventBus, eventHub = eventBus,
            navigator = eventBus, notifyCenter = eventBus, store = eventBus;

    // screen
    public final ScreenAdapter screen = new ScreenAdapter();
    public final ScreenAdapter screenAdapter = screen, scaleConfig = screen, metrics = screen, screenHelper = screen,
            dimens = screen, layout = screen, screenScaler = screen, sizeHelper = screen, uiHelper = screen,
            scaler = screen, layoutScaler = screen, screenScale = screen, sizes = screen, autoSize = screen,
            displayScale = screen, layoutScale = screen, sizeAdapter = screen, autoLayoutHelper = screen,
            layoutHelper = screen, screenInfo = screen, screenMetrics = screen, dimenHelperProvider = screen,
            display = screen, displayHelper = screen, uiConfig = screen, theme = screen, uiScale = screen, sizeScaler = screen,
            creationTypes = screen, ratio = screen, menuConfig = screen, screenSize = screen;
    /** The screen scaling under the name the pickers use; getPadSizes / getPhoneSizes scale for it. */
    public final ScreenAdapter deviceProfile = screen;
    /** The screen's size in pixels, set by init. */
    public int width, height;
    public final Size thumbnailSize = new Size(320, 240);
    public final Size thumbSize = thumbnailSize;

    /** The reason given when a user is taken out of a group; sent along when set. */
    public String removeReason;
    /** Whether this device can take part in live classes; every device the app runs on can. */
    public boolean supportsLive = true;

    // time
    public final ServerClock clock = new ServerClock();
    public final ServerClock serverClock = clock, timeProvider = clock;
    /** The server's time zone; set at startup. */
    public TimeZone timeZone = TimeZone.getDefault();

    // services
    public final Analytics analytics = new Analytics();
    public final Analytics statistics = analytics, tracker = analytics;
    public final ActivityTracker activityTracker = new ActivityTracker();
    /** The picture frames and backgrounds the works editor offers; loaded once from the page service. */
    public java.util.List<com.quanevan.service.apppages.model.PictureFrameResponse.PictureFrameBean> pictureFrames;
    public java.util.List<com.quanevan.service.apppages.model.PictureBgResponse.PictureBgBean> pictureBgs;
    /** Keeps a lesson from being opened twice while one open is in flight. */
    public final OpenLock openLock = OpenLock.shared;
    /** The audio screens told of display-profile switches. */
    public final z8.AudioTargetRegistry activityHelper = new z8.AudioTargetRegistry();
    public final LockManager lockManager = new LockManager();
    public final EventLogger eventLogger = new EventLogger(clock);
    public final EventLogger eventReporter = eventLogger, reporter = eventLogger;
    public final LogSender logSender = new LogSender();
    public final LogSender logRecorder = logSender, logger = logSender;
    public final LoadingConfig loadingConfig = new LoadingConfig();
    public final CrashReporter crashReporter = CrashReporter.getInstance();
    public final ImConfig imConfig = new ImConfig();
    /** Shares works chosen on a list (the creations screen). */
    public final share.ContentShareHandler shareHandler = new share.ContentShareHandler();

    /** Lists the screens keep for the session. */
    public static class DataStore {
        /** The current user's opuses, at their list positions, as the growth list loads them page by page. */
        public static class OpusCache {
            private final java.util.ArrayList<com.quanevan.service.user.model.SOpus> opuses = new java.util.ArrayList<>();

            /** A page from start on replaces what stood there; a page from 0 starts the list anew. */
            public synchronized void update(List<com.quanevan.service.user.model.SOpus> page, int start) {
                if (start == 0) {
                    opuses.clear();
                }
                while (opuses.size() > start) {
                    opuses.remove(opuses.size() - 1);
                }
                if (page != null && opuses.size() == start) {
                    opuses.addAll(page);
                }
            }
        }

        public final OpusCache opusCache = new OpusCache();
    }

    public final DataStore dataStore = new DataStore();
    /** Users met in member lists, by user id. */
    public final UserCache userCache = new UserCache();
    /** Data loaded for the signed-in user, by key. */
    public final DataCache dataCache = new DataCache();
    /** The data loaded for the user under the name the campus switch gives it: entering another campus drops it. */
    public final DataCache enterMain = dataCache;
    /** The chat side: unread-message badges. */
    public final ChatState chat = new ChatState();
    /** The home screen's red dots. */
    public final dot.Dots dots = new dot.Dots();

    /** The TV picked for casting; null when not casting. */
    public com.quanevan.tyty.common.tv.DeviceDisplay selectedDevice;

    /** Ends casting: forgets the picked TV. */
    public void reset() {
        selectedDevice = null;
    }

    /** The comment brush's starting size, as an index into CommentDoodleHelper.paintSizes. */
    public int commentPaintSizeIndex;

    // values the server sends at startup
    /** The speech evaluation mode; evaluation is offered below 2. */
    public int evaluateMode;
    /** The institution's featured ("star") shares. */
    public List<SShare> starShares;
    /** The newest app version the server offers, and the version below which updating is required. */
    public String serverVersion, versionOption;
    /** What the offered version brings, and where its package downloads from. */
    public String serverVersionDesc, downloadUrl;

    /** The home page as the institution configured it; null until it has loaded. */
    public CustomNoveltyConfigResponse customConfig;

    // stores, created by init
    public UserConfig userConfig;
    public UserConfig instConfig, server, account, user, userInfo;
    public GlobalConfig displayConfig;
    public SkinColor skin;
    public KidsSetting settings;

    // paths, set by init
    public String rootDir, storagePath, oldStoragePath, dataDir, cachePath, cacheDir, tempDir, logPath, loggerPath,
            doodleDir, wavDir, recordDir, recordRoot, audioDir, videoDir, downloadDir, mediaDir, bundlePath;
    /** The comment screens' exported page layers; emptied when a comment screen closes. */
    public String annotationCacheDir, layerCacheDir;
    public String cacheKey;
    /** Where the picture of each course type lies (the type and ".png" follow); no file of this tree sets it. */
    public String courseImagePrefix;

    /** The words chosen for the next word-study screen, set just before it starts. */
    public List<com.quanevan.service.media.model.Word> selectedWordList;
    /** The recite plan just created. */
    public com.quanevan.service.user.model.ReciteWordStudyPlan studyPlan;

    void init(Context context) {
        this.context = context.getApplicationContext();
        ApplicationInfo ai = this.context.getApplicationInfo();
        debugMode = ai != null && (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        appIcon = ai != null ? ai.icon : 0;
        if (launcherIcon == 0) launcherIcon = appIcon;
        appName = ai != null ? String.valueOf(this.context.getPackageManager().getApplicationLabel(ai)) : "";
        try {
            PackageInfo pi = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            appInfo.appVersion = pi.versionName;
            appInfo.appVersionInt = (long) pi.versionCode;
        } catch (Exception e) {
            appInfo.appVersionInt = 0L;
        }
        File files = this.context.getFilesDir();
        File external = this.context.getExternalFilesDir(null);
        rootDir = dir(files, "");
        storagePath = dir(external != null ? external : files, "");
        oldStoragePath = dir(files, "old");
        dataDir = dir(files, "data");
        cachePath = dir(this.context.getCacheDir(), "");
        cacheDir = cachePath;
        tempDir = dir(this.context.getCacheDir(), "temp");
        logPath = dir(files, "log");
        loggerPath = logPath;
        doodleDir = dir(files, "doodle");
        wavDir = dir(files, "wav");
        annotationCacheDir = layerCacheDir = dir(files, "annotation");
        recordDir = recordRoot = dir(files, "record");
        audioDir = dir(files, "audio");
        videoDir = dir(files, "video");
        downloadDir = dir(files, "download");
        mediaDir = dir(files, "media");
        bundlePath = new File(dataDir, "bundle.zip").getPath();
        cacheKey = this.context.getPackageName();
        screen.update(this.context);
        width = screen.getScreenWidth();
        height = screen.getScreenHeight();
    }

    private static String dir(File parent, String name) {
        File d = name.isEmpty() ? parent : new File(parent, name);
        //noinspection ResultOfMethodCallIgnored
        d.mkdirs();
        return d.getPath() + File.separator;
    }

    /**
     * Marks the build as a kids (student) app or not.
     */
    public void setup(Context context, boolean kidsApp) {
        if (this.context == null) AppContext.init(context);
        this.kidsApp = kidsApp;
    }

    /** The reading areas of the home page (student, teacher and manager pages each have one). */
    public boolean isReadArea(com.quanevan.service.apppages.model.eAreaType areaType) {
        return areaType == com.quanevan.service.apppages.model.eAreaType.stu_readArea
                || areaType == com.quanevan.service.apppages.model.eAreaType.tea_readArea
                || areaType == com.quanevan.service.apppages.model.eAreaType.manage_readArea;
    }

    /** The start-up server offers a version newer than this app's. */
    public boolean hasNewVersion() {
        utils.AppVersion offered = new utils.AppVersion(serverVersion);
        return !offered.isEmpty() && new utils.AppVersion(appInfo.appVersion).compareTo(offered) < 0;
    }

    /** Whether init has run, so the context, the paths and the screen size are there. */
    public boolean isReady() {
        return context != null;
    }

    /** The build's identity (config). */
    public AppTypeConfig getConfig() {
        return config;
    }

    public boolean isKidsApp() {
        return kidsApp;
    }

    /** The home page configuration of the signed-in user; null until it has loaded. */
    public CustomNoveltyConfigResponse getLoginUser() {
        return customConfig;
    }

    /** True when the device has a connected network. */
    public boolean isOnline() {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The mode chosen at startup from the network check. */
    public boolean isOnlineMode() {
        return settings != null && settings.isOnlineMode;
    }

    /** Frees the decoded images a closed list screen left in memory. */
    public void releaseResources() {
        if (context != null) {
            com.bumptech.glide.Glide.get(context).clearMemory();
        }
    }

    /** Drops the signed-in user's state. */
    public void clear() {
        AppContext.session.clear();
    }

    /** What a screen left to do after the next start (an action and its data); the home clears it. */
    public Object pendingAction, pendingData;
    /** How many classes the user has, and the one class when there is just one. */
    public int groupCount;
    public com.quanevan.service.social.model.SGroupInfo singleGroup;
    /** The home screen while it lives. */
    public android.app.Activity mainActivity;
    /** The institution's extended setting: home-school courses unsupported, with its value. */
    public boolean hasUnsupportedHomeSchoolCourse;
    public String unsupportedHomeSchoolCourse;

    public void setUnsupportedHomeSchoolCourse(boolean has, String value) {
        hasUnsupportedHomeSchoolCourse = has;
        unsupportedHomeSchoolCourse = value;
    }
}
