/*
 * Plain record of a user's identifiers, names and gender, with no behaviour.
 */
package com.quanevan.service.ai.model;

public class AIUser {
    public String userId;
    public String username;
    public String hxUsername;
    public String nickname;
    public String serverId;
    public String instId;
    public String gender;
}
