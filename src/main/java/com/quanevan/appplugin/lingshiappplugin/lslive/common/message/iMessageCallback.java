/*
 * Callback receiving its registration id and the message payload.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.message;

public interface iMessageCallback {
    void onNotifyMessage(int id, Object objData);
}
