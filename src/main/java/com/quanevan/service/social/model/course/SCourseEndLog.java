/*
 * One log entry: nickname, course-end flag and creation date as text.
 */
package com.quanevan.service.social.model.course;

public class SCourseEndLog {

    public String nickname;
    public boolean hasCourseEnd;
    public String dateCreated;

}
