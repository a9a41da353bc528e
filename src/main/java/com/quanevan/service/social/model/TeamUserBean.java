/*
 * Pairs one team ID with a list of user ID strings.
 */
package com.quanevan.service.social.model;

import java.util.List;

public class TeamUserBean {
    public List<String> userIds;
    public String teamId;
}
