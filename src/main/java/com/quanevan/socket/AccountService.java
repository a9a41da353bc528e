package com.quanevan.socket;

import java.lang.ref.WeakReference;

/**
 * A message waiting in NettyClient's send queue, with the sends it may still retry. The caller's
 * callback is held weakly, so a queued message does not keep a closed screen alive.
 */
class AccountService {
    final String content;
    int retries;
    final WeakReference<NettyClient.Callback> callbackRef;

    AccountService(String content, int retries, NettyClient.Callback callback) {
        this.content = content;
        this.retries = retries;
        this.callbackRef = new WeakReference<>(callback);
    }
}
