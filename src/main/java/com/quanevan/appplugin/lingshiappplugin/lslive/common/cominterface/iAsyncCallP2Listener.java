/*
 * Generic callback delivering two values whose types the implementer picks.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface;

public interface iAsyncCallP2Listener<TYPE1,TYPE2> {
    void onFinish(TYPE1 ret, TYPE2 msg);
}
