package com.quanevan.service.social.model;

/**
 * The body of a usage report: {"UsageArgu": {...}}.
 */
public class gson_UsageArgu {

    public SUsageArgu UsageArgu;

    public gson_UsageArgu(SUsageArgu usageArgu) {
        this.UsageArgu = usageArgu;
    }
}
