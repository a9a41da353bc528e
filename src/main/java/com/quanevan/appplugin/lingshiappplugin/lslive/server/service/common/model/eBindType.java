/*
 * Lists five kinds of binding, each a bare constant without extra data.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model;

public enum eBindType {

    Public_Book,

    Champion_Book,

    Hulala_Book,

    Chinese_WordsBook,

    Excellent_Course

}
