/*
 * A page of SReportItem summaries with int total and count.
 */
package com.quanevan.service.social.model.evaluatecenter;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class ReportListResponse extends BaseResponse {
    public List<SReportItem> reportLists;
    public int total;
    public int count;

}
