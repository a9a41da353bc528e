/*
 * Serializable description of a course to bind, with id, title, desc, an eLectureType and an
 * eCourseOpenType, plus accessors and a toString for logging.
 */
package com.quanevan.service.social.model.course;

import java.io.Serializable;

public class BindCourseBean implements Serializable {
    private String id;
    private String title;
    private String desc;
    private eLectureType lectureType;
    private eCourseOpenType openType;

    /**
     * Leaves every field null, so the setters must fill it.
     */
    public BindCourseBean() {
    }

    /**
     * Four of the five parameters share types with their neighbours only in the String group: id,
     * title and desc are all Strings, so swapping two of them still compiles.
     */
    public BindCourseBean(String id, String title, String desc, eLectureType lectureType, eCourseOpenType openType) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.lectureType = lectureType;
        this.openType = openType;
    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public eLectureType getLectureType() {
        return lectureType;
    }

    public eCourseOpenType getOpenType() {
        return openType;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLectureType(eLectureType lectureType) {
        this.lectureType = lectureType;
    }

    public void setOpenType(eCourseOpenType openType) {
        this.openType = openType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Strings are printed in single quotes and enums without quotes; a null field prints as text,
     * for example id='null' or lectureType=null.
     */
    @Override
    public String toString() {
        return "BindCourseBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", lectureType=" + lectureType +
                ", openType=" + openType +
                '}';
    }
}
