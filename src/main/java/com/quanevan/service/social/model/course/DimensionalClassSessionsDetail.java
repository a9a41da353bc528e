/*
 * Groups class-session details under one teacher and one classroom, keeping both ids and display
 * names beside the list of sessions for that pairing. Instances are built through the
 * five-argument constructor and can then be changed field by field through the setters.
 */
package com.quanevan.service.social.model.course;

import java.util.List;

/**
 * 根据老师和教室对场次进行分组
 */

public class DimensionalClassSessionsDetail {
    /**
     * Because this empty constructor is private, other classes cannot create an instance without
     * the teacher, classroom and session values.
     */
    private DimensionalClassSessionsDetail() {
    }

    public DimensionalClassSessionsDetail(String teacherId, String teacherName, String classRoomId, String classRoom, List<ClassSessionsDetail> datas) {
        this.teacherId = teacherId;
        this.teacherName = teacherName;
        this.classRoomId = classRoomId;
        this.classRoom = classRoom;
        this.datas = datas;
    }

    private String teacherId;
    private String teacherName;
    private String classRoomId;
    private String classRoom;
    /**
     * The constructor and setDatas store the list reference as given, so changes made through that
     * reference, or through the one getDatas returns, show up in this object.
     */
    private List<ClassSessionsDetail> datas;

    public String getClassRoom() {
        return classRoom;
    }

    public String getClassRoomId() {
        return classRoomId;
    }

    public List<ClassSessionsDetail> getDatas() {
        return datas;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setClassRoom(String classRoom) {
        this.classRoom = classRoom;
    }

    public void setClassRoomId(String classRoomId) {
        this.classRoomId = classRoomId;
    }

    public void setDatas(List<ClassSessionsDetail> datas) {
        this.datas = datas;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    @Override
    public String toString() {
        // The printed label differs from the class name, so a log search for this type has to look
        // for that label instead.
        return "TeacherAndClassroomClassSessionsDetail{" +
                "teacherId='" + teacherId + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", classRoomId='" + classRoomId + '\'' +
                ", classRoom='" + classRoom + '\'' +
                ", datas=" + datas +
                '}';
    }
}
