/*
 * Extends BaseResponse with one SCourseDeductionArgu in its course field.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

public class SCourseDeductionResponse extends BaseResponse {

    public SCourseDeductionArgu course;
}
