/*
 * Personal or non-personal, with defaultType as the first value.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

/**
 * 个人，非个人
 */
public enum ePersonalType {
    defaultType,
    /**
     * 个人
     */
    personal,
    /**
     * 非个人
     */
    nonPersonal
}
