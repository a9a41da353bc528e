package com.quanevan.service.social.model;

/**
 * A switch of an assignment (automatic checking or evaluation).
 */
public enum eToggleStatus {
    on,
    off
}
