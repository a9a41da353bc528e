/*
 * Two source kinds, inst and system, with no attached behavior.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

public enum  eSourceType {
    inst,
    system
}
