/*
 * Response whose nested data object holds one flag, isInActivity, which is false unless set.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

public class CourseActivityResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        public boolean isInActivity;
    }
}
