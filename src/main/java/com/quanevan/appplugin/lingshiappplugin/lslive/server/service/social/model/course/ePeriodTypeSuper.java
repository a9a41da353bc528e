package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

/**
 * Two period values, all and isSuper, with no attached behavior.
 */
public enum ePeriodTypeSuper {
    all,        // 全部
    isSuper    // 超级课
}
