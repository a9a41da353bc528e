package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model;

/**
 * Requests one page of a catalog's items, delivering them through the given receiver.
 */
public interface iPageDataRequester<DATATYPE> {
    void onRequesterData(int catalogId, int currentPage, iArrayDataReceiver<DATATYPE> receiver);
}
