/*
 * Serializable bundle of social groups of one group type, tagged with the id of the user the list
 * belongs to.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SGroupInfo;

import java.io.Serializable;
import java.util.List;

public class GroupListInfo implements Serializable {
    public String groupType;
    public List<SGroupInfo> groups;
    public String userId;
}
