/*
 * Response wrapper that carries a single points detail payload.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class STeacherPointsResponse extends BaseResponse {
    public STeacherPointDetail pointDetail;
}
