/*
 * Callback reporting only whether an asynchronous call succeeded.
 */
package com.quanevan.appplugin.lingshiappplugin.common.async_call;

public interface iAsyncCallListener {
     void onFinish(boolean isOk);
}
