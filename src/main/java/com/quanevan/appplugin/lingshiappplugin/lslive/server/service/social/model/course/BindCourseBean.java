package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import java.io.Serializable;

/**
 * A course a card can be exchanged for, as SCourseArgu.cardCourseList carries it.
 */
public class BindCourseBean implements Serializable {
    private String id;
    private String title;
    private String desc;
    private eLectureType lectureType;
    private eCourseOpenType openType;
}
