/*
 * Paged response of SRefundCourse entries whose total, startPos and count are strings rather than
 * ints.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class RefundCourseResponse extends BaseResponse{
    public String total;
    public String startPos;
    public String count;
    public List<SRefundCourse> courses;
}
