package paging;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * Pages the rows of an adapter behind a pull-to-refresh layout. A pull asks for the first page, a
 * load-more for the rows after those shown (offset, limit); the screen hands each page back with
 * onLoaded, which puts it into the adapter and ends the pull or load (with "no more" once a page
 * comes back short).
 */
public class BoardDocument<T> {

    /** Where the next page starts: the number of rows shown. */
    public int offset;
    /** Rows asked for per page. */
    public int limit;
    /** Pages taken since the last refresh. */
    public int pageIndex;

    private final RefreshLayout refreshLayout;
    private final BaseQuickAdapter<T, ?> adapter;

    public BoardDocument(RefreshLayout refreshLayout, BaseQuickAdapter<T, ?> adapter, int limit, LoadListener listener) {
        this.refreshLayout = refreshLayout;
        this.adapter = adapter;
        this.limit = limit;
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                offset = 0;
                layout.resetNoMoreData();
                listener.onLoad(true, layout);
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                listener.onLoad(false, layout);
            }
        });
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /** Starts paging again from the first page, as a pull does. */
    public void refresh() {
        offset = 0;
        pageIndex = 0;
        refreshLayout.resetNoMoreData();
    }

    /** The rows shown. */
    public List<T> getData() {
        return adapter.getData();
    }

    public void setEmptyView(View emptyView) {
        adapter.setEmptyView(emptyView);
    }

    /**
     * Takes one page: a refresh replaces the rows, a load-more adds to them. A page shorter than
     * limit (or none) is the last one. A failed load changes no rows.
     */
    public void onLoaded(boolean success, boolean isRefresh, List<T> rows, int limit) {
        if (!success) {
            if (isRefresh) {
                offset = adapter.getData().size();
                refreshLayout.finishRefresh(false);
            } else {
                refreshLayout.finishLoadMore(false);
            }
            return;
        }
        if (isRefresh) {
            adapter.setNewData(rows);
        } else if (rows != null) {
            adapter.addData(rows);
        }
        offset = adapter.getData().size();
        pageIndex = isRefresh ? 1 : pageIndex + 1;
        boolean last = rows == null || rows.size() < limit;
        if (isRefresh) {
            if (last) {
                refreshLayout.finishRefreshWithNoMoreData();
            } else {
                refreshLayout.finishRefresh();
            }
        } else if (last) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    public void onDataLoaded(boolean success, boolean isRefresh, List<T> rows, int limit) {
        onLoaded(success, isRefresh, rows, limit);
    }

    /** Told when the layout asks for rows: the first page (refresh) or the next one. */
    public interface LoadListener {
        void onLoad(boolean refresh, RefreshLayout layout);
    }

    public interface PageListener extends LoadListener {
        void onPageRequest(boolean refresh, RefreshLayout layout);

        @Override
        default void onLoad(boolean refresh, RefreshLayout layout) {
            onPageRequest(refresh, layout);
        }
    }
}
