/*
 * Response holding a single contest count, in addition to the BaseResponse fields.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class StudentContestCountResponse extends BaseResponse {
    public int count;
}
