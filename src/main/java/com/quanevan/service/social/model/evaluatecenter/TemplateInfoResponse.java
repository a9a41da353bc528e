/*
 * The templateInfo payload is typed as ReportInfo rather than TemplateInfo, so it carries the full
 * section tree.
 */
package com.quanevan.service.social.model.evaluatecenter;

import com.quanevan.service.common.BaseResponse;

public class TemplateInfoResponse extends BaseResponse {
    public ReportInfo templateInfo;
}
