/*
 * Response that wraps an ExerciseCategoryList under data, so the list sits two response levels
 * deep.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class ExerciseCategoryResponse extends BaseResponse {
    public ExerciseCategoryList data;
}
