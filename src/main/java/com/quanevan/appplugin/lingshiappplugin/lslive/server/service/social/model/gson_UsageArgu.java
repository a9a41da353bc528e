/*
 * Wraps one SUsageArgu in the public field UsageArgu.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public class gson_UsageArgu {
    public SUsageArgu UsageArgu;

    public gson_UsageArgu(SUsageArgu usageArgu) {
        this.UsageArgu = usageArgu;
    }
}
