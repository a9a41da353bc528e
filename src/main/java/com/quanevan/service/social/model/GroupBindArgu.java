/*
 * Argument pairing a group id with a course id, plus a group type string.
 */
package com.quanevan.service.social.model;

public class GroupBindArgu {
    public String groupId;
    public String courseId;
    /** 小组类型 */
    public String type;
}
