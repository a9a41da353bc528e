package com.quanevan.service.user.model;

/**
 * The field name UserIdsArgu is the JSON key.
 */
public class gson_UserIdsArgu {
    public UserIdsArgu UserIdsArgu;

    public gson_UserIdsArgu(UserIdsArgu UserIdsArgu) {
        this.UserIdsArgu = UserIdsArgu;
    }
}
