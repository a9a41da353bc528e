/*
 * Response whose result is a single user for a roll-call check.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.user.model.SUser;

public class RollCallCheckResponse extends BaseResponse {

    public SUser user;
}
