package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

/**
 * Reads only the inherited code field; any other code means neither check applies.
 */
public class UpdateOnlineState extends BaseResponse {

    // server result codes meaning the live room has been closed
    public boolean isCloseLiveRoom(){
        return this.code == -3509 || this.code == -3506;
    }

    // server result code meaning the current user is not part of the live room
    public boolean isUnJoinLiveRoom(){
        return this.code == -3508;
    }
}
