/*
 * Two-state cooperation status: paused or in use.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public enum eCooperationStatus {
    /**
     * 停用
     */
    pause,
    /**
     * 使用中
     */
    inUse
}
