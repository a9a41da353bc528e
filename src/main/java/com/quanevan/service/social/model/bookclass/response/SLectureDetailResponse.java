/*
 * Response wrapper around a single SLecture, stored and returned through plain accessors.
 */
package com.quanevan.service.social.model.bookclass.response;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.social.model.course.SLecture;

/**
 * 课程详情响应
 */
public class SLectureDetailResponse extends BaseResponse {

    /**
     * Null until setLectureDetail is called, so callers must check it before use.
     */
    private SLecture lectureDetail;

    public SLecture getLectureDetail() {
        return lectureDetail;
    }

    public void setLectureDetail(SLecture lectureDetail) {
        this.lectureDetail = lectureDetail;
    }
}
