/*
 * Holds a serializable list of selected users plus a group id, with helpers that append, replace
 * or read the users and derive their ids.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.user;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserList implements Serializable {
    private String gruopId;
    List<String> userIds = new ArrayList<>();
    public List<SUser> users;

    public UserList() {
    }

    public UserList(List<SUser> users) {
        this.users = users;
    }

    public void addMultipleUser(SUser user) {
        if (this.users == null) {
            this.users = new ArrayList<>();
        }
        this.users.add(user);
    }

    /**
     * Replaces the contents rather than appending, and a null list throws after users has already
     * been cleared.
     */
    public void addUsers(List<SUser> list) {
        if (this.users == null) {
            this.users = new ArrayList<>();
        }
        this.users.clear();
        this.users.addAll(list);
    }

    /**
     * Unlike addMultipleUser, this clears first, so the list ends with just this one user.
     */
    public void addUser(SUser user) {
        if (this.users == null) {
            this.users = new ArrayList<>();
        }
        this.users.clear();
        this.users.add(user);
    }

    /**
     * Rebuilds the shared userIds list on every call and returns that same instance, so a list
     * returned earlier changes on the next call. Null users yields an empty list.
     */
    public List<String> getUserIds() {
        int i = 0;
        this.userIds.clear();
        if (this.users != null) {
            while (i < this.users.size()) {
                this.userIds.add(this.users.get(i).userId);
                i++;
            }
        }
        return this.userIds;
    }

    public List<SUser> getUsers() {
        return this.users;
    }

    public String getGruopId() {
        return this.gruopId;
    }

    public void setGruopId(String gruopId) {
        this.gruopId = gruopId;
    }
}
