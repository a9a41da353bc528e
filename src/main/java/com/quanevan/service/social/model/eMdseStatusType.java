package com.quanevan.service.social.model;

/**
 * Whether a prize is on the shelf.
 */
public enum eMdseStatusType {
    shelve,
    unshelve
}
