/*
 * Keeps users grouped by string key and also exposes them flattened into the inherited users list.
 * The map constructor and addUsers both rebuild that list by walking every group and appending its
 * non-empty lists, so the flat order follows the map's key iteration, which a HashMap leaves
 * unspecified.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.user;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserGroupList extends UserList {
    public Map<String, List<SUser>> mUsersMap;

    public UserGroupList() {
    }

    /**
     * A null map becomes an empty HashMap and leaves users empty, and null or empty groups are
     * skipped rather than failing.
     */
    public UserGroupList(Map<String, List<SUser>> usersMap) {
        this.mUsersMap = usersMap;
        this.users = new ArrayList<>();
        if (this.mUsersMap == null) {
            this.mUsersMap = new HashMap<>();
        }
        if (this.mUsersMap != null && !this.mUsersMap.isEmpty()) {
            for (String key : this.mUsersMap.keySet()) {
                if (this.mUsersMap.containsKey(key)) {
                    List<SUser> sApps = this.mUsersMap.get(key);
                    if (sApps != null && !sApps.isEmpty()) {
                        this.users.addAll(sApps);
                    }
                }
            }
        }
    }

    /**
     * Leaves mUsersMap null, so addUsers creates it on first use. The flat list is then rebuilt
     * from the map alone and these initial users are dropped.
     */
    public UserGroupList(List<SUser> users) {
        super(users);
    }

    public void addUsers(String key, List<SUser> data) {
        if (this.mUsersMap == null) {
            this.mUsersMap = new HashMap<>();
        }
        if (this.users == null) {
            this.users = new ArrayList<>();
        }
        // Putting an existing key replaces that group. For example, with groups a=[u1] and b=[u2],
        // addUsers("a",[u3]) leaves users holding u3 and u2 in map order.
        this.mUsersMap.put(key, data);
        this.users.clear();
        if (this.mUsersMap != null && !this.mUsersMap.isEmpty()) {
            for (String tkey : this.mUsersMap.keySet()) {
                if (this.mUsersMap.containsKey(tkey)) {
                    List<SUser> sApps = this.mUsersMap.get(tkey);
                    if (sApps != null && !sApps.isEmpty()) {
                        this.users.addAll(sApps);
                    }
                }
            }
        }
    }
}
