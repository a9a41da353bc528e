/*
 * Has a single constant, system, and no fields or methods.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

// system=系统决定：课外练习；课堂作业 无
public enum eWorkcellCollectorType {
    system,
}
