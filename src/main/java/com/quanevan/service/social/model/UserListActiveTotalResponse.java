/*
 * Response with the total, activated and unactivated counts as integers.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class UserListActiveTotalResponse extends BaseResponse {
    public int totalRecord;
    public int activated;
    public int unactivated;
}
