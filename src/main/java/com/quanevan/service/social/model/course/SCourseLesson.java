/*
 * One lesson of a course, with every field held as text, including index.
 */
package com.quanevan.service.social.model.course;

public class SCourseLesson {
  public String id;
  public String courseId;
  public String title;
  public String index;
  public String snapshotUrl;
  public String duration;
  public String desc;
}
