/*
 * Drives page-by-page loading of a list. nextPage asks the iPageDataRequester for an inclusive
 * range of positions and merges the reply into the shared DataRequesterData. It then updates
 * whether more data exists and notifies the load listener and the optional no-data view. A reentry
 * checker keyed on a private object stops a second request from starting while one is in flight. A
 * short reply triggers follow-up requests to fill the page, and loadAllDatas keeps requesting
 * until nothing more is expected.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.Logger;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iGridListNoDataView;

import java.lang.ref.WeakReference;
import java.util.List;

public class PageDataRequester<DATATYPE> {

    public DataRequesterData<DATATYPE> data;

    private boolean isSearch = false;
    private iLoadDataListener mLoadDataListener;
    /**
     * True when a positive page size was given. Otherwise one request of up to 1000 items is made
     * and no further pages are expected.
     */
    private boolean mPageMode;
    /**
     * 当前从零开始的位置
     */
    private int mStartPos = 0;
    private int mPageSize;
    private iPageDataRequester<DATATYPE> mRequester;
    private boolean mHaveMore = true;
    private boolean mFirstPage = true;
    private WeakReference<Context> mContext = null;
    private Object mPageReentryCheckObj = new Object();
    /**
     * A value of zero or below means there is no cap on how many items load before haveMore turns
     * false.
     */
    private int mMaxDataCount = -1;
    private iGridListNoDataView mNoDataView;
    private boolean mLoadAllDatas;
    private iAsyncCallListener mAllLoadedFinishListener;
    private boolean mShowLoading = true;

    public PageDataRequester(Context context, int pageSize, iLoadDataListener loadDataListener, iPageDataRequester<DATATYPE> requester) {
        setPageSize(pageSize);
        mLoadDataListener = loadDataListener;
        mRequester = requester;
        mContext = new WeakReference<>(context);
        data = new DataRequesterData<>();
    }

    public PageDataRequester(int pageSize, iLoadDataListener loadDataListener,boolean isSearch, iPageDataRequester<DATATYPE> requester) {
        setPageSize(pageSize);
        this.isSearch = isSearch;
        mLoadDataListener = loadDataListener;
        mRequester = requester;
        mContext = null;
        data = new DataRequesterData<>();
    }

    private void dismissLoading() {
        if (mShowLoading) {
            Global.common.loadingDialog.dismiss();
        }
    }

    private void setPageSize(int pageSize) {
        if (pageSize > 0) {
            mPageMode = true;
            mPageSize = pageSize;

        } else {
            mPageMode = false;
            mPageSize = 1000;
        }
    }

    private void showLoading() {
        if (mShowLoading) {
            Global.common.loadingDialog.show();
        }
    }

    public void exchangeOtherDate() {
        mHaveMore = true;
    }

    public Context getContext() {
        return mContext.get();
    }

    public int getPageSize() {
        return mPageMode ? mPageSize : -1;
    }

    public iPageDataRequester<DATATYPE> getmRequester() {
        return mRequester;
    }

    public boolean haveMore() {
        return mHaveMore;
    }

    public boolean isFirstPage() {
        return mFirstPage;
    }

    public boolean isLastPage() {
        return !mHaveMore;
    }

    /**
     * Releases the reentry lock, so a new nextPage can start even if the previous reply has not
     * arrived.
     */
    public void leaveObj() {
        Global.common.reentryChecker.leave(mPageReentryCheckObj);
    }

    public void loadAllDatas() {
        mLoadAllDatas = true;

        if (mHaveMore) {
            nextPage();
        }
    }

    public void nextPage() {
        nextPage(mPageSize, mPageSize);
    }

    public void orderData(int formIndex, int toIndex) {
        if (toIndex != formIndex) {
            if (formIndex >= 0 && formIndex < data.getDataCount() && toIndex >= 0) {
                DATATYPE item = data.getData(formIndex);
                data.removeItem(formIndex);
                // The removal shrinks the list by one. A target at or past the new end is not
                // reinserted, so the item is dropped and the next page start moves back by one.
                if (toIndex < data.getDataCount()) {
                    data.insertItem(toIndex, item);

                } else if (mStartPos > 0) {
                    mStartPos--;
                }
            }
        }
    }

    public void reset() {
        mStartPos = 0;
        mHaveMore = true;
    }

    public void resetData(List<DATATYPE> dataList) {
        data.resetData(dataList);
        mHaveMore = true;
    }

    public void setAllLoadedFinishListener(iAsyncCallListener mAllLoadedFinishListener) {
        this.mAllLoadedFinishListener = mAllLoadedFinishListener;
    }

    public void setMaxDataCount(int maxDataCount) {
        mMaxDataCount = maxDataCount;
    }

    public void setNoDataView(iGridListNoDataView noDataView) {
        mNoDataView = noDataView;
    }

    public void setPreventDuplicate(boolean preventDuplicate) {
        data.setPreventDuplicate(preventDuplicate);
    }

    public void setShowLoading(boolean showLoading) {
        this.mShowLoading = showLoading;
    }

    public void nextPage(boolean isV) {
        nextPage(mPageSize, mPageSize, isV);
    }


    public void nextPage(final int requestPageSize, final int nextPageSize) {
        nextPage(requestPageSize,nextPageSize,false);

    }

    public void nextPage(final int requestPageSize, final int nextPageSize, boolean isV) {
        // enter fails while a request for this object is still open, and the call is dropped
        // rather than queued.
        if (!Global.common.reentryChecker.enter(mPageReentryCheckObj)) {
            Logger.d("列表获取数据被锁住");

            return;
        }

        // The request never asks for less than the configured page size; with mStartPos 20 and a
        // size of 10, the range is 20 to 29.
        final int pageSize = Math.max(requestPageSize, mPageSize);
        final int startPos = mStartPos;
        final int endPos = startPos + pageSize - 1;
        showLoading();

        mRequester.onRequesterData(startPos, endPos, (items, error) -> {
            int count = items != null ? items.size() : 0;
            Logger.d("列表获取数据%d", count);

            // The lock is released before the follow-up requests below, which would otherwise be
            // refused.
            Global.common.reentryChecker.leave(mPageReentryCheckObj);

            dismissLoading();
            mFirstPage = startPos == 0;
            boolean success = error == null || error.isSuccess();
            if (success) {
                if (items != null) {
                    // Advances by the requested size, not by the number of items returned.
                    mStartPos += pageSize;
                    mHaveMore = items.size() > 0 && mPageMode;

                    if (mMaxDataCount > 0) {
                        // Uses the item count from before this page is merged, because receivePage
                        // runs afterwards.
                        mHaveMore &= data.getDataCount() < mMaxDataCount;
                    }

                } else {
                    mHaveMore = false;
                }
            }

            // This runs on failure too, with whatever items arrived, and a start of zero clears
            // the old list.
            data.receivePage(startPos, items, error);

            mLoadDataListener.onLoadData(true,isV);

            if (mNoDataView != null) {
                mNoDataView.setHasData(data.getDataCount() > 0);
            }

            // 补全请求数据
            if (success && mHaveMore && items != null && items.size() < nextPageSize) {
                nextPage(requestPageSize, nextPageSize - items.size());

            } else if (mLoadAllDatas && success && mHaveMore) {
                nextPage();

            } else if (mAllLoadedFinishListener != null && mLoadAllDatas) {
                mAllLoadedFinishListener.onFinish(success);
            }
        });
    }
}
