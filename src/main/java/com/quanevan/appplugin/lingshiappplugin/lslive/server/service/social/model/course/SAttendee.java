/*
 * Serializable record of one attendee: identity and profile fields, teacher type and role, the
 * server and room they are in, session dates and times, and a lecture status. All fields are
 * public and set directly, with no logic attached.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import java.io.Serializable;

public class SAttendee implements Serializable {

    public String userId;
    public String role;
    public eTeacherType teacherType;
    public String headUserId;
    public String deviceUniqueId;
    public String username;
    public String nickname;
    public String hxUsername;
    public String photourl;


    public String serverId;
    public String roomId;
    public String startDate;
    public String startTime;
    public String endTime;
    public String awarded;
    public String isvalidate;
    public eLectureStatus lectureStatus;

    public String activeDate;
    public String lastAccessTime;
    public String gender;
    public String instId;
    public String mobile;
}
