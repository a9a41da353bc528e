/*
 * Response extending BaseResponse with a list of ReciteWordStudyPlan entries.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

/**
 * 根据多种情况查询所有的单词学习计划
 */
public class RecitePlanResultResponse extends BaseResponse {

    public List<ReciteWordStudyPlan> reciteWordStudyPlans;

}
