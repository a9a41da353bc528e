package paging;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * Pages a list behind a pull-to-refresh layout. A pull clears the list and starts again at 0, a
 * load-more asks for the next page; the screen requests [startIndex, endIndex] (or page startIndex
 * of pageSize rows) and reports the outcome with finishLoading, which moves the window on.
 */
public class PageLoader<E> {

    public static final int DEFAULT_PAGE_SIZE = 19;

    /** The window the screen requests next. */
    public int startIndex;
    public int endIndex;
    /** Rows asked for per page. */
    public int pageSize;
    /** Whether the running request is a load-more (else a refresh). */
    public boolean isLoadingMore;
    /** The list shown, cleared on refresh; may be null, then the screen clears its own. */
    public List<E> data;

    private final RefreshLayout refreshLayout;
    private final PageLoaderCallback callback;

    public PageLoader(RefreshLayout refreshLayout, PageLoaderCallback callback) {
        this(refreshLayout, null, true, true, DEFAULT_PAGE_SIZE, callback);
    }

    public PageLoader(RefreshLayout refreshLayout, List<E> data, PageLoaderCallback callback) {
        this(refreshLayout, data, true, true, DEFAULT_PAGE_SIZE, callback);
    }

    public PageLoader(RefreshLayout refreshLayout, List<E> data, boolean enable, PageLoaderCallback callback) {
        this(refreshLayout, data, enable, true, DEFAULT_PAGE_SIZE, callback);
    }

    /**
     * @param enable        whether pull-to-refresh and load-more are on
     * @param autoRefresh   whether the first refresh starts at once (only when enabled)
     */
    public PageLoader(RefreshLayout refreshLayout, List<E> data, boolean enable, boolean autoRefresh, int pageSize,
                      PageLoaderCallback callback) {
        this.refreshLayout = refreshLayout;
        this.data = data;
        this.pageSize = pageSize;
        this.callback = callback;
        this.endIndex = pageSize;
        setRefreshEnabled(enable);
        if (!enable) {
            startIndex = 0;
            endIndex = 0;
        }
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                reset();
                if (PageLoader.this.callback != null) {
                    PageLoader.this.callback.onRefresh(layout);
                }
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                isLoadingMore = true;
                if (PageLoader.this.callback != null) {
                    PageLoader.this.callback.onLoadMore(layout);
                }
            }
        });
        if (enable && autoRefresh) {
            refreshLayout.autoRefresh();
        }
    }

    /** Back to the first page: the list cleared, pulling and loading on again. */
    public void reset() {
        setRefreshEnabled(true);
        if (data != null) {
            data.clear();
        }
        isLoadingMore = false;
        startIndex = 0;
        endIndex = pageSize;
    }

    /** As reset, for a new search: the window back at the first page, the list kept until the answer. */
    public void prepareSearch() {
        setRefreshEnabled(true);
        isLoadingMore = false;
        startIndex = 0;
        endIndex = pageSize;
    }

    /** Starts a refresh from the first page, as a pull would. */
    public void refresh() {
        isLoadingMore = false;
        startIndex = 0;
        endIndex = pageSize;
        refreshLayout.autoRefresh();
    }

    /** Whether no refresh or load is running. */
    public boolean isReady() {
        RefreshState state = refreshLayout.getState();
        return state == null || state == RefreshState.None || state == RefreshState.RefreshFinish
                || state == RefreshState.LoadFinish;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshLayout.setEnableRefresh(enabled);
        refreshLayout.setEnableLoadMore(enabled);
    }

    /**
     * Ends the running refresh or load. On success with more to come, the next window starts after
     * last (the last index or page the screen got): last 19 with pageSize 19 gives 20 to 39.
     */
    public void finishLoading(boolean success, boolean noMore, int last) {
        if (!success) {
            if (isLoadingMore) {
                refreshLayout.finishLoadMore(false);
            } else {
                refreshLayout.finishRefresh(false);
            }
            return;
        }
        if (noMore) {
            if (isLoadingMore) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishRefreshWithNoMoreData();
            }
            return;
        }
        startIndex = last + 1;
        endIndex = startIndex + pageSize;
        if (isLoadingMore) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    public void onLoaded(boolean success, boolean noMore, int last) {
        finishLoading(success, noMore, last);
    }

    /** As finishLoading, told the loaded page's start: the next page starts at start + pageSize. */
    public void onPageLoaded(boolean success, boolean noMore, int start) {
        finishLoading(success, noMore, start + pageSize - 1);
    }

    public void onLoadFinished(boolean success, boolean noMore, int last) {
        finishLoading(success, noMore, last);
    }

    public void finishPage(boolean success, boolean noMore, int last) {
        finishLoading(success, noMore, last);
    }

    public void finishLoad(boolean success, boolean noMore, int last) {
        finishLoading(success, noMore, last);
    }

    /** Told when the layout asks for a refresh or for the next page. */
    public interface PageLoaderCallback {
        void onRefresh(RefreshLayout refreshLayout);

        void onLoadMore(RefreshLayout refreshLayout);
    }
}
