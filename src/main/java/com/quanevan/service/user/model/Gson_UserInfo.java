/*
 * Holds one UserProfile, created in the constructor, so a new instance never starts with a null
 * profile.
 */
package com.quanevan.service.user.model;

public class Gson_UserInfo {

    public UserProfile UserProfile;

    public Gson_UserInfo() {
        UserProfile = new UserProfile();
    }

    /**
     * This is a non-static inner class, so a UserProfile can only be created through an enclosing
     * Gson_UserInfo instance.
     */
    public class UserProfile {
        public String email;
        public String  homeAddress;
        public String  emergencyContact;
        public String  grade;
        public String  school;
        public String  nicknameNote;
        public String  nickname;
        public String  birthday;
        public String  photourl;
        public String  picType;
        public String  userId;
        public String  remark;
        /**
         * This is an int, so an unset gender reads as 0.
         */
        public int gender;
        public boolean ishomeschoolAccount;
    }
}
