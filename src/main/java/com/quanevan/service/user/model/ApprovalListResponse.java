/*
 * Response listing approvals, where the count comes back as a String, not a number.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class ApprovalListResponse extends BaseResponse {
    public List<SApproval> list;

    public String count;
}
