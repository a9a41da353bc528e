/*
 * Details of one dictation record: whether it has a picture and its URL, a star count, the user
 * behind it, and the words dictated. The user is a nested CashUser holding account, campus and
 * institution data. Both levels are plain getter and setter holders with no checks. Their getters
 * return null, or false or 0 for primitives, until set.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.user.model.eCampusType;

import java.util.List;

public class DictationRecordDetailsResponse extends BaseResponse {

    private boolean hasPicture;
    private String pictureUrl;
    /**
     * An int, so an absent value reads as 0 rather than null. Nothing here bounds its range.
     */
    private int starsNum;
    /**
     * The setter stores the CashUser it is given, and the getter returns that same object, so
     * edits to it are shared.
     */
    private CashUser user;
    /**
     * Uses ChineseWord, the same element type that the word book classes hold.
     */
    private List<ChineseWord> words;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public int getStarsNum() {
        return starsNum;
    }

    public CashUser getUser() {
        return user;
    }

    public List<ChineseWord> getWords() {
        return words;
    }

    public boolean isHasPicture() {
        return hasPicture;
    }

    public void setHasPicture(boolean hasPicture) {
        this.hasPicture = hasPicture;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setStarsNum(int starsNum) {
        this.starsNum = starsNum;
    }

    public void setUser(CashUser user) {
        this.user = user;
    }

    public void setWords(List<ChineseWord> words) {
        this.words = words;
    }


    /**
     * Static nested, so it can be created without an outer response. Most of its fields are
     * strings; the exceptions are id (an int), isvalidate (a boolean) and campusType (an enum).
     */
    public static class CashUser {

        /**
         * Every time and date field in this class is a String with no parsing, so its format is
         * whatever was set.
         */
        private String lastAccessTime;
        private String campusShortTitle;
        private String ownerInstRole;
        private String wyAccid;
        private String mobile;
        private String instCode;
        /**
         * Typed with the user package's eCampusType enum, so only values of that enum fit here.
         */
        private eCampusType campusType;
        private String updateTime;
        /**
         * Its accessors are isIsvalidate and setIsvalidate, built from the field name as it
         * stands, not isValidate.
         */
        private boolean isvalidate;
        private String campusId;
        private String endDate;
        private String activeDate;
        private String gender;
        private String hxUsername;
        private String txImUserId;
        /**
         * An int id kept apart from the string userId. The class keeps no link between the two.
         */
        private int id;
        private String photoUrl;
        private String userId;
        private String inInstCreateDate;
        private String username;
        private String nickname;
        private String campusTitle;
        /**
         * ownerInstitutionId, ownerInstRole and instCode are separate fields, with no check that
         * they agree.
         */
        private String ownerInstitutionId;
        private String startDate;
        /**
         * A further user id string, distinct from userId and id.
         */
        private String headUserId;

        public String getActiveDate() {
            return activeDate;
        }

        public String getCampusId() {
            return campusId;
        }

        public String getCampusShortTitle() {
            return campusShortTitle;
        }

        public String getCampusTitle() {
            return campusTitle;
        }

        public eCampusType getCampusType() {
            return campusType;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getGender() {
            return gender;
        }

        public String getHeadUserId() {
            return headUserId;
        }

        public String getHxUsername() {
            return hxUsername;
        }

        /**
         * Returns 0 when never set, since id is a primitive.
         */
        public int getId() {
            return id;
        }

        public String getInInstCreateDate() {
            return inInstCreateDate;
        }

        public String getInstCode() {
            return instCode;
        }

        public String getLastAccessTime() {
            return lastAccessTime;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public String getOwnerInstRole() {
            return ownerInstRole;
        }

        public String getOwnerInstitutionId() {
            return ownerInstitutionId;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getTxImUserId() {
            return txImUserId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public String getWyAccid() {
            return wyAccid;
        }

        /**
         * Returns false when never set, since the field is a primitive boolean.
         */
        public boolean isIsvalidate() {
            return isvalidate;
        }

        public void setActiveDate(String activeDate) {
            this.activeDate = activeDate;
        }

        public void setCampusId(String campusId) {
            this.campusId = campusId;
        }

        public void setCampusShortTitle(String campusShortTitle) {
            this.campusShortTitle = campusShortTitle;
        }

        public void setCampusTitle(String campusTitle) {
            this.campusTitle = campusTitle;
        }

        public void setCampusType(eCampusType campusType) {
            this.campusType = campusType;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setHeadUserId(String headUserId) {
            this.headUserId = headUserId;
        }

        public void setHxUsername(String hxUsername) {
            this.hxUsername = hxUsername;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInInstCreateDate(String inInstCreateDate) {
            this.inInstCreateDate = inInstCreateDate;
        }

        public void setInstCode(String instCode) {
            this.instCode = instCode;
        }

        /**
         * Paired with isIsvalidate. Both keep the field's spelling, so a rename must update both.
         */
        public void setIsvalidate(boolean isvalidate) {
            this.isvalidate = isvalidate;
        }

        public void setLastAccessTime(String lastAccessTime) {
            this.lastAccessTime = lastAccessTime;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setOwnerInstRole(String ownerInstRole) {
            this.ownerInstRole = ownerInstRole;
        }

        public void setOwnerInstitutionId(String ownerInstitutionId) {
            this.ownerInstitutionId = ownerInstitutionId;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setTxImUserId(String txImUserId) {
            this.txImUserId = txImUserId;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setWyAccid(String wyAccid) {
            this.wyAccid = wyAccid;
        }
    }

}
