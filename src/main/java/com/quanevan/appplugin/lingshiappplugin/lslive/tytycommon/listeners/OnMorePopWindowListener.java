/*
 * Single callback for a popup's background-music entry.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.listeners;

public interface OnMorePopWindowListener {
    void onClickBGM();
}
