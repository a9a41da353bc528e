/*
 * Holds one app's settings as public mutable fields, with defaults set at construction such as an
 * Education industry type, MOBILE device category and appType "0". Callers read and write the
 * fields directly; clone() gives a shallow copy and isStoreInstApp() checks the store install
 * type.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.app;

import android.os.Build;

public class AppConfig implements Cloneable {
    public String appInstCode = null;
    public String deviceId;//设备ID
    /**
     * Built once per instance from Build model, brand, device and SDK level, e.g. " M:B:D os :33".
     */
    public String deviceDesc = String.format(" %s:%s:%s os :%d", Build.MODEL, Build.BRAND, Build.DEVICE,
            Build.VERSION.SDK_INT);//设备描述不用作设备区分

    public String TYTY_AppVersion = "";
    public int apiTag;

    public boolean isAndroidAppStore = false; //是否是安卓商店版本

    @Override
    public AppConfig clone() {
        try {
            return (AppConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }

    public boolean updateByAndroidStore = false; //是否是应用商店发布的apk下载更新包

    public eIndustryType getIndustryType() {
        return industryType;
    }

    /**
     * True only when storeInstAppType equals AppType.kStoreInst; a null type gives false.
     */
    public boolean isStoreInstApp(){
        if(storeInstAppType != null && storeInstAppType.equals(AppType.kStoreInst)){
            return true;
        }else{
            return false;
        }
    }

    public String storeInstAppType;
    public String hostAppInstId;
    public String smartEduKey;
    public eLan language;
    public eIndustryType industryType = eIndustryType.Education;
    public boolean isComplexFont;
    public String appType = "0";
    public String livingInstId;
    public String livingInstCode;
    public String appSpecialType;//特殊性应用种类，空或者none是常规应用
    public String developerName;//开发者名
    public Long appVersionInt;
    public String umeng_channel = "";
    public eDeviceCategory mDeviceCategory = eDeviceCategory.MOBILE;
    public String hostAppInstCode;
    public String appInstGroup;

}
