/*
 * Response wrapping an ExerciseInfoList under data, two response levels deep.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class ExerciseInfoResponse extends BaseResponse {
    public ExerciseInfoList data;
}
