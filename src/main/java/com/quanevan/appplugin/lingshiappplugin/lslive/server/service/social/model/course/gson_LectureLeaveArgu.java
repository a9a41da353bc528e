/*
 * Wraps one SLectureLeaveArgu in the public field LectureLeaveArgu. The constructor stores its
 * argument as given, so a null argument leaves the field null.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

public class gson_LectureLeaveArgu {
    public SLectureLeaveArgu LectureLeaveArgu;

    public gson_LectureLeaveArgu(SLectureLeaveArgu lectureLeaveArgu) {
        this.LectureLeaveArgu = lectureLeaveArgu;
    }
}
