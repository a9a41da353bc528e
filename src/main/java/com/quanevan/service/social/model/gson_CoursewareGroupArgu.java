package com.quanevan.service.social.model;

/**
 * Under Gson the field name CoursewareGroupArgu becomes the JSON key, so keep its spelling.
 */
public class gson_CoursewareGroupArgu {
    public SCoursewareGroupArgu CoursewareGroupArgu;

    public gson_CoursewareGroupArgu(SCoursewareGroupArgu obj) {
        this.CoursewareGroupArgu = obj;
    }
}
