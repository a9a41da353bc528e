/*
 * Response model with one nested record that links a lecture id to a classroom id and a classroom
 * name, all stored as strings. The data field starts as null.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

public class LectureClassroomResponse extends BaseResponse {
    public LectureClassroom data;

    /**
     * Because the class is static, it can be created without an outer LectureClassroomResponse
     * instance.
     */
    public static class LectureClassroom {
        /**
         * 课节Id
         */
        public String lectureId;
        /**
         * 教室Id
         */
        public String globalClassroomId;
        /**
         * 教室名
         */
        public String classRoomName;
    }
}
