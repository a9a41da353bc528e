/*
 * Request argument with user ids and an optional group id; the one-argument constructor leaves
 * groupId null.
 */
package com.quanevan.service.user.model;

public class UserIdsArgu {

    private String groupId;

    public String[] userIds;

    public UserIdsArgu(String[] userIds){
        this.userIds = userIds;
    }

    public UserIdsArgu(String groupId, String[] userIds){
        this.userIds = userIds;
        this.groupId = groupId;
    }
}
