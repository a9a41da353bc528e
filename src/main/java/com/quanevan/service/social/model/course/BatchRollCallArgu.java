/*
 * Request to record roll call for several users of one lecture. It carries a lecture id, a
 * needCheckRemainUser flag and a list of UserRollCall entries. Each entry holds one user's id,
 * eLectureStatus, actual class period and remark. Fields are plain values set through setters, or
 * through the constructor for entries, and nothing here validates them.
 */
package com.quanevan.service.social.model.course;

import java.util.List;

/**
 * 批量签到请求
 */
public class BatchRollCallArgu {
    private String lectureId;
    private boolean needCheckRemainUser;//是否检查扣除课时
    /**
     * Stored by reference, so changes made to the list after setUserList still reach this request.
     */
    private List<UserRollCall> userList;

    public String getLectureId() {
        return lectureId;
    }

    public List<UserRollCall> getUserList() {
        return userList;
    }

    public boolean isNeedCheckRemainUser() {
        return needCheckRemainUser;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    public void setNeedCheckRemainUser(boolean needCheckRemainUser) {
        this.needCheckRemainUser = needCheckRemainUser;
    }

    public void setUserList(List<UserRollCall> userList) {
        this.userList = userList;
    }

    /**
     * Static nested type, so an entry can be created without a BatchRollCallArgu instance.
     */
    public static class UserRollCall {
        private String userId;
        private eLectureStatus status;
        /**
         * Kept as a String, so formatting or parsing the period is left to whoever builds or reads
         * the request.
         */
        private String actualClassPeriod;//实际课时
        private String remark;//点评

        /**
         * Arguments follow field order; actualClassPeriod and remark are both Strings, so swapping
         * them still compiles.
         */
        public UserRollCall(String userId, eLectureStatus status, String actualClassPeriod, String remark) {
            this.userId = userId;
            this.status = status;
            this.actualClassPeriod = actualClassPeriod;
            this.remark = remark;
        }

        public String getActualClassPeriod() {
            return actualClassPeriod;
        }

        public String getRemark() {
            return remark;
        }

        public eLectureStatus getStatus() {
            return status;
        }

        public String getUserId() {
            return userId;
        }

        public void setActualClassPeriod(String actualClassPeriod) {
            this.actualClassPeriod = actualClassPeriod;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setStatus(eLectureStatus status) {
            this.status = status;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
