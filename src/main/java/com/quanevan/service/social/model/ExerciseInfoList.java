/*
 * Response carrying a list of exercise details in the field list.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class ExerciseInfoList extends BaseResponse {
    public List<ExerciseInfo> list;
}
