/*
 * Response wrapping a list of UserOperatorRecord entries. The list is null until
 * setUserOperatorRecords runs, and the setter keeps the caller's list instance rather than a copy.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class UserOperatorRecordResp extends BaseResponse {

    private List<UserOperatorRecord> userOperatorRecords;

    public List<UserOperatorRecord> getUserOperatorRecords() {
        return userOperatorRecords;
    }

    public void setUserOperatorRecords(List<UserOperatorRecord> userOperatorRecords) {
        this.userOperatorRecords = userOperatorRecords;
    }
}
