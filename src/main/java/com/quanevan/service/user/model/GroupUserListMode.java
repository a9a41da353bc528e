/*
 * Groups a list of SUser entries under one group id and title; the fields are public and also have
 * matching getters and setters.
 */
package com.quanevan.service.user.model;

import java.util.List;

public class GroupUserListMode {

    public String groupId;
    public String groupTitle;
    /**
     * The setter stores the caller's list reference without copying it, so later changes the
     * caller makes to that list show up here.
     */
    public List<SUser> userList;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public List<SUser> getUserList() {
        return userList;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public void setUserList(List<SUser> userList) {
        this.userList = userList;
    }
}
