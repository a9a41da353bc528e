/*
 * Group kinds. undefined is declared first, so its ordinal is 0.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public enum eGroupType {
    undefined,
    group,
    inst_class,
    institution
}
