/*
 * Receives connection state changes: connected, disconnected with an error code and text, or a
 * Wi-Fi network needing authentication, identified by name.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback;

public interface IIMConnectCallback {
    void onConnected();

    /**
     * 网络断开
     *
     * @param code
     * @param error
     */
    void onDisconnected(int code, String error);

    void onWifiNeedAuth(String name);
}
