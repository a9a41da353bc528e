/*
 * Response carrying one integer count on top of the BaseResponse fields.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class SupportLateTaskCountResponse extends BaseResponse {
    /**
     * 滞后任务数
     */
    public int counts;
}
