/*
 * Runnable that defers one of two static calls by mode a: 0 passes b and c to
 * EMClient.ClientLogListener.a as a listener and a string, and any other mode passes them to
 * EMChatManager.q as a manager and a value callback.
 */
package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;

public final class h_2 implements Runnable {
    public final Object b;
    public final Object c;
    public final int a;

    public h_2(Object target, Object value, int mode) {
        this.a = mode;
        b = target;
        c = value;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0: {
                EMClient.ClientLogListener listener = (EMClient.ClientLogListener) this.b;
                String status = (String) this.c;
                EMClient.ClientLogListener.a(listener, status);
                break;
            }
            default: {
                EMChatManager manager = (EMChatManager) this.b;
                EMValueCallBack callBack = (EMValueCallBack) this.c;
                EMChatManager.q(manager, callBack);
                break;
            }
        }
    }
}
