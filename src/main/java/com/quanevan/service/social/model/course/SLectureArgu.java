/*
 * Carries the arguments for creating or editing a lecture: schedule times, teacher, assistant,
 * classroom, lesson books, display options, and a set of rev flags whose own comments name the
 * item each one changes.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.social.model.eResolution;

import java.util.List;

public class SLectureArgu {

    public long id; // 课程ID
    public String startTime;
    public String endTime;
    public String teacherId; // 老师userId，或外教
    public String snapshotUrl;

    public String title; // 可能为空
    public String description; // 可能为空
    public String lectureDate; // 日期
    public String duration;

    public long arrangeCourseId;  // 约课或排课id
    public List<SLectureBook> lectureBookArr;

    public boolean hasEditContent;
    public String classroomId; // 教室ID
    public String assistantId; // 助教ID
    public String classPeriod; // 课时消耗权值
    /**
     * An array here, while SLecture keeps arrangeTimes as a List.
     */
    public ArrangeTime[] arrangeTimes;
    public eClassColorType classColorType;//班级主题颜色
    public eClassLayoutType classLayoutType;//班级布局类型

    /**
     * Starts true, so the argument carries needRecord set unless a caller clears it.
     */
    public boolean needRecord = true;

    public eResolution resolution; // 当前是高清还是标清

    //////////////////////////////////////////////////////////////////////修改项目//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public boolean deleteAssistant;// 传入true删除
    /**
     * Each rev flag defaults to false, and nothing in this class ties it to its matching value
     * field, such as assistantId or teacherId.
     */
    public boolean revCourseAssistant; // 修改课程助教
    public boolean revCourseTeacher; // 修改课程负责老师

    public boolean revCourseliveVideo; // 修改课程录制
    public boolean revCourseNeedRecord; // 修改课程录像费用是否使用
    public boolean revCourseColor; // 修改课程主题颜色
    public boolean revCourseLayout; // 修改课程布局
    public boolean updateReserveCourse;//是否更新预约课程

}
