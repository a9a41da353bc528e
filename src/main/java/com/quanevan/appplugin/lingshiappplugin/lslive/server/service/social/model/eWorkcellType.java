/*
 * Four plain constants: all, serial, plan and custom.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public enum eWorkcellType {
    all,
    serial,
    plan,
    custom,
}
