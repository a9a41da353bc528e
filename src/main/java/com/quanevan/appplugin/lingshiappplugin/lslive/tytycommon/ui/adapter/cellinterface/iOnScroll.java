/*
 * Callback given the new scroll state as an int.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface;

public interface iOnScroll {
    void onScrollStateChanged(int newState);
}
