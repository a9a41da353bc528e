package com.quanevan.service.social.model.course;

/**
 * Whether a points entry adds or takes away.
 */
public enum ePointType {
    plus,
    minus
}
