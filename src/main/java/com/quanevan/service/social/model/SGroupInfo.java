/*
 * Models a class or group as the current user sees it: membership flags, the user's role, counts,
 * creator, manager, teachers and linked courses. It works as a serializable value that clone
 * copies shallowly, and also as a list row through getItemType and the selection flags.
 * updataGroup overwrites a subset of fields from another instance, and each role helper compares
 * role against a single enum constant.
 */
package com.quanevan.service.social.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.user.model.SUser;

import upload.Identifiable;

import java.io.Serializable;
import java.util.List;

public class SGroupInfo implements Serializable, Identifiable, Cloneable, MultiItemEntity {
    public String id;
    public boolean sidInGroup;
    //true:属于班级
    public boolean userInGroup;
    public boolean related;
    public eGroupType groupType;
    public eGroupRole role;
    public String title;
    public String userCount;                //人数
    public String studentMaxCount;          //班级人数上限
    @Deprecated
    public int countStudent;
    public int countTeacher;
    public String hxGroupId;
    public String managerId;
    public String instId;
    public String photoUrl;
    public String createDate;
    public SUser manager;
    private List<SUser> teachers;
    private List<SCourseArgu> courses;

    public String classRegCode;
    public String creatorId;

    /**
     * Selection state for list use: nothing is selected by default, and every row is selectable.
     */
    public boolean isSelect = false;

    public boolean isCanSelect = true;

    public int typeItem;

    /**
     * Reads studentCount, which is declared further down, and returns "0" for null or empty text
     * so callers always get a string. getStudentMaxCount follows the same rule.
     */
    public String getStudentCount() {
        if (TextUtils.isEmpty(studentCount)) {
            return "0";
        }
        return studentCount;
    }

    public String getStudentMaxCount() {
        if (TextUtils.isEmpty(studentMaxCount)) {
            return "0";
        }
        return studentMaxCount;
    }

    /**
     * Returns false for an empty id or a null course list; otherwise it scans the courses in
     * order. Each course needs a non-null id, because equals is called on it.
     */
    public boolean isAssociatedCourse(String courseId) {
        if (!TextUtils.isEmpty(courseId)) {
            if (getCourses() != null) {
                for (SCourseArgu course : getCourses()) {
                    if (course.id.equals(courseId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Copies only courses, title, groupType, the two counts, teachers and creator; id, role, the
     * membership flags and manager stay as they were. The lists are taken by reference, so later
     * edits to them show up in both objects. A null argument throws NullPointerException.
     */
    public void updataGroup(SGroupInfo updataGroup) {
        this.setCourses(updataGroup.getCourses());
        this.title = updataGroup.title;
        this.groupType = updataGroup.groupType;
        this.studentCount = updataGroup.studentCount;
        this.studentMaxCount = updataGroup.studentMaxCount;
        this.setTeachers(updataGroup.getTeachers());
        this.setCreator(updataGroup.creator);
    }


    @Override
    public SGroupInfo clone() {
        // super.clone gives a shallow copy, so lists and SUser objects stay shared with the
        // original. Because the class implements Cloneable, the catch is not reached and the
        // result is non-null.
        SGroupInfo cloneGroupinfo = null;
        try {
            cloneGroupinfo = (SGroupInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cloneGroupinfo;
    }

    public boolean amIAdmin() {
        return role == eGroupRole.groupAdmin;
    }

    public boolean amIGroupEducator() {
        return role == eGroupRole.groupEducator;
    }

    public boolean amIGuest() {
        return role == eGroupRole.groupGuest;
    }

    public boolean amITeacher() {
        return role == eGroupRole.groupTeacher;
    }

    public String getClassRegCode() {
        return classRegCode;
    }

    public List<SCourseArgu> getCourses() {
        return courses;
    }

    public String getCreateDate() {
        return createDate;
    }

    public SUser getCreator() {
        return creator;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getId() {
        return id;
    }

    public String getInstId() {
        return instId;
    }


    public String getPhotoUrl() {
        return photoUrl;
    }

    /**
     * Prefers manager and falls back to creator, which may itself be null.
     */
    public SUser getShowManager() {
        if (manager == null) {
            return creator;
        } else {
            return manager;
        }
    }

    public List<SUser> getTeachers() {
        return teachers;
    }

    public String getTitle() {
        return title;
    }

    public boolean isClass() {//是否是班级
        return groupType == eGroupType.inst_class;
    }

    public boolean isGroup() {//是否是小组
        return groupType == eGroupType.group;
    }

    public void setClassRegCode(String classRegCode) {
        this.classRegCode = classRegCode;
    }

    public void setCourses(List<SCourseArgu> courses) {
        this.courses = courses;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreator(SUser creator) {
        this.creator = creator;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstId(String instId) {
        this.instId = instId;
    }


    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setStudentCount(String studentCount) {
        this.studentCount = studentCount;
    }

    public void setStudentMaxCount(String studentMaxCount) {
        this.studentMaxCount = studentMaxCount;
    }

    public void setTeachers(List<SUser> teachers) {
        this.teachers = teachers;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public SUser creator;

    public String studentCount;

    /**
     * Satisfies Identifiable and returns the same id as getId.
     */
    @Override
    public String getID() {
        return id;
    }

    /**
     * Returns typeItem, which the multi-type list adapter uses to pick a row layout.
     */
    @Override
    public int getItemType() {
        return typeItem;
    }

}
