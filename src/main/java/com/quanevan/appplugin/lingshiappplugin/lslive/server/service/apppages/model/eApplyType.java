/*
 * Apply types a module stores in its moduleApplyType field.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model;

public enum eApplyType {
    link,
    teaching,
    singleCategory,
    book,
    newLink  // module 表去的新链接
}
