/*
 * Gender values for a clue, with unknown for a gender that was not recognized.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

public enum eClueGenderType {

    /** 男 */
    man,
    /** 女 */
    women,
    /** 未识别 */
    unknown
}
