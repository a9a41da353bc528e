/*
 * A single-method callback that receives one boolean through onBeforeShareListener.
 */
package com.quanevan.appplugin.lingshiappplugin.share;

public interface iBeforeShareListener {
    void onBeforeShareListener(boolean b);
}
