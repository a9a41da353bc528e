package com.quanevan.service.user.model;

/**
 * What a tap on the institution logo does: nothing or a custom action.
 */
public enum eLogoClickType {
    no,
    custom
}
