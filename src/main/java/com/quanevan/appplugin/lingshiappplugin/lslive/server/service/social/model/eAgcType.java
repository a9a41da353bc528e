/*
 * Activity types. The empty constructor adds nothing beyond the plain constants.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

/**
 * 活动类型
 */
public enum eAgcType {
    /**
     * 每日一练
     */
    practice(),
    /**
     * 乐队协奏
     */
    music_score(),
    /**
     * 精彩教程
     */
    tutorial(),
    common(),
    combined();

    eAgcType() {
    }
}
