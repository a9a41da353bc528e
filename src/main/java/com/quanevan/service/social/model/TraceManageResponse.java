/*
 * Response whose data holds one TraceManageList page.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class TraceManageResponse extends BaseResponse {
    public TraceManageList data;
}
