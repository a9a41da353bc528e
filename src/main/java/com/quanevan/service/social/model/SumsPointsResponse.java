package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

/**
 * Carries only the summaries list on top of what BaseResponse provides.
 */
public class SumsPointsResponse extends BaseResponse {
    public List<SSummaries> summaries ;

}
