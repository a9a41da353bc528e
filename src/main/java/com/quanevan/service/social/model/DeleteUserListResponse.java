/*
 * Response carrying the list of DeleteUser entries in the field data.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class DeleteUserListResponse extends BaseResponse {
    public List<DeleteUser> data;
}
