/*
 * Single-method callback through which an implementer is asked to close its subview.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.user.info.base;

public interface iCloseSubview {
    void closeSubview();
}
