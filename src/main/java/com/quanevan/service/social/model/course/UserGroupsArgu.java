/*
 * Argument naming one user, a list of group ids to leave and a list to join. The fields are
 * package-private and start null, and the setters keep the caller's list instances rather than
 * copies.
 */
package com.quanevan.service.social.model.course;

import java.util.List;

public class UserGroupsArgu {
    String userId;
    List<String> moveOutGroupIds;
    List<String> joinGroupIds;

    public List<String> getJoinGroupIds() {
        return joinGroupIds;
    }

    public List<String> getMoveOutGroupIds() {
        return moveOutGroupIds;
    }

    public String getUserId() {
        return userId;
    }

    public void setJoinGroupIds(List<String> joinGroupIds) {
        this.joinGroupIds = joinGroupIds;
    }

    public void setMoveOutGroupIds(List<String> moveOutGroupIds) {
        this.moveOutGroupIds = moveOutGroupIds;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
