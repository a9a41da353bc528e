/*
 * Response with one SAssignment, the paging counters total, count and startPos, and an urge date
 * string.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class AssignmentDetailResponse extends BaseResponse {

    public int total;
    public int count;
    public int startPos;
    public SAssignment assignment;
    public String urgeWorkcellDate;
}
