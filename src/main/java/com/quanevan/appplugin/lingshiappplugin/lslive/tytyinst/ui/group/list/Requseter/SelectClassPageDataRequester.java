/*
 * Declares how a page of class data is fetched: onRequesterData takes a start index, a count and
 * the filter parameters, and delivers rows through a receiver. Both check overloads default to
 * empty bodies.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.list.Requseter;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;

public interface SelectClassPageDataRequester<DATATYPE> {
    void onRequesterData(int index, int count, SelectClassParam selectClassParam, iArrayDataReceiver<DATATYPE> results);

    /**
     * The default body never invokes the listener, so a caller waiting on it gets no callback
     * unless an implementation overrides this.
     */
    default void check(DATATYPE dataType, int index, final iAsyncCallListener listener) {

    }

    default void check(Object objects, final iAsyncCallListener listener) {

    }

}
