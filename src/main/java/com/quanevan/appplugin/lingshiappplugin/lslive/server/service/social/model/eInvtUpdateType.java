/*
 * Says whether an update replaces the whole list or appends items to it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public enum eInvtUpdateType {

    // 更新整个列表
    set,
    // 追加列表项
    append
}
