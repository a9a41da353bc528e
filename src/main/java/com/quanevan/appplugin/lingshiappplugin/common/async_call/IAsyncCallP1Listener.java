/*
 * Generic callback that delivers a single typed result when an asynchronous call finishes.
 */
package com.quanevan.appplugin.lingshiappplugin.common.async_call;

/**
 * 1个参数参数的自定义
 * @param <TYPE1>
 */
public interface IAsyncCallP1Listener<TYPE1> {
    void onFinish(TYPE1 type1);
}
