/*
 * Adapts a search requester to the paging interface by adding the stored searchKey to every range
 * request. search only stores the key and does not start loading by itself.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model;

public class SearchDataRequestAdapter<DATATYPE> implements iPageDataRequester<DATATYPE> {

    private iSearchPageDataRequester<DATATYPE> mSearchPageDataRequester;
    public String  searchKey;

    public SearchDataRequestAdapter(iSearchPageDataRequester<DATATYPE> searchPageDataRequester) {
        mSearchPageDataRequester = searchPageDataRequester;
    }

    @Override
    public void onRequesterData(int startPos, int endPos, iArrayDataReceiver<DATATYPE> requesterData) {
        mSearchPageDataRequester.onSearchData(searchKey, startPos, endPos, requesterData);
    }

    public void search(String searchKey) {
        this.searchKey = searchKey;
    }

}
