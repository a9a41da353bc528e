/*
 * Says whether homework is assigned to a group or to one person.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public enum eAssignType {
    // 群组布置作业
    group,
    // 个人布置作业
    person
}
