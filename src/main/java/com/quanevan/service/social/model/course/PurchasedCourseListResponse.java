/*
 * Response holding a public list of purchased courses as SCourseArgu entries.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

/**
 * 已购课程 清单
 */
public class PurchasedCourseListResponse extends BaseResponse {

    public List<SCourseArgu> courseList;
}
