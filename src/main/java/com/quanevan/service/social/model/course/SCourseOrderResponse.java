/*
 * Wraps a list of SCourseOrder in a BaseResponse.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class SCourseOrderResponse extends BaseResponse {

    public List<SCourseOrder> courses;
}
