/*
 * Paged response that gives startPos, total and count for the page, along with the list of leave
 * users.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class LeaveUsersResponse extends BaseResponse {
    public int startPos;
    public int total;
    public int count;
    public List<SLeaveUser> leaveUsers;


}
