/*
 * One page of SUsage records, with its start position and count as integers.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class UsageDetailsResponse extends BaseResponse {
    public int startPos;
    public int count;
    public List<SUsage> usages;
}
