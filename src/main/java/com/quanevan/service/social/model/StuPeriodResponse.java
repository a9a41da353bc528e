/*
 * Response holding one StudentPeriod, in addition to the BaseResponse fields.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class StuPeriodResponse extends BaseResponse {
    public StudentPeriod studentPeriod;
}
