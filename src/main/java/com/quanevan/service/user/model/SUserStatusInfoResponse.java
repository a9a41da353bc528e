/*
 * Response to a user status check that also counts expiry errors as valid, so the payload reaches
 * the caller and an expired tag can be shown.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.common.BaseResponse;

public class SUserStatusInfoResponse extends BaseResponse {

    /* error codes*/
    public static final int kErrorCode_ArgError = -2;
    public static final int kErrorCode_invalidSubject = -3100;
    public static final int kErrorCode_InternalError = -1;
    public static final int kErrorCode_invalidInst = -6017;          // 机构过期
    public static final int kErrorCode_invalidate = -6016;           // 用户过期
    public static final int kErrorCode_invalidSchool = -2021;
    public static final int kErrorCode_invalidToken = -999;


    public String courseType;
    public String serverId;
    public String userId;
    public String instId;
    public String userName;
    public String startDate;
    public String endDate;

    /**
     * Success or any of the four expiry codes in isShowInvalidTag passes; ArgError, InternalError
     * and invalidToken still fail, so code -999 gives false.
     */
    @Override
    public boolean isValidResponse() {
        // 课程过期情况
        return isSucess() || isShowInvalidTag();
    }

    public boolean isShowInvalidTag() {
        return code == kErrorCode_invalidate
                || code == kErrorCode_invalidSchool
                || code == kErrorCode_invalidSubject
                || code == kErrorCode_invalidInst;
    }
}
