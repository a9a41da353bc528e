package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model;

/**
 * v3组件位置
 */
public enum eMainItemLocationType {
    /**
     * Ordinal order is top, middle, bottom; inserting a value shifts later ordinals.
     */
    top,     // Banner
    middle,  // 中间
    bottom   // 左侧(组件) (区域标题标左对齐）
}
