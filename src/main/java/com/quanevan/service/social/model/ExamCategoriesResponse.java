/*
 * Response carrying the list of exam categories in the field data.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

/**
 * 获取练习考题分类列表-返回值
 */
public class ExamCategoriesResponse extends BaseResponse {
    public List<ExamCategory> data;
}
