/*
 * Records one share of a work item with a user: share, user, team and publisher ids, team and
 * personal types, the team name, and the full user object.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ePersonalType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eTeamType;

import java.io.Serializable;

public class WorkCellShareUsers implements Serializable {
    public String shareId;
    public String userId;
    public String teamId;
    public eTeamType teamType;
    public ePersonalType personalType;
    public String publisherUserId;
    public String teamName;

    /**
     * Serializable only if the SUser it holds can be serialized too; SUser implements
     * Serializable.
     */
    public SUser user;
}
