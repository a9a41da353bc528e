package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model;

/**
 * Requests one page of search results for a text, given page index and size, delivered through the
 * receiver.
 */
public interface iSearchPageDataRequester<DATATYPE> {
    void onSearchData(String searchText, int searchPageIndex, int searchPageSize, iArrayDataReceiver<DATATYPE> receiver);
}
