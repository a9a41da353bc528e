/*
 * Paged response with startPos, endPos and total around a list of SProjectUser entries.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class ProjectUsersResponse extends BaseResponse {

    public int startPos;

    public int endPos;

    public int total;

    public List<SProjectUser> workcellUsers;
}
