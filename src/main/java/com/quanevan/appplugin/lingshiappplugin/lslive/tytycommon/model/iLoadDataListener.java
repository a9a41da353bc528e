package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model;

/**
 * Notified after loading, with whether it refreshed and whether loading more succeeded.
 */
public interface iLoadDataListener {
    void onLoadData(boolean isRefresh, boolean isLoadMoreSuc);
}
