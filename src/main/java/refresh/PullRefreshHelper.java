package refresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.quanevan.tyty.common.model.ListDataSource;

import ba.ListController;
import ba.PagedDataSource;
import listener.ItemClickListener;

/**
 * A paged pull-to-refresh list of items shown in cells of type C: the cells are made by the
 * factory (each view holds its cell in its tag) and filled by the item binder; the pages come from
 * the data source. A page size of 0 or less loads the whole list at once.
 */
public class PullRefreshHelper<T, V extends AbsListView, C> implements PagedDataSource<T> {

    /** Makes a cell's view, with the cell in the view's tag. */
    public interface CellFactory {
        View createView(LayoutInflater inflater, ViewGroup parent);
    }

    public interface ItemBinder<T, C> {
        void onBindItem(int position, T item, C cell);
    }

    private final Context context;
    private final CellFactory cellFactory;
    private final ListController<T, V> controller;
    private ItemBinder<T, C> itemBinder;

    public PullRefreshHelper(Context context, ListDataSource<T> source, CellFactory cellFactory,
                             PullToRefreshAdapterViewBase<V> container, int pageSize) {
        this.context = context;
        this.cellFactory = cellFactory;
        this.controller = new ListController<>(context, source, this, container, pageSize);
    }

    /** Loads the first page. */
    public void setup() {
        controller.refresh();
    }

    /** Drops the items and loads the first page again. */
    public void reload() {
        controller.refresh();
    }

    public void notifyDataChanged() {
        controller.notifyDataChanged();
    }

    public void setOnItemClickListener(ItemClickListener<T> listener) {
        controller.setOnItemClickListener(listener);
    }

    public void setItemBinder(ItemBinder<T, C> itemBinder) {
        this.itemBinder = itemBinder;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        return cellFactory.createView(LayoutInflater.from(context), parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bindCell(int position, View cellView, T item) {
        if (itemBinder != null) {
            itemBinder.onBindItem(position, item, (C) cellView.getTag());
        }
    }

    @Override
    public void setCellVisible(View cellView, boolean visible) {
    }

    @Override
    public Class<?> getCellClass() {
        return Object.class;
    }
}
