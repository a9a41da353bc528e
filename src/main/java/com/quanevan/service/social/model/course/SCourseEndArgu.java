/*
 * Pairs a user id and a course-end flag with arranged course ids.
 */
package com.quanevan.service.social.model.course;

public class SCourseEndArgu {

    public String userId;
    public boolean hasCourseEnd;
    public String[] arrangeCourseIds;
}
