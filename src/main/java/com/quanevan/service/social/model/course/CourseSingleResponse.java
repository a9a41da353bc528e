/*
 * Response wrapping one SCourseArgu course, read and written only through its accessors.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

public class CourseSingleResponse extends BaseResponse {

    private SCourseArgu course;

    public SCourseArgu getCourse() {
        return course;
    }

    public void setCourse(SCourseArgu course) {
        this.course = course;
    }
}
