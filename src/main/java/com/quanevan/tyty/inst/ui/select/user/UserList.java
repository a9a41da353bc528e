/*
 * Serializable holder of picked users and a group id, with append, replace and id-extraction
 * helpers.
 */
package com.quanevan.tyty.inst.ui.select.user;

import com.quanevan.service.user.model.SUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserList implements Serializable {

    public List<SUser> users;

    /**
     * Buffer reused by getUserIds on each call.
     */
    List<String> userIds = new ArrayList<>();

    private String gruopId;

    /**
     * Appends, unlike addUser and addUsers, which clear the list first.
     */
    public void addMultipleUser(SUser user) {
        if (users == null) {
            users = new ArrayList<>();
        }
        users.add(user);
    }

    public void addUser(SUser user){
        if(users == null){
            users = new ArrayList<>();
        }
        users.clear();
        users.add(user);
    }

    public void addUsers(List<SUser> pUsers){
        if(users == null){
            users = new ArrayList<>();
        }
        users.clear();
        users.addAll(pUsers);
    }

    /**
     * Clears and refills the same userIds list on each call, so a list returned earlier changes
     * when this is called again; a null users gives an empty list.
     */
    public List<String> getUserIds(){
        userIds.clear();
        if(users != null){
            for(int i=0; i<users.size(); i++){
                userIds.add(users.get(i).userId);
            }
        }
        return userIds;
    }

    /**
     * Keeps the caller's list by reference.
     */
    public UserList(List<SUser> users) {
        super();
        this.users = users;
    }

    public UserList() {

    }

    public String getGruopId() {
        return gruopId;
    }

    public List<SUser> getUsers() {
        return users;
    }

    public void setGruopId(String gruopId) {
        this.gruopId = gruopId;
    }
}
