package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

/**
 * Access scope, from private through school and group to a single user.
 */
public enum eAuthorizedScope {
    unauthorized,//私有资源
    inst,//全校是授权
    group,//小组是授权
    user,//用户授权
}
