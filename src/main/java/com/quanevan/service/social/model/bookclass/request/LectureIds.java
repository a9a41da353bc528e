package com.quanevan.service.social.model.bookclass.request;

public class LectureIds {
    public String[] lectureIds;

    public LectureIds(String[] lectureIds) {
        this.lectureIds = lectureIds;
    }
}
