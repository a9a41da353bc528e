/*
 * Read-only contract for a teacher's schedule: teacher, class length, introduction text,
 * resolution, color type, regular and special times, recording permission, and one-to-one and
 * offline course lists.
 */
package com.quanevan.service.social.model.bookclass;

import com.quanevan.service.social.model.course.ArrangeTime;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.eClassColorType;
import com.quanevan.service.social.model.eResolution;
import com.quanevan.service.user.model.SUser;

import java.util.ArrayList;
import java.util.List;

/**
 * getTime returns a list of lists of times, so callers walk two levels; getClassPeriod gives the
 * length as a String.
 */
public interface ITeacherScheduleInfo {
    /**
     * 获取老师信息
     */
    SUser getTeacherInfo();

    /**
     * 获取上课时长
     */
    String getClassPeriod();

    /**
     * 获取上课时间描述文字段落
     */
    String getBriefIntroduction();

    /**
     * 获取清晰度
     */
    eResolution getResolution();

    /**
     * 获取课程颜色类型
     */
    eClassColorType getClassColorType();


    /**
     * 老师上课的时间点
     */
    List<ArrayList<ArrangeTime>> getTime();

    /**
     * 老师的特殊时间点
     */
    List<ArrangeTime> getSpecialTime();


    /**
     * 老师是否允许录课
     */
    boolean replayRecord();

    /**
     * 老师的1对1课程
     */
    List<SCourseArgu> get121Course();


    /**
     * 老师的线下课程
     */
    List<SCourseArgu> getOffLineCourse();

}
