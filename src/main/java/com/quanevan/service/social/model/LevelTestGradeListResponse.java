/*
 * Response holding a list of LevelTestResult entries under levelTestResultList.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class LevelTestGradeListResponse extends BaseResponse {
    public List<LevelTestResult> levelTestResultList;
}
