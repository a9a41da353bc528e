package ba;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.quanevan.tyty.common.model.ListDataSource;

import java.util.ArrayList;
import java.util.List;

import celladapter.BookUtils;
import listener.ItemClickListener;

/**
 * Shows a paged list in a ListView or GridView, usually inside a pull-to-refresh view. Pages come
 * from a ListDataSource, cells from a PagedDataSource.
 * <p>
 * A positive page size asks for that many items at a time; the next page is asked for when the
 * list is scrolled to its end or pulled up, and more may come as long as the last page brought
 * anything. A page size of 0 or less loads everything in one request of 1000 items. Pulling down
 * loads the first page again. A list that nothing asked to load asks for its first page when it is
 * shown. Only one request runs at a time; a page that arrives after the list
 * was reset or released is dropped. A failed request keeps the items and tries the same page
 * next time.
 * <p>
 * Fixed header rows (addHeaderButton, setCellAdapter) come before the items; positions given to
 * the item click listener, getItem and removeItem count items only. The empty view shows while
 * the list has neither.
 */
public class ListController<T, V extends AbsListView> {

    /** What one request asks for when the list is not paged. */
    private static final int ALL = 1000;

    private final Context context;
    private final PullToRefreshAdapterViewBase<V> pullView;
    private final V listView;
    private final boolean paged;
    private final int pageSize;
    private ListDataSource<T> source;
    private PagedDataSource<T> cells;
    private ItemClickListener<T> itemClickListener;

    private final List<T> items = new ArrayList<>();
    private final List<Header> headers = new ArrayList<>();
    private final ItemsAdapter adapter = new ItemsAdapter();

    private int offset;
    private boolean hasMore = true;
    private boolean loading;
    /** Whether a page was asked for since the list was made. */
    private boolean asked;
    /** Bumped whenever the list is reset or released, so an older page is dropped. */
    private int generation;
    private boolean loadMoreEnabled = true;
    private boolean pullEnabled = true;
    private boolean footerVisible = true;
    private boolean cellsVisible = true;
    private View emptyView;

    private static class Header {
        final BookUtils<Object> creator;
        final ItemClickListener<Object> listener;

        Header(BookUtils<Object> creator, ItemClickListener<Object> listener) {
            this.creator = creator;
            this.listener = listener;
        }
    }

    public ListController(Context context, ListDataSource<T> source, PagedDataSource<T> cells,
                          PullToRefreshAdapterViewBase<V> pullView, int pageSize) {
        this(context, source, cells, pullView, pullView.getRefreshableView(), pageSize);
    }

    public ListController(Context context, ListDataSource<T> source, PagedDataSource<T> cells, V listView, int pageSize) {
        this(context, source, cells, null, listView, pageSize);
    }

    public <S extends ListDataSource<T> & PagedDataSource<T>> ListController(Context context, S sourceAndCells,
                                                                             PullToRefreshAdapterViewBase<V> pullView, int pageSize) {
        this(context, sourceAndCells, sourceAndCells, pullView, pageSize);
    }

    public <S extends ListDataSource<T> & PagedDataSource<T>> ListController(Context context, S sourceAndCells, V listView, int pageSize) {
        this(context, sourceAndCells, sourceAndCells, listView, pageSize);
    }

    @SuppressWarnings("unchecked")
    private ListController(Context context, ListDataSource<T> source, PagedDataSource<T> cells,
                           PullToRefreshAdapterViewBase<V> pullView, V listView, int pageSize) {
        this.context = context;
        this.source = source;
        this.cells = cells;
        this.pullView = pullView;
        this.listView = listView;
        this.paged = pageSize > 0;
        this.pageSize = paged ? pageSize : ALL;
        // An object that also handles taps on its rows is the click listener until another is set.
        if (cells instanceof ItemClickListener) {
            itemClickListener = (ItemClickListener<T>) cells;
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onRowClick(position));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    nextPageIfMore();
                }
            }
        });
        listView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!asked) requestPage();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        if (pullView != null) {
            pullView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<V>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<V> refreshView) {
                    refreshWithoutClean();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<V> refreshView) {
                    if (!nextPageIfMore()) {
                        refreshView.onRefreshComplete();
                    }
                }
            });
            updatePullMode();
        }
    }

    // -- loading --

    /** Drops the items and loads the first page. */
    public void refresh() {
        reset();
        adapter.notifyDataSetChanged();
        requestPage();
    }

    /** Loads the first page again; the items stay on screen until it arrives and replaces them. */
    public void refreshWithoutClean() {
        generation++;
        loading = false;
        offset = 0;
        hasMore = true;
        requestPage();
    }

    /** Makes the list empty and ready for its first load, without loading. */
    public void init() {
        reset();
        adapter.notifyDataSetChanged();
    }

    private void reset() {
        generation++;
        loading = false;
        offset = 0;
        hasMore = true;
        items.clear();
    }

    /** Asks for the next page when more may come and loading more is on; false when it does not. */
    private boolean nextPageIfMore() {
        if (!hasMore || !loadMoreEnabled || loading || offset == 0) return false;
        return requestPage();
    }

    private boolean requestPage() {
        if (loading || source == null) return false;
        loading = true;
        asked = true;
        final int gen = generation;
        final int start = offset;
        source.loadData(start, pageSize, (page, error) -> {
            if (gen != generation) return;
            loading = false;
            if (error == null) {
                if (start == 0) items.clear();
                if (page != null) {
                    items.addAll(page);
                    offset = start + pageSize;
                }
                hasMore = paged && page != null && !page.isEmpty();
            }
            updatePullMode();
            adapter.notifyDataSetChanged();
            stopRefresh();
        });
        return true;
    }

    /** Forgets the request that is running; its page is dropped when it arrives. */
    public void release() {
        generation++;
        loading = false;
        stopRefresh();
    }

    /** Releases the list when the owner (an activity or fragment) is destroyed. */
    public void bindLifecycle(Object owner) {
        if (owner instanceof LifecycleOwner) {
            ((LifecycleOwner) owner).getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(LifecycleOwner lifecycleOwner) {
                    release();
                }
            });
        }
    }

    public void setDataProvider(ListDataSource<T> source) {
        this.source = source;
    }

    // -- paging switches --

    /** Whether the next page is asked for at the end of the list. */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        updatePullMode();
    }

    /** Whether more pages may come; false stops asking for them until the next refresh. */
    public void setHasMore(boolean more) {
        hasMore = more;
        updatePullMode();
    }

    /** Whether pulling down reloads the list. */
    public void setPullEnabled(boolean enabled) {
        pullEnabled = enabled;
        updatePullMode();
    }

    /** Whether pulling up at the end of the list asks for more. */
    public void setFooterVisible(boolean visible) {
        footerVisible = visible;
        updatePullMode();
    }

    private void updatePullMode() {
        if (pullView == null) return;
        boolean end = footerVisible && loadMoreEnabled && paged && hasMore;
        PullToRefreshBase.Mode mode;
        if (pullEnabled) {
            mode = end ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START;
        } else {
            mode = end ? PullToRefreshBase.Mode.PULL_FROM_END : PullToRefreshBase.Mode.DISABLED;
        }
        pullView.setMode(mode);
    }

    /** Ends the pull view's refreshing state. */
    public void stopRefresh() {
        if (pullView != null) pullView.onRefreshComplete();
    }

    // -- items --

    public int getCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public List<T> getItems() {
        return items;
    }

    public List<T> getData() {
        return items;
    }

    public List<T> getUsers() {
        return items;
    }

    public List<T> getImages() {
        return items;
    }

    /** Shows these items instead of loaded pages; no more pages are asked for. */
    public void setData(List<T> data) {
        generation++;
        loading = false;
        items.clear();
        if (data != null) items.addAll(data);
        offset = items.size();
        hasMore = false;
        updatePullMode();
        adapter.notifyDataSetChanged();
    }

    /** Removes the item; the next page starts one earlier. */
    public void removeItem(int position) {
        items.remove(position);
        if (offset > 0) offset--;
        adapter.notifyDataSetChanged();
    }

    public void scrollToPosition(int position) {
        listView.setSelection(headers.size() + position);
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    /** Shows or hides the cells' contents (the cell source decides what that means). */
    public void setVisible(boolean visible) {
        cellsVisible = visible;
        adapter.notifyDataSetChanged();
    }

    // -- clicks and header rows --

    public void setOnItemClickListener(ItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    private void onRowClick(int row) {
        if (row < headers.size()) {
            Header header = headers.get(row);
            if (header.listener != null) header.listener.onItemClick(row, null);
            return;
        }
        int position = row - headers.size();
        if (itemClickListener != null && position < items.size()) {
            itemClickListener.onItemClick(position, items.get(position));
        }
    }

    /** Adds a fixed row before the items, made by the creator; taps on it go to the listener. */
    @SuppressWarnings("unchecked")
    public <C> void setCellAdapter(BookUtils<C> creator, ItemClickListener<Object> listener) {
        headers.add(new Header((BookUtils<Object>) creator, listener));
        // The view types are read when the adapter is set, so it is set again.
        listView.setAdapter(adapter);
    }

    public void addHeaderButton(BookUtils<?> button, ItemClickListener<Object> listener) {
        setCellAdapter(button, listener);
    }

    // -- the empty view --

    public void setEmptyView(int iconRes, String title, String description) {
        showEmptyView(iconRes, title, description, null, 0, 0, 0);
    }

    public void setEmptyView(int iconRes, String title, String description, String footer) {
        showEmptyView(iconRes, title, description, footer, 0, 0, 0);
    }

    /** The last number is the space above the icon, in pixels. */
    public void setEmptyView(int iconRes, String title, String description, int marginTop) {
        showEmptyView(iconRes, title, description, null, 0, 0, marginTop);
    }

    /** With the title's colour and the resource of its text size. */
    public void setEmptyView(int iconRes, String title, String description, int titleColor, int titleSizeRes) {
        showEmptyView(iconRes, title, description, null, titleColor, titleSizeRes, 0);
    }

    public void setDefaultEmptyView(int iconRes, int titleRes) {
        setEmptyView(iconRes, context.getString(titleRes), null);
    }

    /** The view shown in the list's place while it has no items. */
    private void showEmptyView(int iconRes, String title, String description, String footer,
                               int titleColor, int titleSizeRes, int marginTop) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER_HORIZONTAL | (marginTop > 0 ? Gravity.TOP : Gravity.CENTER_VERTICAL));
        view.setPadding(0, marginTop, 0, 0);
        if (iconRes != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconRes);
            view.addView(icon);
        }
        TextView titleView = addText(view, title);
        if (titleView != null) {
            if (titleColor != 0) titleView.setTextColor(titleColor);
            if (titleSizeRes != 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(titleSizeRes));
            }
        }
        addText(view, description);
        addText(view, footer);
        if (emptyView != null && emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        emptyView = view;
        if (pullView != null) {
            pullView.setEmptyView(view);
        } else {
            if (listView.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) listView.getParent();
                parent.addView(view, parent.indexOfChild(listView) + 1, listView.getLayoutParams());
            }
            listView.setEmptyView(view);
        }
    }

    private TextView addText(LinearLayout parent, String text) {
        if (TextUtils.isEmpty(text)) return null;
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        parent.addView(textView);
        return textView;
    }

    /** Header rows first, then one cell per item. */
    private class ItemsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return headers.size() + items.size();
        }

        @Override
        public Object getItem(int row) {
            return row < headers.size() ? null : items.get(row - headers.size());
        }

        @Override
        public long getItemId(int row) {
            return row;
        }

        @Override
        public int getViewTypeCount() {
            return headers.size() + 1;
        }

        @Override
        public int getItemViewType(int row) {
            return row < headers.size() ? row + 1 : 0;
        }

        @Override
        public View getView(int row, View convertView, ViewGroup parent) {
            if (row < headers.size()) {
                BookUtils<Object> creator = headers.get(row).creator;
                View view = convertView != null ? convertView : creator.createView(LayoutInflater.from(parent.getContext()), parent);
                Object cell = view.getTag();
                if (creator.getCellClass().isInstance(cell)) {
                    creator.bindView(row, null, cell, false);
                }
                return view;
            }
            int position = row - headers.size();
            View view = convertView != null ? convertView : cells.createCellView(parent);
            cells.bindCell(position, view, items.get(position));
            cells.setCellVisible(view, cellsVisible);
            return view;
        }
    }
}
