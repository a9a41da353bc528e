/*
 * Marks whether something was left unhandled or was handled.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model;

public enum eHanderResult {

    unHandle, // 未处理
    handle, // 处理
}
