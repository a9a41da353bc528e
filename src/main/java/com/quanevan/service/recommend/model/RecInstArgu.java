/*
 * Mutable holder of four integer identifiers and an integer status, each exposed through a plain
 * getter and setter pair with no validation.
 */
package com.quanevan.service.recommend.model;

public class RecInstArgu {
    private int groupId;
    private int instId;
    private int serverId;
    /**
     * Like every other field here, it stays 0 until its setter is called.
     */
    private int status;
    private int userId;

    public int getGroupId() {
        return groupId;
    }

    public int getInstId() {
        return instId;
    }

    public int getServerId() {
        return serverId;
    }

    public int getStatus() {
        return status;
    }

    public int getUserId() {
        return userId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setInstId(int instId) {
        this.instId = instId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
