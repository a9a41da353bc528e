package com.quanevan.service.apppages.model;

import com.quanevan.common.app.eIndustryType;

/**
 * 首页v2数据接口
 */
public interface iMainModuleDataBase {

    String getModuleId();
    eApplyType getApplyType();
    /**
     * Both action getters return eMainItemActionType, so getOriginalType can fold either one.
     */
    eMainItemActionType getMainItemActionType();
    eIndustryType getIndustryType();
    String getModuleLinkUrl();
    eSourceType getSourceType();
    eMainItemActionType getOssModuleActionType();
    String getOssModuleUrl();
}
