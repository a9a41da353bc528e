/*
 * Serializable parameter pairing one selected course with a list of course data; nothing here
 * checks that the selected course is in the list.
 */
package com.quanevan.service.social.model.bookclass;

import com.quanevan.service.social.model.course.SCourseArgu;

import java.io.Serializable;
import java.util.List;

public class ProxyReservationChangeCourseParam implements Serializable {
    private SCourseArgu selectedCourse;
    private List<SCourseArgu> datas;
    
    /**
     * Keeps the list reference rather than a copy, so edits the caller makes after construction
     * are seen through getDatas.
     */
    public ProxyReservationChangeCourseParam(SCourseArgu selectedCourse, List<SCourseArgu> datas) {
        this.selectedCourse = selectedCourse;
        this.datas = datas;
    }

    public List<SCourseArgu> getDatas() {
        return datas;
    }

    public SCourseArgu getSelectedCourse() {
        return selectedCourse;
    }

    public void setDatas(List<SCourseArgu> datas) {
        this.datas = datas;
    }

    public void setSelectedCourse(SCourseArgu selectedCourse) {
        this.selectedCourse = selectedCourse;
    }
}
