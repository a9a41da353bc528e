/*
 * Response carrying a list of date strings and a separate integer total.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class SupportLateTaskDateResponse extends BaseResponse {
    /**
     * 滞后课程日期
     */
    public List<String> dateList;

    public int total;
}
