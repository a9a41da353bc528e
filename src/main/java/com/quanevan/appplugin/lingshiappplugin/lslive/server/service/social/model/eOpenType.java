package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

/**
 * 服务类型
 */
public enum eOpenType {
    /**
     * 服务年限
     */
    open_1,
    /**
     * 开课年限
     */
    open_2
}
