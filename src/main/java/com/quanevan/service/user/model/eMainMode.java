package com.quanevan.service.user.model;

/**
 * The home screen's mode for staff: managing the institution or teaching.
 */
public enum eMainMode {
    manage,
    teach
}
