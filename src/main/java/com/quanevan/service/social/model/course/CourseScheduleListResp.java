/*
 * Response body for one classroom and teacher schedule, with identifying strings, two int lesson
 * counters and a list of per-date entries that each hold their own lectures. The outer class and
 * the nested per-date class only hold data and compute nothing. Every value is whatever the
 * producer set, and an unset field stays null, or 0 for the int counters.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class CourseScheduleListResp extends BaseResponse {

    private String classRoom;
    private String classRoomId;
    private String teacherId;
    private String teacherName;
    private int lessonTotal;
    private int notSignInlessonTotal;
    /**
     * Backing field for getLectureList and setLectureList. The accessor name and the field name
     * differ, so code that works by field name sees dateLists while callers of the accessors see
     * lectureList.
     */
    private List<LectureListDTO> dateLists;

    public String getClassRoom() {
        return classRoom;
    }

    public void setClassRoom(String classRoom) {
        this.classRoom = classRoom;
    }

    public String getClassRoomId() {
        return classRoomId;
    }

    public void setClassRoomId(String classRoomId) {
        this.classRoomId = classRoomId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public int getLessonTotal() {
        return lessonTotal;
    }

    public void setLessonTotal(int lessonTotal) {
        this.lessonTotal = lessonTotal;
    }

    public int getNotSignInlessonTotal() {
        return notSignInlessonTotal;
    }

    public void setNotSignInlessonTotal(int notSignInlessonTotal) {
        this.notSignInlessonTotal = notSignInlessonTotal;
    }

    public List<LectureListDTO> getLectureList() {
        return dateLists;
    }

    public void setLectureList(List<LectureListDTO> dateLists) {
        this.dateLists = dateLists;
    }

    /**
     * One date bucket of the schedule: the date and week strings, lesson counts kept as strings
     * rather than numbers, and the lectures held on that date.
     */
    public static class LectureListDTO {

        private String date;
        private String lessons;
        private String week;
        private String signInLessons;
        /**
         * Lectures for this date as LectureInfo items; the field stays null until setList is
         * called.
         */
        private List<LectureInfo> list;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getLessons() {
            return lessons;
        }

        public void setLessons(String lessons) {
            this.lessons = lessons;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public List<LectureInfo> getList() {
            return list;
        }

        public void setList(List<LectureInfo> list) {
            this.list = list;
        }

        public String getSignInLessons() {
            return signInLessons;
        }

        public void setSignInLessons(String signInLessons) {
            this.signInLessons = signInLessons;
        }

    }
}
