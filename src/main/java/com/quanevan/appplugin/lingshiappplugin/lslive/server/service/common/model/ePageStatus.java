/*
 * Lists three page states as plain constants, in declaration order.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model;

public enum ePageStatus {
    no_start,
    no_end,
    end,
}
