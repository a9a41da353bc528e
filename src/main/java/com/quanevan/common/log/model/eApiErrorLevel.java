package com.quanevan.common.log.model;

/**
 * The level of an API call's log entry.
 */
public enum eApiErrorLevel {
    error,
    warning,
    success
}
