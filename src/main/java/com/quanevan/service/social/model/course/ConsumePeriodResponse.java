/*
 * Response holding a list of SConsumePeriod entries in a public field.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class ConsumePeriodResponse extends BaseResponse {
    public List<SConsumePeriod> consumePeriods;
}
