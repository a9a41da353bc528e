/*
 * Service response that classifies its inherited code: one code value means the user has not
 * joined the live room, two others mean the room is closed.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

public class UpdateOnlineState extends ServiceResponse {

    public boolean isUnJoinLiveRoom() {
        return this.code == -3508;
    }

    public boolean isCloseLiveRoom() {
        return this.code == -3509 || this.code == -3506;
    }
}
