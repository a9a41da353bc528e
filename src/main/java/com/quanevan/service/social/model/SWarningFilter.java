/*
 * Serializable filter criteria for a warning list. It can copy its criteria onto another filter,
 * reset them, and report whether the general or the course filter has nothing set.
 */
package com.quanevan.service.social.model;

import android.text.TextUtils;

import java.io.Serializable;

public class SWarningFilter implements Serializable {
    public String search;
    public String superUp;
    public String teacherId;
    public String classId;
    public String tracerId;
    /**
     * "-1" is the no-filter value. resetFilter restores it, and both emptiness checks compare
     * against it.
     */
    public String remind = "-1";    // 默认-1
    public String teacherName;//老师名称
    public String className;
    public String tracerName;
    //搜索课程名字
    public String courseId;
    public String courseName;
    public String courseCardId;
    public String courseCardName;
    public String exceeded;//超标
    public String classHour;
    public String groupId;
    public int startPos;
    public int endPos;

    public String remainDays;

    /**
     * Copies only the selectable criteria. search, classHour, groupId, startPos, endPos and
     * remainDays are left untouched on tempFilter.
     */
    public void copyData2TempFilter(SWarningFilter tempFilter){
        tempFilter.superUp = superUp;
        tempFilter.teacherId = teacherId;
        tempFilter.classId = classId;
        tempFilter.tracerId = tracerId;
        tempFilter.remind = remind;

        tempFilter.teacherName = teacherName;
        tempFilter.className = className;
        tempFilter.tracerName = tracerName;

        tempFilter.courseId = courseId;
        tempFilter.courseName = courseName;
        tempFilter.courseCardId = courseCardId;
        tempFilter.courseCardName = courseCardName;
        tempFilter.exceeded = exceeded;
    }


    /**
     * Clears the same criteria that copyData2TempFilter copies. courseName and courseCardName
     * become "" rather than null. search, paging positions and remainDays are kept.
     */
    public void resetFilter(){
        superUp = null;
        teacherId = null;
        classId = null;
        tracerId = null;
        remind = "-1";

        teacherName = null;
        className = null;
        tracerName = null;

        courseId = null;
        courseName = "";
        courseCardId = null;
        courseCardName = "";
        exceeded  = null;
    }

    /**
     * Ignores course, course card and exceeded. Only superUp, teacher, class, tracer and remind
     * count.
     */
    public boolean isFilterEmpty(){
        if(TextUtils.isEmpty(superUp)
                && TextUtils.isEmpty(teacherId)
                && TextUtils.isEmpty(classId)
                && TextUtils.isEmpty(tracerId)
                && "-1".equals(remind))
            return true;

        return false;
    }

    /**
     * Unlike isFilterEmpty, this ignores superUp and adds exceeded. Course ids and names are not
     * checked either.
     */
    public boolean isCourseFilterEmpty(){
        if(TextUtils.isEmpty(teacherId)
                && TextUtils.isEmpty(classId)
                && TextUtils.isEmpty(tracerId)
                && TextUtils.isEmpty(exceeded)
                && "-1".equals(remind))
            return true;

        return false;
    }
}
