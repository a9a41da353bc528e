package com.quanevan.tyty.common.app;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.quanevan.common.app.GlobalConfig;
import com.quanevan.common.app.SkinColor;
import com.quanevan.service.user.model.eSubjectType;
import com.quanevan.tyty.common.app.subjectmodel.*;
import com.quanevan.tyty.common.model.UserSession;
import com.quanevan.tyty.common.tools.IntentHelper;

/**
 * The app's shared state. init(context) runs once when the process starts; after it every part
 * reaches the flags (build, paths, event bus, screen scaling, clock), the signed-in session, the
 * settings, the current subject's configuration and the screen router through the static fields
 * below. Several names stand for the same object; they are kept because callers use them all.
 */
public class AppContext {

    public static Context context;

    public static final AppFlags AppFlags = new AppFlags();
    public static final AppFlags flags = AppFlags, appFlags = AppFlags, app = AppFlags, global = AppFlags,
            instance = AppFlags, globals = AppFlags, components = AppFlags, runtime = AppFlags, env = AppFlags,
            environment = AppFlags, ui = AppFlags, state = AppFlags, managers = AppFlags, platform = AppFlags,
            services = AppFlags, shared = AppFlags, hub = AppFlags, core = AppFlags, globalData = AppFlags,
            Screen = AppFlags, appState = AppFlags, display = AppFlags, eventCenter = AppFlags, network = AppFlags,
            appData = AppFlags, paths = AppFlags;

    public static final UserSession session = new UserSession();
    public static final UserSession AppSession = session, userSession = session, Session = session,
            appSession = session, user = session, account = session, userContext = session, userManager = session,
            userState = session, userRole = session, userData = session, loginInfo = session, loginState = session,
            role = session, data = session;

    /** Settings kept on the device; null until init. */
    public static KidsSetting KidsSetting2;
    public static KidsSetting kidsSetting, kidsSetting2, setting, settings, Settings, appSettings, userSettings,
            preferences, appConfig;

    /** The current subject's configuration; changes with setSubjectType. */
    public static SubjectModelConfig subjectConfig;
    public static SubjectModelConfig subjectModelConfig = subjectConfig, features = subjectConfig,
            featureSwitch = subjectConfig, styleConfig = subjectConfig, appStyle = subjectConfig,
            mainConfig = subjectConfig, aiConfig = subjectConfig, aiSettings = subjectConfig,
            subjectSwitch = subjectConfig, config = subjectConfig, InstConfig = subjectConfig, Permissions = subjectConfig,
            achievement = subjectConfig, courseware = subjectConfig, featureConfig = subjectConfig,
            featureFlags = subjectConfig, frameConfig = subjectConfig, homeworkConfig = subjectConfig,
            instConfig = subjectConfig, materialLibrary = subjectConfig, paperSolvent = subjectConfig,
            permissions = subjectConfig, schoolConfig = subjectConfig, schoolInfo = subjectConfig, style = subjectConfig,
            subjectModel = subjectConfig, userConfig = subjectConfig, userInfo = subjectConfig,
            userPermission = subjectConfig, userProfile = subjectConfig, userStatus = subjectConfig;

    public static final ActivityRouter activityRouter = new ActivityRouter();
    /** The department whose members are being added (the add-member screen's; the user's own until picked). */
    public static com.quanevan.service.social.model.department.Department currentGroup;
    /** The institution's registration switches as the add-member screen last read them: self-registration and registration by code. */
    public static boolean registrationOpen, codeRegistrationOpen;
    /** Data loaded for the signed-in user (AppFlags.dataCache). */
    public static final DataCache dataCache = AppFlags.dataCache;
    public static final ImageLoader imageLoader = new ImageLoader();
    public static final EventLogger eventLogger = AppFlags.eventLogger;
    /** The page and event analytics (AppFlags.analytics). */
    public static final Analytics statistics = AppFlags.statistics;
    /** Usage of a feature (a tap that starts a study), reported through the same analytics. */
    public static final Analytics usage = statistics;
    public static final ShareCache shareHelper = new ShareCache();
    public static final CacheConfig cacheConfig = new CacheConfig();
    public static final DownloadedFiles fileStorage = new DownloadedFiles();
    public static final DownloadedFiles downloader = fileStorage, FileDownloader = fileStorage;

    /** The lessons kept on the device and the user's extras per lesson. */
    public static final LessonManager lessonManager = new LessonManager();
    public static final LessonManager lessonStore = lessonManager, lessonExtras = lessonManager;

    /** Makes the loaders of the user's book lists (favourites ...). */
    public static final requester.DataFactory dataFactory = new requester.DataFactory();

    /** Whether the classroom screen is open; the classroom clears it when it closes. */
    public static boolean isInClassroom;

    /** Set when a classroom lesson is opened, so the time spent in it is shown. */
    public static boolean OPEN_SHOW_DURATION;

    /** Recorded stories kept on the device, and the recorded audio of shows and stories. */
    public static final StoryStore storyStore = new StoryStore();
    public static final LessonAudioStore lessonAudioStore = new LessonAudioStore();

    /** The books kept on the device, loaded from the server's media. */
    public static final BookManager bookManager = new BookManager();
    /** Opens a book by media id for playing its lessons (the play history). */
    public static final BookManager lessonOpener = bookManager;

    /** The score screen that finished readings are submitted to; registered by the app. */
    public static final submit.Evaluation evaluation = new submit.Evaluation();

    /** Play progress kept on the device, and favourites removal. */
    public static final MediaManager mediaManager = new MediaManager();

    /** The shared audio player, and the click sound of the app's buttons. */
    public static final AudioPlayer audioPlayer = new AudioPlayer();
    public static final AudioPlayer mediaPlayer = audioPlayer;
    /** The screens that must be silent (the login screen) stop it as the background music. */
    public static final AudioPlayer bgMusic = audioPlayer;
    /** Screens post the resume event (81) when they come back while this is set. */
    public static boolean notifyOnResume;
    public static final ClickFeedback clickFeedback = new ClickFeedback();
    public static final ClickFeedback touchFeedback = clickFeedback, clickSound = clickFeedback, feedback = clickFeedback;
    /** The tap state a home button clears before its listener runs. */
    public static final ClickState clickState = new ClickState();
    /** The eye care reminder's timing. */
    public static final EyeCare eyeCare = new EyeCare();
    /** The contents whose listening earned their star in this run. */
    public static final StarRecords starRecords = new StarRecords();

    /** Whether a web exercise (a word gate) is running, as its page reports. */
    public static final ExerciseState exerciseState = new ExerciseState();

    /** The local database's tables, under the names callers use; null until init. */
    public static AppDatabase tables, db, database;

    /** The accounts saved on this device (the account switcher's list); null until init. */
    public static AccountManager accountManager;

    /** The theme the app starts with, before an institution or the user picks another. */
    public static class Theme {
        public String defaultTheme;
    }

    public static final Theme theme = new Theme();

    /**
     * The book rows of the paper lists shown this session, by book id, and each content id's book
     * id. Switching the book category clears it.
     */
    public static class BookRowCache {
        private final java.util.Map<String, com.quanevan.tyty.common.provider.table.BookRow> rows = new java.util.HashMap<>();
        private final java.util.Map<String, String> idMap = new java.util.HashMap<>();

        public java.util.Map<String, com.quanevan.tyty.common.provider.table.BookRow> getRows() {
            return rows;
        }

        public java.util.Map<String, String> getIdMap() {
            return idMap;
        }

        public void remove(String bookId) {
            rows.remove(bookId);
        }

        public void clear() {
            rows.clear();
            idMap.clear();
        }
    }

    public static final BookRowCache BookCache = new BookRowCache(), categoryCache = BookCache;

    /**
     * Drops the book rows kept for the paper lists shown so far, so that a book list delivered
     * anew reads its books afresh.
     */
    public static void refresh() {
        BookCache.clear();
    }

    /** Registration switches of the institution, read at startup. */
    public static boolean openRegistration, openCodeRegistration;

    /** The audio focus was taken from a recording while its screen stayed in front; the screen's return resumes it. */
    public static boolean resumePending;

    private static volatile boolean achievementDialogShowing;

    /** Whether an achievement (reward) dialog is up, so a second one is not stacked on it. */
    public static boolean isAchievementDialogShowing() {
        return achievementDialogShowing;
    }

    public static void setAchievementDialogShowing(boolean showing) {
        achievementDialogShowing = showing;
    }

    /** The UPnP service bound by the screen that casts video; null while none is bound. */
    public static org.fourthline.cling.android.AndroidUpnpService upnpService;

    /**
     * Creates the stores and loads what the last run saved. Later calls for the same application
     * do nothing.
     */
    public static synchronized void init(Context appContext) {
        if (context == appContext.getApplicationContext()) return;
        context = appContext.getApplicationContext();
        // a new application (process) has no screens yet; none of an earlier one stays tracked
        AppFlags.activityTracker.clear();
        AppFlags.init(context);
        tables = db = database = new AppDatabase(context);
        accountManager = new AccountManager(context);
        com.quanevan.common.db.common.TableBase.setOpenHelper(tables);
        session.init(context, AppFlags.appInfo, AppFlags.clock);
        AppFlags.userConfig = AppFlags.instConfig = AppFlags.server = AppFlags.account = AppFlags.user = AppFlags.userInfo = session.user;
        AppFlags.displayConfig = new GlobalConfig(context);
        AppFlags.skin = new SkinColor(context);
        KidsSetting settings = new KidsSetting(context, null, null);
        KidsSetting2 = kidsSetting = kidsSetting2 = setting = AppContext.settings = Settings = appSettings = userSettings = preferences = appConfig = settings;
        AppFlags.settings = settings;
        theme.defaultTheme = settings.themeColor;
        AppFlags.appInfo.deviceId = settings.deviceId;
        restoreSession();
        setSubjectType(settings.subjectModel != null ? settings.subjectModel : eSubjectType.english);
        // The service layer's saved addresses, and the account its requests are signed with.
        com.quanevan.service.common.global.GlobalConfig.initGlobal(context);
    }

    public static Context getContext() {
        return context;
    }

    // -- build and layout --

    /** This build is the KLXT app when it runs under the KLXT package. */
    public static boolean isKlxtBuild() {
        return context != null && "com.quanevan.inst.klxt".equals(context.getPackageName());
    }

    public static boolean isKidsApp() {
        return AppFlags.isKidsApp();
    }

    /** The account list shows each account's role in the institution app, not in the kids app. */
    public static boolean isShowUserRole() {
        return !isKidsApp();
    }

    /** Camera features (video, mirror) are off on a device without any camera. */
    public static boolean isCameraDisabled() {
        return context != null && !context.getPackageManager().hasSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY);
    }

    public static boolean isPortrait() {
        return context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isPortraitApp() {
        return AppFlags.displayConfig != null && AppFlags.displayConfig.isPortraitApp;
    }

    /** The video player's rotate button: the landscape app lets a video turn to portrait and back. */
    public static boolean supportsRotation() {
        return !isPortraitApp();
    }

    /** A tablet: smallest width of 600dp or more. */
    public static boolean isPad() {
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isTablet() {
        return isPad();
    }

    public static boolean isPhoneLayout() {
        return !isPad();
    }

    public static boolean isLargeScreen() {
        return isPad();
    }

    /** The portrait (phone) app: it keeps its own splash image and counts down in hours only. */
    public static boolean isCenterMode() {
        return isPortraitApp();
    }

    public static boolean isSpecialCountdown() {
        return isPortraitApp();
    }

    /** The build for the US, on Pacific time (app type "11"). */
    public static boolean isPacificTimezone() {
        return "11".equals(getAppType());
    }

    /** The personal (not institution) app, app type "7"; it has its own server code. */
    public static boolean isAlternateBuild() {
        return "7".equals(getAppType());
    }

    public static boolean isAlternateRegion() {
        return isPacificTimezone();
    }

    /** The build for the home market: every build but the US one (app type "11"). */
    public static boolean isDomestic() {
        return !isPacificTimezone();
    }

    public static boolean isTabletMode() {
        return isPad();
    }

    /** The US build (app type "11") leaves out the school material and the self-made books. */
    public static boolean isRestricted() {
        return isPacificTimezone();
    }

    /** Exam entries are hidden rather than kept as blank space; set by the build, off here. */
    public static boolean examHidden;

    public static boolean isExamHidden() {
        return examHidden;
    }

    /** The books search is a text field rather than a search button; set by the build, off here. */
    public static boolean searchInputMode;

    public static boolean isSearchInputMode() {
        return searchInputMode;
    }

    /** The lite build (no size bookkeeping of the homework status table); set by the build, off here. */
    public static boolean lite;

    public static boolean isLite() {
        return lite;
    }

    /** The scan-code button of the settings screen is left out; set by the build, off here. */
    public static boolean scanDisabled;

    public static boolean isScanDisabled() {
        return scanDisabled;
    }

    /** The help entries are hidden; set by the build, off here. */
    public static boolean helpHidden;

    public static boolean isHelpHidden() {
        return helpHidden;
    }

    /** The web pages' top bar is hidden (an app-variant switch); set by the build, off here. */
    public static boolean hideTopBar;

    public static boolean isHideTopBar() {
        return hideTopBar;
    }

    /** The login screens' look (login back icon, plain top-right buttons); set by the build, off here. */
    public static boolean loginStyle;

    public static boolean isLoginStyle() {
        return loginStyle;
    }

    /** The sub-account edition (code-less sign-up through the plain register screen); set by the build, off here. */
    public static boolean subAccountMode;

    public static boolean isSubAccountMode() {
        return subAccountMode;
    }

    /** The partner edition (sign-up starts with picking a role); set by the build, off here. */
    public static boolean partnerMode;

    public static boolean isPartnerMode() {
        return partnerMode;
    }

    /** The smart-speaker edition (its own login layout, no third-party sign-in); set by the build, off here. */
    public static boolean tmallGenie;

    public static boolean isTmallGenie() {
        return tmallGenie;
    }

    /** The QQ/WeChat sign-in row is hidden (an app-variant switch); set by the build, off here. */
    public static boolean tencentLoginHidden;

    public static boolean isTencentLoginHidden() {
        return tencentLoginHidden;
    }

    /** The login screen's sign-up link is hidden (an app-variant switch); set by the build, off here. */
    public static boolean hideRegistLink;

    public static boolean isHideRegistLink() {
        return hideRegistLink;
    }

    /** Saved accounts show no photo on the login screen (an app-variant switch); set by the build, off here. */
    public static boolean photoDisabled;

    public static boolean isPhotoDisabled() {
        return photoDisabled;
    }

    /** Exporting reports (attendance sheets) is left out (an app-variant switch); set by the build, off here. */
    public static boolean exportDisabled;

    public static boolean isExportDisabled() {
        return exportDisabled;
    }

    /** Exporting is kept from this edition's users (an app-variant switch); set by the build, off here. */
    public static boolean exportRestricted;

    public static boolean isExportRestricted() {
        return exportRestricted;
    }

    /** The bring-your-own-device tablet edition (its sign-up offers the entry screen); set by the build, off here. */
    public static boolean byod;

    /** Trial mode: the signed-in account is an experience (example) account. */
    public static boolean isTrialMode() {
        return session.profile != null && session.profile.isExampleAccount;
    }

    /** Assigning tasks from the content screens is kept from trial (example) accounts. */
    public static boolean isAssignEnabled() {
        return !isTrialMode();
    }

    /** Word practice (checking a word task's results) comes with the institution's word features. */
    public static boolean isWordPracticeEnabled() {
        return subjectConfig != null && subjectConfig.hasReciteWords();
    }

    /** The home page configures an expand-material (extended books) area for some role. */
    public static boolean showsExtendedBooks() {
        return com.quanevan.tyty.common.tools.ActionTypeChecks.isAreaEnabled(com.quanevan.service.apppages.model.eAreaType.manage_expandMaterial)
                || com.quanevan.tyty.common.tools.ActionTypeChecks.isAreaEnabled(com.quanevan.service.apppages.model.eAreaType.tea_expandMaterial)
                || com.quanevan.tyty.common.tools.ActionTypeChecks.isAreaEnabled(com.quanevan.service.apppages.model.eAreaType.stu_expandMaterial);
    }

    /** The home page as the institution configured it (its common main UI) replaces the fixed modules. */
    public static boolean useNewUi() {
        return subjectConfig != null && subjectConfig.hasCommonMainUI();
    }

    /** The institution's home page configuration is of version 4 (useUI4), on the common main UI. */
    public static boolean useNewUiV4() {
        return AppFlags.customConfig != null && AppFlags.customConfig.useUI4() && useNewUi();
    }

    /** The app's newer look (rounded white tabs, theme-coloured text); set by the build. */
    public static boolean isNewStyle() {
        return AppFlags.newStyle;
    }

    // -- session and modes --

    public static boolean isOnlineMode() {
        return KidsSetting2 != null && KidsSetting2.isOnlineMode;
    }

    public static boolean isOfflineMode() {
        return !isOnlineMode();
    }

    public static boolean isLoggedIn() {
        return session.isLoggedIn();
    }

    public static boolean isTeacher() {
        return session.isTeacher();
    }

    public static boolean isParent() {
        return session.isParent();
    }

    /** The home page was last switched to its teach mode (not its manage mode). */
    public static boolean isTeachMode() {
        return KidsSetting2 != null && KidsSetting2.lastMainMode == com.quanevan.service.user.model.eMainMode.teach;
    }

    /** The home page was last switched to its manage mode. */
    public static boolean isManageMode() {
        return KidsSetting2 != null && KidsSetting2.lastMainMode == com.quanevan.service.user.model.eMainMode.manage;
    }

    /** The saved session is used only when the app keeps sessions between runs (not for kids apps in offline mode). */
    public static boolean isSessionEnabled() {
        return KidsSetting2 != null;
    }

    /** The app mode of the session ("6" for kids apps). */
    public static void setMode(String mode) {
        session.appInfo.mode = mode;
    }

    public static boolean isSeriesCourse() {
        return subjectConfig.hasSeriesCourses;
    }

    public static boolean isSeriesCourseMode() {
        return isSeriesCourse();
    }

    /** Sharing is shown wherever it is not hidden (isShareHidden). */
    public static boolean isShareEnabled() {
        return !isShareHidden();
    }

    /** The session belongs to an institution (an independent one or a campus of one). */
    public static boolean isIndependInstOrInstSub() {
        return session.isInstUser();
    }

    /** Sharing is hidden in kids apps. */
    public static boolean isShareHidden() {
        return isKidsApp();
    }

    /** The kids app's simplified screens: no search and no collecting in the book lists. */
    public static boolean isSimpleMode() {
        return isKidsApp();
    }

    /** Only a teacher edits (adds, deletes, sorts) the books; others may only view them. */
    public static boolean isViewOnly() {
        return !isTeacher();
    }

    /** Nothing is saved to the local database before init opens it. */
    public static boolean isSaveDisabled() {
        return tables == null;
    }

    /** The AliCat build (app type "17"): its loading screens show the book animation. */
    public static boolean isAlternativeStyle() {
        return "17".equals(getAppType());
    }

    public static String getAccessToken() {
        return session.user != null ? session.user.token : null;
    }

    public static String getDeviceId() {
        return KidsSetting2 != null ? KidsSetting2.deviceId : null;
    }

    public static String getAppType() {
        return AppFlags.appInfo.appType;
    }

    // -- privacy --

    /**
     * The privacy agreement is asked for once on each device, until it is accepted.
     */
    public static boolean shouldShowPrivacy(Context context) {
        return KidsSetting2 != null && !KidsSetting2.isAllowPravicy;
    }

    public static void setAllowPrivacy(boolean allowed) {
        KidsSetting2.isAllowPravicy = allowed;
        KidsSetting2.save();
    }

    // -- startup --

    /** The splash's start decision: whether the app runs its portrait (phone) screens. */
    public static void setStartupValue(boolean portrait) {
        AppFlags.displayConfig.isPortraitApp = portrait;
    }

    /**
     * Points the image cache at the unpacked resource bundle.
     */
    public static void setup(String cachePath, String cacheKey) {
        imageLoader.setCache(cachePath, cacheKey);
    }

    /**
     * Saves the settings and the session of the current mode, so the next start can resume it.
     */
    public static void saveContext(Context context) {
        if (KidsSetting2 == null) return;
        KidsSetting2.save();
        if (session.isLoggedIn()) {
            String key = isOnlineMode() ? IntentHelper.KEY_ONLINE : IntentHelper.KEY_OFFLINE;
            KidsSetting2.saveByKey(key, session.profile.token);
            session.profile.save();
            if (session.institution != null) session.institution.save();
            if (session.user != null) session.user.save();
        }
    }

    /** Keeps a login answer as the signed-in profile, and saves it. */
    public static void saveAuthResponse(com.quanevan.service.user.model.AuthResponse auth) {
        session.profile.fromAuthResponse(auth);
        session.profile.save();
    }

    /** Signs the service layer's account in with a login answer. */
    public static void updateSession(com.quanevan.service.user.model.AuthResponse auth) {
        session.user.login(auth.user.userId, auth.user.mobile, auth.user.username, auth.token, auth.user.instId, null);
    }

    /** Loads the session saved for the current mode (saveContext wrote it). */
    private static void restoreSession() {
        String key = isOnlineMode() ? IntentHelper.KEY_ONLINE : IntentHelper.KEY_OFFLINE;
        String token = KidsSetting2.getStringValueByKey(key);
        if (!TextUtils.isEmpty(token) && TextUtils.isEmpty(session.profile.token)) {
            session.profile.token = token;
        }
    }

    /**
     * Switches the subject: its configuration becomes the current one under every name.
     */
    public static void setSubjectType(eSubjectType subjectType) {
        SubjectModelConfig c = createSubjectConfig(subjectType);
        subjectConfig = subjectModelConfig = features = featureSwitch = styleConfig = appStyle = mainConfig =
                aiConfig = aiSettings = subjectSwitch = config = InstConfig = Permissions = achievement = courseware =
                featureConfig = featureFlags = frameConfig = homeworkConfig = instConfig = materialLibrary =
                paperSolvent = permissions = schoolConfig = schoolInfo = style = subjectModel = userConfig = userInfo =
                userPermission = userProfile = userStatus = c;
        if (KidsSetting2 != null) {
            KidsSetting2.subjectModel = subjectType;
        }
        AppFlags.subject = subjectType != null ? subjectType.name() : null;
    }

    /**
     * The configuration class of each subject; a subject without one of its own uses the plain
     * configuration.
     */
    private static SubjectModelConfig createSubjectConfig(eSubjectType type) {
        if (type == null) type = eSubjectType.english;
        switch (type) {
            case actor: return new ActorSubjectModel();
            case arabic: return new ArabicSubjectModel();
            case art: return new ArtSubjectModel();
            case attainment: return new AttainmentSubjectModel();
            case badminton: return new BadmintonSubjectModel();
            case balance_car: return new BalanceCarSubjectModel();
            case basketball: return new BasketballSubjectModel();
            case biology: return new BiologySubjectModel();
            case bprotocol: return new BprotocolSubjectModel();
            case brain: return new BrainSubjectModel();
            case burmese: return new BurmeseSubjectModel();
            case caafl: return new CaaflSubjectModel();
            case calligraphy: return new CalligraphySubjectModel();
            case career_education: return new CareerEducationSubjectModel();
            case chemistry: return new ChemistrySubjectModel();
            case chess: return new ChessModelConfig();
            case chinese: return new ChineseSubjectModel();
            case dance: return new DanceSubjectModel();
            case drama: return new DramaSubjectModel();
            case drumset: return new DrumsetSubjectModel();
            case eloquence: return new EloquenceSubjectModel();
            case english: return new EnglishSubjectModel();
            case examination: return new ExaminationSubjectModel();
            case ezcount: return new EzcountSubjectModel();
            case family_education: return new FamilyEducationSubjectModel();
            case fencing: return new FenCingSubjectModel();
            case model: return new ModelSubjectModel();
            case spanish: return new SpanishModelConfig();
            case special_education: return new SpecialEducationSubjectModel();
            case speech: return new SpeehSubjectModel();
            case stamina: return new StaminaSubjectModel();
            case taekwondo: return new TaekwondoSubjectModel();
            case teacher: return new TeacherSubjectModel();
            case tennis: return new TennisSubjectModel();
            case thai_language: return new ThaiSubjectModel();
            case watermelon: return new WaterMelonSubjectModel();
            case wdirector: return new WdirectorSubjectModel();
            default: return new SubjectModelConfig(type);
        }
    }

    /** The theme apply running after a subject switch; null when none runs. */
    public static theme.AudioPlayer themeTask;

    /** Build switches of editions nothing in the tree sets: off, as the standard build. */
    public static boolean onlineEdition, compactHome, alwaysSplash, skipTheme;

    public static boolean isOnlineEdition() {
        return onlineEdition;
    }

    public static boolean isCompactHome() {
        return compactHome;
    }

    public static boolean alwaysShowSplash() {
        return alwaysSplash;
    }

    public static boolean skipThemeApply() {
        return skipTheme;
    }
}
