/*
 * Response wrapper around a single SLectureInfo, stored under the name courseChartVO.
 */
package com.quanevan.service.social.model.bookclass.response;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.social.model.bookclass.SLectureInfo;

public class SLectureInfoResponse extends BaseResponse {

    /**
     * The type is SLectureInfo, not CourseChartVo, even though the name matches the field in
     * CourseChartVoResponse.
     */
    private SLectureInfo courseChartVO;

    public SLectureInfo getCourseChartVO() {
        return courseChartVO;
    }

    public void setCourseChartVO(SLectureInfo courseChartVO) {
        this.courseChartVO = courseChartVO;
    }
}
