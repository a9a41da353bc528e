/*
 * Response wrapper around a single CourseChartVo, stored and returned through plain accessors.
 */
package com.quanevan.service.social.model.bookclass.response;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.social.model.bookclass.CourseChartVo;

/**
 * 课程表返回
 */
public class CourseChartVoResponse extends BaseResponse {

    /**
     * Null until setCourseChartVO is called, so callers must check it before use.
     */
    private CourseChartVo courseChartVO;

    public CourseChartVo getCourseChartVO() {
        return courseChartVO;
    }

    public void setCourseChartVO(CourseChartVo courseChartVO) {
        this.courseChartVO = courseChartVO;
    }
}
