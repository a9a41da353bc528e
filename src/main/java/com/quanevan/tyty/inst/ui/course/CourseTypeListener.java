package com.quanevan.tyty.inst.ui.course;

import com.quanevan.service.social.model.course.eLectureType;

/**
 * Told by the course list page when its lecture type or its search mode changes, so the host can
 * set its buttons to match.
 */
public interface CourseTypeListener {
    void onLectureTypeChanged(eLectureType lectureType, boolean isManagerMode);
}
