/*
 * Single-method callback reporting only whether an asynchronous step succeeded.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface;

public interface iAsyncCallListener {
    void onFinish(boolean ret);//false表示出错或者取消
}
