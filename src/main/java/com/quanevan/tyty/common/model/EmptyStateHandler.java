package com.quanevan.tyty.common.model;

/**
 * Told after each load, so it can show its no-data view while the list is empty.
 */
public interface EmptyStateHandler {

    void showNoDataView(boolean notScrollable);
}
