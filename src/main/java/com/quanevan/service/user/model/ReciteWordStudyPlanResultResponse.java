/*
 * Response extending BaseResponse with one ReciteWordStudyPlan.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.common.BaseResponse;

public class ReciteWordStudyPlanResultResponse extends BaseResponse {

    public ReciteWordStudyPlan reciteWordStudyPlan;


}
