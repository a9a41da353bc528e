/*
 * Serializable share record with share id, target user id, team type, id and name, the publisher's
 * user id, an SUser and an ePersonalType.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.social.model.ePersonalType;
import com.quanevan.service.social.model.eTeamType;

import java.io.Serializable;

public class WorkCellShareUsers implements Serializable {
    public String shareId;   //分享ID
    public String userId;    //分享目标
    public eTeamType teamType;
    public String teamId;
    public String teamName;
    public String publisherUserId;
    public SUser user;
    public ePersonalType personalType;

}
