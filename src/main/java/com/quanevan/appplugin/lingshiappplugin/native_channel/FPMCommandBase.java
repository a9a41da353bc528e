/*
 * Base for native commands called from Flutter. Each has a fixed method name used as its lookup
 * key, and it replies once through its listener with a string.
 */
package com.quanevan.appplugin.lingshiappplugin.native_channel;

import android.content.Intent;

import com.quanevan.appplugin.lingshiappplugin.common.async_call.IAsyncCallP1Listener;

public abstract class FPMCommandBase {
    String _methodName;

    public FPMCommandBase(String methodName) {
        _methodName = methodName;
    }

    public String getMethodName() {
        return _methodName;
    }

    abstract public void doCommand(String jsonstr, IAsyncCallP1Listener<String> resultListener);

    /**
     * Does nothing by default; commands that need activity results override it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
