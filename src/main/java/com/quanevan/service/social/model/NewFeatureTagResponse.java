/*
 * Server response whose data wraps a single integer tag, alongside the BaseResponse fields.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

/**
 * @Description 新功能标识接口返回数据结构
 */
public class NewFeatureTagResponse extends BaseResponse {
    public NewFeatureTag data;

    public class NewFeatureTag{
        public int tag;
    }
}
