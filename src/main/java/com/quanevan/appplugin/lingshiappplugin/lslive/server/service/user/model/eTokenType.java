/*
 * Token kinds: normal plus three other named variants.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

public enum eTokenType {
    normal,
    username2,
    ls_def_pwd,
    corp_def_pwd;

}
