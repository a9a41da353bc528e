/*
 * Carries a single uniqueId string on top of what BaseResponse holds.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

/**
 * 添加正式课程返回数据
 */
public class FormalizeResponse extends BaseResponse{
    public String uniqueId;
}
