/*
 * Response for saving a score comment, carrying the id assigned to it.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.BaseResponse;

/**
 * 成果评语返回信息
 */
public class SetScoreResponse  extends BaseResponse {
    public long id;
}
