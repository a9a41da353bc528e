/*
 * Three constants, noExceed, unHandle and handle, with no attached behavior.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

public enum eExceedPeriodStatus {
    noExceed,   // 未超过清班期
    unHandle, // 超过清班期但未处理
    handle    // 超过清班期已处理
}
