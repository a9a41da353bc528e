/*
 * Serializable filter and paging state for searching consumption records: date range, course,
 * group, user, teacher, period type, source types, goods type, display names and a startPos/endPos
 * window. copy makes a separate instance that can be changed without touching the original's
 * scalar fields or its source-type list. reset clears every filter but leaves paging as it is, so
 * the caller sets startPos and endPos again.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.order.model.eGoodsSourceType;
import com.quanevan.service.order.model.ePeriodType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SConsumeSearchParam implements Serializable {
    private String consumeEndDate;
    private String consumeStartDate;
    private String courseId;
    private String groupId;
    private String userId;

    private ePeriodType consumeType;

    /**
     * Holds one enum value despite its name, kept apart from the list in consumeSourceTypeAllList.
     */
    private eConsumeSourceType consumeSourceTypeString;
    private List<eConsumeSourceType> consumeSourceTypeAllList;

    private String teacherId;
    private eGoodsSourceType courseGoodsType;
    private String courseName;
    private String groupName;
    private String teacherName;
    private String stuName;

    /**
     * Paging window; both are ints and default to 0, so a new instance starts at 0 and 0.
     */
    private int endPos;
    private int startPos;

    /**
     * Copies every field. The source-type list goes into a new ArrayList, so adding to or removing
     * from the copy's list leaves this one unchanged; the enum elements themselves are shared. A
     * null or empty list leaves the copy's list null, so copying an empty list reads back as null,
     * not empty.
     */
    public SConsumeSearchParam copy() {
        SConsumeSearchParam sConsumeSearchParam = new SConsumeSearchParam();
        sConsumeSearchParam.setUserId(userId);
        sConsumeSearchParam.setCourseId(courseId);
        sConsumeSearchParam.setConsumeStartDate(consumeStartDate);
        sConsumeSearchParam.setConsumeEndDate(consumeEndDate);
        sConsumeSearchParam.setConsumeType(consumeType);
        sConsumeSearchParam.setConsumeSourceTypeString(consumeSourceTypeString);
        sConsumeSearchParam.setStartPos(startPos);
        sConsumeSearchParam.setEndPos(endPos);
        sConsumeSearchParam.setTeacherId(teacherId);
        sConsumeSearchParam.setGroupId(groupId);
        sConsumeSearchParam.setCourseGoodsType(courseGoodsType);
        if (consumeSourceTypeAllList != null && !consumeSourceTypeAllList.isEmpty()) {
            // Sized to the source so addAll fills it without the list growing.
            List<eConsumeSourceType> conList = new ArrayList<>(consumeSourceTypeAllList.size());
            conList.addAll(consumeSourceTypeAllList);
            sConsumeSearchParam.setConsumeSourceTypeAllList(conList);
        }
        sConsumeSearchParam.setCourseName(courseName);
        sConsumeSearchParam.setGroupName(groupName);
        sConsumeSearchParam.setTeacherName(teacherName);
        sConsumeSearchParam.setStuName(stuName);
        return sConsumeSearchParam;
    }

    /**
     * Sets every filter field to null but keeps startPos and endPos. Calling copy after reset
     * gives a copy with the same paging and no filters.
     */
    public void reset() {
        userId = null;
        courseId = null;
        consumeStartDate = null;
        consumeEndDate = null;
        consumeType = null;
        consumeSourceTypeString = null;
        teacherId = null;
        groupId = null;
        courseGoodsType = null;
        consumeSourceTypeAllList = null;
        courseName = null;
        groupName = null;
        teacherName = null;
        stuName = null;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getConsumeEndDate() {
        return consumeEndDate;
    }

    /**
     * Returns the stored list itself; changes made through it show up in this object.
     */
    public List<eConsumeSourceType> getConsumeSourceTypeAllList() {
        return consumeSourceTypeAllList;
    }

    public eConsumeSourceType getConsumeSourceTypeString() {
        return consumeSourceTypeString;
    }

    public String getConsumeStartDate() {
        return consumeStartDate;
    }

    public ePeriodType getConsumeType() {
        return consumeType;
    }

    public eGoodsSourceType getCourseGoodsType() {
        return courseGoodsType;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getEndPos() {
        return endPos;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getStartPos() {
        return startPos;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getUserId() {
        return userId;
    }

    public void setConsumeEndDate(String consumeEndDate) {
        this.consumeEndDate = consumeEndDate;
    }

    /**
     * Stores the given reference without copying; later changes to the caller's list show up here.
     */
    public void setConsumeSourceTypeAllList(List<eConsumeSourceType> consumeSourceTypeAllList) {
        this.consumeSourceTypeAllList = consumeSourceTypeAllList;
    }

    public void setConsumeSourceTypeString(eConsumeSourceType consumeSourceTypeString) {
        this.consumeSourceTypeString = consumeSourceTypeString;
    }

    public void setConsumeStartDate(String consumeStartDate) {
        this.consumeStartDate = consumeStartDate;
    }

    public void setConsumeType(ePeriodType consumeType) {
        this.consumeType = consumeType;
    }

    public void setCourseGoodsType(eGoodsSourceType courseGoodsType) {
        this.courseGoodsType = courseGoodsType;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setEndPos(int endPos) {
        this.endPos = endPos;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
