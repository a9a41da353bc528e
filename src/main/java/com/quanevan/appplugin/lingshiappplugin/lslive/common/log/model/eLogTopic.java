/*
 * Topics a log record can carry; AliLogBase uses error when none is given.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model;

public enum eLogTopic {
    error,
    crash,
    apiError,

    infoCollection,
    logicError,
    Info,
    /**
     * 警告
     */
    Warning,
    /**
     * 错误
     */
    Error
}
