/*
 * Contract for objects that expose a string identifier through getID.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface;

public interface iIDObj {
    String getID();
}
