/*
 * Response body whose only added field is a status string.
 */
package com.quanevan.service.recommend.model;

import com.quanevan.service.common.BaseResponse;

public class SwitchResponse extends BaseResponse {
    public String status;
}
