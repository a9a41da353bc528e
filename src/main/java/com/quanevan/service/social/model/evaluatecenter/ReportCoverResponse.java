/*
 * BaseResponse subclass whose payload is a single ReportCover.
 */
package com.quanevan.service.social.model.evaluatecenter;

import com.quanevan.service.common.BaseResponse;

public class ReportCoverResponse extends BaseResponse {
    public ReportCover reportCover;
}
