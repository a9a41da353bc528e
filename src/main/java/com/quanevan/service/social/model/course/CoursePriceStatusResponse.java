/*
 * Response carrying a course id and the boolean result of a price check.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

public class CoursePriceStatusResponse extends BaseResponse {
    public String courseId;
    public boolean checkResult;
}
