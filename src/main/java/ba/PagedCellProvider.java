package ba;

import com.quanevan.tyty.common.model.ListDataSource;

import listener.ItemClickListener;

/**
 * One object that loads a list's pages, makes its cells and handles taps on its rows.
 */
public interface PagedCellProvider<T> extends ListDataSource<T>, PagedDataSource<T>, ItemClickListener<T> {
}
