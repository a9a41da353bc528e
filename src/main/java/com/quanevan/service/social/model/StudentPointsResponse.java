/*
 * Extends BaseResponse, so the common result code comes with the data. The two public fields carry
 * the SStudentPoints records and one SUserAchieve.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

/**
 * Points list plus achievement summary.
 */
public class StudentPointsResponse extends BaseResponse {
    public List<SStudentPoints> userPoints;
    public SUserAchieve achieve;
}
