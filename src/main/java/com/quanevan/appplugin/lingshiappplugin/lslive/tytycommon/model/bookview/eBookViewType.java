/*
 * Selects whether content is viewed as a book or as homework.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview;

public enum eBookViewType {
    book, //看书
    task  // 作业
}
