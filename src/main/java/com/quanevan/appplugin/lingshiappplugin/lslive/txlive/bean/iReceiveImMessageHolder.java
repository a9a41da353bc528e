/*
 * Holder of a message receiver that can be released; ImMessageReceiver implements it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean;

public interface iReceiveImMessageHolder {
    void release();
}
