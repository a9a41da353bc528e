/*
 * Response wrapping a single CourseConsumptionDetail; the getter returns whatever was last set, or
 * null if nothing was.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

public class ConsumeDetailResp extends BaseResponse {
    private CourseConsumptionDetail courseConsumptionDetail;

    public CourseConsumptionDetail getCourseConsumptionDetail() {
        return courseConsumptionDetail;
    }

    public void setCourseConsumptionDetail(CourseConsumptionDetail courseConsumptionDetail) {
        this.courseConsumptionDetail = courseConsumptionDetail;
    }
}
