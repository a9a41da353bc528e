package com.quanevan.service.social.model;

/**
 * How the users of a paid book got it: all, bought by the school, or authorised.
 */
public enum eQueryJoinType {
    all,
    active,
    authorize
}
