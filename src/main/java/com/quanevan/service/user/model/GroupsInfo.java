/*
 * Serializable description of a user's groups. The outer object names a group type and a user, and
 * each GroupsDTO carries a group's ids, counts, dates and nested creator and manager records.
 * Every nested type also implements Serializable, which Java serialization needs for each object
 * reachable from a serialized GroupsInfo. Nearly every value, counts and dates included, is a
 * String, so callers must parse them themselves.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.social.model.eGroupRole;

import java.io.Serializable;
import java.util.List;

public class GroupsInfo implements Serializable {
    /**
     * A group type also appears on each GroupsDTO, and nothing here keeps the two in step.
     */
    public String groupType;
    public String userId;
    /**
     * This list is null until assigned, so callers must check it before iterating.
     */
    public List<GroupsDTO> groups;

    public static class GroupsDTO implements Serializable {
        /**
         * This is kept separate from id below, and nothing in this class links the two.
         */
        public String index;
        /**
         * txGroupId and hxGroupId are independent strings, and either may be null.
         */
        public String txGroupId;
        public String hxGroupId;
        public String title;
        public String desc;
        public String photoUrl;
        /**
         * Creator and manager use different classes: CreatorDTO types role as String while
         * ManagerDTO uses eGroupRole. Code that reads role must therefore handle each one
         * separately.
         */
        public CreatorDTO creator;
        public String campusId;
        public String groupType;
        /**
         * Counts arrive as strings such as "25" and need Integer.parseInt before any arithmetic.
         * That call throws on null or non-numeric text.
         */
        public String studentCount;
        public String userCount;
        public String assetCount;
        public String institutionId;
        public String countStudent;
        public String countTeacher;
        public String countLesson;
        public String createDate;
        public String campusClassIndex;
        public ManagerDTO manager;
        public String id;
        public String role;
        public String switchStatus;

        /**
         * Mirrors CreatorDTO field for field, except that role is an eGroupRole and there is an
         * extra nicknameNote. Java enums are serializable, so the enum field does not block
         * serialization.
         */
        public static class ManagerDTO implements Serializable {
            public String userId;
            public eGroupRole role;
            public String endDate;
            public String teacher;
            public String photourl;
            public String nicknameNote;
            public String nickname;
            public String mobile;
            public String gender;//性别
            public String age;//年龄
            public String birthday;//生日
            public String province;//省
            public String city;//市
            public String district;//县
            /**
             * Points to ManagerDTO's own LocationDTO. It is a distinct type from
             * CreatorDTO.LocationDTO despite having identical fields, so values cannot be assigned
             * across without copying.
             */
            public LocationDTO location;
            public String charger;
            public String creater;
            public String receiveName;
            public String receiveMobile;
            public String receiveAddress;
            public String awarded;
            public String flower;
            public String wyAccid;
            public String hxUsername;
            public String txImUserId;
            public String serverId;
            public String lastAccessTime;
            public String userIntroduction;//个人简介
            public String isvalidate;// enum('y','n')
            public String hasForeignTeacher;// enum('y','n')
            public String hasAvailableTime;// enum('y','n')
            public String isShadowUser;// 虚拟(集团账号用)
            public String officialAccounts;

            public String studentOrigin;
            public String expiredStatus;

            //校区
            public String campusId;
            public String inInstCreateDate;
            public String campusType;
            public String campusTitle;
            public String campusShortTitle;

            //集团
            public String instId;
            public String addStudentMaxNum;
            public String isIntention;
            public String jztUserType;


            public String username;

            public String userType;

            public String instCode;
            public String startDate;
            public String activeDate;

            public String roleId;

            public String extRole;

            public static class LocationDTO implements Serializable {
                public String province;
                public String city;
                public String area;

                /**
                 * Coordinates are strings. Double.parseDouble is needed before any numeric use,
                 * and it throws on null.
                 */
                public String longitude;
                public String latitude;
            }
        }

        /**
         * Has no nicknameNote field, unlike ManagerDTO.
         */
        public static class CreatorDTO implements Serializable {
            public String userId;
            public String role;
            public String endDate;
            public String teacher;
            public String photourl;
            public String nickname;
            public String mobile;
            public String gender;//性别 (m男/f女/u未知)
            public String age;//年龄
            public String birthday;//生日
            public String province;//省
            public String city;//市
            public String district;//县

            /**
             * Typed as CreatorDTO.LocationDTO, the nested class declared below, not ManagerDTO's
             * class of the same name.
             */
            public LocationDTO location;
            public String charger;
            public String creater;
            public String receiveName;
            public String receiveMobile;
            public String receiveAddress;
            public String awarded;
            public String flower;
            public String wyAccid;
            public String hxUsername;
            public String txImUserId;
            public String serverId;
            public String lastAccessTime;
            public String userIntroduction;
            public String isvalidate;// enum('y','n')
            public String hasForeignTeacher;// enum('y','n')
            public String hasAvailableTime;// enum('y','n')
            public String isShadowUser;// 虚拟(集团账号用)
            public String officialAccounts;

            public String studentOrigin;
            public String expiredStatus;

            //校区
            public String campusId;
            public String inInstCreateDate;
            public String campusType;
            public String campusTitle;
            public String campusShortTitle;

            //集团
            public String instId;
            public String addStudentMaxNum;
            public String isIntention;
            public String jztUserType;

            public String username;

            public String userType;

            public String instCode;
            public String startDate;
            public String activeDate;

            public String roleId;

            public String extRole;

            /**
             * Declared again here rather than shared. This gives a second, incompatible type with
             * the same five fields.
             */
            public static class LocationDTO implements Serializable {
                public String province;
                public String city;
                public String area;

                public String longitude;
                public String latitude;
            }
        }
    }
}
