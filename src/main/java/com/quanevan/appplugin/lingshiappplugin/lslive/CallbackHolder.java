/*
 * Single shared holder of a fixed request code (1001) and one string-result listener; setListener
 * replaces any earlier listener, clearListener drops it, and getListener returns null until one is
 * set.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive;

import com.quanevan.appplugin.lingshiappplugin.common.async_call.IAsyncCallP1Listener;

public class CallbackHolder {

    private int requestCode = 1001;
    private IAsyncCallP1Listener<String> listener;
    private static CallbackHolder instance;

    private CallbackHolder() {

    }

    /**
     * Lazily creates the one instance; synchronized so concurrent first calls all receive the same
     * object.
     */
    public synchronized static CallbackHolder getInstance() {
        if (instance == null) {
            instance = new CallbackHolder();
        }
        return instance;
    }

    public void clearListener() {
        listener = null;
    }

    public IAsyncCallP1Listener<String> getListener() {
        return listener;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setListener(IAsyncCallP1Listener<String> listener) {
        this.listener = listener;
    }
}
