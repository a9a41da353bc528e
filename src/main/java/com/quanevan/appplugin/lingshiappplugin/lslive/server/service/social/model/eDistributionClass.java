package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

/**
 * 发布班级
 */
public enum eDistributionClass {

    /**
     * 选择班级
     */
    notInClass,
    /**
     * 全部班级
     */
    allInClass
}
