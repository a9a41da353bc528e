/*
 * Request body naming a course card and its enable flag; fields are private and only settable. The
 * no-argument constructor leaves courseCardId null and enable false.
 */
package com.quanevan.service.social.model;

public class UpdateCourseCardArgu {

    private String courseCardId;

    private boolean enable;

    public UpdateCourseCardArgu() {
    }

    public UpdateCourseCardArgu(String courseCardId, boolean enable) {
        this.courseCardId = courseCardId;
        this.enable = enable;
    }


    public void setCourseCardId(String courseCardId) {
        this.courseCardId = courseCardId;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
