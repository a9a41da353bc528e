/*
 * Selects whether content opens for reading or for answering questions.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview;

public enum eOpenType {
    play,// 看书
    exam // 做题
}
