package com.quanevan.service.social.model;

/**
 * Where a task template comes from: the user's own or the institution's.
 */
public enum eWorkcellSource {
    mine,
    inst
}
