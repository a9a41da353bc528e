/*
 * A student's period and course data. Two course lists are kept: vaildCourseList, which per its
 * comment is filtered on ScoreProportion, and courseList, which has accessors. Most private fields
 * pair with a getter and setter.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.social.model.course.SCourseArgu;

import java.util.List;

public class StudentPeriod {
    public List<SCourseArgu> vaildCourseList; //所有的参加过的课程，过滤ScoreProportion == 0的课程，

    public List <SCourseArgu> courseList;

    /**
     * Public with no accessors, and held as a string like hasBuyCourseNumber below.
     */
    public String hasBuyValidCourseNumber;

    public List <PeriodInfo> userPeriodInfoList;

    /**
     * Bought-course count held as a string, so callers must parse it before doing arithmetic.
     */
    private String hasBuyCourseNumber;

    private String gender;

    private String nicknameNote;

    private String username;

    /**
     * A float, so fractional amounts such as 1.5 can be held.
     */
    private float available;

    private String nickname;

    /**
     * Also a float, so course size need not be whole.
     */
    private float courseSize;

    private String userId;

    public void setAvailable(float available) {
        this.available = available;
    }

    public float getAvailable() {
        return available;
    }

    public void setCourseList(List<SCourseArgu> courseList) {
        this.courseList = courseList;
    }

    public List<SCourseArgu> getCourseList() {
        return courseList;
    }

    public void setCourseSize(float courseSize) {
        this.courseSize = courseSize;
    }

    public float getCourseSize() {
        return courseSize;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return gender;
    }

    public void setHasBuyCourseNumber(String hasBuyCourseNumber) {
        this.hasBuyCourseNumber = hasBuyCourseNumber;
    }

    public String getHasBuyCourseNumber() {
        return hasBuyCourseNumber;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNicknameNote(String nicknameNote) {
        this.nicknameNote = nicknameNote;
    }

    public String getNicknameNote() {
        return nicknameNote;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserPeriodInfoList(List<PeriodInfo> userPeriodInfoList) {
        this.userPeriodInfoList = userPeriodInfoList;
    }

    public List<PeriodInfo> getUserPeriodInfoList() {
        return userPeriodInfoList;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

}
