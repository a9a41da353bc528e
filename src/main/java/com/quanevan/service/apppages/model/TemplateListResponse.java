/*
 * Response carrying a list of Template entries plus the inherited code and message.
 */
package com.quanevan.service.apppages.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class TemplateListResponse extends BaseResponse {

    public List<Template> templateList;
}
