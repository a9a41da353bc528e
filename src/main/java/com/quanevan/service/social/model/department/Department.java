/*
 * Serializable department record with a parent id, audit fields, a member list and selection
 * flags. getUserCount reports the size of the member list.
 */
package com.quanevan.service.social.model.department;

import com.quanevan.service.user.model.SUser;

import java.io.Serializable;
import java.util.List;

public class Department implements Serializable, Cloneable {
    public String id;
    public String instId;
    public String parentId;
    public String fullName;
    public String name;
    public String level;
    public String dateCreated;
    public String dateModified;
    public String userIdCreated;
    public String userIdModified;
    public String deleted;
    public List<SUser> userList;
    public boolean isExistLowerDept;
    //能否取消选中
    public boolean canCancelSelect = true;


    /**
     * A null userList counts as 0 members, the same result as an empty list.
     */
    public int getUserCount() {
        if (userList != null) {
            return userList.size();
        }
        return 0;
    }

}
