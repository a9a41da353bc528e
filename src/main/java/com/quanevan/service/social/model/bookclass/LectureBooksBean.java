/*
 * Serializable pair tying a lecture id to its list of lecture books, with plain getters and
 * setters.
 */
package com.quanevan.service.social.model.bookclass;

import com.quanevan.service.social.model.course.SLectureBook;

import java.io.Serializable;
import java.util.List;

public class LectureBooksBean implements Serializable {

    /**
     * Null until set; the setter stores the given list itself, so callers share it.
     */
    private List<SLectureBook> lectureBookArr;
    private String lectureId;

    public List<SLectureBook> getLectureBookArr() {
        return lectureBookArr;
    }

    public String getLectureId() {
        return lectureId;
    }

    public void setLectureBookArr(List<SLectureBook> lectureBookArr) {
        this.lectureBookArr = lectureBookArr;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }
}
