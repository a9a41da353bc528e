package com.quanevan.service.social.model.course;

import java.io.Serializable;

/**
 * Serializable, all-public record of one attendee: identity, contact, device and room data,
 * session dates and times, a lecture status and a teacher type. Nearly every value, including
 * dates and flags such as isvalidate and awarded, is kept as a String.
 */
public class SAttendee implements Serializable {
    public String lastAccessTime;
    public String hxUsername;
    public String gender;
    public String startDate;
    public String isvalidate;
    public String awarded;
    public String headUserId;
    public String photourl;
    public String instId;
    public String role;
    public String serverId;
    public String startTime;
    public String mobile;
    public String activeDate;
    public String deviceUniqueId;
    public String roomId;
    public eLectureStatus lectureStatus;
    public String endTime;
    public String userId;
    public String nickname;
    public String username;
    public eTeacherType teacherType;


}
