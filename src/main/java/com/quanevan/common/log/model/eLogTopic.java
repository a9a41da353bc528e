package com.quanevan.common.log.model;

/** The log store a log entry goes to. */
public enum eLogTopic {
    error,
    infoCollection,
    logicError,
    crash
}
