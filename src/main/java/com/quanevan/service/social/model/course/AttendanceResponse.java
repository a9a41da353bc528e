/*
 * Attendance response whose counters are kept as Strings, so callers must parse them before doing
 * arithmetic; it also holds a list of SAttendance items.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

/**
 * 考勤序列化类
 */

public class AttendanceResponse extends BaseResponse {
    public String studentNunber;
    public String studentCount;
    public String studentStartPos;

    public String lectureNunber;
    public String lectureCount;
    public String lectureStartPos;

    public List<SAttendance> attendances;
}
