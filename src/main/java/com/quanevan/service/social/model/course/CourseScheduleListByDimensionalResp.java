/*
 * Response wrapping a list of CourseScheduleListResp schedule entries, which is reachable only
 * through its get and set accessors.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class CourseScheduleListByDimensionalResp extends BaseResponse {

    private List<CourseScheduleListResp> lectureList;

    public List<CourseScheduleListResp> getLectureList() {
        return lectureList;
    }

    public void setLectureList(List<CourseScheduleListResp> lectureList) {
        this.lectureList = lectureList;
    }
}
