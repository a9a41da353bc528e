/*
 * Generic callback pairing a success flag with a typed data value.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface;

public interface iAsyncCallP2BListener<TYPE> {
    void onFinish(boolean ret, TYPE data);//false表示出错或者取消
}
