/*
 * Single-method callback interface for a back-press event.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.header;

public interface iActivityHeaderViewListener {
    void backPressed();
}
