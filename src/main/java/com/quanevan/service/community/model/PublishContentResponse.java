/*
 * Response wrapper returning the Moment created by a publish call.
 */
package com.quanevan.service.community.model;

import com.quanevan.service.common.BaseResponse;

public class PublishContentResponse extends BaseResponse {
    public Moment moment;
}
