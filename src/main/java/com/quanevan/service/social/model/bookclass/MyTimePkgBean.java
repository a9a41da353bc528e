/*
 * Holds a content string and its lecture type, set through the two-argument constructor or through
 * setters.
 */
package com.quanevan.service.social.model.bookclass;

import com.quanevan.service.social.model.course.eLectureType;

public class MyTimePkgBean {
    private String content;
    private eLectureType lectureType;

    /**
     * Leaves both fields null; fill them with the setters before reading.
     */
    public MyTimePkgBean() {
    }

    /**
     * Stores both arguments as given, including null.
     */
    public MyTimePkgBean(String content, eLectureType lectureType) {
        this.content = content;
        this.lectureType = lectureType;
    }

    public String getContent() {
        return content;
    }

    public eLectureType getLectureType() {
        return lectureType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLectureType(eLectureType lectureType) {
        this.lectureType = lectureType;
    }
}
