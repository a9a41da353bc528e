/*
 * Carries a leave request for one user on one course. The amount is a signed string, so the same
 * type both takes leave and cancels it.
 */
package com.quanevan.service.social.model.bookclass.request;

public class LectureLeaveArgu
{

    private String courseId;//": "(String)课程id",
    private String userId;//": "(String)用户id",
    /**
     * The sign picks the action: "2" asks for two days of leave, while "-2" cancels two days.
     */
    private String classPeriod;//": "请假天数，为负时表示销假",

    public LectureLeaveArgu(String courseId, String userId, String classPeriod)
    {
        this.courseId = courseId;
        this.userId = userId;
        this.classPeriod = classPeriod;
    }

    public String getClassPeriod()
    {
        return classPeriod;
    }

    public String getCourseId()
    {
        return courseId;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setClassPeriod(String classPeriod)
    {
        this.classPeriod = classPeriod;
    }

    public void setCourseId(String courseId)
    {
        this.courseId = courseId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }
}
