/*
 * Response that adds a single relation flag, isMyStudent, to BaseResponse.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class RelationResponse extends BaseResponse {

    public boolean isMyStudent; // 是否是自己的学生
}
