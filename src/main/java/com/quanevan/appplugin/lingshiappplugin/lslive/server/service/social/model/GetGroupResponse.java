/*
 * Response carrying one SGroupInfo in group alongside a separate groupId string.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

public class GetGroupResponse extends ServiceResponse{
    public SGroupInfo group;

    public String groupId;
}
