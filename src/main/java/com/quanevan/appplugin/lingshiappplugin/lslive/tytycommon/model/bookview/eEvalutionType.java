/*
 * Flag for whether evaluation is offered or not.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview;

public enum eEvalutionType {
    notSuport,//不支持评价
    support//支持评价
}
