/*
 * Response carrying ids and titles for a series, a course, a unit and a lecture in one nested
 * object.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

import java.io.Serializable;

public class CourseLessonInfoResponse extends BaseResponse implements Serializable {
    public CourseLessonInfo linkedData;

    public CourseLessonInfo getLinkedData() {
        return linkedData;
    }

    /**
     * Static, so it can be built without an enclosing response; every field is a public string and
     * is null until set.
     */
    public static class CourseLessonInfo {
        public String seriesId;
        public String seriesTitle;
        public String courseTitle;
        public String unitTitle;
        public String lectureTitle;
        public String lectureId;
        public String unitId;
        public String courseId;
    }
}
