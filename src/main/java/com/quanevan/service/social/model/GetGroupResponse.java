/*
 * Response holding a group's info and the group id as separate fields.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class GetGroupResponse extends BaseResponse {
    public SGroupInfo group;
    public String groupId;
}
