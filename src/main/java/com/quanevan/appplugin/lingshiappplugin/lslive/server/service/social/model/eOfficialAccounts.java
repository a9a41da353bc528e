package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

/**
 * 公众号绑定状态
 */
public enum eOfficialAccounts {
    /**
     * 全部
     */
    all,
    /**
     * 未绑定
     */
    unBinding,
    /**
     * 已绑定
     */
    binding
}
