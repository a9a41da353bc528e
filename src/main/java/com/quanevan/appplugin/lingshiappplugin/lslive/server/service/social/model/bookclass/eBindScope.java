package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.bookclass;

/**
 * Two-valued scope selector; ordinal and name() follow declaration order, all then part.
 */
public enum eBindScope {
    all,    // 全部
    part    // 部分
}
