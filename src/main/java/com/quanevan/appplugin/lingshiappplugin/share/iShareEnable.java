/*
 * A single-method callback that receives one boolean through onFinish.
 */
package com.quanevan.appplugin.lingshiappplugin.share;

public interface iShareEnable {
    void onFinish(boolean b);
}
