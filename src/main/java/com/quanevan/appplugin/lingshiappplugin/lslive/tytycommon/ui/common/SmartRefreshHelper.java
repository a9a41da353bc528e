/*
 * Tracks paging positions for a list in a SmartRefreshLayout and wires the layout's refresh and
 * load-more gestures to a listener. A refresh clears the optional data list and resets startPos to
 * 0. A load-more sets isLoadMore and, in one mode, advances the positions before the listener
 * runs. The listener then requests the range from startPos to endPos and reports back through
 * updateLoadMoreAndRefresh, which finishes the matching gesture and, on success, moves the
 * positions forward. isAutoRefreshResetPos chooses whether the positions advance when results
 * arrive or when the next load-more starts.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 【SmartRefresh 的帮助类】
 * 作用：写方便使用的SmartRefresh方法
 */
public class SmartRefreshHelper<E> {

    /**
     * Default requestCount. endPos is startPos plus this value, so the first page is 0 to 19.
     */
    public static final int defaultRequestCount = 19;

    /**
     * startPos and endPos are public so the listener can read them when building a request.
     * Resets, gesture toggles and result updates all rewrite them.
     */
    public int startPos;
    public int endPos;
    public int requestCount;

    private final SmartRefreshLayout smartRefreshLayout;
    private final OnSmartRefreshLoadMoreListener smartRefresh;
    private final boolean enable;

    //用于存储返回的数组，刷新时会先清空该数组
    public List<E> data;

    /**
     * Holds the last startPosition reported while isAutoRefreshResetPos is false. loadNextPage
     * starts the next page one position past it.
     */
    private int endPosition;
    /**
     * True from a load-more gesture until a reset or autoRefresh. It tells
     * updateLoadMoreAndRefresh which gesture to finish.
     */
    public boolean isLoadMore;
    /**
     * 是否自动刷新
     */
    public boolean isAutoRefresh = true;
    /**
     * 是否自动重置请求index
     */
    public boolean isEnableAutomaticReset = true;
    /**
     * 是否在 AutoRefresh 的时候自动重置
     */
    public boolean isAutoRefreshResetPos = true;

    public SmartRefreshHelper(SmartRefreshLayout smartRefreshLayout, OnSmartRefreshLoadMoreListener listener){
        this(smartRefreshLayout, null, true,defaultRequestCount,listener);
    }

    public SmartRefreshHelper(SmartRefreshLayout smartRefreshLayout, List<E> list, OnSmartRefreshLoadMoreListener listener){
        this(smartRefreshLayout, list, true,defaultRequestCount,listener);
    }

    /**
     * @param adapter 如果不传，则需要手动将 data.addAll
     * @param listener 用于回调 onRefresh 和 onLoaderMore
     */
    public SmartRefreshHelper(SmartRefreshLayout smartRefreshLayout, List<E> adapter, boolean enable, OnSmartRefreshLoadMoreListener listener) {
        this(smartRefreshLayout, adapter, enable, defaultRequestCount, listener);
    }

    /**
     * @param adapter 如果不传，则需要手动将 data.addAll
     */
    public SmartRefreshHelper(SmartRefreshLayout smartRefreshLayout, List<E> adapter, boolean enable, int requestCount, OnSmartRefreshLoadMoreListener refresh){
        // isAutoRefresh and isAutoRefreshResetPos keep their default of true here. endPos starts
        // at requestCount, but initView sets both positions back to 0 when enable is false.
        this.data = adapter;
        this.smartRefreshLayout = smartRefreshLayout;
        this.enable = enable;
        this.smartRefresh = refresh;
        this.requestCount = requestCount;
        this.endPos = requestCount;
        initView();
    }

    /**
     * @param adapter 如果不传，则需要手动将 data.addAll
     */
    public SmartRefreshHelper(SmartRefreshLayout smartRefreshLayout, List<E> adapter, boolean enable,
                              boolean isAutoRefresh, int requestCount, OnSmartRefreshLoadMoreListener refresh){
        this.data = adapter;
        this.smartRefreshLayout = smartRefreshLayout;
        this.enable = enable;
        this.smartRefresh = refresh;
        this.requestCount = requestCount;
        this.endPos = requestCount;
        // Assigned before initView, which reads isAutoRefresh to decide whether to trigger the
        // first refresh.
        this.isAutoRefresh = isAutoRefresh;
        initView();
    }

    public SmartRefreshHelper(SmartRefreshLayout smartRefreshLayout, List<E> adapter, boolean enable,
                              boolean isAutoRefresh,boolean isAutoRefreshResetPos, int requestCount, OnSmartRefreshLoadMoreListener refresh){
        this.data = adapter;
        this.smartRefreshLayout = smartRefreshLayout;
        this.enable = enable;
        this.smartRefresh = refresh;
        this.requestCount = requestCount;
        this.endPos = requestCount;
        this.isAutoRefresh = isAutoRefresh;
        // Both mode flags must be set before initView, because the initial refresh and the
        // listener it installs depend on them.
        this.isAutoRefreshResetPos = isAutoRefreshResetPos;
        initView();
    }

    private void initView() {
        // When enable is false, both gestures are turned off, the positions are zeroed and no
        // automatic refresh runs.
        if(enable){
            if (isAutoRefresh) {
                smartRefreshLayout.autoRefresh();
            }
            enableRefreshAndLoadMore(true);
        }else{
            enableRefreshAndLoadMore(false);
        }

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The positions advance before isLoadMore is set and before the listener runs, so
                // the listener sees the new range.
                loadNextPage();
                isLoadMore = true;
                if(smartRefresh!=null){
                    smartRefresh.onLoaderMore(refreshLayout);
                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // When true, resetPos restores endPos to requestCount. When false, resetPosAll
                // leaves endPos as it was.
                if(isAutoRefreshResetPos) {
                    resetPos();
                }else{
                    resetPosAll();
                }
                if(smartRefresh!=null){
                    smartRefresh.onRefresh(refreshLayout);
                }

            }
        });
    }

    /**
     * Returns true only in the None, RefreshFinish and LoadFinish states.
     */
    public boolean isIdle() {
        RefreshState refreshState = smartRefreshLayout.getState();
        return refreshState == RefreshState.None || refreshState == RefreshState.RefreshFinish||refreshState == RefreshState.LoadFinish;
    }

    public void loadNextPage(){
        // In the false mode, the next page starts one past the last reported position. For
        // example, endPosition 19 with requestCount 19 gives startPos 20 and endPos 39.
        if(isAutoRefreshResetPos){
        }else {
            startPos = endPosition + 1;
            endPos = startPos + requestCount;
        }
    }
    //重置请求 index 为 0
    public void resetPos(){
        // Passing true re-enables both gestures and does not touch the positions.
        enableRefreshAndLoadMore(true);
        if(data!=null){
            data.clear();
        }
        isLoadMore = false;
        startPos = 0;
        endPos = 0 + requestCount;
    }

    //重置请求 index 为 0
    public void resetPosAll(){
        // Same as resetPos except that endPos is kept. onRefresh uses this when
        // isAutoRefreshResetPos is false.
        enableRefreshAndLoadMore(true);
        if(data!=null){
            data.clear();
        }
        isLoadMore = false;
        startPos = 0;
    }

    //重置请求 index 为 0
    public void resetPosOnlyClearIndex(){
        // Unlike resetPos, this leaves data intact and changes only the flags and positions.
        enableRefreshAndLoadMore(true);
        isLoadMore = false;
        startPos = 0;
        endPos = 0 + requestCount;
    }

    public void requestAll(){
        // Disables both gestures and zeroes both positions, then also clears data.
        enableRefreshAndLoadMore(false);
        if(data!=null){
            data.clear();
        }
        isLoadMore = false;
        startPos = 0;
        endPos = 0;
    }

    /**
     * 点完刷新，重置一些参数
     */
    public void autoRefresh(){
        // Sets the reset positions itself before triggering the layout's refresh.
        isLoadMore = false;
        startPos = 0;
        endPos = 0 + requestCount;
        smartRefreshLayout.autoRefresh();
    }
    
    public void updateLoadMoreAndRefresh(boolean isSuccess, boolean isentirelyLoaded, int startPosition){
        // On failure, whichever gesture isLoadMore marks is finished with success false, and the
        // positions stay unchanged.
        if(!isSuccess){
            if(isLoadMore) {
                smartRefreshLayout.finishLoadMore(false);
            }else{
                smartRefreshLayout.finishRefresh(false);
            }
            return;
        }
        // 没有更多数据了
        if(isentirelyLoaded){
            // When everything is loaded, the matching gesture finishes in the no-more-data state,
            // and the positions stay unchanged.
            if(isLoadMore) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }else{
                smartRefreshLayout.finishRefreshWithNoMoreData();
            }
            return;
        }
        // In the true mode, startPosition 19 with requestCount 19 gives startPos 20 and endPos 39.
        // The false mode only records 19 for loadNextPage.
        if(isAutoRefreshResetPos){
            startPos = startPosition + 1;
            endPos = startPos + requestCount;
        }else{
            this.endPosition = startPosition;
        }
        if(isLoadMore) {
            smartRefreshLayout.finishLoadMore();
        }else{
            smartRefreshLayout.finishRefresh();
        }
    }

    public interface OnSmartRefreshLoadMoreListener {
        void onRefresh(RefreshLayout refreshLayout);
        void onLoaderMore(RefreshLayout refreshLayout);
    }

    /**
     * Passing false also zeroes startPos and endPos. Passing true leaves them as they are.
     */
    public void enableRefreshAndLoadMore(boolean enableRefreshAndLoadMore){
        if(!enableRefreshAndLoadMore){
            startPos = 0;
            endPos = 0;
        }
        smartRefreshLayout.setEnableRefresh(enableRefreshAndLoadMore);
        smartRefreshLayout.setEnableLoadMore(enableRefreshAndLoadMore);
    }

    /**
     * Toggles both gestures without touching startPos or endPos.
     */
    public void enableRefreshAndLoadMoreAndNotResetting(boolean enableRefreshAndLoadMore){
        smartRefreshLayout.setEnableRefresh(enableRefreshAndLoadMore);
        smartRefreshLayout.setEnableLoadMore(enableRefreshAndLoadMore);
    }

}
