/*
 * Holds the single constant all; Java allows the trailing comma after it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

public enum eObjectType {
    all,  // 全体
}
