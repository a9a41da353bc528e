package com.quanevan.service.social.model;

/**
 * Which users a group member search covers.
 */
public enum eSearchUserType {
    all
}
