/*
 * Response carrying a single public ruleId string.
 */
package com.quanevan.service.social.model.bookclass.response;

import com.quanevan.service.common.BaseResponse;

public class SettingReservationRuleResponse extends BaseResponse {
    //更新预约规则响应
    public String ruleId;
}
