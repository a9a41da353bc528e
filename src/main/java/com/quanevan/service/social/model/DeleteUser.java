/*
 * One entry of the delete-user list, made of account, id and nickname strings.
 */
package com.quanevan.service.social.model;

public class DeleteUser {
    public String account;
    public String id;
    public String nickname;
}
