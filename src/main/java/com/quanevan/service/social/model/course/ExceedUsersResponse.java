/*
 * Response model whose public field holds the list of SUserLecture entries returned.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class ExceedUsersResponse extends BaseResponse {
    public List<SUserLecture> exceedUsers;
}
