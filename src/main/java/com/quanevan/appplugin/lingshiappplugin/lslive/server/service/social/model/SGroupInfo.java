/*
 * Models a class or group together with the current user's role in it, its counts, manager,
 * creator, teachers and linked courses. Role and type checks compare enum fields, and the count
 * getters turn an empty value into "0". copyInfo and updataGroup refresh an existing instance from
 * another one without changing its id. It also serves as a list item whose view type is typeItem,
 * and clone gives a shallow copy whose lists and users are shared with the original.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iIDObj;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SCourseArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;

import java.io.Serializable;
import java.util.List;

/**
 * 班级模型
 */
public class SGroupInfo implements Serializable, iIDObj, Cloneable , MultiItemEntity {

    public String id;
    public eGroupType groupType;
    public String title;
    public String photoUrl;
    public String userCount;
    public String studentCount;
    public String studentMaxCount;
    public String classRegCode;
    public eGroupRole role;
    public String managerId;
    public SUser manager;
    public String instId;
    public String creatorId;
    public SUser creator;
    public String createDate;
    public String hxGroupId;
    public boolean userInGroup;
    public boolean sidInGroup;
    public int countTeacher;
    public boolean related;
    public boolean isSelect = false;
    public boolean isCanSelect = true;

    private List<SUser> teachers;
    private List<SCourseArgu> courses;

    public int typeItem;
    public boolean hasSameCourse;
    @Deprecated//用studentCount代替
    public int countStudent;

    public SGroupInfo() {
    }

    /**
     * Copies only display fields: the title, photo, manager and three counts. Type, role, courses
     * and teachers stay as they were, and the manager reference is shared, not copied.
     */
    public void copyInfo(SGroupInfo groupInfo) {
        this.title = groupInfo.title;
        this.photoUrl = groupInfo.photoUrl;
        this.manager = groupInfo.manager;
        this.userCount = groupInfo.userCount;
        this.studentCount = groupInfo.studentCount;
        this.studentMaxCount = groupInfo.studentMaxCount;
    }

    //检查 课程是否在课程关联班级列表中
    public boolean isAssociatedCourse(String courceID) {
        // Returns false for an empty id or when no course list is set. Otherwise it returns true
        // on the first course whose id equals the given one exactly, so a difference in case or
        // whitespace does not match.
        if (!TextUtils.isEmpty(courceID) && getCourses() != null) {
            for (SCourseArgu groupcourse : getCourses()) {
                if (groupcourse.id.equals(courceID)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean amITeacher() {
        return role == eGroupRole.groupTeacher;
    }

    public boolean amIGroupEducator() {
        return role == eGroupRole.groupEducator;
    }

    public boolean amIAdmin() {
        return role == eGroupRole.groupAdmin;
    }

    public boolean amIGuest() {
        return role == eGroupRole.groupGuest;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the same value as getId, exposed through the id interface.
     */
    @Override
    public String getID() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    /**
     * Falls back to the creator when no manager is set, and returns null if neither is present.
     */
    public SUser getShowManager() {
        if (manager != null) {
            return manager;
        } else {
            return creator;
        }
    }

    public String getInstId() {
        return instId;
    }

    public void setInstId(String instId) {
        this.instId = instId;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public SUser getCreator() {
        return creator;
    }

    public void setCreator(SUser creator) {
        this.creator = creator;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getStudentCount() {
        // Null and empty both read as "0", so callers parsing the count get a number; any other
        // server value is returned unchanged.
        if (TextUtils.isEmpty(studentCount)) {
            return "0";
        }
        return studentCount;
    }

    public void setStudentCount(String studentCount) {
        this.studentCount = studentCount;
    }

    public String getStudentMaxCount() {
        // Uses the same fallback as getStudentCount: an empty maximum reads as "0".
        if (TextUtils.isEmpty(studentMaxCount)) {
            return "0";
        }
        return studentMaxCount;
    }

    public void setStudentMaxCount(String studentMaxCount) {
        this.studentMaxCount = studentMaxCount;
    }

    public String getClassRegCode() {
        return classRegCode;
    }

    public void setClassRegCode(String classRegCode) {
        this.classRegCode = classRegCode;
    }

    public boolean isClass() {
        return groupType == eGroupType.inst_class;
    }

    public boolean isGroup() {
        return groupType == eGroupType.group;
    }

    public List<SUser> getTeachers() {
        return teachers;
    }

    public void setTeachers(List<SUser> teachers) {
        this.teachers = teachers;
    }

    /**
     * 根据groupid 更新 group详情
     */

    public void updataGroup(SGroupInfo group) {
        // Unlike copyInfo, this also replaces the group type, courses, teachers and creator, but
        // leaves the photo, manager, user count, role and id alone. The course and teacher lists
        // are taken by reference from the other group.
        this.setCourses(group.getCourses());
        this.title = group.title;
        this.groupType = group.groupType;
        this.studentCount = group.studentCount;
        this.studentMaxCount = group.studentMaxCount;
        this.setTeachers(group.getTeachers());
        this.setCreator(group.creator);
    }

    public List<SCourseArgu> getCourses() {
        return courses;
    }

    public void setCourses(List<SCourseArgu> courses) {
        this.courses = courses;
    }



    /**
     * The adapter library's multi-item support reads this value to choose a view layout; an unset
     * typeItem gives type 0.
     */
    @Override
    public int getItemType() {
        return typeItem;
    }


    /**
     * super.clone copies fields one by one, so the result shares teachers, courses and the SUser
     * objects with this instance. The null return is reached only if cloning is refused.
     */
    @Override
    public SGroupInfo clone() {
        try {
            return (SGroupInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }
}
