package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model;

/**
 * v3 图片来源
 */
public enum eSourceType {
    /**
     * system is a built-in image; custom is a user-supplied one.
     */
    system,   // 系统
    custom,   // 自定义
}
