/*
 * Tells whether a change came from the system or was made manually.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model;

public enum eOpType {
    system,//系统产生的修改
    manual//人工修改
}
