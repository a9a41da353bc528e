/*
 * Response with a single public hasSameClass flag, which defaults to false.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

public class CheckSameClassResponse extends BaseResponse {
    public boolean hasSameClass;
}
