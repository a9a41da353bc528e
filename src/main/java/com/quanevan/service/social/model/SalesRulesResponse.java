/*
 * Response that adds the sales clue rule configuration to the common BaseResponse fields.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.user.model.SClueRuleConfigs;

public class SalesRulesResponse extends BaseResponse{
    public SClueRuleConfigs configs;
}
