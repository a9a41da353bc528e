/*
 * Enum with one constant, availableOrder, and nothing else declared.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

public enum eAvailableOrder {
    availableOrder
}
