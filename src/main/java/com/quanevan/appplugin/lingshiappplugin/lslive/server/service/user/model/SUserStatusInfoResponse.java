/*
 * Reports a user's status at sign-in: course type, institution, server, user, role, home-school
 * flag and validity dates. Besides success, it treats four error codes as a valid response, so
 * callers can still show an invalid tag. It also derives whether counts are shown from the role.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eGroupRole;

public class SUserStatusInfoResponse extends ServiceResponse {
    /**
     * ArgError, InternalError and invalidToken are not in the isShowInvalidTag set, so a response
     * with one of these codes fails isValidResponse.
     */
    public static final int kErrorCode_ArgError = -2;
    public static final int kErrorCode_InternalError = -1;

    public static final int kErrorCode_invalidSubject = -3100;          // 无效课程

    public static final int kErrorCode_invalidToken = -999;

    public static final int kErrorCode_invalidSchool = -2021;           // 无效校区

    public static final int kErrorCode_invalidInst = -6017;             // 无效机构

    /**
     * 无效用户
     */
    public static final int kErrorCode_invalidate = -6016;

    public String courseType;
    public String instId;
    public String serverId;
    public String userName;
    public String userId;
    public eGroupRole role;
    public boolean ishomeschoolAccount;          // 是否是家校账号，是则显示标签

    public String startDate;
    public String endDate;

    @Override
    public boolean isValidResponse() {
        // Example: code -2021 gives false from isSucess but true from isShowInvalidTag, so the
        // response is accepted; code -999 is rejected.
        return this.isSucess() || this.isShowInvalidTag();
    }

    public boolean isShowHomeSchoolAccountTag() {
        return ishomeschoolAccount;
    }

    public boolean shouldShowCount() {
        // Calling equals on the constant means a null role gives false.
        return eGroupRole.groupAdmin.equals(this.role);
    }

    public boolean isShowInvalidTag() {
        return this.code == kErrorCode_invalidate || this.code == kErrorCode_invalidSchool || this.code == kErrorCode_invalidSubject || this.code == kErrorCode_invalidInst;
    }

}
