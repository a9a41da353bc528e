/*
 * User profile response with an institution, addInst and location; isNotFound compares the base
 * code with -3100.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.user.model.SInstitution;
import com.quanevan.service.user.model.SLocation;
import com.quanevan.service.user.model.SUser;

public class UserInfoResponse extends BaseResponse {
    public SUser user;
    public SInstitution institution;
    public SInstitution addInst;
    public SLocation location;

    public boolean isNotFound() {
        return code == -3100;
    }
}
