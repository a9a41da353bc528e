/*
 * Holds a record that links a user and an operator: both parties' names, ids and SUser objects, a
 * creation date string, and a RecordDetailDTO with two SrcRecordDTO snapshots. Three helpers
 * choose display text. getShowName and getOpShowName fall back from note to nickname to user name
 * and finally to "-". getShowMobile falls back from mobile to userName.
 */
package com.quanevan.service.social.model.course;

import android.text.TextUtils;

import com.quanevan.service.user.model.SUser;

import java.io.Serializable;

/**
 * Java serialization of an instance also writes student, operatorUser and recordDetail, so it
 * succeeds only if SUser is serializable as well; the nested DTOs declare Serializable themselves.
 */
public class UserOperatorRecord implements Serializable {

    private String operatorNickName;
    private String userName;
    private String operatorUserName;
    private String userId;
    private String operatorId;
    private RecordDetailDTO recordDetail;
    private String dateCreated;
    private String operatorNickNameNote;
    private String mobile;
    private String nickName;
    private String nickNameNote;
    private SUser student;
    private SUser operatorUser;

    /**
     * TextUtils.isEmpty treats null and "" alike as missing. Example: note null, nickname "" and
     * operatorUserName "a1" give "a1"; all three missing give "-".
     */
    public String getOpShowName(){
        String showName;
        if (!TextUtils.isEmpty(operatorNickNameNote)) {
            showName = operatorNickNameNote;
        } else if (!TextUtils.isEmpty(operatorNickName)) {
            showName = operatorNickName;
        } else {
            showName = operatorUserName;
        }
        return TextUtils.isEmpty(showName) ? "-" : showName;
    }

    /**
     * Unlike the name helpers this has no "-" fallback: when mobile is empty the raw userName is
     * returned, which may itself be null or empty.
     */
    public String getShowMobile(){
        if (!TextUtils.isEmpty(mobile)) {
            return mobile;
        }
        return userName;
    }

    /**
     * Same three-step fallback as getOpShowName, using the user's nickNameNote, nickName and
     * userName.
     */
    public String getShowName(){
        String showName;
        if (!TextUtils.isEmpty(nickNameNote)) {
            showName = nickNameNote;
        } else if (!TextUtils.isEmpty(nickName)) {
            showName = nickName;
        } else {
            showName = userName;
        }
        return TextUtils.isEmpty(showName) ? "-" : showName;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNickNameNote() {
        return nickNameNote;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getOperatorNickName() {
        return operatorNickName;
    }

    public String getOperatorNickNameNote() {
        return operatorNickNameNote;
    }

    public SUser getOperatorUser() {
        return operatorUser;
    }

    public String getOperatorUserName() {
        return operatorUserName;
    }

    public RecordDetailDTO getRecordDetail() {
        return recordDetail;
    }

    public SUser getStudent() {
        return student;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNickNameNote(String nickNameNote) {
        this.nickNameNote = nickNameNote;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setOperatorNickName(String operatorNickName) {
        this.operatorNickName = operatorNickName;
    }

    public void setOperatorNickNameNote(String operatorNickNameNote) {
        this.operatorNickNameNote = operatorNickNameNote;
    }

    public void setOperatorUser(SUser operatorUser) {
        this.operatorUser = operatorUser;
    }

    public void setOperatorUserName(String operatorUserName) {
        this.operatorUserName = operatorUserName;
    }

    public void setRecordDetail(RecordDetailDTO recordDetail) {
        this.recordDetail = recordDetail;
    }

    public void setStudent(SUser student) {
        this.student = student;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Pairs two snapshots of the same SrcRecordDTO shape, one in operatorRecord and one in
     * srcRecord; either stays null until its setter runs.
     */
    public static class RecordDetailDTO implements Serializable {

        private SrcRecordDTO operatorRecord;
        private SrcRecordDTO srcRecord;

        public SrcRecordDTO getOperatorRecord() {
            return operatorRecord;
        }

        public SrcRecordDTO getSrcRecord() {
            return srcRecord;
        }

        public void setOperatorRecord(SrcRecordDTO operatorRecord) {
            this.operatorRecord = operatorRecord;
        }

        public void setSrcRecord(SrcRecordDTO srcRecord) {
            this.srcRecord = srcRecord;
        }

        /**
         * Keeps the price and the class period as unparsed strings next to an eLectureStatus
         * value.
         */
        public static class SrcRecordDTO implements Serializable {
            private String consumePeriodPrice;
            private String classPeriod;
            private eLectureStatus lectureStatus;

            public String getClassPeriod() {
                return classPeriod;
            }

            public String getConsumePeriodPrice() {
                return consumePeriodPrice;
            }

            public eLectureStatus getLectureStatus() {
                return lectureStatus;
            }

            public void setClassPeriod(String classPeriod) {
                this.classPeriod = classPeriod;
            }

            public void setConsumePeriodPrice(String consumePeriodPrice) {
                this.consumePeriodPrice = consumePeriodPrice;
            }

            public void setLectureStatus(eLectureStatus lectureStatus) {
                this.lectureStatus = lectureStatus;
            }
        }
    }
}
