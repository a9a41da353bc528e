/*
 * Sources of a client or request, covering mobile platforms, web and PC clients, the live
 * classroom, WeChat, internal requests and the back office.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public enum eDeviceType {
    Android,
    iOS,
    Inner_Req,
    UGC,
    /**
     * 微信
     */
    Weixin,

    /**
     * pc网页
     */
    PC,

    /**
     * 直播教室
     */
    PC_Live,

    MAC,

    /**
     * 企微的触点
     */
    Qiwei,

    /**
     * 运营后台
     */
    Mallbackstage
}
