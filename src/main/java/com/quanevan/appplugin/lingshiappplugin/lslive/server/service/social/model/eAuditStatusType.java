package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

/**
 * 审核状态
 */
public enum eAuditStatusType {
    /**
     * 已审核的
     */
    audited(),
    /**
     * 未审核的
     */
    unaudited(),
    /**
     * 审核失败的
     */
    failureAudit()
}
