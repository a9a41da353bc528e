/*
 * Response holding a group's info and a group id as two separate fields.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class CreateGroupResponse extends BaseResponse {
    public SGroupInfo group;
    public String groupId;
}
