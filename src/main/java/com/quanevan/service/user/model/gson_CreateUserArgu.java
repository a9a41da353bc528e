package com.quanevan.service.user.model;

/**
 * The field name CreateUserArgu is the JSON key.
 */
public class gson_CreateUserArgu {
    public CreateUserArgu CreateUserArgu;

    public gson_CreateUserArgu(CreateUserArgu CreateUserArgu) {
        this.CreateUserArgu = CreateUserArgu;
    }
}
