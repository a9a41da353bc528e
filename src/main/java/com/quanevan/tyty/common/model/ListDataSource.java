package com.quanevan.tyty.common.model;

/**
 * Loads a list page by page: count items from the start offset, handed to the callback.
 */
public interface ListDataSource<T> {

    void loadData(int start, int count, DataCallback<T> callback);
}
