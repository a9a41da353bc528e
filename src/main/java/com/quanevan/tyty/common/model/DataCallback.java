package com.quanevan.tyty.common.model;

import java.util.List;

/**
 * Receives one page of a list: the items, or the error that kept them from loading (then the
 * items are null).
 */
public interface DataCallback<T> {

    void onLoaded(List<T> items, ResponseException error);

    /** The same call under the name some requesters use. */
    default void onData(List<T> items, ResponseException error) {
        onLoaded(items, error);
    }
}
