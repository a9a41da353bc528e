/*
 * Presenter for a ResultChecker view that searches books by keyword, one page at a time.
 * setKeyword stores the keyword and then has the view reload. loadBooks calls searchPapers with
 * the stored keyword, converts each returned Paper to an SShare, and hands either the list or an
 * error to the DataCallback.
 */
package com.quanevan.tyty.inst.ui.homework.custom.assets;

import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.PapersResponse;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.service.social.model.eSearchType;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import subviews.ResultChecker;

import resutils.ResourceUtils2;

public class AssetsListPresenter extends BasePresenter<ResultChecker> {
    public boolean hasMore;
    public String keyword;
    public int pageIndex = -1;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        getView().reload();
    }

    /**
     * pageIndex and pageSize are passed through unchanged, and keyword is null until setKeyword
     * has been called.
     */
    public void loadBooks(int pageIndex, int pageSize, DataCallback<SShare> dataCallback) {
        ServiceApi.social.searchPapers(1, eBookType.book, pageIndex, pageSize, keyword, eSearchType.book,
                new ResponseCallback<PapersResponse>() {
                    @Override
                    public void onResponse(PapersResponse papersResponse, Exception e) {
                        // Success needs both a passing ResponseChecker.check and a non-null papers
                        // list. A checked response with null papers falls to the error branch.
                        if (ResponseChecker.check(getView(), papersResponse, e, ResourceUtils2.getString(R.string.message_tst_get_book))
                                && null != papersResponse.papers) {
                            List<SShare> shares = new ArrayList<>();
                            for (Paper paper : papersResponse.papers) {
                                shares.add(paper.toShare());
                            }
                            dataCallback.onData(shares, null);
                        } else {
                            // If a response object exists, the error is built from it; when the
                            // request produced no response, the exception e is wrapped instead.
                            if (null != papersResponse) {
                                dataCallback.onData(null, new ResponseException(papersResponse));
                            } else {
                                dataCallback.onData(null, new ResponseException(e));
                            }
                        }
                    }
                });
    }
}
