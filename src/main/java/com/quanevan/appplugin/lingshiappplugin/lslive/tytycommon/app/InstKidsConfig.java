/*
 * Reads one institution properties file, whose path the subclass passes in, into public fields
 * once in the constructor, with a default for every missing key. After reading, appType and
 * industryType get fallback values when they came back null or empty, so both are non-empty once
 * construction ends. The other string fields may stay null.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app;

import android.text.TextUtils;
import android.util.Log;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eAppSpecialType;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eIndustryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.config.PropertiesUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.config.PropertiesUtilBase;

/**
 * 装载机构配置文件中的内容。
 */
public abstract class InstKidsConfig {

    //对应机构 code
    public String institutionCode;

    //集团编码
    public String institutionGroup;

    // 是否有默认的微信 appid 代码
    public boolean hasDefaultWxAppID;

    // 系统语言
    public String language;

    // 宿主 appInstId
    public String hostAppInstId;

    // 宿主 appType
    public String appType;

    // 宿主 appInstCode
    public String hostAppInstCode;

    // 行业
    public String industryType;

    // 安卓应用商店
    public boolean isAndroidAppStore;

    // smartedu key
    public String smartEduKey;

    // 是否走安卓应用商店的升级
    public boolean updateByAndroidStore;

    // 开发者名称
    public String developerName;

    //直播平台机构id
    public String livingInstId;

    //直播平台机构code
    public String livingInstCode;

    //特殊版本标识
    public String appSpecialType;

    /**
     * Every read goes through one PropertiesUtil over the given path. Each read takes the key and
     * the value to use when that key is absent.
     */
    public InstKidsConfig(String file) {
        PropertiesUtilBase lc = new PropertiesUtil(file);

        institutionCode = lc.readString("institutionCode", null);
        institutionGroup = lc.readString("IG", null);
        hasDefaultWxAppID = lc.readBoolean("hasDefaultWxAppID", false);
        // The default "0" is the same code that KidsSetting's constructor maps to simplified
        // Chinese.
        language = lc.readString("language", "0");
        hostAppInstId = lc.readString("hostAppInstId", null);
        appType = lc.readString("appType", null);
        hostAppInstCode = lc.readString("hostAppInstCode", null);
        industryType = lc.readString("industryType", null);
        isAndroidAppStore = lc.readBoolean("isAndroidAppStore", false);
        smartEduKey = lc.readString("smartEduKey", null);
        updateByAndroidStore = lc.readBoolean("updateByAndroidStore", false);
        developerName = lc.readString("developerName", "-");
        livingInstId = lc.readString("livingInstId", null);
        livingInstCode = lc.readString("livingInstCode", null);
        // TextUtils.isEmpty is true for both null and "", so an empty appType entry in the file
        // also falls back to "4". The same check applies to industryType below, which falls back
        // to the Education value.
        if (TextUtils.isEmpty(appType)) {
            appType="4"; //默认
            Log.d("hy", "InstKidsConfig appType == null ");
        }
        if (TextUtils.isEmpty(industryType)) {
            industryType= eIndustryType.Education.toString();
            Log.d("hy", "InstKidsConfig industryType == null ");
        }
        // appSpecialType is read after the two fallbacks and is given its default of the none
        // value directly in the read, so it needs no separate check.
        appSpecialType = lc.readString("appSpecialType", eAppSpecialType.none.toString());
    }
}
