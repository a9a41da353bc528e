package com.quanevan.service.user.model;

/**
 * The field name ChangeUserRole is the JSON key.
 */
public class gson_ChangeUserRole {
    public SChangeUserRole ChangeUserRole;

    public gson_ChangeUserRole(SChangeUserRole ChangeUserRole) {
        this.ChangeUserRole = ChangeUserRole;
    }
}
