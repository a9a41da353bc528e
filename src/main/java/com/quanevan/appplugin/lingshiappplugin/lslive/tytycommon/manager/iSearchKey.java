/*
 * Declares a single method through which implementers return a String key.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager;

public interface iSearchKey {
    public String getSearchKey();
}
