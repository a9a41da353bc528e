/*
 * Selects between a management mode and a teaching mode.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

public enum eMainMode {

    /** 管理模式 */
    manage,

    /** 教学模式 */
    teach;
}
