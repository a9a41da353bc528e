/*
 * Carries the settings for arranging a course's lessons: staff, classroom, time slots, date range,
 * target lectures and groups, and recording and display options. It has public fields and no
 * logic. needRecord starts true and every other field starts at its default.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.social.model.eResolution;

public class SCourseArrangeArgu {
    public long id;
    public String classroomId;
    public String teacherId;
    public String assistantId;
    public String number;
    public String classPeriod;
    public String unrecordedClassPeriod; //未录制版课时

    public ArrangeTime[] arrangeTimes;
    public String startDate;
    public String endDate;

    public eLectureType lectureType;
    public String destId;
    public String courseId;
    public String[] lectureIds;
    public String[] groupIds;
    public boolean needRecord = true;
    public String comment;

    public eArrangeTimeType arrangeTimeType;

    public eResolution resolution;
    public eClassColorType classColorType;
    public eClassLayoutType classLayoutType;
    public boolean skipNonWorkDays;
    public eAssignType assignType;

    public boolean hasLiveBroadcast;
    /*是否包含免费课程*/
    public boolean hasGratis;

    /* 开始的课 横坐标 */
    public int startLessonIndex;

    /*是否编辑课程*/
    public boolean hasEditCourse;

}
