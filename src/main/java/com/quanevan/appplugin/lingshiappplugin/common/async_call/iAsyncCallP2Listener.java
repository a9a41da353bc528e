package com.quanevan.appplugin.lingshiappplugin.common.async_call;

/**
 * 2个参数的自定义
 * @param <TYPE1>
 * @param <TYPE2>
 */
public interface iAsyncCallP2Listener<TYPE1, TYPE2>{
    /**
     * Receives the two results of an asynchronous call, in order.
     */
    void onFinish(TYPE1 param1,TYPE2 param2);
}
