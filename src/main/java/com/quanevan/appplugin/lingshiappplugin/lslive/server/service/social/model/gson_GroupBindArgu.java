/*
 * Wraps one GroupBindArgu, and the constructor stores the reference without copying it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public class gson_GroupBindArgu {

    GroupBindArgu GroupBindArgu;

    public gson_GroupBindArgu(GroupBindArgu bindArgu) {

        GroupBindArgu = bindArgu;
    }
}
