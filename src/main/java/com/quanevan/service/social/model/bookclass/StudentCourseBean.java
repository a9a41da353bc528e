/*
 * Describes a student's enrollment in one course as a serializable value. It holds the course
 * identity and text, the open type and lecture type as enums, and the price, schedule and progress
 * counters as strings, plus the teacher. Several fields change meaning with the lecture type, and
 * the accessors don't check this. Readers must therefore look at lectureType before they interpret
 * classPeriod, startDate, endDate or arrangedCourseId.
 */
package com.quanevan.service.social.model.bookclass;

import com.quanevan.service.social.model.course.eCourseOpenType;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.service.user.model.SUser;

import java.io.Serializable;

public class StudentCourseBean implements Serializable
{
    private String id;
    private String courseId;
    private String title;
    private String desc;
    private String snapshotUrl; //": "(String)快照URL",
    private eCourseOpenType openType; //": "开放类型:pub-公开;pri-私有",
    /**
     * Prices and counters here are strings, not numbers, so callers must parse them before doing
     * arithmetic. A null or non-numeric value makes standard number parsing throw.
     */
    private String expensesPrice;//": "(String)消耗价格",
    private eLectureType lectureType; //": "课程类型：1，预约消课；2，按周期排课；3，按时间消课",
    private String classPeriod;//": "课时:lectureType=3时为按时消课总课时数",
    private String startDate;//": "(String)开始时间:lectureType=3时为按时消课开始时间",
    private String endDate;//": "(String)结束时间:lectureType=3时为按时消课结束时间",
    /**
     * Status is a plain string, not an enum, so any value is accepted, including ones outside the
     * four listed. Callers that match on it must compare the exact text, including case.
     */
    private String status;//": "(String)状态：“normal”：正常；“cancel”：取消；“check”：临时报名（教务人员指定报名）；“review”：申请中",
    private String arrangedCourseId;//": "(String)产品Id:lectureType为2时对应arrangedCourse中的id,其他类型等于courseId",
    private String number;
    private String doneNumber; //": "(String)已上课时（次/分钟）",
    private String lastCourseDate;// 最近上课时间
    /**
     * The teacher is kept as a full user object, and Java serialization of this bean needs SUser
     * to be serializable as well.
     */
    private SUser teacher;

    public String getArrangedCourseId()
    {
        return arrangedCourseId;
    }

    public String getClassPeriod()
    {
        return classPeriod;
    }

    public String getCourseId()
    {
        return courseId;
    }

    public String getDesc()
    {
        return desc;
    }

    public String getDoneNumber()
    {
        return doneNumber;
    }

    public String getEndDate()
    {
        return endDate;
    }

    public String getExpensesPrice()
    {
        return expensesPrice;
    }

    public String getId()
    {
        return id;
    }

    public String getLastCourseDate()
    {
        return lastCourseDate;
    }

    /**
     * Returns null until a type is set. A switch on a null enum throws NullPointerException, so
     * check for null before switching.
     */
    public eLectureType getLectureType()
    {
        return lectureType;
    }

    public String getNumber()
    {
        return number;
    }

    public eCourseOpenType getOpenType()
    {
        return openType;
    }

    public String getSnapshotUrl()
    {
        return snapshotUrl;
    }

    public String getStartDate()
    {
        return startDate;
    }

    public String getStatus()
    {
        return status;
    }

    public SUser getTeacher()
    {
        return teacher;
    }

    public String getTitle()
    {
        return title;
    }

    public void setArrangedCourseId(String arrangedCourseId)
    {
        this.arrangedCourseId = arrangedCourseId;
    }

    public void setClassPeriod(String classPeriod)
    {
        this.classPeriod = classPeriod;
    }

    public void setCourseId(String courseId)
    {
        this.courseId = courseId;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public void setDoneNumber(String doneNumber)
    {
        this.doneNumber = doneNumber;
    }

    public void setEndDate(String endDate)
    {
        this.endDate = endDate;
    }

    public void setExpensesPrice(String expensesPrice)
    {
        this.expensesPrice = expensesPrice;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setLastCourseDate(String lastCourseDate)
    {
        this.lastCourseDate = lastCourseDate;
    }

    public void setLectureType(eLectureType lectureType)
    {
        this.lectureType = lectureType;
    }

    public void setNumber(String number)
    {
        this.number = number;
    }

    public void setOpenType(eCourseOpenType openType)
    {
        this.openType = openType;
    }

    public void setSnapshotUrl(String snapshotUrl)
    {
        this.snapshotUrl = snapshotUrl;
    }

    public void setStartDate(String startDate)
    {
        this.startDate = startDate;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public void setTeacher(SUser teacher)
    {
        this.teacher = teacher;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }
}
