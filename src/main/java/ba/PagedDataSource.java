package ba;

import android.view.View;
import android.view.ViewGroup;

/**
 * Makes and fills the cells of a ListController: a new cell view, the item it shows at a
 * position, and whether the cells are shown.
 */
public interface PagedDataSource<T> {

    View createCellView(ViewGroup parent);

    void bindCell(int position, View cellView, T item);

    void setCellVisible(View cellView, boolean visible);

    /** The class of the cell objects the views hold as tag. */
    Class<?> getCellClass();
}
