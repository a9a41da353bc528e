/*
 * Response carrying LeaveRecordBean entries through a private list with a getter and a setter.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.social.model.course.LeaveRecordBean;

import java.util.ArrayList;

public class LeaveRecordsResponse extends BaseResponse {
    private ArrayList<LeaveRecordBean> leaveRecordList;

    /**
     * Returns the stored list itself, or null when it was never set.
     */
    public ArrayList<LeaveRecordBean> getLeaveRecordList() {
        return leaveRecordList;
    }

    public void setLeaveRecordList(ArrayList<LeaveRecordBean> leaveRecordList) {
        this.leaveRecordList = leaveRecordList;
    }
}
