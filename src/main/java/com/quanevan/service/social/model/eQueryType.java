package com.quanevan.service.social.model;

/**
 * Which people a list shows: everyone or the members of a group.
 */
public enum eQueryType {
    all,
    groupMember
}
