/*
 * Enumerates four named student types; declaration order fixes each ordinal.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user;

public enum eStudentType {
    audition,
    formal,
    intended,
    accountCreated
}
