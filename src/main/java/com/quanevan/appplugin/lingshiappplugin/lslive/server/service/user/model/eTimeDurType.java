/*
 * Time-span units: a day or a month.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

public enum eTimeDurType {

    /** 天 */
    day,

    /** 月 */
    month;
}
