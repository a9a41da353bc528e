/*
 * Cover data for one evaluation report: its id, image, template title and appraisal date, plus
 * copies of the student and teacher user records. The nested DTOs are plain public fields with no
 * behavior. All of their scalar values, ids and age included, are held as Strings, so numeric or
 * boolean checks need parsing first.
 */
package com.quanevan.service.social.model.evaluatecenter;

import java.io.Serializable;

public class ReportCover {

    public String reportId;
    public String imgUrl;
    public String templateTitle;
    public String appraisalDate;
    /**
     * The student type has the same account fields as TeacherUserDTO, except that it adds
     * userIntroduction and userIntroductionUrl and lacks remark, birthday and location.
     */
    public StudentUserDTO studentUser;
    public TeacherUserDTO teacherUser;

    /**
     * Only this nested type implements Serializable. ReportCover and TeacherUserDTO do not, so
     * serializing a whole cover with Java serialization throws NotSerializableException.
     */
    public static class StudentUserDTO implements Serializable {
        public String serverId;
        public String instId;
        public String userId;
        public String username;
        public String nickname;
        public String mobile;
        public String role;
        public String photourl;
        public String isvalidate;
        public String isShadowUser;
        public String campusId;
        /**
         * age, gender, flags such as isvalidate and expiredStatus, and the ids are all Strings, so
         * a caller must parse them before comparing them as numbers or booleans.
         */
        public String age;
        public String gender;
        public String flower;
        public String awarded;
        public String extRole;
        public String instCode;
        public String startDate;
        public String hxUsername;
        public String userType;
        public String campusTitle;
        public String campusShortTitle;
        public String campusType;
        public String activeDate;
        public String roleId;
        public String headUserId;
        public String lastAccessTime;
        public String expiredStatus;
        public String hasForeignTeacher;
        public String wyAccid;
        public String inInstCreateDate;
        public String hasAvailableTime;
        public String txImUserId;
        public String officialAccounts;
        public String userIntroduction;
        public String userIntroductionUrl;
        public String studentOrigin;
    }

    /**
     * Teacher account snapshot. Unlike the student type, it adds remark, birthday and a nested
     * location, and it has no userIntroduction fields.
     */
    public static class TeacherUserDTO {
        public String serverId;
        public String instId;
        public String userId;
        public String username;
        public String nickname;
        public String mobile;
        public String role;
        public String photourl;
        public String isvalidate;
        public String isShadowUser;
        public String campusId;
        public String age;
        public String gender;
        public String flower;
        public String awarded;
        public String extRole;
        public String instCode;
        public String startDate;
        public String hxUsername;
        public String userType;
        public String campusTitle;
        public String campusShortTitle;
        public String campusType;
        public String activeDate;
        public String roleId;
        public String headUserId;
        public String lastAccessTime;
        public String expiredStatus;
        public String hasForeignTeacher;
        public String wyAccid;
        public String inInstCreateDate;
        public String hasAvailableTime;
        public String txImUserId;
        public String officialAccounts;
        public String studentOrigin;
        public String remark;
        public String birthday;
        public LocationDTO location;

        /**
         * The coordinates are Strings, so longitude and latitude must be parsed before any numeric
         * use.
         */
        public static class LocationDTO {
            public String province;
            public String city;
            public String area;
            public String longitude;
            public String latitude;
        }
    }
}
