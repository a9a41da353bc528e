/*
 * Declares a single callback that takes no arguments and returns nothing.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener;

public interface SelectExamTaskCallback {

    void callBack();
}
