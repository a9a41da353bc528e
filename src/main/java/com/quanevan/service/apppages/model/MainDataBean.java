/*
 * Entry for a native function tile, exposed through iMainModuleDataBase: a name with an optional
 * resource key, an icon URL and drawable id, a source type, action types, a link and an oss URL.
 * The deprecated constructors set a system source; the current constructor takes the source and
 * title display from its caller. createCustomModule and createSystemModule switch an existing bean
 * to custom or system source and fill the fields each kind uses, overwriting earlier values.
 */
package com.quanevan.service.apppages.model;

import com.quanevan.common.app.eIndustryType;

import util.ResourceUtils2;

/**
 * 原生
 */
public class MainDataBean implements iMainModuleDataBase {
    /**
     * Defaults to All.
     */
    public eIndustryType industryType = eIndustryType.All;
    public eSourceType sourceType;// 来源 system custom
    public String moduleId;//唯一识别ID
    public String moduleName; //功能应用名名称
    public String moduleNameKey;//多语言
    public eMainItemActionType moduleActionType;// eMainItemActionType
    /**
     * Returned by getSuperModuleType; no method here assigns it.
     */
    public eMainItemActionType superModuleType;// eMainItemActionType

    public String moduleIconUrl;

    @Deprecated
    public MainDataBean(String moduleName, int drawable, eMainItemActionType modeuleActionType) {
        this.sourceType = eSourceType.system;
        this.moduleActionType = modeuleActionType;
        this.moduleName = moduleName;
        defaultIcon = drawable;
    }

    @Deprecated
    public MainDataBean(String moduleName, String moduleIconUrl) {
        this.sourceType = eSourceType.system;
        this.moduleName = moduleName;
        this.moduleIconUrl = moduleIconUrl;
    }

    @Deprecated
    public MainDataBean(String moduleName, String moduleIconUrl, eMainItemActionType modeuleActionType) {
        this.sourceType = eSourceType.system;
        this.moduleActionType = modeuleActionType;
        this.moduleName = moduleName;
        this.moduleIconUrl = moduleIconUrl;
    }


    /**
     * Drawable resource id; 0 when the bean was built by a constructor that takes no drawable.
     */
    public int defaultIcon;
    public boolean defaultInCommonUse; //默认是否是常用功能

    /**
     * Does not set moduleActionType; setClickAction or createSystemModule supplies it.
     */
    public MainDataBean(String moduleName, String moduleIconUrl, int iconResourceID,  eSourceType moduleSourceType, boolean showTitle) {
        this.moduleName = moduleName;
        this.moduleIconUrl = moduleIconUrl;
        this.defaultIcon = iconResourceID;
        this.sourceType = moduleSourceType;
        this.showTitle = showTitle;
    }

    public eApplyType moduleApplyType;//应用类型
    public String ossModuleUrl;
    public eMainItemActionType ossModuleActionType;// eMainItemActionType
    public String moduleLinkUrl;

    public boolean hasReadModule;   //是否下载过该资源

    public boolean isDefaultInCommonUse() {
        return defaultInCommonUse;
    }

    @Override
    public eSourceType getSourceType() {
        return sourceType;
    }

    @Override
    public String getModuleId() {
        return moduleId;
    }

    public String getModuleName() {
        // Same key lookup as the other beans, with moduleName as the second argument.
        return ResourceUtils2.getStringByKey(moduleNameKey, moduleName);
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    @Override
    public eIndustryType getIndustryType() {
        return industryType;
    }

    public eMainItemActionType getSuperModuleType() {
        return superModuleType;
    }

    public void setDefaultIcon(int defaultIcon) {
        this.defaultIcon = defaultIcon;
    }

    @Override
    public eMainItemActionType getMainItemActionType() {
        return moduleActionType;
    }

    public void setClickAction(eMainItemActionType actionType) {
        // Writes the same field that getMainItemActionType returns.
        moduleActionType = actionType;
    }

    public void setModuleIconUrl(String moduleIconUrl) {
        this.moduleIconUrl = moduleIconUrl;
    }

    public void setDefaultInCommonUse(boolean defaultInCommonUse) {
        this.defaultInCommonUse = defaultInCommonUse;
    }

    //自定义模块
    public void createCustomModule(eApplyType applyType, String linkUrl, String id) {
        // Leaves moduleActionType as it was, so a bean built with an action type keeps it after
        // becoming custom.
        this.sourceType = eSourceType.custom;
        this.moduleApplyType = applyType;
        this.moduleLinkUrl = linkUrl;
        this.moduleId = id;
    }

    @Override
    public eApplyType getApplyType() {
        return this.moduleApplyType;
    }

    @Override
    public String getModuleLinkUrl() {
        return this.moduleLinkUrl;
    }

    /**
     * Does not clear moduleApplyType, moduleLinkUrl or moduleId left by an earlier
     * createCustomModule call.
     */
    public void createSystemModule(eMainItemActionType actionType, String ossModuleUrl) {
        this.sourceType = eSourceType.system;
        this.moduleActionType = actionType;
        this.ossModuleUrl = ossModuleUrl;
    }

    @Override
    public String getOssModuleUrl() {
        return this.ossModuleUrl;
    }

    @Override
    public eMainItemActionType getOssModuleActionType() {
        // Distinct from moduleActionType; createSystemModule writes only the oss URL, not this
        // field.
        return this.ossModuleActionType;
    }

    public void setOssModuleUrl(String ossModuleUrl) {
        this.ossModuleUrl = ossModuleUrl;
    }

    /**
     * Set only by the five-argument constructor; the other constructors leave it false.
     */
    public boolean showTitle;
}
