package com.quanevan.tyty.common.model;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import binder.ListRefreshListener;

/**
 * Loads a list from a ListDataSource into data, page by page. A positive request mode is the page
 * size; any other mode loads everything in one request. Only one request runs at a time; a call
 * made while one is running is dropped. After each load the listener hears whether the data
 * changed and the empty-state handler may show its no-data view.
 */
public class DataRequester<T> {

    /** What one request asks for when the list is not paged. */
    private static final int ALL = 1000;

    /** The loaded items, in order. */
    public static class Data<T> {
        private final List<T> list = new ArrayList<>();

        public List<T> getList() {
            return list;
        }

        public int size() {
            return list.size();
        }

        public T get(int index) {
            return list.get(index);
        }
    }

    public final Data<T> data = new Data<>();

    private final WeakReference<Context> context;
    private final ListRefreshListener listener;
    private final ListDataSource<T> source;
    private final int pageSize;
    private EmptyStateHandler emptyStateHandler;
    private boolean loading;
    private boolean hasMore = true;
    private int pageIndex;
    private boolean pullToRefreshEnabled;
    /** Bumped by clear, so a page that arrives after it is dropped. */
    private int generation;

    public DataRequester(Context context, int requestMode, ListRefreshListener listener, ListDataSource<T> source) {
        this.context = new WeakReference<>(context);
        this.listener = listener;
        this.source = source;
        this.pageSize = requestMode > 0 ? requestMode : -1;
    }

    public Context getContext() {
        return context.get();
    }

    public boolean isEmpty() {
        return data.size() == 0;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setEmptyStateHandler(EmptyStateHandler handler) {
        this.emptyStateHandler = handler;
    }

    /** The next reload starts at this page (page size times index). */
    public void setPageIndex(int index) {
        this.pageIndex = index;
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        this.pullToRefreshEnabled = enabled;
    }

    public void setRefreshEnabled(boolean enabled) {
        setPullToRefreshEnabled(enabled);
    }

    public boolean isPullToRefreshEnabled() {
        return pullToRefreshEnabled;
    }

    /** Drops the loaded items; a request still running is forgotten. */
    public void clear() {
        generation++;
        loading = false;
        data.list.clear();
        hasMore = true;
        pageIndex = 0;
        if (listener != null) listener.onDataChanged(true, true);
    }

    /** Loads the next page, if more may come; a list that is not paged is loaded again whole. */
    public void reload() {
        if (!hasMore && pageSize > 0) return;
        requestData(pageSize > 0 ? pageSize : ALL, pageSize);
    }

    /**
     * Asks the source for count items after the loaded ones (counted from the set page index,
     * when one is set). Not paged, it asks from the start and the answer
     * replaces the loaded items.
     */
    public void requestData(final int count, int requestMode) {
        if (loading || source == null) return;
        loading = true;
        final int gen = generation;
        int start = requestMode > 0 ? data.size() : 0;
        if (pageIndex > 0 && pageSize > 0) start += pageIndex * pageSize;
        final boolean paged = requestMode > 0;
        source.loadData(start, count, (items, error) -> {
            if (gen != generation) return;
            loading = false;
            boolean changed = false;
            if (error == null) {
                if (!paged && !isEmpty()) {
                    data.list.clear();
                    changed = true;
                }
                if (items != null && !items.isEmpty()) {
                    data.list.addAll(items);
                    changed = true;
                }
                hasMore = paged && items != null && items.size() >= count;
            }
            if (listener != null) listener.onDataChanged(changed, isEmpty());
            if (emptyStateHandler != null) emptyStateHandler.showNoDataView(false);
        });
    }
}
