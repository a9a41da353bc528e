/*
 * Audience scopes: everyone, friends, a group or students.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public enum eCrowdScope {

    all,
    friends,
    group,
    students

}
