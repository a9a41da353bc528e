package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

/**
 * Lesson record whose index and duration are strings, not numbers.
 */
public class SCourseLesson {
    public String id;
    public String title;
    public String desc;
    public String index;
    public String snapshotUrl;
    public String courseId;
    public String duration;
}
