/*
 * Response carrying an SGroupInfo group and, separately, a groupId string.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class JoinClassResponse extends BaseResponse {

    public SGroupInfo group;
    public String groupId;
}
