/*
 * Response wrapper holding a list of UsersAttendanceBean items through one getter and setter pair.
 */
package com.quanevan.service.social.model.bookclass.response;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.social.model.bookclass.UsersAttendanceBean;

import java.io.Serializable;
import java.util.List;

/**
 * 批量列表响应
 */
public class BatchUsersAttendanceResponse extends BaseResponse implements Serializable {

    /**
     * Holds UsersAttendanceBean items; the getter returns this same list instance, so edits
     * through it change this response.
     */
    private List<UsersAttendanceBean> batchLectureUsers;

    public List<UsersAttendanceBean> getBatchLectureUsers() {
        return batchLectureUsers;
    }

    public void setBatchLectureUsers(List<UsersAttendanceBean> batchLectureUsers) {
        this.batchLectureUsers = batchLectureUsers;
    }
}
