package com.quanevan.service.social.model;

import com.quanevan.service.user.model.SUser;

import java.io.Serializable;

/**
 * A member of a class or group: the user and the role the user has there.
 */
public class SGroupMemberInfo implements Serializable {
    public SUser user;
    public eGroupRole role;

    public SGroupMemberInfo(SUser user, eGroupRole role) {
        this.user = user;
        this.role = role;
    }
}
