package com.quanevan.tyty.common.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quanevan.common.app.eIndustryType;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.user.model.AuthResponse;
import com.quanevan.service.user.model.SServer;
import com.quanevan.service.user.model.StartupReader;
import com.quanevan.service.user.model.eSubjectType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.app.AppFlags;

import java.io.File;
import java.util.regex.Pattern;

import upload.FinishCallback;
/**
 * Startup steps shared by the splash screens, and objects carried in intents. An object goes into
 * an intent as JSON under its class name (or a given key) and comes back as a new object of the
 * class asked for.
 */
public class IntentHelper {

    /** Settings keys of the session saved for the online and the offline mode. */
    public static final String KEY_ONLINE = "session_online";
    public static final String KEY_OFFLINE = "session_offline";
    /** Settings keys of the custom splash image's address, for the normal and the center mode. */
    public static final String splashKeyDefault = "splash_image_default";
    public static final String splashKeyCenter = "splash_image_center";

    private static final Gson gson = new Gson();
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    // -- startup --

    /**
     * Asks the start-up server for the service addresses and applies them, and keeps what it says
     * of the app: the versions on offer, where the update downloads from, the evaluation mode,
     * the time zone (also the process's, as the plugin's start-up sets it), the subject and the id
     * of the server the user is on. Reports false when the server gives no usable answer.
     */
    public static void startUp(Activity activity, boolean applyAddresses, boolean useSavedServer, final FinishCallback callback) {
        ServiceApi.userService.requestDefaultStartup((response, e) -> {
            boolean ok = e == null && response != null && response.isValidResponse();
            if (ok) {
                if (applyAddresses) {
                    GlobalConfig.initFromStartup(new StartupReader(response), false);
                }
                AppFlags flags = AppContext.flags;
                flags.serverVersion = response.appVersion;
                flags.versionOption = response.appVersionOption;
                flags.downloadUrl = response.downloadUrl;
                flags.serverVersionDesc = response.appVersionDesc;
                flags.evaluateMode = response.assessType;
                java.util.TimeZone zone = java.util.TimeZone.getTimeZone(TextUtils.isEmpty(response.timeZone) ? "GMT+08" : response.timeZone);
                AppContext.session.timeZone = flags.timeZone = GlobalConfig.instance.defaultTimeZone = zone;
                java.util.TimeZone.setDefault(zone);
                AppContext.session.user.timeZone = zone.getID(); // the plugin's start sets the process's zone from it
                if (AppContext.KidsSetting2 != null) AppContext.KidsSetting2.timeZone = zone;
                if (response.subject != null) AppContext.setSubjectType(response.subject);
                if (!TextUtils.isEmpty(response.serverId)) {
                    AppContext.session.user.serverIdUser = response.serverId;
                }
                AppContext.session.user.save();
            }
            if (callback != null) callback.onFinish(ok);
        });
    }

    /**
     * Checks the saved session with the server by loading the profile. An answer that says the
     * token is no longer valid signs the user out; reports whether the session still holds.
     */
    public static void checkLogin(Activity activity, final FinishCallback callback) {
        if (!AppContext.session.isLoggedIn()) {
            if (callback != null) callback.onFinish(false);
            return;
        }
        ServiceApi.userService.getMyProfile(eIndustryType.Education, (response, e) -> {
            boolean ok = e == null && response != null && response.isSucess();
            if (ok) {
                AppContext.session.profile.fromMyProfileResponse(response);
                AppContext.session.profile.save();
            } else if (response != null && response.isInvalidToken()) {
                AppContext.session.clear();
            }
            if (callback != null) callback.onFinish(ok);
        });
    }

    /** Makes the subject the current one and keeps it for the next start. */
    public static void openSubject(Activity activity, eSubjectType subjectType) {
        if (subjectType == null) return;
        AppContext.setSubjectType(subjectType);
        AppContext.KidsSetting2.save();
    }

    /**
     * Loads the home page the institution configured for the user's role and keeps it; its start
     * images become the custom splash's images of the next start. Reports true whatever the server
     * answers, so a start never waits on it.
     */
    public static void syncCustomConfig(Activity activity, final FinishCallback callback) {
        String role = AppContext.session.profile.role != null ? AppContext.session.profile.role.toString() : null;
        ServiceApi.appPagesService.getNoveltyCustomConfig_V4(role, (response, e) -> {
            if (e == null && response != null && response.isSucess() && response.template != null) {
                if (AppContext.session.institution != null) {
                    response.template.setInstName(AppContext.session.institution.title);
                }
                AppContext.flags.customConfig = response;
                if (AppContext.KidsSetting2 != null) {
                    AppContext.KidsSetting2.saveByKey(splashKeyDefault, response.startImageUrl);
                    AppContext.KidsSetting2.saveByKey(splashKeyCenter, response.verticalUrl);
                }
            }
            if (callback != null) callback.onFinish(true);
        });
    }

    /**
     * In the watermelon style, refreshes which courses the user has activated; other styles have
     * nothing to check. Reports true either way.
     */
    public static void checkActiveCourse(final FinishCallback callback) {
        if (!AppContext.subjectConfig.isWaterMelonStyle()) {
            if (callback != null) callback.onFinish(true);
            return;
        }
        ServiceApi.activeCodeService.checkActiveCourse((response, e) -> {
            if (e == null && response != null && response.isSucess()) {
                AppContext.session.profile.updateActiveCourseInfo(response);
                AppContext.session.profile.save();
            }
            if (callback != null) callback.onFinish(true);
        });
    }

    /**
     * The intro step of the login screens. No intro screen is in the tree, so the step only marks
     * the intro as shown and calls back at once.
     */
    public static void showIntro(Activity activity, boolean overScreen, final FinishCallback callback) {
        AppContext.flags.introShown = true;
        if (callback != null) callback.onFinish(true);
    }

    /** The startup check of the login screens: the intro step under another name. */
    public static void runStartupCheck(Activity activity, boolean overScreen, final FinishCallback callback) {
        showIntro(activity, overScreen, callback);
    }

    /**
     * Moves the start-up and user service to the server an invitation code belongs to (its
     * domain, not saved) and reports true; a code without a server reports false.
     */
    public static void chooseServer(Activity activity, SServer server, final FinishCallback callback) {
        boolean ok = server != null && !TextUtils.isEmpty(server.domain);
        if (ok) {
            GlobalConfig.setServerDomain(server.domain, true);
        }
        if (callback != null) callback.onFinish(ok);
    }

    /** With false the signed-in session is dropped (signed out); true leaves it as it is. */
    public static void setLoginState(Context context, boolean loggedIn) {
        if (!loggedIn) {
            AppContext.session.clear();
        }
    }

    /**
     * The step after a registration: the answer's server (when it names one) becomes the server
     * domain, the answer is stored as the session, and true is reported.
     */
    public static void startNextStep(Activity activity, AuthResponse auth, final FinishCallback callback) {
        if (auth.server != null && !TextUtils.isEmpty(auth.server.domain)) {
            GlobalConfig.setServerDomain(auth.server.domain, true);
        }
        AppContext.saveAuthResponse(auth);
        AppContext.updateSession(auth);
        if (callback != null) callback.onFinish(true);
    }

    /** Makes the subject the current one; the same as openSubject. */
    public static void setSubjectModel(Activity activity, eSubjectType subjectType) {
        openSubject(activity, subjectType);
    }

    /**
     * Leaves the current login: the session is dropped and saved so, every screen closes, and the
     * login screen opens.
     */
    public static void restartLogin(Activity activity) {
        AppContext.session.clear();
        AppContext.saveContext(activity);
        exitApp();
        Intent intent = new Intent(activity, AppContext.activityRouter.getLoginActivityClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /** Leaves the app for the device's home screen; the app stays as it is in the background. */
    public static void returnToHome(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /** Closes every open screen of the app. */
    public static void exitApp() {
        AppContext.flags.activityTracker.finishAll();
    }

    // -- objects in intents --

    private static String keyOf(Class<?> cls) {
        return cls.getName();
    }

    public static Intent putExtra(Intent intent, Object value, String key) {
        if (intent != null && value != null) intent.putExtra(key, gson.toJson(value));
        return intent;
    }

    public static Intent putExtra(Intent intent, Object value) {
        return value == null ? intent : putExtra(intent, value, keyOf(value.getClass()));
    }

    public static <T> T getExtra(Intent intent, Class<T> cls, String key) {
        if (intent == null) return null;
        String json = intent.getStringExtra(key);
        return TextUtils.isEmpty(json) ? null : gson.fromJson(json, cls);
    }

    public static <T> T getExtra(Intent intent, Class<T> cls) {
        return getExtra(intent, cls, keyOf(cls));
    }

    public static Intent putModel(Intent intent, Object value) { return putExtra(intent, value); }
    public static <T> T getModel(Intent intent, Class<T> cls) { return getExtra(intent, cls); }
    public static Intent putArgs(Intent intent, Object value) { return putExtra(intent, value); }
    public static <T> T getArgs(Intent intent, Class<T> cls) { return getExtra(intent, cls); }
    public static Intent putParam(Intent intent, Object value) { return putExtra(intent, value); }
    public static Intent putParam(Intent intent, Object value, String key) { return putExtra(intent, value, key); }
    public static <T> T getParam(Intent intent, Class<T> cls) { return getExtra(intent, cls); }
    public static <T> T getParam(Intent intent, Class<T> cls, String key) { return getExtra(intent, cls, key); }
    public static Intent putParams(Intent intent, Object value) { return putExtra(intent, value); }
    public static <T> T getParams(Intent intent, Class<T> cls) { return getExtra(intent, cls); }
    public static Intent putParameter(Intent intent, Object value) { return putExtra(intent, value); }
    public static <T> T getParameter(Intent intent, Class<T> cls) { return getExtra(intent, cls); }
    public static Intent putParamter(Intent intent, Object value) { return putExtra(intent, value); }
    public static <T> T readParamter(Intent intent, Class<T> cls) { return getExtra(intent, cls); }
    public static Intent putData(Intent intent, Object value) { return putExtra(intent, value); }
    public static <T> T getData(Intent intent, Class<T> cls) { return getExtra(intent, cls); }
    public static Intent putExtraObject(Intent intent, Object value) { return putExtra(intent, value); }
    public static <T> T getExtraObject(Intent intent, Class<T> cls) { return getExtra(intent, cls); }
    public static Intent putElement(Intent intent, Object value) { return putExtra(intent, value); }
    public static <T> T getElement(Intent intent, Class<T> cls) { return getExtra(intent, cls); }
    public static Intent writeExtra(Intent intent, Object value) { return putExtra(intent, value); }
    public static <T> T readExtra(Intent intent, Class<T> cls) { return getExtra(intent, cls); }
    public static Intent writeToIntent(Intent intent, Object value) { return putExtra(intent, value); }
    public static <T> T readFromIntent(Intent intent, Class<T> cls) { return getExtra(intent, cls); }
    public static Intent writeParameter(Intent intent, Object value) { return putExtra(intent, value); }
    public static <T> T readParameter(Intent intent, Class<T> cls) { return getExtra(intent, cls); }
    public static Intent putObject(Intent intent, Object value) { return putExtra(intent, value); }
    public static <T> T getObject(Intent intent, Class<T> cls) { return getExtra(intent, cls); }
    public static <T> T getSerializedObject(Intent intent, Class<T> cls) { return getExtra(intent, cls); }
    public static Intent putLectureType(Intent intent, Enum<?> value) { return putExtra(intent, value); }
    public static <T> T getLectureType(Intent intent, Class<T> cls) { return getExtra(intent, cls); }

    // -- small conversions --

    public static String getText(TextView view) {
        return view == null || view.getText() == null ? "" : view.getText().toString().trim();
    }

    public static String getTag(Class<?> cls) {
        return cls.getSimpleName();
    }

    /**
     * Times in milliseconds as the server keeps them: seconds with three decimals, joined by
     * commas ({1500, 2000} gives "1.500,2.000"); null for null.
     */
    public static String intArrayToString(int[] values) {
        if (values == null) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) sb.append(',');
            sb.append(String.format(java.util.Locale.US, "%.3f", 0.001 * values[i]));
        }
        return sb.toString();
    }

    public static String timesToString(int[] values) {
        return intArrayToString(values);
    }

    /**
     * Times in milliseconds from the server's text of seconds ("[1.5,2,3]" or "1.5,2,3"). A time
     * below the one before it is raised to it; an unreadable entry rejects the whole text (null),
     * and so does an empty text.
     */
    public static int[] stringToIntArray(String text) {
        if (TextUtils.isEmpty(text)) return null;
        String[] parts = text.replace("[", "").replace("]", "").replace("{", "").replace("}", "").split(",");
        int[] out = new int[parts.length];
        int previous = 0;
        for (int i = 0; i < parts.length; i++) {
            try {
                out[i] = Math.max(previous, (int) (Float.parseFloat(parts[i].trim()) * 1000));
                previous = out[i];
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return out;
    }

    public static int[] parseTimes(String text) {
        return stringToIntArray(text);
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isValidPhone(String phone) {
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }

    public static boolean isMobileNumber(String phone) {
        return isValidPhone(phone);
    }

    public static boolean isValidMobile(String phone) {
        return isValidPhone(phone);
    }

    /** Whole years since a "yyyy-MM-dd" birthday; 0 when there is none or it cannot be read. */
    public static int getAge(String birthday) {
        if (TextUtils.isEmpty(birthday)) return 0;
        try {
            return DateUtils.getAge(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).parse(birthday));
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /**
     * The length of an audio file or address in milliseconds: 0 for no name, 1 when it cannot be
     * read.
     */
    public static int getAudioDuration(String path) {
        if (TextUtils.isEmpty(path)) return 0;
        android.media.MediaPlayer player = new android.media.MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
            return player.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        } finally {
            player.release();
        }
    }

    public static int getMediaDuration(String path) {
        return getAudioDuration(path);
    }

    public static Uri toFileUri(String path) {
        if (TextUtils.isEmpty(path)) return null;
        return path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path);
    }
}
