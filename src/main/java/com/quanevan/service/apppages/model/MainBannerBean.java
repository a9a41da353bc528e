/*
 * Banner entry exposed through iMainModuleDataBase: an image URL, a title, source and apply types,
 * a link and action types, with flags for hot and title display. The constructor fills the display
 * and routing fields. moduleId and the oss fields are left for direct assignment.
 */
package com.quanevan.service.apppages.model;

import com.quanevan.common.app.eIndustryType;

import util.ResourceUtils2;

public class MainBannerBean implements iMainModuleDataBase {
    public String moduleId;
    /**
     * Defaults to All unless reassigned.
     */
    public eIndustryType industryType = eIndustryType.All;
    public eSourceType sourceType;// 来源
    public eApplyType moduleApplyType;//应用类型

    public String ossModuleUrl;
    public eMainItemActionType ossModuleActionType;// eMainItemActionType
    public String moduleLinkUrl;
    public int index;
    public String picUrl;//图片网址
    public boolean hot;
    public boolean showTitle;

    public boolean hasReadModule;

    public String moduleTitle;
    public String moduleTitleKey;//标题多语言

    public String getModuleTitle() {
        return ResourceUtils2.getStringByKey(moduleTitleKey, moduleTitle);
    }

    /**
     * moduleName goes into moduleTitle. moduleTitleKey is not set, so getModuleTitle passes a null
     * key unless that field is set later.
     */
    public MainBannerBean(int index, String picUrl, String moduleName, eSourceType sourceType, eApplyType applyType, String moduleLinkUrl, eMainItemActionType actionType, boolean hot, boolean showTitle) {
        this.index = index;
        this.picUrl = picUrl;
        this.moduleTitle = moduleName;
        this.sourceType = sourceType;
        this.moduleApplyType = applyType;
        this.moduleLinkUrl = moduleLinkUrl;
        this.moduleActionType = actionType;
        this.hot = hot;
        this.showTitle = showTitle;
    }

    @Override
    public eIndustryType getIndustryType() {
        return industryType;
    }

    @Override
    public String getModuleId() {
        return moduleId;
    }

    @Override
    public eSourceType getSourceType() {
        return sourceType;
    }

    @Override
    public eApplyType getApplyType() {
        return moduleApplyType;
    }

    @Override
    public eMainItemActionType getMainItemActionType() {
        // Returns moduleActionType, the value the constructor sets, not ossModuleActionType.
        return moduleActionType;
    }

    @Override
    public String getOssModuleUrl() {
        return ossModuleUrl;
    }

    @Override
    public eMainItemActionType getOssModuleActionType() {
        return ossModuleActionType;
    }

    @Override
    public String getModuleLinkUrl() {
        return moduleLinkUrl;
    }

    /**
     * Declared after the methods, but set by the constructor and returned by
     * getMainItemActionType.
     */
    public eMainItemActionType moduleActionType;
}
