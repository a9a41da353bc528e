package com.quanevan.service.community.model;

/**
 * Whom a moment or notice is addressed to.
 */
public enum eTargetType {
    user,
    institution,
    inst_class
}
