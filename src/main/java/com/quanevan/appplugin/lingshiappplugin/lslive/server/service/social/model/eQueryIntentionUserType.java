/*
 * User type filter: all users, official registered users, or intention contacts.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

/**
 * 用户类型 : 全部,正式、在册、意向(联系人)用户
 */
public enum eQueryIntentionUserType {

    all,
    /**
     * 正式、在册用户
     */
    official,
    /**
     * 意向(联系人)用户
     */
    intention
}
