/*
 * Describes one row of a grouped member list for the multi-item adapter library, which reads
 * getItemType to tell a group title row from a member row, plain or grouped. Every instance
 * carries both the group fields and the member fields. Which of these a row needs depends on its
 * item type.
 */
package com.quanevan.service.user.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class GroupUserMode implements MultiItemEntity {
    /**
     * These are the ints returned by getItemType. The adapter keys its row layouts on them, so the
     * three values must stay distinct.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_DATA_DETAIL = 2;
    public static final int TYPE_DATA_DETAIL_GROUP = 3;

    /**
     * Starts as TYPE_DATA_DETAIL, so a row built with the no-argument constructor and never passed
     * to setItemType is treated as a plain member entry.
     */
    private int itemType = GroupUserMode.TYPE_DATA_DETAIL;
    public String groupId;
    public String groupTitle;

    /**
     * This is an int, so it reads 0 until set.
     */
    public int num;
    public String nickname;
    public String nicknameNote;
    public String photourl;
    public String userId;
    public String username;
    /**
     * Read through showRemove() rather than an is-prefixed getter. It is false until
     * setShowRemove(true) is called.
     */
    public boolean showRemove;

    public GroupUserMode() {

    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNicknameNote() {
        return nicknameNote;
    }

    public int getNum() {
        return num;
    }

    public String getPhotourl() {
        return photourl;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNicknameNote(String nicknameNote) {
        this.nicknameNote = nicknameNote;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    public void setShowRemove(boolean showRemove) {
        this.showRemove = showRemove;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean showRemove() {
        return showRemove;
    }
}
