/*
 * Industry kinds; AppConfig.industryType defaults to Education.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.app;

/**
 * descrip: 菜单栏底部选择 教育/商业版标签
 */
public enum eIndustryType {
    All,
    Education,
    EnterpriseTraining;

}
