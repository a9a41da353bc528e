/*
 * Serializable holder for a group, a user list and a batch-mode flag. The setters store the given
 * references as they are, without copying, and batch mode starts false.
 */
package com.quanevan.tyty.inst.ui.manage;

import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.user.model.SUser;

import java.io.Serializable;
import java.util.List;

public class NewStuParam implements Serializable {

    private SGroupInfo groupInfo;
    /**
     * Null until setUsers is called.
     */
    private List<SUser> users;

    public SGroupInfo getGroupInfo() {
        return groupInfo;
    }

    public List<SUser> getUsers() {
        return users;
    }

    public void setGroupInfo(SGroupInfo group) {
        groupInfo = group;
    }

    public void setUsers(List<SUser> list) {
        users = list;
    }

    private boolean isBatchMode = false;

    public boolean isBatchMode() {
        return isBatchMode;
    }

    public void setBatchMode(boolean batchMode) {
        isBatchMode = batchMode;
    }

}
