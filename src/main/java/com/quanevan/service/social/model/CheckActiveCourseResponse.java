/*
 * Response flagging whether an active course exists, plus an integer typePrice.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class CheckActiveCourseResponse extends BaseResponse {

    public boolean hasActiveCourse;
    public int typePrice;
}
