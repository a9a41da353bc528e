/*
 * Holds one lesson-consumption record as a serializable value: its ids, the institution and group
 * it belongs to, the student, the lecture it refers to, and three date strings. Each field has a
 * plain getter and setter with no checks, so any field may be null until it is set.
 */
package com.quanevan.service.social.model.bookclass;

import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.user.model.SUser;

import java.io.Serializable;

public class SLectureInfo implements Serializable
{

    private String id;//": "(String)消课记录id",

    private String instId; //机构id

    private String groupId;

    private String operateDate;//": "(String)操作日期",

    /**
     * The student and lecture are held as whole objects, not as ids. These fields are not
     * transient, so Java serialization of this record also writes them and needs SUser and
     * SLecture to be serializable too.
     */
    private SUser student;

    private String createdDate; //": "(String)创建日期",

    private String modifiedDate; //": "(String)修改时间"

    private SLecture lecture;
    public String getCreatedDate()
    {
        return createdDate;
    }

    public String getGroupId()
    {
        return groupId;
    }

    public String getId()
    {
        return id;
    }

    public String getInstId()
    {
        return instId;
    }

    public SLecture getLecture()
    {
        return lecture;
    }

    public String getModifiedDate()
    {
        return modifiedDate;
    }

    public String getOperateDate()
    {
        return operateDate;
    }

    public SUser getStudent()
    {
        return student;
    }

    public void setCreatedDate(String createdDate)
    {
        this.createdDate = createdDate;
    }

    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setInstId(String instId)
    {
        this.instId = instId;
    }

    public void setLecture(SLecture lecture)
    {
        this.lecture = lecture;
    }

    public void setModifiedDate(String modifiedDate)
    {
        this.modifiedDate = modifiedDate;
    }

    public void setOperateDate(String operateDate)
    {
        this.operateDate = operateDate;
    }

    public void setStudent(SUser student)
    {
        this.student = student;
    }
}
