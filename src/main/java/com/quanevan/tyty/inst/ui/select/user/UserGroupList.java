/*
 * Keeps users grouped under string keys and mirrors them into the inherited flat users list,
 * rebuilding that list from the whole map each time a group is set.
 */
package com.quanevan.tyty.inst.ui.select.user;

import com.quanevan.service.user.model.SUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UserGroupList extends UserList {

    public Map<String, List<SUser>> mUsersMap;

    public UserGroupList() {

    }

    public UserGroupList(List<SUser> users) {
        super(users);
    }

    /**
     * Replaces any existing group under the same key, then rebuilds users from every non-empty
     * group. Example: adding "a" with [u1] then "b" with [u2, u3] leaves three users; adding "a"
     * again with an empty list leaves only u2 and u3. The order follows HashMap iteration, not
     * insertion order.
     */
    public void addUsers(String key, List<SUser> pUsers){
        if(mUsersMap == null){
            mUsersMap = new HashMap<>();
        }
        if(users == null){
            users = new ArrayList<>();
        }
        mUsersMap.put(key, pUsers);
        users.clear();
        if(mUsersMap != null && !mUsersMap.isEmpty()){
            Iterator it = mUsersMap.keySet().iterator();
            while(it.hasNext()){
                String grade = (String) it.next();
                if(mUsersMap.containsKey(grade)){
                    List<SUser> tempUsers = mUsersMap.get(grade);
                    if(tempUsers != null && !tempUsers.isEmpty()){
                        users.addAll(tempUsers);
                    }
                }
            }
        }
    }

    /**
     * Stores the given map by reference, using a new empty map for null, and fills a fresh users
     * list from its non-empty groups.
     */
    public UserGroupList(Map<String, List<SUser>> pUsersMap) {
        super();
        mUsersMap = pUsersMap;
        users = new ArrayList<>();
        if(mUsersMap == null){
            mUsersMap = new HashMap<>();
        }
        if(mUsersMap != null && !mUsersMap.isEmpty()){
            Iterator it = mUsersMap.keySet().iterator();
            while(it.hasNext()){
                String grade = (String) it.next();
                if(mUsersMap.containsKey(grade)){
                    List<SUser> tempUsers = mUsersMap.get(grade);
                    if(tempUsers != null && !tempUsers.isEmpty()){
                        users.addAll(tempUsers);
                    }
                }
            }
        }
    }
}
