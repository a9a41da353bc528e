/*
 * Same shape as CourseScheduleListResp, except that each per-date entry holds SLecture items
 * instead of LectureInfo. It is a plain holder: classroom and teacher strings, two int lesson
 * counters, and a list of dated buckets. Nothing is computed, so every value is whatever the
 * producer assigned, and unset fields stay null or 0.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class CourseScheduleListV2Resp extends BaseResponse {


    private String classRoom;
    private String classRoomId;
    private String teacherId;
    private String teacherName;
    private int lessonTotal;
    private int notSignInlessonTotal;
    /**
     * Backing field for getLectureList and setLectureList. The field and accessor names differ, so
     * code that works by field name sees dateLists, not lectureList.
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
     * Per-date bucket holding date and week text, lesson and sign-in counts as strings rather than
     * numbers, and that date's lectures.
     */
    public static class LectureListDTO {

        private String date;
        private String lessons;
        private String week;
        private String signInLessons;
        /**
         * Lectures for this date as SLecture objects; the list stays null until setList assigns
         * it.
         */
        private List<SLecture> list;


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

        public List<SLecture> getList() {
            return list;
        }

        public void setList(List<SLecture> list) {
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
