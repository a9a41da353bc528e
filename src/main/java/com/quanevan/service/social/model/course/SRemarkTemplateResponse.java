/*
 * Response that lists remark templates, each an SRemarkTemplate, on top of the base response
 * fields.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

/**
 * 教师备注模板管理返回
 */

public class SRemarkTemplateResponse extends BaseResponse {


    public List<SRemarkTemplate> templates;

}
