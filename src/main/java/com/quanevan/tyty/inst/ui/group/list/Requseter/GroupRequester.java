package com.quanevan.tyty.inst.ui.group.list.Requseter;

import com.quanevan.tyty.common.model.DataCallback;

import upload.FinishCallback;

/**
 * Loads one page of a class list for a select config, and checks a pick before the list hands it
 * on. It is serialized with the config and rebuilt for the activity that shows the list.
 */
public interface GroupRequester<T> {
    void onRequesterData(int skip, int limit, GroupQuery query, DataCallback<T> callback);

    void check(Object picked, FinishCallback finishCallback);

    /** The check of a pick made of finishCount items; by default the same as the single check. */
    default void check(Object picked, int finishCount, FinishCallback finishCallback) {
        check(picked, finishCallback);
    }
}
