/*
 * Argument naming a group, a type string and a course id.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public class GroupBindArgu {
    public String groupId;
    public String type;
    public String courseId;
}
