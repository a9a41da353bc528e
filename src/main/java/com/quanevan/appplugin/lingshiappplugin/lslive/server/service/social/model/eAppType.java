package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public enum eAppType {
    /**
     * 课程中心
     */
    tyty,
    ymz,
    /**
     * 学校
     */
    tyty_inst_union,
    /**
     * 课程中心 直播
     */
    tyty_live,

    /**
     * 学校 直播
     */
    tyty_inst_live,

    /**
     * 学校联盟 直播
     */
    tyty_inst_union_live

}
