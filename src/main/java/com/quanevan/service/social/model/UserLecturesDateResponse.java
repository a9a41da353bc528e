/*
 * Response pairing an SUser with a lecture count and an array of date strings.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.user.model.SUser;

public class UserLecturesDateResponse extends BaseResponse {
    public SUser user;
    public int count;
    public String[] lectureDates;
}
