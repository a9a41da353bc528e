/*
 * Series response extended with a single lecture field.
 */
package com.quanevan.service.apppages.model;

import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.offlineCourse.SeriesResponse;

public class NextLectureInfo extends SeriesResponse {
    public SLecture lecture;
}
