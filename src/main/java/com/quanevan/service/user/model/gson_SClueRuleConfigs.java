package com.quanevan.service.user.model;

/**
 * The field name SClueRuleConfigs is the JSON key.
 */
public class gson_SClueRuleConfigs {
    public SClueRuleConfigs SClueRuleConfigs;

    public gson_SClueRuleConfigs(SClueRuleConfigs SClueRuleConfigs) {
        this.SClueRuleConfigs = SClueRuleConfigs;
    }
}
