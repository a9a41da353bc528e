/*
 * Adds a second completion method that passes a result object with the flag.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface;

public interface iAsyncCallBackBookListener extends iAsyncCallListener{
   void onFinishReturnBook(boolean ret, Object data);
}
