/*
 * Generic callback that delivers one result value of the chosen type.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface;

public interface iAsyncCallP1Listener<TYPE> {
    void onFinish(TYPE ret);
}
