/*
 * Carries the choices for scheduling a course as a Serializable bundle: course identity, lesson
 * count, lecture type, the target class or class list, and the screen it was opened from. Each
 * constructor fills only the fields its path needs and leaves the rest at Java defaults (null, 0,
 * false), while fromEntrance starts as fromCourse. isCourseInfoEmpty and isClassInfoEmpty read
 * these fields to tell whether enough has been chosen, and the isFrom* helpers each compare
 * fromEntrance with one value.
 */
package com.quanevan.tyty.inst.ui.course.model;

import android.text.TextUtils;

import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.service.social.model.course.eScheduleCourseType;
import com.quanevan.service.user.model.SUser;

import java.io.Serializable;
import java.util.List;

public class ScheduleCourseParam implements Serializable {
    public String mCourseId;
    public String mCourseName;
    public int mNumber;
    public eScheduleCourseType mScheduleCourseType;
    /**
     * Only the single-SGroupInfo constructor changes this to fromClass; any other entry value has
     * to be assigned directly on the public field.
     */
    public eEntrance fromEntrance = eEntrance.fromCourse;
    public eLectureType mLectureType;
    public SGroupInfo groupInfo;
    public SUser userInfo;
    public boolean hasGratis;
    public boolean mScheduleToPerson;
    public boolean mIsPublic;
    /**
     * 公开课排课使用
     */
    public List<SGroupInfo> mGroupInfoLists;
    public int mClassMemberCount;
    public boolean mCanBatchSelect;
    public boolean isSmartClassroom;
    public long defaultStartDate;
    public boolean mHasCoursePrices;
    public boolean mIsSchedule2AllSchool;

    public ScheduleCourseParam() {
    }

    //快速排课中公开课特殊处理
    public ScheduleCourseParam( String courseId, String courseName, List<SGroupInfo> groupInfos, int number, boolean canBatchSelect, boolean isSchedule2AllSchool, eLectureType lectureType ) {
        this.mCourseId = courseId;
        this.mCourseName = courseName;
        this.mGroupInfoLists = groupInfos;
        this.mNumber = number;
        this.mCanBatchSelect = canBatchSelect;
        this.mIsSchedule2AllSchool = isSchedule2AllSchool;
        mLectureType = lectureType;
    }

    public ScheduleCourseParam( String courseId, String courseName, int number, eLectureType lectureType ) {
        this.mCourseId = courseId;
        this.mCourseName = courseName;
        this.mNumber = number;
        mLectureType = lectureType;
        // Only this constructor sets hasGratis; every other constructor leaves it false.
        hasGratis = true;
    }

    public enum eEntrance {
        fromClass, fromCourse, fromCourseSchedule, fromEditFollowCourse
    }

    public ScheduleCourseParam( SGroupInfo groupInfo, String courseId, String courseName, int number, boolean scheduleToPerson, boolean isPublic, List<SUser> personList, eLectureType lectureType ) {
        this.groupInfo = groupInfo;
        this.mCourseId = courseId;
        this.mCourseName = courseName;
        mNumber = number;
        this.mScheduleToPerson = scheduleToPerson;
        this.mIsPublic = isPublic;
        mLectureType = lectureType;
    }


    public ScheduleCourseParam(SGroupInfo groupInfo) {
        this.groupInfo = groupInfo;
        // A class entry starts as an offline lecture with no course chosen, so isCourseInfoEmpty
        // stays true until course id and name are assigned.
        mLectureType = eLectureType.offline;
        fromEntrance = eEntrance.fromClass;
    }

    // 课程名称或课程ID为空
    public boolean isCourseInfoEmpty() {
        // TextUtils.isEmpty counts both null and "" as empty, so a missing name or id each make
        // this true.
        return TextUtils.isEmpty(mCourseName) || TextUtils.isEmpty(mCourseId);
    }

    //班级选择为空
    public boolean isClassInfoEmpty() {
        boolean isEmpty = true;
        // Public courses have three cases: scheduling to the whole school needs no class, the
        // class entry needs groupInfo, and other entries need a non-empty mGroupInfoLists; any
        // other lecture type, null included, checks groupInfo alone.
        if (mLectureType == eLectureType.public_course) {
            //公开课中判断是快速排课还是班级排课
            if (mIsSchedule2AllSchool) {
                isEmpty = false;
            } else if (isFromClass()) {
                isEmpty = groupInfo == null;
            } else {
                isEmpty = mGroupInfoLists == null || mGroupInfoLists.size() == 0;
            }
        } else {
            isEmpty = groupInfo == null;
        }
        return isEmpty;
    }

    public boolean isFromClass() {
        return fromEntrance == eEntrance.fromClass;
    }

    public boolean isFromCourse() {
        return fromEntrance == eEntrance.fromCourse;
    }

    public boolean isFromEditFollowCourse() {
        return fromEntrance == eEntrance.fromEditFollowCourse;
    }

    public boolean isFromCourseSchedule() {
        return fromEntrance == eEntrance.fromCourseSchedule;
    }
}
