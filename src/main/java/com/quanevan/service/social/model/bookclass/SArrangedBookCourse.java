/*
 * Wraps a public list of lecture book class entries.
 */
package com.quanevan.service.social.model.bookclass;

import java.util.List;

public class SArrangedBookCourse {

    public List<SLectureBookClass> lectures;

}
