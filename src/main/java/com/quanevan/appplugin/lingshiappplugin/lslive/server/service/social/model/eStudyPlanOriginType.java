package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

/**
 * Origin of a study plan. all means both the english and drama sides apply.
 */
public enum eStudyPlanOriginType {
    // 英文侧 AI
    english,

    // 戏剧侧
    drama,

    // 同时存在
    all,
}
