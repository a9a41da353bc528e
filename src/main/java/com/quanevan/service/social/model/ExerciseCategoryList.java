/*
 * Response carrying a list of exercise categories in the field list.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class ExerciseCategoryList extends BaseResponse {
    public List<ExerciseCategory> list;
}
