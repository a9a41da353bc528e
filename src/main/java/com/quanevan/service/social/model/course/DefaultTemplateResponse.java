/*
 * Response model carrying one default remark template in a public field.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

public class DefaultTemplateResponse extends BaseResponse {

    /**
     * 默认模板
     */
    public SRemarkTemplate template;
}
