/*
 * Holds the data for one main-page module entry and serves it through the iMainModuleDataBase
 * getters, which read the public fields directly. The entry is either system or custom:
 * constructors or createSystemModule fill the action type and OSS URL, and createCustomModule
 * fills the apply type, link URL and id. The shown name is not returned raw: getModuleName passes
 * moduleNameKey and the stored moduleName to SkinResourcesUtils.getStringKeyToValue. industryType
 * depends on which constructor built the object.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eIndustryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

public class MainDataBean implements iMainModuleDataBase{
    public boolean hasReadModule;
    public String moduleName;
    public String moduleNameKey;
    public eSourceType sourceType;
    public eApplyType moduleApplyType;
    public String moduleLinkUrl;
    public String moduleId;
    /**
     * Starts as All; only the six-argument constructor changes it, to Education, so every other
     * constructor leaves All.
     */
    public eIndustryType industryType = eIndustryType.All;
    public eMainItemActionType moduleActionType;
    /**
     * Set only by the six-argument constructor; objects built any other way return null from
     * getSuperModuleType.
     */
    public eMainItemActionType superModuleType;
    /**
     * Int icon value, 0 unless a constructor taking it or setDefaultIcon assigns it.
     */
    public int defaultIcon;
    public String moduleIconUrl;
    public String areasTitleKey;
    public String ossModuleUrl;
    public eMainItemActionType ossModuleActionType;

    public int addBackIndex; // 更多按钮， 增加的背景图index
    public boolean defaultInCommonUse; // 默认在常用
    public boolean showTitle;

    public boolean isDefaultInCommonUse() {
        return defaultInCommonUse;
    }

    public void setDefaultInCommonUse(boolean defaultInCommonUse) {
        this.defaultInCommonUse = defaultInCommonUse;
    }

    @Override
    public eApplyType getApplyType() {
        return moduleApplyType;
    }

    @Override
    public eSourceType getSourceType() {
        return this.sourceType;
    }

    @Override
    public eIndustryType getIndustryType() {
        return this.industryType;
    }

    @Override
    public eMainItemActionType getMainItemActionType() {
        return this.moduleActionType;
    }

    @Override
    public String getModuleLinkUrl() {
        return moduleLinkUrl;
    }

    @Override
    public String getModuleId() {
        return moduleId;
    }

    @Override
    public String getOssModuleUrl() {
        return ossModuleUrl;
    }

    public eMainItemActionType getSuperModuleType() {
        return superModuleType;
    }

    /**
     * Writes moduleActionType, the same field getMainItemActionType returns, so this is the only
     * post-construction way to change it.
     */
    public void setClickAction(eMainItemActionType moduleActionType) {
        this.moduleActionType = moduleActionType;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setOssModuleUrl(String ossModuleUrl) {
        this.ossModuleUrl = ossModuleUrl;
    }

    /**
     * The result can differ from what setModuleName stored, because it goes through the skin
     * string lookup with moduleNameKey.
     */
    public String getModuleName() {
        return SkinResourcesUtils.getStringKeyToValue(moduleNameKey, moduleName);
    }

    @Override
    public eMainItemActionType getOssModuleActionType() {
        return ossModuleActionType;
    }

    /**
     * Apply type, link URL and module id stay null here until createCustomModule fills them.
     */
    public MainDataBean(eMainItemActionType actionType, eMainItemActionType superModuleType, String iconUrl, String moduleName, String moduleNameKey, eSourceType sourceType) {
        this.moduleActionType = actionType;
        this.superModuleType = superModuleType;
        this.moduleIconUrl = iconUrl;
        this.moduleName = moduleName;
        this.moduleNameKey = moduleNameKey;
        this.sourceType = sourceType;
        this.industryType = eIndustryType.Education;
    }

    @Deprecated
    public MainDataBean(String moduleName, String iconUrl){
        this.sourceType = eSourceType.system;
        this.moduleName = moduleName;
        this.moduleIconUrl = iconUrl;
    }

    @Deprecated
    public MainDataBean(String moduleName, String iconUrl, eMainItemActionType actionType) {
        this.sourceType = eSourceType.system;
        this.moduleActionType = actionType;
        this.moduleName = moduleName;
        this.moduleIconUrl = iconUrl;
    }

    @Deprecated
    public MainDataBean(String moduleName, int defaultIcon, eMainItemActionType actionType) {
        this.sourceType = eSourceType.system;
        this.moduleActionType = actionType;
        this.moduleName = moduleName;
        this.defaultIcon = defaultIcon;
    }

    /**
     * Sets no action type, so getMainItemActionType returns null until setClickAction or
     * createSystemModule runs; industryType stays All.
     */
    public MainDataBean(String moduleName, String moduleIconUrl, int defaultIcon, eSourceType sourceType, boolean showTitle) {
        this.moduleName = moduleName;
        this.moduleIconUrl = moduleIconUrl;
        this.defaultIcon = defaultIcon;
        this.sourceType = sourceType;
        this.showTitle = showTitle;
    }

    public void setDefaultIcon(int defaultIcon) {
        this.defaultIcon = defaultIcon;
    }

    public void setModuleIconUrl(String moduleIconUrl) {
        this.moduleIconUrl = moduleIconUrl;
    }

    /**
     * Switches the entry to system, but apply type, link URL and id from an earlier
     * createCustomModule call are left as they were.
     */
    public void createSystemModule(eMainItemActionType actionType, String ossModuleUrl) {
        this.sourceType = eSourceType.system;
        this.moduleActionType = actionType;
        this.ossModuleUrl = ossModuleUrl;
    }

    /**
     * Switches the entry to custom, but action type and OSS URL set before are left in place.
     */
    public void createCustomModule(eApplyType applyType, String moduleLinkUrl, String moduleId) {
        this.sourceType = eSourceType.custom;
        this.moduleApplyType = applyType;
        this.moduleLinkUrl = moduleLinkUrl;
        this.moduleId = moduleId;
    }
}
