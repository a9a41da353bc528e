/*
 * Two switch values, on and off, with no attached behavior.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

/**
 * 批量设置禁言类型
 */
public enum eSilentType {
    on,  // 全员禁言
    off  // 取消后所有人可以发言
}
