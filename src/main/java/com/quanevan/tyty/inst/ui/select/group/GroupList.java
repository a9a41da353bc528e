/*
 * Holds a serializable list of group infos and derives their id strings; both add methods replace
 * the current contents rather than append, creating the list first when it is null.
 */
package com.quanevan.tyty.inst.ui.select.group;

import com.quanevan.service.social.model.SGroupInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupList implements Serializable{

    public List<SGroupInfo> groupInfoList;
    /**
     * Reused buffer: getGroupIds clears and refills this same list on each call, so a caller
     * holding an earlier result sees it change.
     */
    List<String> GroupIds = new ArrayList<>();
    public GroupList() {
    }

    public GroupList(List<SGroupInfo> groupList) {
        this.groupInfoList = groupList;
    }

    public void addGroup(SGroupInfo group) {
        if (groupInfoList == null)
            groupInfoList = new ArrayList<>();
        groupInfoList.clear();
        groupInfoList.add(group);
    }
    public void addGroups(List<SGroupInfo> groups) {
        if (groupInfoList == null)
            groupInfoList = new ArrayList<>();
        groupInfoList.clear();
        groupInfoList.addAll(groups);
    }
    public List<String> getGroupIds() {
        GroupIds.clear();
        if (groupInfoList != null) {
            for (int i = 0; i < groupInfoList.size(); i++) {
                GroupIds.add(groupInfoList.get(i).id);
            }
        }
        return GroupIds;
    }
}
