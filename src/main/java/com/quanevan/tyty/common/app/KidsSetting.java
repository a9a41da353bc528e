/*
 * Holds app-wide settings as public fields of a ConfigBase subclass, which the constructor fills
 * through load(). Only after loading are defaults applied, and only to the language, theme colour
 * and login type where loading left them empty. Some values live outside that store: recent
 * subjects sit in a separate "myRecentSubject" preferences file, and per-user values are stored
 * under keys suffixed with the session user's id. Transient fields carry run-time state only, and
 * several getters derive answers from the fields, such as a language label or whether data
 * migration is still pending.
 */
package com.quanevan.tyty.common.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanevan.common.app.eLan;
import com.quanevan.common.app.eLoginType;
import com.quanevan.common.config.ConfigBase;
import com.quanevan.common.config.ConfigStore;
import com.quanevan.service.social.model.course.eClassColorType;
import com.quanevan.service.social.model.course.eClassLayoutType;
import com.quanevan.service.user.model.SSubject;
import com.quanevan.service.user.model.eMainMode;
import com.quanevan.service.user.model.eSubjectType;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.model.eDictationOrder;
import com.quanevan.tyty.common.model.eValidityType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import xp.ResourceUtils2;

public class KidsSetting extends ConfigBase {

    public KidsSetting(Context context, String def_lan, String def_theme) {
        // Field initializers run after super() and before load(), so stored values replace
        // defaults such as lastMainMode, click_voice or currentOrder.
        super(context);
        load();
        if (language == null) {
            // English mode overrides def_lan. Otherwise "0" gives simplified Chinese, "1" English,
            // "2" Japanese, "3" Chinese with isComplexFont set, and any other or empty value gives
            // Chinese.
            if (AppConfig.isEnglishMode()) {
                language = eLan.en;
            } else {
                if (!TextUtils.isEmpty(def_lan)) {
                    switch (def_lan) {
                        case "0":
                            language = eLan.ch;
                            isComplexFont = false;
                            break;
                        case "1":
                            language = eLan.en;
                            break;
                        case "2":
                            language = eLan.jp;
                            break;
                        case "3":
                            language = eLan.ch;
                            isComplexFont = true;
                            break;
                        default:
                            language = eLan.ch;
                            break;
                    }
                } else {
                    language = eLan.ch;
                }
            }
        }

        // An empty stored theme colour is replaced by def_theme, which is not saved here.
        if (TextUtils.isEmpty(themeColor)) {
            themeColor = def_theme;
        }

        if (loginType == null) {
            // With no login type stored, a previously saved login phone selects phone login, and
            // otherwise account login is chosen.
            if (TextUtils.isEmpty(AccountManager.getLastSaveLoginPhone(context))) {
                loginType = eLoginType.account;
            } else {
                loginType = eLoginType.phone;
            }
        }
    }

    public static void clearSetting(Context context) {
        // Clears the store named by this class's fully qualified name.
        ConfigStore.clear(context, KidsSetting.class.getName());
    }

    public boolean mNotShowRoleDialog;
    public int dataVersion;
    public int maxBookOpenCount;
    public int maxCreatCount;

    public boolean languageModified;
    public boolean whShowDocDialogChecked;//存查看doc弹窗选择状态
    public boolean isInst = false;
    public eLan language;
    public boolean isComplexFont;
    public eMainMode lastMainMode = eMainMode.manage;

    public String Download ;
    public boolean click_voice = true;
    public boolean show_main_guide;

    public String currentUser;//当前使用的用户名

    public String deviceId;
    public boolean isOnlineMode;//是否线上模式
    /** Proxy (agent) mode: a build switch that nothing in the tree sets, so off. */
    public boolean proxyMode;

    public boolean isProxyMode() {
        return proxyMode;
    }
    public boolean allowUseApp;
    public String adminToken;

    /**
     * eye care mode
     */
    public int eyeCareMode;

    public long eyeCareModeTime;

    public long eyeDialogShowTime;

    public String lastValidityDate;
    public eValidityType lastValidityType;

    public boolean canSystemEvaluate;

    public int coreVersion;

    public int logoVersion;
    public boolean isNewReadPoint = false;
    public boolean isFirstUseReadPoint = true;
    public boolean showAiTip = true;
    public boolean showAddUserTip = true;
    public eDictationOrder currentOrder = eDictationOrder.sequence;

    public int currentSelectGrade;
    public int currentSelectVolume;

    /**
     * A null language is first resolved the way getDefaultLan does; for Chinese, isComplexFont
     * chooses between the two Chinese labels.
     */
    public String getCurLanguageDesc() {
        if (language == null) {
            if (AppConfig.isEnglishMode()) {
                language = eLan.en;
            } else {
                language = eLan.ch;
            }
        }

        switch (language) {
            case ch:
                if (isComplexFont) {
                    return ResourceUtils2.getString(R.string.description_ft_z_wen);
                } else {
                    return ResourceUtils2.getString(R.string.description_jt_z_wen);
                }
            case en:
                return ResourceUtils2.getString(R.string.description_y_wen);
            case jp:
                return ResourceUtils2.getString(R.string.description_r_wen);
            default:
                return ResourceUtils2.getString(R.string.description_jt_z_wen);
        }
    }

    public eSubjectType subjectModel;

    public eLan getDefaultLan() {
        if (AppConfig.isEnglishMode()) {
            return eLan.en;
        } else {
            return eLan.ch;
        }
    }

    public boolean enableNoDusturb;

    public String themeColor;

    public eLoginType loginType;

    public int currentReadAloudCount = 2;
    public int currentReadWordInterval = 6000;

    /**
     * Saves the whole setting at once, unlike plain field writes, which stay in memory until
     * save() is called.
     */
    public void setLoginType(eLoginType loginType) {
        this.loginType = loginType;
        save();
    }

    public int campusPosition = 0;
    public boolean isAllowPravicy;

    public String lastConfigWebSite;

    public String lastBgImgUrl;

    public float KeyboardHight;//会场输入法高度

    public eClassColorType classColorType = eClassColorType.standard;
    public eClassLayoutType classLayoutType;

    public String appDownloadPath = "";

    public boolean firstShowInstallDialog = false;//是否第一次展示升级弹窗

    public boolean isFirstUseWaterMelon = true;//是否第一次进入活动广场样式
    public boolean hasClickedSwitchSubjectRdt = false;//已经点击过切换科目单选按钮

    public boolean isSwitchInstFlag;//切换机构功能标识
    public boolean isSwitchSubjectFlag;

    public boolean isClickedPreOrEditBtn;//被点击了上一步或修改按钮

    public boolean hasUseOpenRegistration;


    public ArrayList<SSubject> getMyRecentSubject(String key) {
        // Reads a separate preferences file rather than this setting's own store, and returns null
        // when nothing is stored under the key.
        SharedPreferences preferences = ConfigStore.getPreferences(mContext, "myRecentSubject");
        String jsonStr = preferences.getString(key, "");
        if (!TextUtils.isEmpty(jsonStr)) {
            Gson gson = new Gson();

            Type type = new TypeToken<List<SSubject>>() {
            }.getType();
            ArrayList<SSubject> list = gson.fromJson(jsonStr, type);
            return list;
        }
        return null;
    }

    public void saveMyRecentSubject(String key, String value) {
        SharedPreferences preferences = ConfigStore.getPreferences(mContext, "myRecentSubject");
        // Stores value as given, so it must be the JSON of a subject list for getMyRecentSubject
        // to read it back.
        preferences.edit().putString(key, value).apply();
    }

    public boolean showAgain_screenRecord;//不再提示录屏弹窗
    public boolean showAgain_noScreen_one_one;//不再提示 截屏录屏  禁用弹窗one_one
    public boolean showAgain_noScreen_one_more;//不再提示 截屏录屏  禁用弹窗one_n
    public boolean not_showAgain_outtime_review;//不再提示 课程复习过期弹窗

    public boolean notSupportAndroidMux;//视频课程不支持同时上传 预览点评  false：支持，true：不支持
    public boolean userUI4 = true;

    public boolean needReplaceDownLoadFileDB;
    public boolean needReplaceCacheFileDB;


    public boolean getSettingWithUserId(String key) {
        // Appending the session user's id scopes each value to one user; for example, key "k" with
        // user id 42 becomes "k42". All three methods require AppConfig.userSession and its
        // profile to be non-null.
        key += AppConfig.userSession.profile.userId;
        return getBooleanValueByKey(key);
    }
    public String getStringWithUserId (String key) {
        return getStringValueByKey(key + AppConfig.userSession.profile.userId);
    }

    public void saveStringWithUserId (String key, String value) {
        saveByKey(key + AppConfig.userSession.profile.userId, value);
    }

    public boolean needCopyFileCache;
    public boolean needCopyLocalRecord;
    public boolean needCopyListenMusicCache;
    public boolean needCopyEvaluations;
    public boolean needCopyLogger;

    public boolean isDifTimezone;
    public boolean isGMT08;
    public boolean enterMainSuccess;

    public String mLastMainContest = "0";//最后所在的一级页面位置
    public boolean hideRecordLiveDialog;//不再提示 录播来源课程 弹窗

    public boolean isWebViewMainModeEnable;

    public boolean lastInitDBFail;

    /** The server's time zone, set at startup; not kept. */
    public transient java.util.TimeZone timeZone = java.util.TimeZone.getDefault();

    /** Set while the app's update package is downloading, so a second download is turned away; not kept. */
    public transient boolean runningDownloadApp;

    public boolean isRunningDownloadApp() {
        return runningDownloadApp;
    }

    public void setRunningDownloadApp(boolean running) {
        runningDownloadApp = running;
    }

    public boolean isDataMigrationIng() {
        // True while any of the seven copy or replace flags is still set.
        return needCopyFileCache || needCopyLocalRecord || needCopyListenMusicCache || needCopyEvaluations || needCopyLogger || needReplaceDownLoadFileDB || needReplaceCacheFileDB;
    }

    public boolean isEn() {
        // False when the language is null.
        if (language != null && language == eLan.en) {
            return true;
        }
        return false;
    }

    public boolean isCh() {
        if (language != null && language == eLan.ch) {
            return true;
        }
        return false;
    }

    /** Moments are on where the institution's home page has the institution moments. */
    public boolean isMomentEnabled() {
        return AppConfig.hasHomeModule(com.quanevan.service.apppages.model.eMainItemActionType.instMoment);
    }

    /** Course amounts are shown only to those who may arrange courses; for others they are hidden. */
    public boolean isAmountHidden() {
        return !state.AppState.canArrangeCourse();
    }
}
