/*
 * Page of SBillDetailItem bill lines; the page total is a string, not a number.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class BillResponse extends BaseResponse {
    public String instCode;//机构码
    public String total_page;   //总页数
    public List<SBillDetailItem> billDetail;
}
