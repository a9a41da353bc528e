/*
 * Describes a course with its lessons and converts it to an SCourseArgu.
 */
package com.quanevan.service.social.model.course;

import java.util.List;

public class SCourseDetail {
  public String id;
  public String title;
  public int number;
  public String snapshotUrl;
  public String date;
  public String desc;
  public String classPeriod;
  public String duration;

    public eLectureType lectureType;
    public eCourseOpenType openType;

    public List<SCourseLesson> courseLessons;

    /**
     * Copies ten scalar fields into a new SCourseArgu. courseLessons is not carried over, and the
     * result's other fields keep their defaults.
     */
    public SCourseArgu toSCourseArgu() {
        SCourseArgu course = new SCourseArgu();
        course.title = title;
        course.id = id;
        course.lectureType = lectureType;
        course.number = number;
        course.classPeriod = classPeriod;
        course.openType = openType;
        course.snapshotUrl = snapshotUrl;
        course.desc = desc;
        course.date = date;
        course.duration = duration;
        return course;

    }
}
