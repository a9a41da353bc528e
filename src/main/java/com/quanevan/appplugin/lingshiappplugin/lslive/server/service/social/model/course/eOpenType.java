package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

/**
 * Two states: close at ordinal zero and open at ordinal one.
 */
public enum eOpenType {
    close,
    open
}
